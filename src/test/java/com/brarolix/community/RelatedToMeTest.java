package com.brarolix.community;

import android.app.Activity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The messages tab (tab 1, RelatedToMeFragment): a neighbour's comment and like on my post. */
public class RelatedToMeTest extends BackendTest {

    @Test
    public void tabOneListsANeighboursCommentAndLike() {
        Activity main = Start.login("13800000001");
        main.findViewById(R.id.aty_main_msg).performClick();
        Start.settle();
        List<String> texts = Start.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李阿姨", "回复了你的评论：我家有，来2号楼拿", "赞了你的帖子")));
    }
}
