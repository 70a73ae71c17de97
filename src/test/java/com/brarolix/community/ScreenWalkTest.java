package com.brarolix.community;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.SendPostTypeSelectAty;
import com.brarolix.community.activity.SettingAty;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: sign-in, the main screen's tabs,
 * a feed row, the post type picker, a row of the me tab and its confirm dialog. On each screen every shown control has a size and
 * lies on the screen, and a finger's touch at a word's centre reaches the control that shows it.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends BackendTest {

    private Activity screen;

    @Test
    public void fromTheStartEveryControlOnTheWayInHasASizeOnTheScreenAndTakesATouch() {
        screen = Start.startApp();
        touch("手机号登录");
        open();
        ((EditText) screen.findViewById(R.id.phone_login_phone_et)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.phone_login_password_et)).setText("123456");
        touch("登录");
        open();
        Start.settle();
        assertEquals(MainAty.class, screen.getClass());
        for (String tab : new String[] {"消息", "邻居", "我", "楼里"}) {
            touch(tab);
            pause();
        }
        Activity main = screen;
        touch("居委会本周五下午开展免费义诊活动，地点社区活动中心");
        open();
        assertEquals(FeedDeatilAty.class, screen.getClass());
        touch("返回");
        assertTrue(screen.isFinishing());
        screen = main;
        touch("发帖");
        open();
        assertEquals(SendPostTypeSelectAty.class, screen.getClass());
        touch("取消");
        assertTrue(screen.isFinishing());
        screen = main;
        touch("我");
        touch("设置");
        open();
        assertEquals(SettingAty.class, screen.getClass());
        touch("退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        touch(confirm.getWindow().getDecorView(), "取消");
        assertTrue(!confirm.isShowing());
        touch("返回");
        assertTrue(screen.isFinishing());
    }

    /** Checks the shown controls, then touches the shown word at its centre as a finger does. */
    private void touch(String word) {
        touch(screen.getWindow().getDecorView(), word);
    }

    /** As touch(word), in a window of its own (a dialog's). */
    private void touch(View root, String word) {
        shadowOf(Looper.getMainLooper()).idle();
        checkControls(root, root);
        View v = shown(root, word);
        assertTrue(screen.getClass().getSimpleName() + " shows no \"" + word + "\": " + Start.texts(root), v != null);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        View hit = topClickable(root, x, y);
        assertTrue("a touch on \"" + word + "\" at " + x + "," + y + " reaches " + describe(hit), hit != null && holds(hit, v));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        android.content.Intent next = Start.settle();
        assertTrue("no screen opened from " + screen.getClass().getSimpleName(), next != null);
        screen = Start.launch(next);
        pause();
    }

    /** A second on the screen's clock, with time for the server's answers to come in. */
    private static void pause() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Every shown control outside a scrolling view has a size and lies on the screen. */
    private void checkControls(View root, View v) {
        if (v.getVisibility() != View.VISIBLE || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof HorizontalScrollView || v.getClass().getName().matches(".*(ViewPager|PullToRefresh).*")) {
            return;
        }
        if (v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            String where = screen.getClass().getSimpleName() + ": " + describe(v) + " at " + at[0] + "," + at[1]
                    + " " + v.getWidth() + "x" + v.getHeight();
            assertTrue(where + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(where + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                checkControls(root, ((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The last shown view with this word (a tab bar's word before a title's of the same). */
    private static View shown(View v, String word) {
        if (!v.isShown()) {
            return null;
        }
        View found = v instanceof TextView && word.equals(((TextView) v).getText().toString().trim()) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = shown(((ViewGroup) v).getChildAt(i), word);
                found = in != null ? in : found;
            }
        }
        return found;
    }

    /** The control holds the word: it is the word's view or around it, or the word lies on it. */
    private static boolean holds(View control, View word) {
        for (View p = word; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == control) {
                return true;
            }
        }
        int[] c = new int[2];
        int[] w = new int[2];
        control.getLocationInWindow(c);
        word.getLocationInWindow(w);
        return w[0] >= c[0] && w[1] >= c[1] && w[0] + word.getWidth() <= c[0] + control.getWidth()
                && w[1] + word.getHeight() <= c[1] + control.getHeight();
    }

    /** The view a touch at x,y goes to: the last drawn clickable view under it, as the framework looks. */
    private static View topClickable(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = topClickable(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    private static String describe(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String in = v.getParent() instanceof View ? " in " + describe((View) v.getParent()) : "";
        return v.getClass().getSimpleName() + id + text + in;
    }
}
