/*
 * Shows a paged, pull-to-refresh list of message items and lets the user reply to one of them. The
 * launching intent supplies the title, the endpoint path and a type: "0" selects the notification
 * list and adapter, and "1" selects the talk list and adapter. getList, getAdapter and replyItem
 * all branch on that same type. initData fetches pages both at creation and through loadData,
 * carrying startNum between calls as the query offset. A row's reply tap reaches _handler as a
 * REPLE message holding the row position, which opens BottomPop, and its send button posts the
 * reply through addOtherComment.
 */
package com.brarolix.activity.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.brarolix.ListViewBaseActivity;
import com.brarolix.activity.util.EmojiUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.RingletChangeLight;
import com.brarolix.model.MessageNotificationModel;
import com.brarolix.model.MessageNotificationModel.NotificationItemModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息提醒
 */
public class MessageDetailListActivity extends ListViewBaseActivity {
	private TextView messageDetailTitle;
	private LinearLayout backBtn;
	private Context context;
	private List<NotificationItemModel> notificationList;
	private PullToRefreshListView detailList;
	private MessageNotificationAdapter notificationAdapter;
	private MessageTalkAdapter talkAdapter;
	private List<NotificationItemModel> talkList;
	/**
	 * Sent as "start" with each page request; it is reset to 0 when getPageCount() reports page 1
	 * and grows by the response's total after each successful load.
	 */
	private int startNum = 0;// 当前消息的索引
	/**
	 * Decides which list and adapter are live; init creates neither list for a value other than
	 * "0" or "1".
	 */
	private String type = "";
	private String titleName = "";
	/**
	 * Endpoint path that initData appends to getServiceURL when loading a page.
	 */
	private String addressUrl = "";
	/**
	 * Looked up in onCreate only after init returns, and used as the anchor that BottomPop is
	 * shown against.
	 */
	private View view;// 弹出框的父View
	/**
	 * Message code the adapters send when a row's reply control is tapped; msg.obj carries the row
	 * position as a boxed Integer.
	 */
	public static final int REPLE = 1111;
	/**
	 * Both this and inputeditText are reassigned every time a BottomPop is built, so they refer to
	 * the views of the most recent popup; hideKeyboard reads inputeditText's window token.
	 */
	public RingletChangeLight ringlet;// 指示点图片
	public EmojiconEditText inputeditText;// 输入框

	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REPLE:
				// 回复
				int commentpos = (Integer) msg.obj;

				// 弹出下方评论栏
				new BottomPop(MessageDetailListActivity.this, view, commentpos);

