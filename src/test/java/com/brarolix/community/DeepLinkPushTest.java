/*
 * Checks how the app reacts to outside events. A deep link given to SplashAty is handed through
 * MWTurnAty to the post screen. Pushes opened through AliReceiver start a post, start a user's
 * page, are refused, or log the user out, depending on their extras JSON. Connectivity broadcasts
 * flip LLApplication.networkAvailable. openPush runs the receiver, gives the main looper five
 * seconds so that delayed starts happen, and returns the next started intent, which is null when
 * nothing was started.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MWTurnAty;
import com.brarolix.community.activity.SplashAty;
import com.brarolix.community.receiver.AliReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A deep link opens its screen through MWTurnAty; a push opens a post or a user's page or logs out; the network state. */
public class DeepLinkPushTest extends BackendTest {

    /** Post 1's first comment. */
    private static final String POST = "我也去吃过，韭菜鸡蛋馅的好吃";

    /** Opens an Ali push notification as the push SDK hands it; answers the screen it starts (null if none). */
    private static Intent openPush(String extras) {
        // Only the extras JSON steers what the receiver opens. The u, a, v and m keys are varied
        // in the test below.
        new AliReceiver().onNotificationOpened(RuntimeEnvironment.getApplication(), "楼里", "", extras);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aV4gotoLinkOpensThePostThroughMWTurnAty() {
        Start.login("13800000001");
        // The data parameter is URL-encoded JSON carrying indexId 1, the post whose first comment
        // is POST.
        Start.launch(new Intent(RuntimeEnvironment.getApplication(), SplashAty.class)
                .setData(Uri.parse("https://a.mlinks.cc/v4goto?type=feedDetail&data=%7B%22indexId%22%3A1%7D")));
        Intent next = Start.settle();
        // SplashAty may start other screens first, so intents are skipped until the one for
        // MWTurnAty comes up.
        while (!MWTurnAty.class.getName().equals(next.getComponent().getClassName())) {
            next = Start.settle();
        }
        Start.launch(next);
        // MWTurnAty resolves the link and starts the post screen, and that intent is launched in
        // turn.
        Activity post = Start.launch(Start.settle());
        assertEquals(FeedDeatilAty.class, post.getClass());
        assertTrue(Until.shows(post, POST));
    }

    @Test
    public void aPushOpensThePostOrTheUsersPageOrLogsOut() {
        Start.login("13800000001");
        Activity post = Start.launch(openPush("{\"u\":\"1\",\"a\":\"1\",\"v\":\"1\",\"m\":\"\"}"));
        assertEquals(FeedDeatilAty.class, post.getClass());
        assertTrue(Until.shows(post, POST));

        // With a 2, the id in v reaches HomeAty as the authroid extra, and the m text is shown as
        // a toast.
        Intent home = openPush("{\"u\":\"0\",\"a\":\"2\",\"v\":\"2\",\"m\":\"李阿姨赞了你\"}");
        assertEquals(HomeAty.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("authroid", 0));
        assertEquals("李阿姨赞了你", ShadowToast.getTextOfLatestToast());

        // u 7 is refused: nothing is started and an error toast appears, even with the same a 9
        // that logs out below.
        assertNull(openPush("{\"u\":\"7\",\"a\":\"9\",\"v\":\"\",\"m\":\"\"}"));
        assertEquals("用户ID异常", ShadowToast.getTextOfLatestToast());

        // a 9 with u 1 logs the user out: LoginAty starts and the stored userId goes back to 0.
        Intent login = openPush("{\"u\":\"1\",\"a\":\"9\",\"v\":\"\",\"m\":\"账号已在其他设备登录\"}");
        assertEquals(LoginAty.class.getName(), login.getComponent().getClassName());
        assertEquals(0, LLApplication.configPrefs.getInt("userId", 0));
    }

    @Test
    public void theNetworkIsMarkedLostAndBack() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how the receiver sees a lost connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so idling it lets the app's receiver update
        // the flag before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LLApplication.networkAvailable);
        assertEquals("无法连接到网络！", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network info must bring the flag back to true. No toast is checked for
        // this direction.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LLApplication.networkAvailable);
    }
}
