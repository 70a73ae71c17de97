/*
 * Lets a user choose one of three delivery modes for a group chat and returns the choice to the
 * caller as a text label. Mode 1 receives and notifies. Mode 2 receives silently by keeping the
 * group id in LLApplication.shieldGroupIds and saving that list to shared preferences. Mode 3
 * blocks the group through the EMClient group manager. onCreate derives the current mode from the
 * Intent and the shared list, and onClick routes each row tap to a transition method. changeStatus
 * keeps the checkmarks and notifyDesc in step with selected, and each path that ends the screen
 * sets RESULT_OK with notifyDesc and finishes.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ToastUtil;

public class GroupMessageNotifiesSettingAty extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.receive_and_notify_rl)
	RelativeLayout receive_and_notify_rl;
	@Bind(R.id.receive_no_notify_rl)
	RelativeLayout receive_no_notify_rl;
	@Bind(R.id.shield_msg_rl)
	RelativeLayout shield_msg_rl;
	@Bind(R.id.receive_and_notify_status)
	ImageView receive_and_notify_status;
	@Bind(R.id.receive_no_notify_status)
	ImageView receive_no_notify_status;
	@Bind(R.id.shield_msg_status)
	ImageView shield_msg_status;

	/**
	 * Current mode, 1 to 3 as handled in changeStatus; any other value leaves the checkmarks and
	 * notifyDesc as they were.
	 */
	private int selected = 1;
	private String groupId = "";
	private boolean isBlocked = false;
	/**
	 * Label put into every result Intent; changeStatus overwrites it, and onCreate already calls
	 * changeStatus once, so the caller's value is replaced at start.
	 */
	private String notifyDesc = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_message_notifies_setting_aty);
		ButterKnife.bind(this);

		groupId = getIntent().getStringExtra("groupId");
		isBlocked = getIntent().getBooleanExtra("isBlocked", false);
		boolean isOwner = getIntent().getBooleanExtra("isOwner", true);
		notifyDesc = getIntent().getStringExtra("notifyDesc");
		// Owners never see the block row, so they can only pick modes 1 and 2; the extra defaults
		// to true, which hides the row when the caller omits it.
		if (isOwner) {
			shield_msg_rl.setVisibility(View.GONE);
		} else {
			shield_msg_rl.setVisibility(View.VISIBLE);
		}
		// Blocking takes priority over the silent list: a group that is both blocked and listed
		// starts in mode 3.
		if (isBlocked) {
			selected = 3;
			changeStatus();
		} else {
			if (LLApplication.shieldGroupIds.contains(groupId)) {
				selected = 2;
				changeStatus();
			} else {
				selected = 1;
				changeStatus();
			}
		}

		initListener();
	}

	private void initListener() {
		receive_and_notify_rl.setOnClickListener(this);
		receive_no_notify_rl.setOnClickListener(this);
		shield_msg_rl.setOnClickListener(this);
	}

	/**
	 * Takes a View so it can act as a click handler; like the back key, it returns the current
	 * label even when no option was tapped.
	 */
	public void back(View view) {
		Intent i = new Intent();
		i.putExtra("notifyDesc", notifyDesc);
		setResult(RESULT_OK,i);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.receive_and_notify_rl:// 接收消息并提醒
			receiveMsg();
			break;
		case R.id.receive_no_notify_rl:// 接收消息不提醒
			// A blocked group is first unblocked on the server, and blockToOnlyReceive then puts
			// it on the silent list.
			if (isBlocked) {
				blockToOnlyReceive();
			} else {
				setShieldStatus();
			}
			break;
		case R.id.shield_msg_rl:// 屏蔽消息
			// A silent group is taken off the silent list before it is blocked, so on success it
			// ends up blocked only.
			if (LLApplication.shieldGroupIds.contains(groupId)) {
				onlyReceiveToBlock();
			} else {
				// toggleBlockGroup blocks, or unblocks when isBlocked is already true, so tapping
				// this row in mode 3 returns to mode 1.
				toggleBlockGroup();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 切换群消息的接收但不提醒状态
	 */
	@SuppressWarnings("static-access")
	private void setShieldStatus() {
		// 当前群是否在已屏蔽的容器中，如果在，从容器中移除，更改页面状态，保存到sp里
		if (LLApplication.shieldGroupIds.contains(groupId)) {
			// Already silent, so this tap reverts to mode 1 rather than keeping mode 2.
			LLApplication.shieldGroupIds.remove(groupId);
			// 遍历所有群，拆分成字符串，保存到sp里面
			StringBuffer beShieldGroups = new StringBuffer();
			// Joins the ids with commas and no trailing comma: for ids a, b, c, only index 2
			// matches the last-index check, so the result is a,b,c.
			for (int i = 0; i < LLApplication.shieldGroupIds.size(); i++) {
				if (i == (LLApplication.shieldGroupIds.size())-1) {// 是最后一个群了
					beShieldGroups.append(LLApplication.shieldGroupIds.get(i));
				}else{
					beShieldGroups.append(LLApplication.shieldGroupIds.get(i)
							+ ",");
				}
			}
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so the next call does not wait for the disk.
			LLApplication.commonPrefs.edit()
					.putString("beShieldGroups", beShieldGroups + "").apply();
			// 更新内存中的数据信息
			LLApplication.loadShieldGroups();
			selected = 1;
			changeStatus();
			Intent i =new Intent();
			i.putExtra("notifyDesc", notifyDesc);
			setResult(RESULT_OK,i);
			finish();
		} else {// 不在，加入到屏蔽容器中，更改页面状态，保存到sp里
			// No duplicate check is needed because the contains test above found the id absent.
			LLApplication.shieldGroupIds.add(groupId);
			// 遍历所有群，拆分成字符串，保存到sp里面
			StringBuffer beShieldGroups = new StringBuffer();
			for (int i = 0; i < LLApplication.shieldGroupIds.size(); i++) {
				if (i == (LLApplication.shieldGroupIds.size())-1) {// 是最后一个群了
					beShieldGroups.append(LLApplication.shieldGroupIds.get(i));
				}else{
					beShieldGroups.append(LLApplication.shieldGroupIds.get(i)
							+ ",");
				}
			}
			LLApplication.commonPrefs.edit()
					.putString("beShieldGroups", beShieldGroups + "").apply();
			// 更新内存中的数据信息
			LLApplication.loadShieldGroups();
			selected = 2;
			changeStatus();
			Intent i =new Intent();
			i.putExtra("notifyDesc", notifyDesc);
			setResult(RESULT_OK,i);
			finish();
		}

	}

	/**
	 * 切换群屏蔽状态
	 */
	private void toggleBlockGroup() {
		// The server call runs on a worker thread; every UI change, including dismissing the
		// loading dialog, is posted back with runOnUiThread.
		if (isBlocked) {
			LoadingDialog.createDialog(this, "").show();
			new Thread(new Runnable() {
				public void run() {
					try {
						EMClient.getInstance().groupManager()
								.unblockGroupMessage(groupId);
						runOnUiThread(new Runnable() {
							public void run() {
								isBlocked = false;
								selected = 1;
								changeStatus();
								LoadingDialog.dismissDialog();
								Intent i =new Intent();
								i.putExtra("notifyDesc", notifyDesc);
								setResult(RESULT_OK,i);
								finish();
							}
						});
					} catch (Exception e) {
						// On failure isBlocked and selected stay as they were, so the returned
						// label still describes the blocked mode.
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								LoadingDialog.dismissDialog();
								ToastUtil.showToast(getApplicationContext(),
										"解除群屏蔽失败，请检查网络或稍后重试");
								Intent i =new Intent();
								i.putExtra("notifyDesc", notifyDesc);
								setResult(RESULT_OK,i);
								finish();
							}
						});
					}
				}
			}).start();

		} else {
			getResources()
					.getString(R.string.group_is_blocked);
			// Failure message, read before the thread starts and captured as final by the inner
			// Runnable.
			final String st2 = getResources().getString(
					R.string.group_of_shielding);
			LoadingDialog.createDialog(this, "").show();
			new Thread(new Runnable() {
				public void run() {
					try {
						EMClient.getInstance().groupManager()
								.blockGroupMessage(groupId);

						runOnUiThread(new Runnable() {
							public void run() {
								// State changes only after blockGroupMessage returns without an
								// exception.
								isBlocked = true;
								selected = 3;
								changeStatus();
								LoadingDialog.dismissDialog();
								Intent i =new Intent();
								i.putExtra("notifyDesc", notifyDesc);
								setResult(RESULT_OK,i);
								finish();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								LoadingDialog.dismissDialog();
								ToastUtil
										.showToast(getApplicationContext(), st2);
								Intent i =new Intent();
								i.putExtra("notifyDesc", notifyDesc);
								setResult(RESULT_OK,i);
								finish();
							}
						});
					}
				}
			}).start();
		}

	}

	/**
	 * 接收消息并提醒
	 */
	private void receiveMsg() {
		// 是否是被屏蔽和免打扰的
		if (isBlocked) {
			// isBlocked is true here, so toggleBlockGroup takes its unblock branch and ends in
			// mode 1.
			toggleBlockGroup();
		} else if (LLApplication.shieldGroupIds.contains(groupId)) {
			// setShieldStatus finds the id listed and removes it, ending in mode 1.
			setShieldStatus();
		} else {
			// Neither blocked nor silent: changeStatus redraws whatever selected holds, which
			// onCreate set to 1 for this state.
			changeStatus();
			Intent i =new Intent();
			i.putExtra("notifyDesc", notifyDesc);
			setResult(RESULT_OK,i);
			finish();
		}
	}

	/**
	 * 改变选中状态
	 */
	private void changeStatus() {
		// Each known mode leaves exactly one checkmark visible and sets the label that every exit
		// path returns.
		switch (selected) {
		case 1:// 接收消息并提醒
			receive_and_notify_status.setVisibility(View.VISIBLE);
			receive_no_notify_status.setVisibility(View.GONE);
			shield_msg_status.setVisibility(View.GONE);
			notifyDesc = "接收,并声音提醒";
			break;
		case 2:// 接收消息不提醒
			receive_and_notify_status.setVisibility(View.GONE);
			receive_no_notify_status.setVisibility(View.VISIBLE);
			shield_msg_status.setVisibility(View.GONE);
			notifyDesc = "接收,但不声音提醒";
			break;
		case 3:// 屏蔽消息
			receive_and_notify_status.setVisibility(View.GONE);
			receive_no_notify_status.setVisibility(View.GONE);
			shield_msg_status.setVisibility(View.VISIBLE);
			notifyDesc = "屏蔽消息";
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns the current label just as back() does; returning true keeps the default back
		// handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i =new Intent();
			i.putExtra("notifyDesc", notifyDesc);
			setResult(RESULT_OK,i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 先解除群屏蔽，再接收消息
	 */
	private void blockToOnlyReceive(){
		LoadingDialog.createDialog(this, "").show();
		new Thread(new Runnable() {
			public void run() {
				try {
					EMClient.getInstance().groupManager()
							.unblockGroupMessage(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							LoadingDialog.dismissDialog();
							// Runs after a successful unblock. setShieldStatus does not read
							// isBlocked; with the id off the silent list, it adds the id and
							// finishes in mode 2.
							setShieldStatus();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							// On failure the group stays blocked, and the label is returned
							// unchanged.
							LoadingDialog.dismissDialog();
							ToastUtil.showToast(getApplicationContext(),
									"解除群屏蔽失败，请检查网络或稍后重试");
							Intent i =new Intent();
							i.putExtra("notifyDesc", notifyDesc);
							setResult(RESULT_OK,i);
							finish();
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 先接收消息再群屏蔽
	 */
	private void onlyReceiveToBlock(){
		// The id is removed and saved before the block request, so a failed request leaves the
		// group neither silent nor blocked.
		LLApplication.shieldGroupIds.remove(groupId);
		// 遍历所有群，拆分成字符串，保存到sp里面
		StringBuffer beShieldGroups = new StringBuffer();
		for (int i = 0; i < LLApplication.shieldGroupIds.size(); i++) {
			if (i == (LLApplication.shieldGroupIds.size())-1) {// 是最后一个群了
				beShieldGroups.append(LLApplication.shieldGroupIds.get(i));
			}else{
				beShieldGroups.append(LLApplication.shieldGroupIds.get(i)
						+ ",");
			}
		}
		LLApplication.commonPrefs.edit()
				.putString("beShieldGroups", beShieldGroups + "").apply();
		// 更新内存中的数据信息
		LLApplication.loadShieldGroups();
		getResources()
				.getString(R.string.group_is_blocked);
		final String st2 = getResources().getString(
				R.string.group_of_shielding);
		LoadingDialog.createDialog(this, "").show();
		new Thread(new Runnable() {
			public void run() {
				try {
					EMClient.getInstance().groupManager()
							.blockGroupMessage(groupId);

					runOnUiThread(new Runnable() {
						public void run() {
							isBlocked = true;
							selected = 3;
							changeStatus();
							LoadingDialog.dismissDialog();
							Intent i =new Intent();
							i.putExtra("notifyDesc", notifyDesc);
							setResult(RESULT_OK,i);
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							LoadingDialog.dismissDialog();
							// Matches the local removal above: with the id off the silent list and
							// no block in place, mode 1 is the actual state, and that label is
							// sent back.
							selected = 1;
							changeStatus();
							ToastUtil
									.showToast(getApplicationContext(), st2);
							Intent i =new Intent();
							i.putExtra("notifyDesc", notifyDesc);
							setResult(RESULT_OK,i);
							finish();
						}
					});
				}
			}
		}).start();
	}
}
