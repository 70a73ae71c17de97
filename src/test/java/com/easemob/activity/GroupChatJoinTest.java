/*
 * Walks one user from login to a chat message. The user logs in as 13800000004, opens the 邻居 tab,
 * taps the first hot group and confirms the join dialog. The test then opens GroupListAty, checks
 * that the group is listed and opens it, and sends a message in the chat screen that results. The
 * Intent a tap started is read from Start.settle's return value and carries the groupid. Views
 * without ids are reached by their position in the layout, so a change in layout order breaks
 * those lookups.
 */
package com.easemob.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group joined through the app's server is a chat group of the user: listed, opened and chatted in. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJoinTest extends BackendTest {

    @Test
    public void aUserJoinsAnOpenGroupFromTheNeighboursTabAndChatsInIt() {
        Activity main = Start.login("13800000004");
        Tap.text(main, "邻居");
        Start.settle();
        ListView hotGroups = (ListView) Start.find(main, R.id.neighbor_hot_group_clv);
        assertTrue(Start.texts(main).contains("望京花园业主群(3/200人)"));
        hotGroups.performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ViewGroup dialog = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1)).getChildAt(1).performClick();
        Start.settle();

        Activity groups = Start.launch(new Intent(RuntimeEnvironment.getApplication(), GroupListAty.class));
        Start.settle();
        assertTrue(Start.texts(groups).toString(), Start.texts(groups).contains("望京花园业主群"));
        ((ListView) groups.findViewById(R.id.group_list_lv)).performItemClick(null, 2, 0);
        Intent open = Start.settle();
        assertEquals("1700000001", open.getStringExtra("groupid"));
        // While a search is typed, the list header opens nothing and the match opens its group.
        ListView groupList = groups.findViewById(R.id.group_list_lv);
        ((EditText) groups.findViewById(R.id.group_local_search)).setText("望京");
        // The header at position 0 starts nothing, so the Intent from the next settle comes from
        // the click at position 1.
        groupList.performItemClick(null, 0, 0);
        groupList.performItemClick(null, 1, 0);
        assertEquals("1700000001", Start.settle().getStringExtra("groupid"));
        Activity chat = Start.launch(open);
        // The input bar is the third child of the chat layout's root; its first child is the text
        // field and its second the send button.
        ViewGroup inputBar = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((EditText) inputBar.getChildAt(0)).setText("大家好，我是新来的");
        inputBar.getChildAt(1).performClick();
        Start.settle();
        // The sent text appears in the chat view once pending work has settled.
        assertTrue(Start.texts(chat).contains("大家好，我是新来的"));
    }
}
