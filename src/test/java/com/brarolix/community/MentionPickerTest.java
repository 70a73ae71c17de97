/*
 * Walks from a feed post to its comment screen, into the neighbour picker and back, and checks
 * that picking 李阿姨 puts an @mention into the comment box. The picker's result is delivered by
 * hand: its result code and Intent are read from the finished picker and passed to the comment
 * screen through receiveResult.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The @mention picker, from a post's comment screen: the neighbour picked goes into the comment. */
public class MentionPickerTest extends BackendTest {

    @Test
    public void aPickedNeighbourIsMentionedInTheComment() {
        Activity main = Start.login("13800000001");
        Tap.text(main, "求助：谁家有梯子可以借用一下？周末还回来");
        Activity post = Start.launch(Start.settle());
        post.findViewById(R.id.aty_feeddetail_commentll).performClick();
        Activity comment = Start.launch(Start.settle());
        comment.findViewById(R.id.aty_comment_select_people_iv).performClick();
        // The pick Intent is kept because receiveResult is given the same Intent the comment
        // screen started.
        Intent pick = Start.settle();
        Activity picker = Start.launch(pick);
        Start.settle();
        Tap.text(picker, "李阿姨");
        picker.findViewById(R.id.remindneighbor_ok_tv).performClick();
        ShadowActivity result = shadowOf(picker);
        shadowOf(comment).receiveResult(pick, result.getResultCode(), result.getResultIntent());
        // The comment screen writes the picked name with a leading @ and a trailing space, and
        // nothing else is in the box.
        assertEquals("@李阿姨 ", ((EditText) comment.findViewById(R.id.aty_commentvoted_commentedt)).getText().toString());
    }
}