				// The soft keyboard is toggled 50 ms later from a one-shot timer thread, after the
				// popup has been put on screen; the task cancels its own timer so that thread ends
				// after the single run.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputMethodManager = (InputMethodManager) MessageDetailListActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						timer.cancel();
					}
				}, 50);
				break;
			}
		}
	};
	/**
	 * Activity field rather than popup field, so the panel state left by one BottomPop carries
	 * into the next one.
	 */
	public boolean isshow = true;// 表情选项框是否收起

	/**
	 * Reply popup that fills the window and is anchored at the bottom of the given parent, for the
	 * row at commentpos; it shows itself from the constructor, so creating it is enough to display
	 * it.
	 */
	public class BottomPop extends PopupWindow {
		public BottomPop(Context mContext, View parent, final int commentpos) {
			View view = View.inflate(mContext, R.layout.loulidetail_commentpop, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			// A non-null background together with outside-touchable lets touches outside the
			// content dismiss the popup.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true); // 允许点击PopupWindow外部区域
			this.setContentView(view);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			this.update();

			ViewPager expressionViewpager = (ViewPager) view.findViewById(R.id.pop_vPager);
			ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.unfocus, R.drawable.focus);
			// Set to two to match the two emoji grid pages built just below.
			ringlet.setIndicatorCount(2);
			inputeditText = (EmojiconEditText) view.findViewById(R.id.pop_et);
			final EmojiUtil emojiUtil = new EmojiUtil(mContext, inputeditText);
			List<View> views = new ArrayList<View>();
			View gv1 = emojiUtil.getGridChildView(1);
			View gv2 = emojiUtil.getGridChildView(2);
			views.add(gv1);
			views.add(gv2);
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views, ringlet));
			expressionViewpager.setCurrentItem(0);
			final LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.pop_more);
			final ImageView iv = (ImageView) view.findViewById(R.id.pop_img);
			inputeditText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_more.setVisibility(View.GONE);
				}
			});
			// commentpos indexes the list shown for the current type.
			inputeditText.setHint("回复" + replyItem(commentpos).getNickname() + ":");
			// Each tap swaps between the emoji panel and the keyboard, using isshow to pick the
			// direction and then inverting it.
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isshow == true) {
						// 收起输入法，展开表情框
						hideKeyboard();
						ll_more.setVisibility(View.VISIBLE);
						isshow = false;
					} else {
						// 收起表情框 展开输入法
						ll_more.setVisibility(View.GONE);
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						isshow = true;
					}
				}
			});

			final Button btnsend = (Button) view.findViewById(R.id.pop_send);
			btnsend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The box's text is sent as is, an empty string included; the popup closes
					// right after the request is queued, without waiting for the server's answer.
					String content = inputeditText.getText().toString();

					addOtherComment(commentpos, content);
					inputeditText.setFocusable(false);
					inputeditText.setEnabled(false);
					dismiss();
				}
			});

			// A tap on the popup's root layout closes it the same way sending does, disabling the
			// input box first.
			final RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
			parents.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isShowing()) {
						inputeditText.setFocusable(false);
						inputeditText.setEnabled(false);
						dismiss();
					}
				}
			});

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.message_detail_list_layout);
		context = this;
		// init assigns backBtn, so it has to run before the listener below is attached.
		init();
		view = findViewById(R.id.top_pop);

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titlename");
		addressUrl = intent.getStringExtra("addressurl");
		type = intent.getStringExtra("type");
		messageDetailTitle = (TextView) findViewById(R.id.message_detail_list_title);
		backBtn = (LinearLayout) findViewById(R.id.message_detail_list_back_btn);
		messageDetailTitle.setText(titleName);
		detailList = (PullToRefreshListView) findViewById(R.id.message_detail_listview);
		// initListView returns the list view to keep using, so its result replaces the field.
		detailList = initListView(detailList);
		initData();

		ListView actualListView = detailList.getRefreshableView();
		if (type.equals("0")) {

			notificationList = new ArrayList<NotificationItemModel>();
			notificationAdapter = new MessageNotificationAdapter(context, notificationList, _handler);
			actualListView.setAdapter(notificationAdapter);
		} else if (type.equals("1")) {
			talkList = new ArrayList<NotificationItemModel>();

			talkAdapter = new MessageTalkAdapter(context, talkList, _handler);
			actualListView.setAdapter(talkAdapter);

		}
		actualListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	// 回复评论
	private void addOtherComment(int position, String content) {
		// Sends userid, communityid and lifeid only when they are non-zero, fixes type at 2, and
		// takes the comment, author and feed ids from the row at position; requestMap serializes
		// the object and it is posted as UTF-8 JSON to /api/feed/addcomment.
		JSONObject jsondata = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				jsondata.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				jsondata.put("communityid", UserCostants.communityId);
			if (UserCostants.lifeId != 0)
				jsondata.put("lifeid", UserCostants.lifeId);
			jsondata.put("type", 2);
			// The reply targets the tapped row's comment, author and feed, all read from the list shown for the current type.
			jsondata.put("rowid", replyItem(position).getCommentid());
			jsondata.put("authorid", replyItem(position).getUserid());
			jsondata.put("feedid", replyItem(position).getFeedid());
			jsondata.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A fresh client per reply, separate from the inherited client that initData uses.
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(jsondata), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/addcomment"), stringEntity, "application/json",
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						CustomProgress.progressDismiss();
						// An empty string from successListener means the response is ignored.
						String response = successListener(statusCode, responseString);
						if (!response.equals("")) {
							try {
								JSONObject jsondata = new JSONObject(responseString);
								// The success toast appears only when both mc and d are present
								// and d is an object; a missing key throws into the catch below
								// and nothing is shown.
								jsondata.getString("mc");
								JSONObject jsonNews = jsondata.getJSONObject("d");

								if (jsonNews != null) {
									Toast.makeText(context, "回复成功", Toast.LENGTH_LONG).show();

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						errorListener(responseString);
					}
				});
	}

	/**
	 * Reads notificationList when type is "0" and talkList for any other type, so position must be
	 * valid for the list currently shown.
	 */
	private NotificationItemModel replyItem(int position) {
		return (type.equals("0") ? notificationList : talkList).get(position);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard only when the window's soft input mode is not the hidden state and
		// some view has focus; the window token comes from the popup's input box.
		if (MessageDetailListActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (MessageDetailListActivity.this.getCurrentFocus() != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(inputeditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Requests one page from addressUrl, with userid and communityid each sent only when non-zero
	 * plus start, all URL-encoded after '?'; Gson maps the reply into MessageNotificationModel and
	 * its list goes to loadSucess.
	 */
	private void initData() {

		JSONObject jsondata = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				jsondata.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				jsondata.put("communityid", UserCostants.communityId);
			// When the base class reports page 1, the offset restarts at 0 so the request fetches
			// from the top.
			if (getPageCount() == 1) {

				startNum = 0;
			}

			jsondata.put("start", startNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		client.get(context, getServiceURL(addressUrl) + "?" + URLEncoder.encode(NetWorkData.requestMap(jsondata)),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						String response = successListener(statusCode, responseString);
						if (!response.equals("")) {
							Gson gson = new Gson();
							MessageNotificationModel messageNotificationModel = gson.fromJson(response,
									MessageNotificationModel.class);
							// For example, start 0 with a reply total of 20 makes the next request
							// use start 20.
							startNum += messageNotificationModel.total;
							loadSucess(messageNotificationModel.getList());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						errorListener(responseString);
					}
				});
	}

	@Override
	public List<?> getList() {
		// An unrecognised type falls back to notificationList, as getAdapter falls back to
		// notificationAdapter.
		if (type.equals("0")) {
			return notificationList;
		} else if (type.equals("1")) {
			return talkList;
		}
		return notificationList;
	}

	@Override
	public PullToRefreshListView getListView() {
		return detailList;
	}

	@Override
	public BaseAdapter getAdapter() {
		if (type.equals("0")) {
			return notificationAdapter;
		} else if (type.equals("1")) {
			return talkAdapter;
		}
		return notificationAdapter;
	}

	@Override
	public void loadData() {
		// Page loading for the base class reuses initData, so the offset depends on startNum and
		// getPageCount.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent so that this screen's sessions are
		// counted.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
