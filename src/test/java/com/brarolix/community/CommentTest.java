/*
 * Exercises a post's detail screen against the backend server. The test likes a comment, has an
 * empty comment refused with a toast, adds a new comment, replies to an existing comment and likes
 * the post, then reopens the post to check what the server kept. Comment screens are started for a
 * result: write stores the request intent in a field, and send hands the comment screen's result
 * back with that same intent, so write must run before each send.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commenting on, replying in and liking a post on its detail (FeedDeatilAty, CommentFeedAty). */
public class CommentTest extends BackendTest {

    @Test
    public void aCommentAReplyAndALikeReachTheServer() {
        Activity main = Start.login("13800000001");
        tapRow(main.findViewById(R.id.brarolix_fragment_lv), "求助：谁家有梯子");
        Intent post = Start.settle();
        Activity detail = Start.launch(post);
        await(() -> Start.texts(detail).contains("我家有，来2号楼拿"));
        View liked = Until.row(detail.findViewById(R.id.aty_feeddetail_lv), "我家有，来2号楼拿");
        Tap.text(liked, "赞");
        // The like count changes on the row at once, without waiting for the server.
        assertEquals("1", ((TextView) liked.findViewById(R.id.comment_praise_count_tv)).getText().toString());

        detail.findViewById(R.id.aty_feeddetail_commentll).performClick();
        Activity comment = write();
        comment.findViewById(R.id.aty_commentvoted_okbut).performClick();
        assertEquals("请填写评论内容！", ShadowToast.getTextOfLatestToast());
        // A count of one shows that the empty submit raised a single toast and nothing else.
        assertEquals(1, ShadowToast.shownToastCount());
        send(detail, comment, "梯子我也有一把");

        // Tapping a comment row opens the comment screen again, this time as a reply to that
        // comment.
        tapRow(detail.findViewById(R.id.aty_feeddetail_lv), "我家有，来2号楼拿");
        send(detail, write(), "谢谢，周六去拿");
        assertTrue(Start.texts(detail).containsAll(Arrays.asList("梯子我也有一把", "谢谢，周六去拿")));

        detail.findViewById(R.id.aty_feeddetail_prisell).performClick();
        assertEquals("2", ((TextView) detail.findViewById(R.id.aty_fdheader_prisenum)).getText().toString());

        // Launching the same intent builds a fresh detail screen, so its counts come from the
        // server and not from the screen state above.
        Activity again = Start.launch(post);
        await(() -> Start.texts(again).containsAll(Arrays.asList("梯子我也有一把", "谢谢，周六去拿")));
        assertEquals("2", ((TextView) again.findViewById(R.id.aty_fdheader_prisenum)).getText().toString());
        assertEquals("3", ((TextView) again.findViewById(R.id.aty_fdheader_commentnum)).getText().toString());
    }

    private Intent request;

    /** The comment screen the detail opened for a result. */
    private Activity write() {
        request = Start.settle();
        return Start.launch(request);
    }

    /** Sends the text and hands the comment screen's answer back to the detail. */
    private void send(Activity detail, Activity comment, String text) {
        ((EditText) comment.findViewById(R.id.aty_commentvoted_commentedt)).setText(text);
        comment.findViewById(R.id.aty_commentvoted_okbut).performClick();
        // The result is read only after the comment screen finishes, which happens once its send
        // has come back.
        await(comment::isFinishing);
        shadowOf(detail).receiveResult(request, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
    }
}
