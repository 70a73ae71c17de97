/*
 * Drives the chat screens end to end against the backend server that the tests start. A one-to-one
 * message sent from a neighbour's page must land in the server's messages rows and appear on the
 * messages tab. The me tab must open customer service. A group's details must rename it, change
 * its description and search its history. An incoming message while the app is in front must post
 * no notification. Each test moves between screens by taking the next started intent with
 * Start.settle and creating it with Start.launch, because a click only records the intent. send
 * types into the first EditText found in the window.
 */
package com.brarolix.community;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarolix.community.activity.MainAty;
import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: one-to-one from a neighbour's page, the messages tab, customer service, a group's details. */
public class ChatTest extends BackendTest {

    @Test
    public void aTextToANeighbourReachesTheServerAndListsInTheMessagesTab() {
        // Opens the page of the seed neighbour shown under this name, after logging in with this
        // phone.
        Activity home = neighbourPage("13800000001", "李阿姨");
        home.findViewById(R.id.aty_mehome_sendmesage).performClick();
        // The button only records an intent, and launching it creates the screen, so the class
        // check confirms which activity the button asked for.
        Activity chat = Start.launch(Start.settle());
        assertEquals(ChatActivity.class, chat.getClass());
        send(chat, "你好，梯子还在吗");
        // Polls the server's stored messages rather than the screen, since sending is
        // asynchronous. A match needs both the text and the recipient id 2.
        await(() -> {
            for (Map<String, Object> m : BackendServer.rows("messages")) {
                if ("你好，梯子还在吗".equals(m.get("content")) && ((Number) m.get("toId")).intValue() == 2) {
                    return true;
                }
            }
            return false;
        });

        // A chat notification opens the main screen on the messages tab (pos 5).
        Activity messages = Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainAty.class).putExtra("pos", 5));
        // The conversation list loads asynchronously, so the test waits for the neighbour's name
        // before it checks that the message text is shown too.
        await(() -> Start.texts(messages).contains("李阿姨"));
        assertTrue(String.valueOf(Start.texts(messages)).contains("你好，梯子还在吗"));
    }

    @Test
    public void customerServiceOpensFromTheMeTab() {
        Activity main = Start.login("13800000001");
        main.findViewById(R.id.aty_main_me).performClick();
        // Lets the fragment switch posted by the tab click run before its row is looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.me_fragment_rl_sec).performClick();
        Activity chat = Start.launch(Start.settle());
        assertEquals(KFChatActivity.class, chat.getClass());
        assertTrue(Start.texts(chat).contains("社区客服"));
        send(chat, "物业电话是多少");
        // Only the screen is checked here, not the server's rows as in the neighbour test.
        assertTrue(Start.texts(chat).contains("物业电话是多少"));
    }

    @Test
    public void aGroupsNameDescriptionAndMessageSearch() throws Exception {
        Start.login("13800000001");
        // The chat service has no server: the user's group comes in as an accepted invitation.
        EMClient.getInstance().groupManager().deliverGroupInvitation("1700000001", "望京花园业主群", "业主交流", "1", "2");
        // chatType 2 together with groupid opens the chat on the group delivered just above.
        Activity chat = Start.launch(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("groupid", "1700000001").putExtra("nickname", "望京花园业主群"));
        send(chat, "周末一起打扫楼道");
        click(chat.getWindow().getDecorView(), "群资料");
        Activity detail = Start.launch(Start.settle());
        // The detail fills in from server data, so waiting for this text means the load has
        // finished before the rows are tapped.
        await(() -> Start.texts(detail).contains("80001"));

        detail.findViewById(R.id.reset_groupname_rl).performClick();
        // The rename screen is started for a result, so its request intent is kept for handing the
        // answer back.
        Intent request = Start.settle();
        Activity edit = Start.launch(request);
        ((EditText) edit.findViewById(R.id.edit_et)).setText("望京花园业主一群");
        edit.findViewById(R.id.edit_save_btn).performClick();
        // Robolectric does not pass results between activities by itself. This call feeds the edit
        // screen's result to the detail screen, which then sends the new name.
        shadowOf(detail).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The check reads the server's copy, so the name must have been sent, not only shown.
        await(() -> "望京花园业主一群".equals(BackendServer.rows("groups").get(0).get("name")));

        detail.findViewById(R.id.reset_group_desc_rl).performClick();
        // No result is handed back here before the test waits on the server.
        Activity desc = Start.launch(Start.settle());
        ((EditText) desc.findViewById(R.id.group_desc_et)).setText("业主交流与通知");
        desc.findViewById(R.id.group_desc_save_btn).performClick();
        await(() -> "业主交流与通知".equals(BackendServer.rows("groups").get(0).get("description")));

        detail.findViewById(R.id.groupchat_recoder_rl).performClick();
        Activity search = Start.launch(Start.settle());
        ((EditText) search.findViewById(R.id.search_message_et)).setText("打扫");
        // Setting the text is enough to start the search, and the hit must be the message sent at
        // the start of the test.
        await(() -> String.valueOf(Start.texts(search)).contains("周末一起打扫楼道"));
    }

    @Test
    public void aMessageWhileTheAppIsOnScreenRaisesNoNotification() throws Exception {
        Start.login("13800000001");
        // The chat client is one for the whole run: the apps of earlier tests left their listeners on
        // it. Only this app's, the one added last, is kept.
        java.lang.reflect.Field field = EMChatManager.class.getDeclaredField("listeners");
        // setAccessible lets the test read the chat manager's private listeners list.
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(EMClient.getInstance().chatManager());
        // Clears every element but the last. With an empty list, subList(0, -1) would throw, so at
        // least one listener must be registered by now.
        listeners.subList(0, listeners.size() - 1).clear();
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("在吗"));
        message.setFrom("2");
        message.setTo("1");
        // The message is addressed from user 2 to user 1 and is delivered while the main screen is
        // showing.
        EMClient.getInstance().chatManager().deliverMessage(message);
        Start.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero posted notifications means the app treated the message as seen in the foreground.
        assertEquals(0, shadowOf(manager).size());
    }

    /** Types the text into the chat's input and taps 发送. */
    private static void send(Activity chat, String text) {
        EditText input = editText(chat.getWindow().getDecorView());
        input.setText(text);
        click(chat.getWindow().getDecorView(), "发送");
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition rechecks instanceof, so a plain View ends its branch at once and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
