/*
 * Shows the stored group notices, newest first, together with the ids of the groups the user has
 * joined. Each onResume reloads the notices from InviteMessgeDao, shows either the list or the
 * empty text, and sorts the notices. It then fetches the joined groups from the server on a worker
 * thread. Back on the UI thread it builds a NewFriendsMsgAdapter from the notices and the group
 * ids and resets the unread count to zero.
 */
package com.easemob.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.adapter.NewFriendsMsgAdapter;
import com.easemob.db.InviteMessgeDao;
import com.easemob.domain.InviteMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupNotifiesAty extends BaseActivity {

	@Bind(R.id.list)
	ListView listView;
	/**
	 * Static handle to the running screen, set in onCreate and cleared in onDestroy.
	 */
	public static GroupNotifiesAty instance;
	private InviteMessgeDao dao;
	private List<InviteMessage> msgs;
	private List<EMGroup> groups;
	@Bind(R.id.no_notify)
	TextView no_notify;
	/**
	 * Ids of joined groups passed to the adapter; a fetch that throws keeps whatever an earlier
	 * onResume put here.
	 */
	private List<String> groupsname = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_notifies_aty);
		ButterKnife.bind(this);
		instance = this;
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onResume() {
		LoadingDialog.createDialog(this, "").show();
		dao = new InviteMessgeDao(this);
		msgs = dao.getMessagesList();
		// A null or empty result shows the empty text instead of the list.
		if (msgs != null && msgs.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			no_notify.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			no_notify.setVisibility(View.VISIBLE);
		}
		// A null list makes Collections.sort throw; the catch absorbs it so the group fetch below
		// still runs.
		try {
			sortConversationByLastChatTime(msgs);
		} catch (Exception e) {
			// 排序失败时保持原顺序
		}
		getAllGroups();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	private void sortConversationByLastChatTime(List<InviteMessage> msgs) {
		Collections.sort(msgs, new Comparator<InviteMessage>() {
			public int compare(final InviteMessage con1, final InviteMessage con2) {
				// The operands are swapped so later times sort first. With con1 at 5 and con2 at
				// 9, t1 is 9 and t2 is 5, so compare returns 1 and con1 goes after con2.
				Long t1 = con2.getTime();
				Long t2 = con1.getTime();
				if (t1.equals(t2)) {
					return 0;
				}
				return t1 > t2 ? 1 : -1;
			}

		});
	}

	/**
	 * 获取已加入的群
	 */
	private void getAllGroups() {
		new Thread(new Runnable() {
			public void run() {
				try {
					groups = EMClient.getInstance().groupManager()
							.getJoinedGroupsFromServer();
					runOnUiThread(new Runnable() {
						public void run() {
							// The adapter is built whether or not groups were fetched; a fetch
							// that succeeds rebuilds groupsname. The unread count is reset to 0 on
							// every path.
							groupsname.clear();
							if (groups!=null&&groups.size() > 0) {
								for (int i = 0; i < groups.size(); i++) {
									groupsname.add(groups.get(i).getGroupId());
								}
								NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(
										GroupNotifiesAty.this, 1, msgs,
										groupsname);
								listView.setAdapter(adapter);
								dao.saveUnreadMessageCount(0);
							} else {
								NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(
										GroupNotifiesAty.this, 1, msgs,
										groupsname);
								listView.setAdapter(adapter);
								dao.saveUnreadMessageCount(0);
							}
						}
					});
				} catch (HyphenateException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(
									GroupNotifiesAty.this, 1, msgs,
									groupsname);
							listView.setAdapter(adapter);
							dao.saveUnreadMessageCount(0);
						}
					});
				} finally {
					// finally dismisses the dialog on both the success and failure paths, from the
					// worker thread rather than inside the posted UI Runnable.
					LoadingDialog.dismissDialog();
				}
			}
		}).start();
	}
}
