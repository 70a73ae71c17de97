/*
 * Shows one chat group's details and lets members manage the group. onCreate looks the group up in
 * the Hyphenate client and closes the screen if it is absent; otherwise it loads group info from
 * the app server. That response fills the header, chooses owner or member controls, and fills the
 * member grid through AvatarAdapter. Edits to the name, description, notifications, avatar and
 * membership go through sub-screens whose results reach onActivityResult, which posts signed
 * requests and updates userList and the adapter. Exiting and dissolving call the server first,
 * then the Hyphenate client, then close this screen and any open ChatActivity.
 */
package com.easemob.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.brarolix.community.R;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.MeAvatarCutAty;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.GroupInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.ConfirmDialog.ConfirmDialogListener;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 群组详情
 */
public class GroupDetailAty extends BaseActivity implements OnClickListener {
	private static final String TAG = "GroupDetailAty";
	/**
	 * These are request codes for the screens started here. They must differ from each other
	 * because onActivityResult dispatches on them, and any unmatched code is ignored.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_DELETE = 6;
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;

	private static final int SETTING_MSG_NOTIFY_REQUESTCODE = 2;
	private static final int CHANGE_GROUP_DESC_REQUESTCODE = 3;
	private static final int CHANGE_GROUP_AVATAR_REQUESTCODE = 7;
	private static final int CHANGE_GROUP_CUT_AVATAR_REQUESTCODE = 8;

	@Bind(R.id.aty_sendcard_gv_photo)
	MyGridView userGridview;
	/**
	 * Created once, in setGridView, after the first non-empty member list arrives. It stays null
	 * until then.
	 */
	private BaseAdapter avatarAdapter;
	private LayoutInflater inflater;
	@Bind(R.id.group_clear_recorder_rl)
	RelativeLayout clearAllHistory;
	@Bind(R.id.group_blacklist_rl)
	RelativeLayout blacklistLayout;
	@Bind(R.id.reset_groupname_rl)
	LinearLayout changeGroupNameLayout;
	@Bind(R.id.groupchat_recoder_rl)
	RelativeLayout searchLayout;

	 @Bind(R.id.group_msg_remind_set_rl)
	RelativeLayout rl_switch_block_groupmsg;
	@Bind(R.id.group_msg_remind_set_iv)
	ImageView switchButton;

	@Bind(R.id.group_id_rl)
	RelativeLayout idLayout;

	@Bind(R.id.group_id)
	TextView idText;

	@Bind(R.id.group_mem_count)
	TextView mem_count;
	@Bind(R.id.btn_exit_grp)
	Button exitBtn;
	@Bind(R.id.btn_exitdel_grp)
	Button deleteBtn;

	@Bind(R.id.group_name)
	TextView groupDetail_title;
	@Bind(R.id.group_msg_remind_set_tv)
	TextView msg_remind_set_name;
	@Bind(R.id.reset_groupname_desc)
	TextView reset_groupname_desc;
	@Bind(R.id.group_ispublic_desc)
	TextView group_ispublic_desc;

	@Bind(R.id.add_more)
	TextView add_more;

	@Bind(R.id.group_msg_remind_set_desc)
	TextView group_msg_remind_set_desc;

	@Bind(R.id.reset_group_desc_rl)
	LinearLayout reset_group_desc_rl;
	@Bind(R.id.reset_group_desc)
	TextView reset_group_desc;

	@Bind(R.id.arrow1)
	View arrow1;
	@Bind(R.id.arrow3)
	View arrow3;

	@Bind(R.id.group_avatar_rl)
	RelativeLayout group_avatar_rl;
	@Bind(R.id.group_avatar_iv)
	ImageView group_avatar_iv;

	/**
	 * The Hyphenate client's group object from onCreate. It supplies the block state, name and
	 * description that are passed on to sub-screens.
	 */
	private EMGroup group;
	private String groupId;
	private ProgressDialog progressDialog;
	/**
	 * Set from the server response in getGroupInfo. Until that response arrives, this and the
	 * fields below keep their defaults.
	 */
	private int maxUsers;
	/**
	 * Holds the current notification label. It is sent to the settings screen and replaced by the
	 * label that screen returns.
	 */
	private String notifyDesc = "";
	/**
	 * Scratch lists holding the ids for the next member request. Each caller clears and refills
	 * them before posting, and the success handlers read deleteList again to drop the same ids
	 * from userList.
	 */
	private ArrayList<String> deleteList = new ArrayList<>();
	private ArrayList<String> addList = new ArrayList<>();

