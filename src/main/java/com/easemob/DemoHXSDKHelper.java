/*
 * Bridges the chat SDK's group and message events to this app's invite-message store,
 * notifications and local broadcasts, building on the base helper. The base class's initListener
 * triggers registration of a group change listener and a message listener. Each group event worth
 * showing becomes an InviteMessage that is saved through notifyNewInviteMessage, bumps a persisted
 * groupNotifyCount, and is announced with the local broadcast action_group_changed. Events that
 * need a server lookup (a user profile or a group name) run off the main thread and fall back to
 * the callback's own data when the lookup fails. Screens register through pushActivity and
 * popActivity, and an empty list is what lets incoming messages raise notifications.
 */
package com.easemob;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.applib.model.HXNotifier;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.db.InviteMessgeDao;
import com.easemob.domain.InviteMessage;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.brarolix.community.R;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Demo UI HX SDK helper class which subclass HXSDKHelper
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private static final String TAG = "DemoHXSDKHelper";
	/**
	 * Created in initEventListener and added to the chat manager there, so it stays null until the
	 * base class has run initListener.
	 */
	protected EMMessageListener messageListener = null;
	/**
	 * Screens currently registered through pushActivity; the message listener treats an empty list
	 * as the app being in the background.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public synchronized boolean onInit(Context context) {
		return super.onInit(context);
	}

	@Override
	protected void initListener() {
		// The superclass work runs first, then both listeners are registered; calling initListener
		// again adds another message listener, because only the group listener has a guard.
		super.initListener();
		//注册群组和联系人监听
		registerGroupAndContactListener();
		//注册消息事件监听
		initEventListener();
	}

	/**
	 * Adds only a group change listener; the inherited flag keeps repeated calls from attaching a
	 * second listener, which would double every saved invite message and counter bump.
	 */
	public void registerGroupAndContactListener(){
		if(!isGroupAndContactListenerRegisted){
			//注册群组变动监听
			EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());
			isGroupAndContactListenerRegisted = true;
		}
	}

	/**
	 * Looks up the applicant's profile so the stored reason can start with their nickname; the
	 * username must parse as an integer or Integer.valueOf throws before any request is made.
	 */
	private void getUserInfo(final String username, final String groupId, final InviteMessage.InviteMesageStatus status, final String reason) {
		Map<String, Object> params = new HashMap<>();
		params.put("user_id", Integer.valueOf(username));
		String param = "";
		try {
			// If encoding throws, param stays empty and the request goes out with nothing after
			// the question mark.
			param = QueryEncoder.encode(SignedParams.buildSignedParams(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The request runs on the IO scheduler and its result is delivered on the main thread, so
		// the callbacks below may touch UI-bound objects.
		ApiClient.getInstance().createService().get("/app/member/detail?" + param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
			@Override
			public void onSuccess(String string) {
				// An empty response body produces no invite message at all, unlike the error path.
				if (!TextUtils.isEmpty(string)) {
					UserInfoBean userInfoBean = null;
					try {
						// A parse failure is swallowed and leaves userInfoBean null, which sends
						// the code to the plain-reason branch.
						userInfoBean = GsonUtils.getGson().fromJson(string, UserInfoBean.class);
					} catch (Exception e) {}
					if (userInfoBean != null) {
						// For a nickname Ann and reason "hi" the stored reason is "Ann", a
						// newline, then "hi".
						String reasonWithNickname = userInfoBean.getNickname() + "\n" + reason;
						InviteMessage inviteMessage = new InviteMessage();
						inviteMessage.setFrom(username);
						inviteMessage.setTime(System.currentTimeMillis());
						inviteMessage.setGroupId(groupId);
						inviteMessage.setReason(reasonWithNickname);
						inviteMessage.setGroupInviter(username);
						inviteMessage.setStatus(status);
						notifyNewInviteMessage(inviteMessage);
						EMLog.d(TAG, "onAutoAcceptInvitationFromGroup groupId:" + groupId);
						broadcastManager.sendBroadcast(new Intent("action_group_changed"));
					} else {
						InviteMessage inviteMessage = new InviteMessage();
						inviteMessage.setFrom(username);
						inviteMessage.setTime(System.currentTimeMillis());
						inviteMessage.setGroupId(groupId);
						inviteMessage.setReason(reason);
						inviteMessage.setGroupInviter(username);
						inviteMessage.setStatus(status);
						notifyNewInviteMessage(inviteMessage);
						EMLog.d(TAG, "onAutoAcceptInvitationFromGroup groupId:" + groupId);
						broadcastManager.sendBroadcast(new Intent("action_group_changed"));
					}
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable e) {
				// A failed request still records the invite, using the reason without a nickname.
				super.onError(e);
				InviteMessage inviteMessage = new InviteMessage();
				inviteMessage.setFrom(username);
				inviteMessage.setTime(System.currentTimeMillis());
				inviteMessage.setGroupId(groupId);
				inviteMessage.setReason(reason);
				inviteMessage.setGroupInviter(username);
				inviteMessage.setStatus(status);
				notifyNewInviteMessage(inviteMessage);
				EMLog.d(TAG, "onAutoAcceptInvitationFromGroup groupId:" + groupId);
				broadcastManager.sendBroadcast(new Intent("action_group_changed"));
			}
		});
	}

	//群通知收到新消息
	private void notifyNewInviteMessage(InviteMessage message){
		// The DAO is created lazily from the app context on first use and reused for later
		// messages.
		if(inviteMessgeDao == null){
			inviteMessgeDao = new InviteMessgeDao(appContext);
		}
		//保存邀请消息
		inviteMessgeDao.saveMessage(message);
		//保存未读数，这里没有精确计算
		inviteMessgeDao.saveUnreadMessageCount(1);
		//提示有新消息
		DebugLog.log("收到群通知变更 : " + LLApplication.configPrefs.getBoolean("groupNotice", true));
		// The groupNotice preference defaults to true, so vibration and tone play unless the user
		// has turned that setting off.
		if (LLApplication.configPrefs.getBoolean("groupNotice", true)) {
			HXNotifier notifier = createNotifier().init(LLApplication.appContext);
			notifier.viberateAndPlayTone(null);
		}
	}

	protected void initEventListener() {
		messageListener = new EMMessageListener() {
			// Lives inside this one listener instance, so the toast receiver is registered at most
			// once per listener.
			private BroadcastReceiver broadCastReceiver = null;

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					//如果是被屏蔽的组信息不提示
					if(LLApplication.shieldGroupIds.contains(message.getTo())){
						continue;
					}
					// 应用在后台，不需要刷新UI
					if(activityList.size() <= 0){
						getInstance().getNotifier().onNewMsg(message);
					}
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					EMLog.d(TAG, "收到透传消息");
					//获取消息body
					String action=((EMCmdMessageBody)message.getBody()).action();//获取自定义action
					EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action,message.toString()));
					// An action "refresh" becomes the toast text "-refresh".
					final String str = "-" + action;
					IntentFilter cmdFilter = new IntentFilter("easemob.demo.cmd.toast");

					// The receiver is registered on the first command message and must exist
					// before the broadcast below is sent, or the first toast would not show.
					if(broadCastReceiver == null){
						broadCastReceiver = new BroadcastReceiver() {
							
							@Override
							public void onReceive(Context context, Intent intent) {
								Toast.makeText(appContext, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
							}
						};
						
						//注册广播接收者
						appContext.registerReceiver(broadCastReceiver,cmdFilter);
					}
					
					Intent broadcastIntent = new Intent("easemob.demo.cmd.toast");
					broadcastIntent.putExtra("cmd_value", str);
					appContext.sendBroadcast(broadcastIntent, null);
				}
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
			}

			@Override
			public void onMessageDelivered(List<EMMessage> message) {
			}
			@Override
			public void onMessageChanged(EMMessage message, Object change) {}
		};

		// Attaches the listener to the SDK's chat manager; from here on its methods receive every
		// incoming batch.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		
	}
	

	@Override
	protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
		//可以覆盖默认的设置
		return new HXNotifier.HXNotificationInfoProvider() {

			@Override
			public String getTitle(EMMessage message) {
				//修改标题,这里使用默认
				return "收到一条会话消息";
			}

			@Override
			public int getSmallIcon(EMMessage message) {
				//设置小图标，这里为默认
				return 0;
			}

			@Override
			public String getDisplayedText(EMMessage message) {
				// 设置状态栏的消息提示
				String ticker = "收到一条会话消息";

				return ticker;
			}

			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				// Maps the message type name to a label for voice, image and location messages;
				// for text it strips the first five characters and the last one of the body's
				// string form, so a body string txt:"hi" becomes hi, which needs at least six
				// characters; any other type gets a generic line.
				return message.getType().toString().equals("VOICE") ? "[语音]" : message.getType().toString().equals("IMAGE") ? "[图片]" : message.getType().toString().equals("LOCATION") ? "[位置]" : message.getType().toString().equals("TXT") ? message.getBody().toString().substring(5, message.getBody().toString().length() - 1) : "收到来自楼里的新消息";
			}

			@Override
			public Intent getLaunchIntent(EMMessage message) {
				// 设置点击通知栏跳转事件
				Intent intent = new Intent(appContext, MainAty.class);
				//没有通话时，单聊信息跳转到指定页
				if(!isVideoCalling && !isVoiceCalling && message.getChatType() == EMMessage.ChatType.Chat){
					intent.putExtra("pos", 5);
				}
				return intent;
			}
		};
	}

	@Override
	protected void onConnectionConflict() {
		// Called when the same account signs in elsewhere; session cleanup is handed to
		// SessionUtils.
		SessionUtils.logoutOtherDevice();
	}

	@Override
	protected void onCurrentAccountRemoved() {}

	@Override
	protected HXSDKModel createModel() {
		// The base helper's settings come from the default model built on the app context.
		return new DefaultHXSDKModel(appContext);
	}

	/**
	 * 群变化监听器
	 */
	class MyGroupChangeListener implements EMGroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
			DebugLog.log("收到加入群组的邀请(我被邀请)" + groupId + "-" + groupName + "-" + inviter + "-" + reason);
		}

		@Override
		public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
			DebugLog.log("收到加群申请" + groupId + "-" + groupName + "-" + applyer + "-" + reason);
			// The pre-increment bumps the in-memory count first and persists the new value, so a
			// count of 3 becomes 4 in both places.
			LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
            // The nickname lookup is asynchronous, so the invite message is saved and broadcast
            // later, from the request's callback.
            getUserInfo(applyer, groupId, InviteMessage.InviteMesageStatus.BEAPPLYED, reason);
		}

		@Override
		public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
			DebugLog.log("加群申请被同意" + groupId + "-" + groupName + "-" + accepter);
			LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
			appContext.getString(R.string.Agreed_to_your_group_chat_application);
			// The reason text is built from the group name given by the callback.
			String st4 = "群主同意了您加入 \"" + groupName + "\"群的申请";
			InviteMessage msg = new InviteMessage();
			msg.setFrom(accepter);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(st4);
			Log.d(TAG, accepter + " accept your invitation to join group：" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
            notifyNewInviteMessage(msg);
            // Broadcast after the message is saved, so a receiver that reloads invites sees the
            // new row.
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
		}

		@Override
		public void onRequestToJoinDeclined(final String groupId, final String groupName, final String decliner, String reason) {
			DebugLog.log("加群申请被拒绝" + groupId + "-" + groupName + "-" + decliner + "-" + reason);

			// getGroupFromServer is a blocking network call, so the work is moved to the IO
			// scheduler and the callback thread is not held up.
			Observable.create(new ObservableOnSubscribe<Integer>() {
				@Override
				public void subscribe(ObservableEmitter<Integer> e) throws Exception {
					try {
						EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
						// The count is bumped only after the fetch succeeds; a failed fetch jumps
						// to the catch, which bumps it there instead, so it rises once on either
						// path.
						LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
						String declineReason = "您加入\"" + group.getGroupName() + "\"群组的申请被拒绝";
						InviteMessage msg = new InviteMessage();
						msg.setFrom(decliner);
						msg.setTime(System.currentTimeMillis());
						msg.setGroupId(groupId);
						msg.setGroupName(groupName);
						msg.setReason(declineReason);
						msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
						notifyNewInviteMessage(msg);
						broadcastManager.sendBroadcast(new Intent("action_group_changed"));
					} catch (HyphenateException e1) {
						e1.printStackTrace();
						LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
						// Falls back to the group name passed to the callback when the server
						// lookup throws.
						String declineReason = "您加入\"" + groupName + "\"群组的申请被拒绝";
						InviteMessage msg = new InviteMessage();
						msg.setFrom(decliner);
						msg.setTime(System.currentTimeMillis());
						msg.setGroupId(groupId);
						msg.setGroupName(groupName);
						msg.setReason(declineReason);
						msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
						notifyNewInviteMessage(msg);
						broadcastManager.sendBroadcast(new Intent("action_group_changed"));
					}
				}
			}).subscribeOn(Schedulers.io()).subscribe();
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
			DebugLog.log("群组邀请被拒绝" + groupId + "-" + invitee + "-" + reason);
		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			DebugLog.log("当前用户被管理员移除出群组" + groupId + "-" + groupName);
			Log.d(TAG, "be remove out");
			LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
			String removedReason = "您被移除出群\"" + groupName + "\"";
			InviteMessage msg2 = new InviteMessage();
			msg2.setTime(System.currentTimeMillis());
			// From holds the group id here, since the event carries no user who did the removal.
			msg2.setFrom(groupId);
			msg2.setGroupId(groupId);
			msg2.setGroupName(groupName);
			msg2.setReason(removedReason);
			msg2.setStatus(InviteMessage.InviteMesageStatus.BEREMOVED);
			notifyNewInviteMessage(msg2);
			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
		}

		@Override
		public void onGroupDestroyed(String groupId, String groupName) {
			// 群被解散
			DebugLog.log("群组被创建者解散" + groupId + "-" + groupName);
			Log.d(TAG, "group be removed ");
			LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
			String destroyedReason = "您所在的群\"" + groupName + "\"已解散";
			InviteMessage msg3 = new InviteMessage();
			msg3.setTime(System.currentTimeMillis());
			msg3.setGroupId(groupId);
			msg3.setFrom(groupId);
			msg3.setGroupName(groupName);
			msg3.setReason(destroyedReason);
			msg3.setStatus(InviteMessage.InviteMesageStatus.GROUPDESTROYED);
			notifyNewInviteMessage(msg3);
			broadcastManager.sendBroadcast(new Intent("action_group_changed"));

		}

		@Override
		public void onInvitationAccepted(String groupId, String invitee, String reason) {
			DebugLog.log("群组邀请被接受" + groupId + "-" + invitee + "-" + reason);
		}

		@Override
		public void onAutoAcceptInvitationFromGroup(final String groupId, final String inviter, final String inviteMessage) {
			DebugLog.log("当自动接受来自群组的邀请" + groupId + "-" + inviter + "-" + inviteMessage);
			// Unlike the declined case, the counter is bumped on the callback thread before the
			// async lookup starts, so it rises even if saving later fails.
			LLApplication.configPrefs.edit().putInt("groupNotifyCount", ++LLApplication.groupNotifyCount).apply();
				Observable.create(new ObservableOnSubscribe<Integer>() {
					@Override
					public void subscribe(ObservableEmitter<Integer> e) throws Exception {
						try {
							// The group name is fetched from the server to build the reason text.
							String reason = "您已被邀请进入群组\"" + EMClient.getInstance().groupManager().getGroupFromServer(groupId).getGroupName() + "\"";
							InviteMessage msg = new InviteMessage();
							msg.setFrom(groupId);
							msg.setTime(System.currentTimeMillis());
							msg.setGroupId(groupId);
							msg.setReason(reason);
							msg.setGroupInviter(inviter);
							msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_AUTO_AGREE);
							notifyNewInviteMessage(msg);
							EMLog.d(TAG, "onAutoAcceptInvitationFromGroup groupId:" + groupId);
							broadcastManager.sendBroadcast(new Intent("action_group_changed"));
						} catch (Exception e2) {
							InviteMessage msg = new InviteMessage();
							msg.setFrom(groupId);
							msg.setTime(System.currentTimeMillis());
							msg.setGroupId(groupId);
							msg.setReason("您已被邀请加入某个群,快看看");
							msg.setGroupInviter(inviter);
							msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_AUTO_AGREE);
							notifyNewInviteMessage(msg);
							EMLog.d(TAG, "onAutoAcceptInvitationFromGroup groupId:" + groupId);
							broadcastManager.sendBroadcast(new Intent("action_group_changed"));
						}
					}
				}).subscribeOn(Schedulers.io()).subscribe();
		}

		@Override
		public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
		}

		@Override
		public void onMuteListRemoved(String groupId, List<String> mutes) {
		}

		@Override
		public void onAdminAdded(String groupId, String administrator) {
		}

		@Override
		public void onAdminRemoved(String groupId, String administrator) {
		}

		@Override
		public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
		}

	}


	@Override
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		// Wraps the caller's callback so callers may pass null; each event is forwarded only when
		// a callback exists.
		super.logout(unbindDeviceToken, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				if(callback != null){
					callback.onSuccess();
				}
			}
			
			@Override
			public void onProgress(int progress, String status) {
				if(callback != null){
					callback.onProgress(progress, status);
				}
			}
			
			@Override
			public void onError(int code, String message) {
				if(callback != null){
					callback.onError(code, message);
				}
			}
		});
	}

	/** A screen of the app is in the foreground, so new messages raise no notification. */
	public void pushActivity(Activity activity){
		// The contains check keeps one screen from being counted twice; new entries go to the
		// front of the list.
		if(!activityList.contains(activity)){
			activityList.add(0, activity);
		}
	}

	/**
	 * Removes one entry; once each pushed screen is popped the list is empty and notifications
	 * resume.
	 */
	public void popActivity(Activity activity){
		activityList.remove(activity);
	}
}
