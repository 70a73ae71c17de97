/*
 * Runs the activation step that follows registration. The user picks a city and area from a picker
 * filled by a server call, then a community from a list screen. The app then posts the user id,
 * community id and latest GPS coordinates to the server to confirm where the user lives. onCreate
 * starts the city/area download, periodic location updates and the chat login, then binds the
 * views. Choices are kept in static UserCostants and Constants fields. After a successful chat
 * login, ordered-broadcast receivers for new messages and acks are registered.
 */
package com.brarolix.activity.register;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.activity.ChatActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.community.util.Md5Util;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.pickerview.OptionsPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivationActivity extends BaseActivity implements
		View.OnClickListener {
	
	//环信-----------------------------------------------------------
	/**
	 * 新消息广播接收者
	 * 
	 */
	private NewMessageBroadcastReceiver msgReceiver;
	/**
	 * The same id is passed to notify and cancel, so both calls address one notification slot.
	 */
	private static final int notifiId = 11;
	protected NotificationManager notificationManager;
	/**
	 * Registered in huanxin; both callbacks are empty, so connection changes have no effect on
	 * this screen.
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
		}
	}

	/**
	 * 新消息广播接收者
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Reads the sender and message id from the broadcast. When no chat screen is open, or the
		 * open one is with another user, it aborts the ordered broadcast so lower-priority
		 * receivers never see it, and posts a notification. Otherwise the broadcast continues to
		 * the open chat.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 主页面收到消息后，主要为了提示未读，实际消息内容需要到chat页面查看

			String from = intent.getStringExtra("from");
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			if (ChatActivity.activityInstance == null
					|| !from.equals(ChatActivity.activityInstance
							.getToChatUsername())) {
				// 不是当前正在聊天对象的消息时，中止广播并发出通知
				abortBroadcast();

				notifyNewMessage(message);
			}
		}
	}

	/**
	 * Does nothing unless the app is in the foreground; the notification auto-cancels when tapped
	 * and carries a fixed ticker text.
	 */
	protected void notifyNewMessage(EMMessage message) {

		// 判断app是否在前台
		if (EasyUtils.isAppRunningForeground(this)) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.brarolix_small_icon, R.drawable.brarolix_icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
			
			String ticker = CommonUtils.getMessageDigest(message, this);
			if (message.getType() == EMMessage.Type.TXT) {
				//收到别人的消息，过滤掉表情
				ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
			}
			mBuilder.setTicker("收到新私信！");
			Notification notification = mBuilder.build();
			
			notificationManager.notify(notifiId, notification);
			notificationManager.cancel(notifiId);
		}
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// The starting 0 is always overwritten by the chat manager's total across all
		// conversations.
		int unreadMsgCountTotal = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		
		return unreadMsgCountTotal;
	}

	/**
	 * Called only from loginHX's success callback, so these receivers exist only after a chat
	 * login. Priority 3 places them ahead of lower-priority receivers in the ordered broadcast,
	 * which is what lets abortBroadcast stop delivery. setAppInited is called last, after the
	 * receivers are in place.
	 */
	public void huanxin() {
		// notifyNewMessage depends on this field; it is set here before the receiver that calls it
		// is registered.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 注册一个接收消息的BroadcastReceiver
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		// 注册一个ack回执消息的BroadcastReceiver
		IntentFilter ackMessageIntentFilter = new IntentFilter(
				EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(ackMessageReceiver, ackMessageIntentFilter);
		
		// 注册一个监听连接状态的listener
		EMChatManager.getInstance().addConnectionListener(
					new MyConnectionListener());

		EMChat.getInstance().setAppInited();
	}
	
	/**
	 * 发送消息ack回执消息的广播接收者
	 * 
	 */
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {

		// Aborts every ack broadcast, then looks up the conversation by sender and the message by
		// id. Missing conversations or messages are skipped. isAcked is set when no chat screen is
		// open, the message is not a one-to-one chat, or the open chat is with someone else.
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			if (conversation != null) {
				// 把message设为已读
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {

					if (ChatActivity.activityInstance == null
							|| msg.getChatType() != EMMessage.ChatType.Chat
							|| !from.equals(ChatActivity.activityInstance
									.getToChatUsername()))
						msg.isAcked = true;
				}
			}

		}
	};
	
	//环信-----------------------------------------------------------
	
	private RelativeLayout cityAreaSelectBtn;
	private TextView cityAreaName;

	private TextView communityName;
	private RelativeLayout communitySelectBtn;

	private Context context;
	/**
	 * Stays empty until the picker reports a selection; onClick uses the empty value to block
	 * community selection.
	 */
	private String cityAreaNameStr = "";
	private String communityNameStr = "";
	private TextView specialNext;
	private CustomDialog customDialog;
	/**
	 * Empty means activationTasks omits the activecode parameter.
	 */
	private String specialInvitedCode = "";
	private TextView reLoginBtn;
	private RelativeLayout locationIngView;
	private RelativeLayout locationSuccessView;
	private TextView loginBtn;
	private TextView activationStatuesText;
	private RelativeLayout locationFailedView;
	private TextView reTryBtn;
	private TextView talkBtn;
	/**
	 * Set from the community list result; cleared whenever the city/area selection changes.
	 */
	private String communityId = "";

	/**
	 * getCityAreaList, startLocationService and loginHX all return before their results arrive.
	 * init therefore binds the views without waiting, and later callbacks fill in the picker,
	 * coordinates and chat state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.user_activation_layout);
		context = this;
		getCityAreaList();
		startLocationService();
		loginHX();
		init();
	}

	/**
	 * GETs the city list with the encoded parameter map as the query string. Each city holds an
	 * arealist array. The result fills four parallel static lists: cityNameList[i] and
	 * cityNumList[i] hold city i, while areaNameList[i] and areaNumList[i] hold lists for its
	 * areas. For example, two cities where the first has three areas gives cityNameList size 2 and
	 * areaNameList.get(0) size 3.
	 */
	private void getCityAreaList() {

		// 参数对象
		JSONObject params = new JSONObject();
		client.get(this,
				getServiceURL("/api/common/getcityarea") + "?"
						+ URLEncoder.encode(NetWorkData.requestMap(params)),
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						// "".endsWith(s) is true only when s is empty, so parsing runs only when
						// successListener returns non-empty text.
						if (!"".endsWith(successListener(statusCode,
								responseString))) {

							String responseData = successListener(statusCode,
									responseString);
							try {
								JSONArray data = new JSONArray(responseData);

								// An empty array leaves any earlier lists untouched and builds no
								// picker, so the city button stays inert.
								if (data.length() > 0) {
									// All four lists are cleared together so that after refilling
									// they stay the same length and index-aligned.
									Constants.cityNameList.clear();
									Constants.cityNumList.clear();
									Constants.areaNameList.clear();
									Constants.areaNumList.clear();
									for (int i = 0; i < data.length(); i++) {
										JSONObject city = new JSONObject(data
												.get(i).toString());
										Constants.cityNameList.add(city
												.getString("cityname"));
										Constants.cityNumList.add(city
												.getString("cityid"));

										JSONArray areaArray = new JSONArray(
												city.getString("arealist")
														.toString());

										ArrayList<String> tempAreaArray = new ArrayList<String>();

										ArrayList<String> tempAreaNumArray = new ArrayList<String>();

										for (int j = 0; j < areaArray.length(); j++) {
											JSONObject area = new JSONObject(
													areaArray.get(j).toString());
											tempAreaArray.add(area
													.getString("areaname"));
											tempAreaNumArray.add(area
													.getString("areaid"));
										}
										Constants.areaNameList
												.add(tempAreaArray);
										Constants.areaNumList
												.add(tempAreaNumArray);
									}
									// The picker is built only after the lists are complete,
									// because setPicker reads them directly.
									initPicker();

								} else {
									Toast.makeText(context, "无城市信息",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

						// 错误监听
						errorListener(responseString);

					}

				});

	}

	OptionsPopupWindow pwOptions;

	/**
	 * Builds a linked two-column picker whose second column shows the areaNameList entry of the
	 * selected city. It starts on the first city and first area.
	 */
	private void initPicker() {

		pwOptions = new OptionsPopupWindow(this);

		// 选项选择器
		pwOptions.setPicker(Constants.cityNameList, Constants.areaNameList,
				true);
		pwOptions.setLabels("", "");
		pwOptions.setSelectOptions(0, 0);
		pwOptions
				.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						// For options1=1 and option2=2, the text becomes cityNameList[1] + "-" +
						// areaNameList[1][2]. The matching indexes and ids are stored in
						// UserCostants. The community is then cleared because it belonged to the
						// previous area.
						cityAreaNameStr = Constants.cityNameList.get(options1)
								+ "-" + Constants.areaNameList.get(options1)
										.get(option2);
						UserCostants.submitCityAreaName = cityAreaNameStr;
						UserCostants.submitCitySelectId = options1;
						UserCostants.submitAreaSelectId = option2;
						
						UserCostants.cityId = Constants.cityNumList.get(options1);
						UserCostants.areaId = Constants.areaNumList.get(options1).get(option2);
						
						cityAreaName.setText(cityAreaNameStr);
						communityNameStr = "";
						communityId = "";
						communityName.setText("");
					}
				});

		pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full window opacity, undoing the 0.7 dimming applied when the picker is
				// shown.
				PublicMethod.popupWindowBackgroundAlpha(
						RegisterActivationActivity.this, 1f);
			}
		});
	}

	/**
	 * Resets the static submitted city/area values before binding the views and attaching this
	 * activity as the click listener.
	 */
	private void init() {

		customDialog = new CustomDialog(context);
		UserCostants.submitCityAreaName = "";
		UserCostants.submitCityId = 0;
		UserCostants.submitCityId = 0;
		specialNext = ((TextView) findViewById(R.id.special_next_btn));
		specialNext.setOnClickListener(this);
		reLoginBtn = ((TextView) findViewById(R.id.activation_relogin_btn));
		reLoginBtn.setOnClickListener(this);
		cityAreaSelectBtn = ((RelativeLayout) findViewById(R.id.activation_city_area_btn));
		cityAreaSelectBtn.setOnClickListener(this);
		cityAreaName = ((TextView) findViewById(R.id.activation_city_area_textview));

		communitySelectBtn = ((RelativeLayout) findViewById(R.id.activation_community_btn));
		communitySelectBtn.setOnClickListener(this);
		communityName = ((TextView) findViewById(R.id.activation_community_textview));

		activationStatuesText = ((TextView) findViewById(R.id.register_activation_statues_text));
		locationIngView = ((RelativeLayout) findViewById(R.id.location_ing_view));
		locationSuccessView = ((RelativeLayout) findViewById(R.id.location_success_view));
		loginBtn = ((TextView) findViewById(R.id.activation_login_btn));
		loginBtn.setOnClickListener(this);
		locationFailedView = ((RelativeLayout) findViewById(R.id.location_failed_view));
		reTryBtn = ((TextView) findViewById(R.id.activation_retry_btn));
		reTryBtn.setOnClickListener(this);
		talkBtn = ((TextView) findViewById(R.id.activation_talk_btn));
		talkBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes every activity the app tracks, then opens the login screen.
		case R.id.activation_relogin_btn:
			BrarolixApp.getInstance().finishAllActivity();
			startActivity(new Intent(this, LoginAty.class));
			break;
		case R.id.activation_city_area_btn:
			// pwOptions stays null until the city list has loaded, so taps before then are
			// ignored.
			if (pwOptions != null) {
				pwOptions.showAtLocation(cityAreaSelectBtn, Gravity.BOTTOM, 0,
						0);
				PublicMethod.popupWindowBackgroundAlpha(this, 0.7f);
			}
			break;
		case R.id.activation_community_btn:
			// A community can only be chosen after an area, because the list screen receives
			// UserCostants.areaId. The answer comes back in onActivityResult.
			if (cityAreaNameStr.equals("")) {
				Toast.makeText(context, "请选择您所在区域", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(RegisterActivationActivity.this,
						CustomIndexListActivity.class);
				intent.putExtra("listTitle", "所在社区");
				intent.putExtra("requestId", UserCostants.areaId);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.activation_login_btn:
			// Confirmation dialog; its text says the community cannot be changed later. OK stores
			// the auto-login flag, sets Constants.isLogin, closes all tracked activities and opens
			// the main screen. Cancel only closes the dialog.
			final CustomDialog loginDialog = new CustomDialog(context);
			loginDialog.show();
			loginDialog
					.setCustomTitleText("小区确认")
					.setCustomContentText(
							"为了维护小区邻居隐私、安全，选择小区后将不可修改小区，你确定住在"
									+ communityNameStr + "吗？")
					.setCustomContentSizeGravity(context, 15,
							Gravity.LEFT).setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
			loginDialog
					.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

						@Override
						public void okBtnOnClickLinster() {
							loginDialog.cancel();
							// sharedPreferences and activity are inherited fields.
							sharedPreferences = new RWSharedPreferences(
									activity,
									RWSharedPreferencesConstants.AUTO_LOGIN);
							sharedPreferences.putBooleanValue(
									RWSharedPreferencesConstants.IS_AUTO_LOGIN,
									true);
							Constants.isLogin = true;
							BrarolixApp.getInstance().finishAllActivity();
							startActivity(new Intent(
									RegisterActivationActivity.this,
									MainAty.class));
						}

						@Override
						public void cancelBtnOnClickLinster() {
							loginDialog.cancel();
						}
					});

			break;
		case R.id.activation_retry_btn:

			// Retries with the current community id and whatever coordinates the location listener
			// last stored.
			activationTasks();

			break;
			
		case R.id.activation_talk_btn:
			// Opens a chat with the user id from PublicMethod.userNameEncryption(20) and a fixed
			// nickname and avatar path.
			Intent intent = new Intent(RegisterActivationActivity.this,ChatActivity.class);
			String userid = PublicMethod.userNameEncryption(20);
			
			intent.putExtra("userId", userid);
			intent.putExtra("usernick", "楼里小秘书");
			intent.putExtra("avatarurl", "modifyuserinfo/uid/2014-10-22-19-26-48-GMT+8.png");
			startActivity(intent);
			break;

		case R.id.special_next_btn:
			// The dialog stays open on bad input. An empty code or one shorter than 6 characters
			// (for example "12345") only shows a toast. A valid code runs activation and closes
			// the dialog.
			customDialog.show();
			customDialog
					.setCustomTitleText("")
					.setCustomContentText("填写特别邀请码，快速与邻居聚合")
					.setCustomEditTextVisibility(true)
					.setCustomOkBtnText("保存").setCustomCancleBtnText("取消");
			customDialog
					.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

						@Override
						public void okBtnOnClickLinster() {
							specialInvitedCode = customDialog
									.getCustomEditText();

							if (specialInvitedCode.equals("")) {
								Toast.makeText(context, "请输入邀请码",
										Toast.LENGTH_SHORT).show();
							} else if (specialInvitedCode.length() < 6) {
								Toast.makeText(context, "邀请码输入有误",
										Toast.LENGTH_SHORT).show();
							} else {
								activationTasks();
								customDialog.cancel();

							}
						}

						@Override
						public void cancelBtnOnClickLinster() {
							customDialog.cancel();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode rather than requestCode; 3 carries the chosen community id and
		// name, and activation starts at once. The fall-through into default only reaches a break.
		switch (resultCode) {
		case 3:
			communityId = data.getStringExtra("IdCallback");
			communityNameStr = data.getStringExtra("NameCallback");
			communityName.setText(communityNameStr);
			activationTasks();
		default:
			break;

		}
	}
	
	/**
	 * Shows the in-progress panel, then posts the user id, community id and the coordinates last
	 * written by the location listener. The reply decides between the success and failure panels.
	 */
	private void activationTasks(){
		locationIngView.setVisibility(View.VISIBLE);
		locationSuccessView.setVisibility(View.GONE);
		locationFailedView.setVisibility(View.GONE);

		// 参数对象
		JSONObject params = new JSONObject();
		try {
			params.put("userid", UserCostants.userId);
			params.put("communityid", communityId);
			params.put("longitude", Constants.longtitude);
			params.put("latitude", Constants.latitude);
			// The invite code is sent only when one was entered through the special-code dialog.
			if (!specialInvitedCode.equals("")) {
				params.put("activecode", specialInvitedCode);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(this, getServiceURL("/api/member/checkgps"),
				stringEntity, "application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// A non-empty result is stored through setUserInfo before the success text
						// is built. The text reads UserCostants.communityName, which is presumably
						// updated by setUserInfo, so this order must be kept.
						String responseData = successListener(statusCode,
								responseString);
						if (!"".equals(responseData)) {
							UserCostants.setUserInfo(responseData, context);
							locationIngView.setVisibility(View.GONE);
							locationSuccessView.setVisibility(View.VISIBLE);
							locationFailedView.setVisibility(View.GONE);
							activationStatuesText.setText("成功定位在"
									+ UserCostants.communityName);
						} else {
							locationIngView.setVisibility(View.GONE);
							locationSuccessView.setVisibility(View.GONE);
							locationFailedView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Network failure shows the failure panel with its retry button and passes
						// the response to the shared error handler.
						locationIngView.setVisibility(View.GONE);
						locationSuccessView.setVisibility(View.GONE);
						locationFailedView.setVisibility(View.VISIBLE);

						errorListener(responseString);

					}

				});
	}

	
	/**
	 * The chat username is derived from the user id, and the password is the MD5 of a fixed prefix
	 * plus the user id; an empty value for either skips login silently. On success the credentials
	 * are saved, local groups and conversations are loaded, and the contact list is stored in
	 * memory and the database. The nickname is then updated and huanxin registers the receivers.
	 * onError is empty, so a failed login leaves no receivers registered.
	 */
	public void loginHX(){
		// Set before login because onSuccess sends this value as the chat nickname.
		BrarolixApp.currentUserNick = UserCostants.nickName;
		final String username = PublicMethod.userNameEncryption(UserCostants.userId);
		final String password = Md5Util.md5("brarolix" + UserCostants.userId);
		if (TextUtils.isEmpty(username)) {
			return;
		}
		if (TextUtils.isEmpty(password)) {
			return;
		}
		EMChatManager.getInstance().login(username, password, new EMCallBack(){
			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				BrarolixApp.getInstance().setUserName(username);
				BrarolixApp.getInstance().setPassword(password);

				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					// 处理好友
					List<String> usernames = EMContactManager.getInstance()
							.getContactUserNames();
					EMLog.d("roster", "contacts size: " + usernames.size());
					// Keyed by contact name, so duplicate names collapse into one User holding
					// only the username.
					Map<String, User> userlist = new HashMap<String, User>();
					for (String contactName : usernames) {
						User user = new User();
						user.setUsername(contactName);
						userlist.put(contactName, user);
					}

					// 存到内存
					BrarolixApp.getInstance()
							.setContactList(userlist);
					// 存入db
					UserDao dao = new UserDao(
							RegisterActivationActivity.this);
					List<User> users = new ArrayList<User>(userlist
							.values());
					dao.saveContactList(users);
				} catch (Exception e) {
					// Any failure while loading or saving contacts is caught here, so the nickname
					// update and huanxin still run.
					e.printStackTrace();
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(
								BrarolixApp.currentUserNick);
				if (!updatenick) {
					EMLog.e("LoginActivity",
							"update current user nick fail");
				}
				huanxin();
			}

			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}
	
	
	/*********************************** 百度地图 ************************************/
	private LocationClient mLocationClient;

	/**
	 * The listener is registered before InitLocation starts the client, so no early fix is missed.
	 */
	private void startLocationService() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		InitLocation();
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		// Requests gcj02 coordinates with a 3000 ms scan span, meaning a new fix roughly every 3
		// seconds until onDestroy stops the client.
		option.setCoorType("gcj02");// 设置坐标类型
		option.setScanSpan(3000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	private MyLocationListener mMyLocationListener;

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Each fix overwrites the static coordinates that activationTasks sends; nothing here
			// checks the fix quality.
			Constants.longtitude = location.getLongitude();
			Constants.latitude = location.getLatitude();
		}

		@Override
		public void onReceivePoi(BDLocation location) {

		}
	}
	/*********************************** 百度地图 ************************************/

	
	/**
	 * 隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On ACTION_DOWN, hides the soft keyboard when some view has focus and a window token. The
		// event still goes on to the superclass.
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back-key branch is empty. The method never calls the superclass and returns false,
		// so no key, back included, gets the activity's default onKeyDown handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the analytics session; onResume opens it again, so the two calls stay paired.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the periodic location updates started in InitLocation before the activity is torn
		// down.
		mLocationClient.stop();
		super.onDestroy();
	}

}