	private String visibleId;
	/**
	 * isPublic equal to 0 adds an add-member tile for non-owners. owner is the owner's user id,
	 * which is compared with the stored userId to pick the owner controls.
	 */
	private int isPublic;
	private int owner;

	/**
	 * Members shown in the grid. getGroupInfo replaces the whole list with the server's list,
	 * while the add, remove and blacklist responses edit it in place.
	 */
	private ArrayList<UserInfoBean> userList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail_aty);
		ButterKnife.bind(this);

		inflater = LayoutInflater.from(this);

		groupId = getIntent().getStringExtra("groupId");
		// A null result ends the screen before any view is filled or any listener is set.
		group = EMClient.getInstance().groupManager().getGroup(groupId);
		// we are not supposed to show the group if we don't find the group
		if (group == null) {
			finish();
		} else {
			// Three notification states. Blocked wins. Otherwise the group is silent only if its
			// id is in LLApplication.shieldGroupIds.
			if (group.isMsgBlocked()) {
				notifyDesc = "屏蔽消息";
			} else {
				if (LLApplication.shieldGroupIds.contains(groupId)) {
					notifyDesc = "接收,但不声音提醒";
				} else {
					notifyDesc = "接收,并声音提醒";
				}
			}

			group_msg_remind_set_desc.setText(notifyDesc);

			// Starts the asynchronous load. The name row and avatar row are not registered here,
			// because they get click listeners only when the response shows the user is the owner.
			getGroupInfo();

			idLayout.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// visibleId stays empty until getGroupInfo succeeds, so a long press before
					// then copies nothing. Returning true consumes the press either way.
					if (!TextUtils.isEmpty(visibleId)) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						clipboard.setText(visibleId);
						ToastUtil.showToast(GroupDetailAty.this, "已复制ID到剪切板");
					}
					return true;
				}
			});

			clearAllHistory.setOnClickListener(this);
			blacklistLayout.setOnClickListener(this);

			rl_switch_block_groupmsg.setOnClickListener(this);

			searchLayout.setOnClickListener(this);
			exitBtn.setOnClickListener(this);
			deleteBtn.setOnClickListener(this);

			add_more.setOnClickListener(this);

			reset_group_desc_rl.setOnClickListener(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed sub-screens are ignored. Every case below assumes data is present.
		if (resultCode == RESULT_OK) {
			ArrayList<String> selectList;
			String returnData = "";
			switch (requestCode) {
			case REQUEST_CODE_DELETE:
				// The picker's selection replaces deleteList. removeMember sends that list and, on
				// success, removes the same ids from userList.
				selectList = data.getStringArrayListExtra("selectedList");
				deleteList.clear();
				deleteList.addAll(selectList);
				if (deleteList.size() > 0) {
					removeMember();
				}
				break;
			case SETTING_MSG_NOTIFY_REQUESTCODE:
				String notifyDesc = data.getStringExtra("notifyDesc");
				if (!TextUtils.isEmpty(notifyDesc)) {
					this.notifyDesc = notifyDesc;
					group_msg_remind_set_desc.setText(notifyDesc);
				}
				break;
			case CHANGE_GROUP_DESC_REQUESTCODE:

				String groupDesc = data.getStringExtra("groupDesc");
				if (!TextUtils.isEmpty(groupDesc)) {
					reset_group_desc.setText(groupDesc);
				}
				break;
			case REQUEST_CODE_EDIT_GROUPNAME:
				returnData = data.getStringExtra("data");
				if (!TextUtils.isEmpty(returnData)) {
					// The new name is shown at once, before the server confirms it. Passing null
					// as the avatar keeps logo out of the request.
					reset_groupname_desc.setText(returnData);
					changeGroupData(returnData, null);
				}
				break;
			case REQUEST_CODE_ADD_USER:
				// addList is refilled from the member picker, and addMember appends whichever
				// users the server returns.
				addList.clear();
				addList.addAll(data.getStringArrayListExtra("newMembers"));
				if (addList.size() > 0) {
					addMember();
				}
				break;

			case CHANGE_GROUP_AVATAR_REQUESTCODE:
				ArrayList<String> list = data.getStringArrayListExtra("select_result");
				// Only the first selected path is used, which matches the single-image limit set
				// when the selector was opened. The path is also stored in
				// AppConstants.CUT_PHOTO_PATH for the crop screen.
				if (list.size() > 0) {
					Intent intent = new Intent(this, MeAvatarCutAty.class);
					intent.putExtra("photo", list.get(0));
					AppConstants.CUT_PHOTO_PATH = list.get(0);
					startActivityForResult(intent, CHANGE_GROUP_CUT_AVATAR_REQUESTCODE);// 跳转到图片裁剪
				}
				break;
			case CHANGE_GROUP_CUT_AVATAR_REQUESTCODE:
				// The crop screen returns the image as encoded bytes. They are decoded, written to
				// a file, shown rounded at once, and recorded in MainAty.sharedParams under
				// groupId as a local file URI before the upload starts.
				byte[] bis = data.getByteArrayExtra("bitmap");
				Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

				File file = BitmapUtils.saveBitmapToFile(bitmap, this);
				ImageLoader.loadRounded(this, Uri.fromFile(file).toString(), group_avatar_iv);

				MainAty.sharedParams.put(groupId, Uri.fromFile(file).toString());

				// After a successful upload, this replaces that sharedParams entry with the remote
				// URL.
				sendImage(file);

				break;
			default:
				break;
			}
		}
	}

	private String tempAvatorName = "";

	private void sendImage(File file) {
		// The completion callback builds the remote URL and sends the logo from its own key.
		tempAvatorName = LLApplication.buildImagePath(0);
		String token = LLApplication.configPrefs.getString("qnImageToken", "");
		LLApplication.uploadManager.put(file, tempAvatorName,
				token, new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						if (info.isOK()) {
							String baseUrl = LLApplication.configPrefs.getString("imageBaseUrl", "");
							if (!TextUtils.isEmpty(baseUrl)) {
								// When no base URL is configured, the local URI stays in
								// sharedParams, yet the logo key is still sent.
								MainAty.sharedParams.put(groupId, String.format("%s%s", baseUrl, key));
							}
							// Sent only after the upload succeeds, so the logo key points to an
							// existing file.
							sendGroupLogo(key);
						}
					}
				}, null);

	}

	private void removeMember() {
		// Sends a signed POST listing the ids in deleteList. addMember, exitGrop and
		// addUserToBlackList build the same keys: user, community, group and msg_ids.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);
		paramsMap.put("msg_ids", deleteList);

		ApiClient.getInstance().createService().postRequest("/app/message/del-member", SignedParams.buildSignedParams(paramsMap)).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String content) {
						// Removes entries in place while walking forward. After each removal, i
						// and size both step back, so the element that slid into slot i is checked
						// next. Example: with userList ids 3, 7, 9 and deleteList "3", "7", id 3
						// goes (i back to 0, size 2), then 7 goes (size 1), and 9 stays. Ids are
						// compared as strings because deleteList holds strings.
						int size = userList.size();
						for (int i = 0; i < size; i++) {
							if (deleteList.contains(String.valueOf(userList.get(i).getUserId()))) {
								userList.remove(i);
								i--;
								size--;
							}
						}
						avatarAdapter.notifyDataSetChanged();
					}

				});

	}

	private void addMember() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);
		paramsMap.put("msg_ids", addList);

		ApiClient.getInstance().createService().postRequest("/app/message/add-member", SignedParams.buildSignedParams(paramsMap)).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String content) {
						// The response should be a JSON array of the added users. Empty content, a
						// parse error or an empty array all leave the grid unchanged.
						if (!TextUtils.isEmpty(content)) {
							ArrayList<UserInfoBean> list = null;
							try {
								list = GsonUtils.getGson().fromJson(content, new TypeToken<ArrayList<UserInfoBean>>() {
								}.getType());
							} catch (Exception e) {

							}
							if (list != null && list.size() > 0) {
								// Appended exactly as returned, with no check for ids that are
								// already present.
								userList.addAll(list);

								avatarAdapter.notifyDataSetChanged();
							}
						}
					}

				});

	}

	private void changeGroupData(String groupName, String avatar) {
		// The loading dialog is closed in onFinished. Only a non-empty name or avatar is sent, so
		// either one can be updated alone.
		LoadingDialog.createDialog(this, "").show();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);

		if (!TextUtils.isEmpty(groupName)) {
			paramsMap.put("name", groupName);
		}
		if (!TextUtils.isEmpty(avatar)) {
			paramsMap.put("logo", avatar);
		}

		ApiClient.getInstance().createService().postRequest("/app/message/update-group", SignedParams.buildSignedParams(paramsMap)).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {
						LoadingDialog.dismissDialog();
					}

					@Override
					public void onSuccess(String content) {

					}

				});

	}

	/** Not bound to this screen: the upload may finish after the user has left it. */
	private void sendGroupLogo(String key) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);
		paramsMap.put("logo", key);
		// No handler here reacts to the result of this request.
		ApiClient.getInstance().createService().postRequest("/app/message/update-group", SignedParams.buildSignedParams(paramsMap))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String content) {
					}

				});
	}

	private void exitGrop() {
		LoadingDialog.createDialog(this, "").show();

		// deleteList is reused to carry only the current user's id, so the server removes this
		// user from the group.
		deleteList.clear();
		deleteList.add(String.valueOf(LLApplication.configPrefs.getInt("userId", 0)));

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);
		paramsMap.put("msg_ids", deleteList);

		ApiClient.getInstance().createService().postRequest("/app/message/del-member", SignedParams.buildSignedParams(paramsMap)).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io()).doOnNext(new Consumer<ResponseBody>() {
					@Override
					public void accept(ResponseBody responseBody) throws Exception {
						try {
							EMClient.getInstance().groupManager().leaveGroup(groupId);
						} catch (Exception e) {

						}
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {
						LoadingDialog.dismissDialog();
					}

					@Override
					public void onSuccess(String content) {
						if (progressDialog != null)
							progressDialog.dismiss();
						// Exit and dissolve both return result code 33 to the caller. Any open
						// ChatActivity is finished as well, so the user does not land back in this
						// group's chat.
						setResult(33);
						finish();
						if (ChatActivity.activityInstance != null) {
							ChatActivity.activityInstance.finish();
						}

					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						ToastUtil.showToast(LLApplication.appContext, "退出失败");
					}

				});

	}

	private void deleteGrop() {
		LoadingDialog.createDialog(this, "").show();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);

		// Uses the same order as exitGrop: the server dissolves the group first, then destroyGroup
		// runs on the io thread with its exceptions ignored.
		ApiClient.getInstance().createService().postRequest("/app/message/delete-group", SignedParams.buildSignedParams(paramsMap)).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io()).doOnNext(new Consumer<ResponseBody>() {
					@Override
					public void accept(ResponseBody responseBody) throws Exception {
						try {
							EMClient.getInstance().groupManager().destroyGroup(groupId);
						} catch (Exception e) {

						}
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {
						LoadingDialog.dismissDialog();
					}

					@Override
					public void onSuccess(String content) {
						if (progressDialog != null)
							progressDialog.dismiss();
						setResult(33);
						finish();
						if (ChatActivity.activityInstance != null) {
							ChatActivity.activityInstance.finish();
						}

					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						ToastUtil.showToast(LLApplication.appContext, "解散群失败");
					}

				});

	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only views that were given this activity as their listener arrive here. The name and
		// avatar rows are registered only for the owner, in getGroupInfo.
		switch (v.getId()) {
		case R.id.group_clear_recorder_rl:
			ConfirmDialog clearHistoryDialog = new ConfirmDialog(this);
			clearHistoryDialog.show();
			clearHistoryDialog.setTitleText("提示").setContentText("是否清除聊天记录?")
					.setCancelText("取消").setOkText("确定");
			clearHistoryDialog.setOnButtonClickListener(new ConfirmDialogListener() {

				@Override
				public void okBtnOnClickLinster() {
					clearHistoryDialog.dismiss();
					clearGroupHistory();
				}

				@Override
				public void cancelBtnOnClickLinster() {
					clearHistoryDialog.dismiss();
				}
			});
			break;
		case R.id.group_blacklist_rl:
			startActivity(new Intent(GroupDetailAty.this, GroupBlacklistActivity.class).putExtra("groupId", groupId));
			break;

		case R.id.groupchat_recoder_rl:
			startActivity(new Intent(GroupDetailAty.this, GroupSearchMessageActivity.class).putExtra("groupId", groupId)
					.putExtra("groupname", group.getGroupName()));
			break;
		case R.id.group_msg_remind_set_rl:
			Intent SettingMsgNotifyIntent = new Intent(GroupDetailAty.this, GroupMessageNotifiesSettingAty.class);
			SettingMsgNotifyIntent.putExtra("groupId", groupId);
			SettingMsgNotifyIntent.putExtra("isBlocked", group.isMsgBlocked());
			// isOwner is true when the stored userId equals owner as loaded by getGroupInfo.
			SettingMsgNotifyIntent.putExtra("isOwner", LLApplication.configPrefs.getInt("userId", 0) != owner ? false : true);
			SettingMsgNotifyIntent.putExtra("notifyDesc", notifyDesc);
			startActivityForResult(SettingMsgNotifyIntent, SETTING_MSG_NOTIFY_REQUESTCODE);
			break;
		case R.id.reset_groupname_rl:
			// EditActivity returns the edited text under the key data, which is handled under
			// REQUEST_CODE_EDIT_GROUPNAME.
			startActivityForResult(new Intent(GroupDetailAty.this, EditActivity.class).putExtra("data", group.getGroupName()),
					REQUEST_CODE_EDIT_GROUPNAME);
			break;

		case R.id.reset_group_desc_rl:
			Intent intent = new Intent(GroupDetailAty.this, ChangeGroupDescAty.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupDesc", group.getDescription());
			intent.putExtra("isOwner", LLApplication.configPrefs.getInt("userId", 0) != owner ? false : true);
			startActivityForResult(intent, CHANGE_GROUP_DESC_REQUESTCODE);
			break;
		case R.id.btn_exitdel_grp:
			ConfirmDialog exitdelDialog = new ConfirmDialog(this);
			exitdelDialog.show();
			exitdelDialog.setTitleText("提示").setContentText("是否解散该群?")
					.setCancelText("取消").setOkText("确定");
			exitdelDialog.setOnButtonClickListener(new ConfirmDialogListener() {

				@Override
				public void okBtnOnClickLinster() {
					exitdelDialog.dismiss();
					deleteGrop();
				}

				@Override
				public void cancelBtnOnClickLinster() {
					exitdelDialog.dismiss();
				}
			});
			break;
		case R.id.btn_exit_grp:
			ConfirmDialog exitDialog = new ConfirmDialog(this);
			exitDialog.show();
			exitDialog.setTitleText("提示").setContentText("是否退出该群组?")
					.setCancelText("取消").setOkText("确定");
			exitDialog.setOnButtonClickListener(new ConfirmDialogListener() {

				@Override
				public void okBtnOnClickLinster() {
					exitDialog.dismiss();
					exitGrop();
				}

				@Override
				public void cancelBtnOnClickLinster() {
					exitDialog.dismiss();
				}
			});
			break;
		case R.id.group_avatar_rl:
			// Opens the image selector for one picture, with the camera offered. The chosen path
			// comes back under CHANGE_GROUP_AVATAR_REQUESTCODE and goes on to cropping.
			Intent photoIntent = new Intent(GroupDetailAty.this, MultiImageSelectorActivity.class);
			photoIntent.putExtra("show_camera", true);
			photoIntent.putExtra("max_select_count", 1);
			photoIntent.putExtra("select_count_mode", 0);
			startActivityForResult(photoIntent, CHANGE_GROUP_AVATAR_REQUESTCODE);
			break;
		default:
			break;
		}

	}

	/**
	 * 清空群聊天记录
	 */
	private void clearGroupHistory() {
		// Clears only the messages the local client holds for this group chat. The toast is shown
		// even when no conversation exists.
		EMConversation conversation = EMClient.getInstance().chatManager()
				.getConversation(groupId, EMConversation.EMConversationType.GroupChat);
		if (conversation != null) {
			conversation.clearAllMessages();
		}
		ToastUtil.showToast(this, "聊天记录已被清空");
	}

	protected void addUserToBlackList(String string) {

		// Follows the same flow as removeMember but posts to the blacklist endpoint. On success
		// the user is also dropped from the grid; on failure a toast is shown.
		deleteList.clear();
		deleteList.add(string);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);
		paramsMap.put("msg_ids", deleteList);

		ApiClient.getInstance().createService().postRequest("/app/message/group-add-black", SignedParams.buildSignedParams(paramsMap))
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String content) {
						int size = userList.size();
						for (int i = 0; i < size; i++) {
							if (deleteList.contains(String.valueOf(userList.get(i).getUserId()))) {
								userList.remove(i);
								i--;
								size--;
							}
						}
						avatarAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						ToastUtil.showToast(GroupDetailAty.this.getApplicationContext(), "移入黑名单失败");
					}
				});

	}

	private void getGroupInfo() {
		LoadingDialog.createDialog(this, "").show();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		paramsMap.put("group_id", groupId);

		String localParam = "";
		try {
			// The signed parameters are URL-encoded into the query string. If encoding fails,
			// localParam stays empty and the request goes out without them.
			localParam = QueryEncoder.encode(SignedParams.buildSignedParams(paramsMap));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ApiClient.getInstance().createService().getRequest("/app/message/group-info?" + localParam).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {

					@Override
					public void onFinished() {
						LoadingDialog.dismissDialog();
					}

					@Override
					public void onSuccess(String content) {
						if (!TextUtils.isEmpty(content)) {
							GroupInfoBean groupInfoBean = null;
							try {
								groupInfoBean = GsonUtils.getGson().fromJson(content, GroupInfoBean.class);
							} catch (Exception e) {

							}

							if (groupInfoBean != null) {
								// The fields that the adapter and click handlers read later are
								// all set before any view changes.
								visibleId = groupInfoBean.getVisibleId();

								String name = groupInfoBean.getName();
								String desc = groupInfoBean.getDescription();
								String logo = groupInfoBean.getLogo();
								int cnt = groupInfoBean.getMemberCount();
								maxUsers = groupInfoBean.getMaxUsers();
								isPublic = groupInfoBean.getIsPublic();
								// The adapter reads userList through this field, so an existing
								// adapter sees the replaced list once it is notified.
								userList = groupInfoBean.getMemberList();
								owner = groupInfoBean.getOwner();

								if (!TextUtils.isEmpty(visibleId)) {
									idText.setText(visibleId);
								}

								if (!TextUtils.isEmpty(name)) {
									reset_groupname_desc.setText(name);
									groupDetail_title.setText(name);
								}
								if (!TextUtils.isEmpty(desc)) {
									reset_group_desc.setText(desc);
								}

								if (!TextUtils.isEmpty(logo)) {
									ImageLoader.loadRounded(GroupDetailAty.this, logo, group_avatar_iv);
								}

								// Shown as member count over capacity; for example, 12 members of
								// 200 gives 12/200.
								mem_count.setText(String.format("%d/%d", cnt, maxUsers));

								if (isPublic == 1) {
									group_ispublic_desc.setText("公开群");
								} else {
									group_ispublic_desc.setText("私密群");
								}

								// A non-owner gets the exit button and loses the blacklist row and
								// arrow1. The owner gets the dissolve button plus clickable name
								// and avatar rows.
								if (LLApplication.configPrefs.getInt("userId", 0) != owner) {
									// 显示退出群按钮
									exitBtn.setVisibility(View.VISIBLE);

									deleteBtn.setVisibility(View.GONE);

									blacklistLayout.setVisibility(View.GONE);

									arrow1.setVisibility(View.GONE);

									reset_group_desc.setHint("群主很懒，没有群简介。");
								} else {
									// 显示解散群按钮
									exitBtn.setVisibility(View.GONE);
									deleteBtn.setVisibility(View.VISIBLE);

									changeGroupNameLayout.setBackground(getResources().getDrawable(R.drawable.white_gray_bg_selector));
									changeGroupNameLayout.setOnClickListener(GroupDetailAty.this);

									group_avatar_rl.setOnClickListener(GroupDetailAty.this);

									reset_group_desc.setHint("写点什么，给大家介绍下本群吧~~");
								}

								// With a null or empty member list, the grid is neither created
								// nor refreshed.
								if (userList != null && userList.size() > 0) {
									setGridView();
								}
							}

						}
					}

				});

	}

	private void setGridView() {
		// The first call attaches a new adapter. Later calls only refresh it, since it reads
		// userList, owner and isPublic directly.
		if (avatarAdapter == null) {
			avatarAdapter = new AvatarAdapter();
			userGridview.setAdapter(avatarAdapter);
		} else {
			avatarAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Places action tiles ahead of the members. The owner sees a remove tile at 0 and an add tile
	 * at 1. A non-owner of a group whose isPublic is 0 sees an add tile at 0. Everyone else sees
	 * only members.
	 */
	public class AvatarAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The count is the members plus the action tiles. With 5 members, the owner sees 7
			// cells, a non-owner of a private group 6, and a non-owner of a public group 5.
			return LLApplication.configPrefs.getInt("userId", 0) == owner ? (userList.size() + 2)
					: (isPublic == 0 ? (userList.size() + 1) : userList.size());
		}

		@Override
		public UserInfoBean getItem(int position) {
			// Shifts the position past the action tiles, so it is valid only for member cells. For
			// the owner, position 2 maps to userList index 0.
			return LLApplication.configPrefs.getInt("userId", 0) == owner ? userList.get(position - 2)
					: (isPublic == 0 ? userList.get(position - 1) : userList.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AvatarViewHolder holder;
			// Cells are recycled, so every branch below resets the name, image and click listener
			// rather than relying on the view's earlier state.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.em_grid, null);
				holder = new AvatarViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (AvatarViewHolder) convertView.getTag();
			}
			// The owner test comes first, so for the owner position 0 is always the remove tile,
			// even when isPublic is 0.
			if (LLApplication.configPrefs.getInt("userId", 0) == owner && position == 0) {
				holder.nameTv.setText("");
				holder.avatarIv.setImageResource(R.mipmap.group_delete_member);
				holder.buttonLL.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LLApplication.appContext, GroupMemberForDeleteAty.class);
						intent.putExtra("groupId", groupId);
						startActivityForResult(intent, REQUEST_CODE_DELETE);
					}
				});
			} else if ((LLApplication.configPrefs.getInt("userId", 0) == owner && position == 1)
					|| (isPublic == 0 && position == 0)) {
				holder.nameTv.setText("");
				holder.avatarIv.setImageResource(R.mipmap.group_add_member);
				holder.buttonLL.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GroupDetailAty.this, SelectGroupMemberAty.class);
						intent.putExtra("groupId", groupId);
						// The limit is passed only when the server reported a positive maxUsers.
						// memberCount carries the current size of userList.
						if (maxUsers > 0) {
							intent.putExtra("number", maxUsers);
						}

						intent.putExtra("memberCount", userList.size());
						startActivityForResult(intent, REQUEST_CODE_ADD_USER);
					}
				});
			} else {// 普通成员
				UserInfoBean user = this.getItem(position);
				if (user != null) {
					String name = user.getNickname();
					String logo = user.getLogo();
					if (!TextUtils.isEmpty(name)) {
						holder.nameTv.setText(name);
					} else {
						holder.nameTv.setText("");
					}

					if (!TextUtils.isEmpty(logo)) {
						ImageLoader.loadWithDefault(GroupDetailAty.this, logo, holder.avatarIv);
					} else {
						// Cancels any pending load on this recycled image view, so an earlier
						// member's avatar cannot appear after the view is cleared.
						Glide.clear(holder.avatarIv);
						holder.avatarIv.setImageDrawable(null);
					}

					holder.buttonLL.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// getItem is evaluated at click time, so it reads the list as it
							// stands then.
							Intent intent = new Intent(GroupDetailAty.this, HomeAty.class);
							intent.putExtra("authroid", getItem(position).getUserId()); // authroid 实际是 userId
							startActivity(intent);
						}
					});
				}

				holder.buttonLL.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// Only the owner can blacklist, and never on the owner's own tile. The
						// press is consumed in every case.
						if (getItem(position).getUserId() != owner
								&& LLApplication.configPrefs.getInt("userId", 0) == owner) {
							ConfirmDialog customDialog = new ConfirmDialog(GroupDetailAty.this);
							customDialog.show();
							customDialog.setTitleText("提示").setContentText("确定添加到黑名单?")
									.setCancelText("取消").setOkText("确定");
							customDialog.setOnButtonClickListener(new ConfirmDialogListener() {

								@Override
								public void okBtnOnClickLinster() {
									customDialog.dismiss();
									String userid = getItem(position).getUserId() + "";
									addUserToBlackList(userid);
								}

								@Override
								public void cancelBtnOnClickLinster() {
									customDialog.dismiss();
								}
							});

						}
						return true;
					}
				});
			}
			return convertView;
		}

	}

	/**
	 * Holds the three views of one em_grid cell. They are bound once when the cell is inflated and
	 * kept as the cell's tag for reuse.
	 */
	public class AvatarViewHolder {

		@Bind(R.id.button_avatar)
		LinearLayout buttonLL;
		@Bind(R.id.iv_avatar)
		ImageView avatarIv;
		@Bind(R.id.tv_name)
		TextView nameTv;

		public AvatarViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
