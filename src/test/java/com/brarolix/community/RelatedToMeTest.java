package com.brarolix.community;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The messages tab (tab 1, RelatedToMeFragment): a neighbour's comment and like on my post. */
public class RelatedToMeTest extends ScreenTest {

    @Test
    public void tabOneListsANeighboursCommentAndLike() {
        Activity main = Start.login("13800000001");
        main.findViewById(R.id.aty_main_msg).performClick();
        Start.settle();
        List<String> texts = Start.texts(main);
        System.out.println("TAB1 " + texts);
        assertTrue(texts.toString(), texts.contains("赞了你的帖子"));
    }
}
