/*
 * Shows the signed-in user's favourited feeds in a pull-to-refresh list and handles every action a
 * row offers. Pages come from "/api/favourite/getlist" into the shared list
 * Constants.Shoucangfeedlists, which BrarolixDynamicAdapter draws. The adapter reports row taps to
 * _handler: a comment opens a reusable dialog with an emoji pager and a per-feed draft, TOP opens
 * a BottomPop sheet for sharing, recommending, favouriting, reporting and deleting, a praise
 * toggles the digg state, and an avatar tap opens the author's homepage. Each request builds a
 * JSONObject, turns it into a UTF-8 JSON body through NetWorkData.requestMap and posts it with
 * AsyncHttpClient. Success handlers change the shared feed objects and then notify the adapter,
 * while the paging offset, draft key, comment row and dialog views live in fields shared by these
 * flows.
 */
package com.brarolix.activity.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.brarolix.ListViewBaseActivity;
import com.brarolix.activity.brarolix.BrarolixDynamicAdapter;
import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.activity.util.EmojiUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.RingletChangeLight;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.ReportTypeModel;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ShareUtil;
import com.brarolix.community.ui.RadioGroup;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four overrides give the base class the feed list, the pull-to-refresh view and the adapter,
 * and loadData reruns initData for the next page.
 */
public class MeShouCangActivity extends ListViewBaseActivity {
	/**
	 * Message codes that BrarolixDynamicAdapter sends to _handler. COMMENT, TOP and PRAISE carry the
	 * row index in msg.obj. PERSONDATA carries the index in arg1 and the feed list in obj.
	 */
	public static final int COMMENT = 2302755;
	public static final int PERSONDATA = 2302758;
	public static final int PRAISE = 2302756;
	public static final int SHARE = 2302754;
	public static final int TOP = 2302757;
	private LinearLayout ll_loadFailed;
	private View view;
	private Context context;
	private LinearLayout backBtn;
	private PullToRefreshListView shoucangListview;
	private BrarolixDynamicAdapter shoucangAdapter;
	/**
	 * After init this is the same list object as Constants.Shoucangfeedlists, so code that changes
	 * either name changes the rows the adapter draws.
	 */
	private List<BrarolixFeed.Feeds> feedlists;
	private List<String> reslist;
	/**
	 * Paging offset sent as "start". It is reset to 0 on page 1, grows by each response's
	 * listcount and drops by one for each removed row.
	 */
	private int start = 0;
	/**
	 * Report categories fill the radio buttons in ToastAlert; each entry gives a label and a
	 * content type.
	 */
	public List<ReportTypeModel> typelists = Constants.reporttype;
	private Dialog dialog;
	public CustomDialog customDialog;
	protected boolean isshow = true;
	/**
	 * Row index of the feed being commented on; the dialog's send button reads it at click time,
	 * so it always posts against the latest COMMENT message.
	 */
	protected Integer commpos;
	
	/**
	 * One preferences file holds both the page-1 timestamp and the unsent comment drafts, which
	 * are keyed by feed id.
	 */
	private RWSharedPreferences rwsp;
	private String savecontent = "";
	/**
	 * Feed id as a string, used as the preferences key for that feed's draft; it changes with
	 * every COMMENT message.
	 */
	private String savekey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.me_shoucang_layout);
		this.context = this;
		// The loading dialog stays up until a success handler calls
		// CustomProgress.progressDismiss.
		CustomProgress.createLoadingDialog(this, "网络联接中....").show();
		rwsp = new RWSharedPreferences(context, "lasttimestamp");
		// init starts the first page request, so the list, adapter and empty view must be set up
		// there before the response arrives.
		init();
		// view is the anchor BottomPop passes to showAtLocation.
		view = findViewById(R.id.top_pop);
	}

	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case COMMENT:
				// savekey has to be set before showDialogs, because showDialogs restores the draft
				// stored under that key.
				commpos = (Integer)msg.obj;
				savekey = feedlists.get(commpos).getFeed().getFeedid() + "";
				showDialogs();
				break;
			case TOP:
				int toppos = (Integer) msg.obj;
				// BottomPop shows itself from its constructor, so creating it is all that is
				// needed to open the sheet.
				bottompop = new BottomPop(MeShouCangActivity.this, view, toppos);
				break;
			case PRAISE:
				int position = (Integer) msg.obj;
				addDigg(position);
				break;
			case PERSONDATA:
				// PERSONDATA uses the list carried in msg.obj, not feedlists, together with the
				// index in arg1.
				int posi = Integer.valueOf(msg.arg1);
				List<BrarolixFeed.Feeds> infomodel = (List<BrarolixFeed.Feeds>) msg.obj;
				Intent intent = new Intent(MeShouCangActivity.this,
						MeHomepage.class);
				intent.putExtra("authorId", infomodel.get(posi).getUser()
						.getUserid() + "");
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Posts a comment for the row at position. On success it raises that feed's comment count by
	 * one, redraws the list and drops the saved draft. On failure the draft stays, so the text
	 * comes back the next time the dialog opens for that feed.
	 */
	private void addComment(final int position, final String content) {
		// The key is copied now because savekey may point to another feed by the time the response
		// arrives; without the copy the wrong draft would be removed.
		final String draftkey = savekey;

		JSONObject params = new JSONObject();
		try {
			// A session id is sent only when it is non-zero, so a missing id leaves the key out of
			// the body.
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			if (UserCostants.lifeId != 0)
				params.put("lifeid", UserCostants.lifeId);
			params.put("type", 1);
			params.put("rowid", feedlists.get(position).getFeed().getFeedid());
			params.put("authorid", feedlists.get(position).getUser().getUserid());
			params.put("feedid", feedlists.get(position).getFeed().getFeedid());
			// Feed id goes out as both rowid and feedid.
			params.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/addcomment"),
				stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						// successListener returns an empty string when there is no usable result,
						// and then nothing is changed.
						if (!successListener(code, response).equals("")) {
							try {
								JSONObject json = new JSONObject(response);
								// getString and getInt throw when "mc" or "commentid" is missing,
								// so such a response skips the count bump, the toast and the draft
								// removal, and the catch below swallows the exception.
								json.getString("mc");
								JSONObject jsondata = json.getJSONObject("d");
								if (jsondata != null) {
									jsondata.getInt("commentid");
									// Shoucangfeedlists is the list the adapter draws, so the new
									// count shows after notifyDataSetChanged, e.g. 3 becomes 4.
									int commentcount = Constants.Shoucangfeedlists
											.get(position).getFeed()
											.getCommentcount();
									Constants.Shoucangfeedlists.get(position)
											.getFeed()
											.setCommentcount(commentcount + 1);
									getAdapter().notifyDataSetChanged();
								}
								Toast.makeText(context, "评论成功", 0).show();
								rwsp.removeKey(draftkey);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						errorListener(response);
						// Toast length 1 is the long duration and 0 the short one, in this call
						// and the others in this file.
						Toast.makeText(context, "评论失败", 1).show();
					}
				});
	}

	/**
	 * Toggles "digg" on a feed. The flag and count are flipped locally before the request goes
	 * out, e.g. digged with count 5 becomes not digged with 4. Unless the server answers "true",
	 * revertDigg flips them back.
	 */
	private void addDigg(final int position) {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			if (UserCostants.lifeId != 0)
				params.put("lifeid", UserCostants.lifeId);
			// Feed actions send type 1; the favourite calls send type 2.
			params.put("type", 1);
			params.put("rowid", feedlists.get(position).getFeed().getFeedid());
			params.put("authorid", feedlists.get(position).getUser().getUserid());
			params.put("feedid", feedlists.get(position).getFeed().getFeedid());
			// Both branches flip isDigged; they differ only in whether the count goes down or up
			// by one.
			if (feedlists.get(position).getFeed().isDigged() == true) {
				boolean a = feedlists.get(position).getFeed().isDigged();
				int diggcount = feedlists.get(position).getFeed().getDiggcount();
				feedlists.get(position).getFeed().setDigged(a == true ? false : true);
				feedlists.get(position).getFeed().setDiggcount(diggcount - 1);
			} else {
				boolean a = feedlists.get(position).getFeed().isDigged();
				int diggcount = feedlists.get(position).getFeed().getDiggcount();
				feedlists.get(position).getFeed().setDigged(a == true ? false : true);
				feedlists.get(position).getFeed().setDiggcount(diggcount + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The feed object is captured so a revert reaches the same feed even if rows have shifted
		// before the response.
		final BrarolixFeed.Feeds diggfeed = feedlists.get(position);
		client.post(context, getServiceURL("/api/feed/digg"),
				stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						// Only the exact string "true" keeps the local change; an empty or other
						// result sends it to revertDigg.
						if (successListener(code, response).equals("true")) {
							getAdapter().notifyDataSetChanged();
						} else {
							revertDigg(diggfeed.getFeed());
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						errorListener(response);
						revertDigg(diggfeed.getFeed());
					}
				});
	}

	/**
	 * Wires the list, the adapter, the row click, the back button and the retry view, and starts
	 * the first page request.
	 */
	private void init() {
		backBtn = (LinearLayout) findViewById(R.id.me_shoucang_back_btn);
		shoucangListview = initListView((PullToRefreshListView) findViewById(R.id.me_shoucang_listview));
		// Shares the static list instead of copying it, so the sheet and comment code that use
		// Constants.Shoucangfeedlists act on these same rows.
		feedlists = Constants.Shoucangfeedlists;
		initData();
		customDialog = new CustomDialog(context);
		// The adapter gets _handler so its row buttons can post COMMENT, TOP, PRAISE and
		// PERSONDATA messages.
		shoucangAdapter = new BrarolixDynamicAdapter(this, feedlists, _handler,
				true, Constants.Shoucangtag);
		ListView actualListView = shoucangListview.getRefreshableView();
		actualListView.setAdapter(shoucangAdapter);
		actualListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(MeShouCangActivity.this,
								BrarolixDynamicDetailActivity.class);
						// The refreshable ListView counts the pull-to-refresh header as row 0, so
						// tapped row 1 maps to feedlists index 0.
						int s = feedlists.get(position - 1).getFeed()
								.getFeedid();
						i.putExtra("feedId", s + "");
						startActivity(i);

					}
				});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ll_loadFailed = (LinearLayout) findViewById(R.id.loading_failed);
		// Tapping the failure view just repeats the request with the current paging state.
		ll_loadFailed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initData();
			}
		});
	}

	/**
	 * Requests one page of favourites. On page 1 it resets start to 0 and stores the current time
	 * in seconds; later pages send that stored time as "lasttime" and the running start offset, so
	 * every page is anchored to the first load.
	 */
	private void initData() {

		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			if (UserCostants.lifeId != 0)
				params.put("lifeid", UserCostants.lifeId);
			// Type 2 selects the favourites listing.
			params.put("type", 2);
			if (getPageCount() == 1) {
				start = 0;
			}
			if (getPageCount() == 1) {
				// Milliseconds become whole seconds as text, e.g. 1234567 ms is stored as "1234".
				rwsp.putStringValue(
						RWSharedPreferencesConstants.LAST_TIMESTAMP_SHOUCANGFEED,
						System.currentTimeMillis() / 1000 + "");
			} else {
				String time = rwsp.getStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_SHOUCANGFEED);
				// An empty or missing timestamp leaves "lasttime" out instead of sending a blank
				// value.
				if (time != null && time.length() > 0)
					params.put("lasttime", time);
			}
			params.put("start", start);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/favourite/getlist"),
				stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							String data = successListener(code, response);
							Gson gson = new Gson();
							BrarolixFeed feeds = gson.fromJson(data,
									BrarolixFeed.class);
							// The offset grows by what the server says it returned, e.g. 0 plus 10
							// gives 10, then a second page of 10 gives 20.
							start = start + feeds.listcount;
							ArrayList<BrarolixFeed.Feeds> myfeeds = (ArrayList<BrarolixFeed.Feeds>) feeds
									.getList();
							// The base class receives the raw page; only after it returns does
							// feedlists reflect the new rows.
							loadSucess(myfeeds);
							ll_loadFailed.setVisibility(View.GONE);
							// The empty-state view follows the whole list's size after the merge.
							if (feedlists != null && feedlists.size() > 0) {
								findViewById(R.id.noshoucang).setVisibility(
										View.GONE);
							} else {
								findViewById(R.id.noshoucang).setVisibility(
										View.VISIBLE);
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						errorListener(response);
						// Shows the retry view; start is left unchanged, so a retry asks for the
						// same page again.
						ll_loadFailed.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	public List<?> getList() {
		return feedlists;
	}

	@Override
	public PullToRefreshListView getListView() {
		return shoucangListview;
	}

	@Override
	public BaseAdapter getAdapter() {
		return shoucangAdapter;
	}

	@Override
	public void loadData() {
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Redraws rows so changes made to the shared feed objects while the screen was paused show,
	 * and builds a new ShareUtil on every resume for the share buttons.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		getAdapter().notifyDataSetChanged();
		su = new ShareUtil();
		su.initShare(this);
	}

	public ShareUtil su;
	public BottomPop bottompop;
	public RingletChangeLight ringlet;
	EditText inputeditText;
	private LinearLayout ll_more;
	public ShareDataModel dataModel;

	/**
	 * Action sheet for one feed. The constructor picks its labels from the feed's current state,
	 * and later handlers read those labels to decide between the add and delete endpoints, so a
	 * label and its request always agree for that sheet.
	 */
	public class BottomPop extends PopupWindow {
		private AlertDialog dialog1;
		private RadioGroup group;
		int radiobuttonid;
		private LinearLayout weiboShareBtn;
		private LinearLayout qqShareBtn;
		private LinearLayout wechatFriendShareBtn;
		private LinearLayout wechatShareBtn;
		/**
		 * Body for recommentcontents; it lives on the sheet, so a second use on the same sheet
		 * overwrites the same keys.
		 */
		JSONObject params = new JSONObject();
		private TextView tv_recomment;
		private TextView tv_collect;

		public BottomPop(Context mContext, View parent, final int pos) {
			// The keyboard is hidden only when a view holds focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			View view = View
					.inflate(mContext, R.layout.bottom_popupwindows, null);
			weiboShareBtn = (LinearLayout) view.findViewById(R.id.invite_weibo);
			qqShareBtn = (LinearLayout) view.findViewById(R.id.invite_qq);
			wechatFriendShareBtn = (LinearLayout) view
					.findViewById(R.id.invite_weixinfriend);
			wechatShareBtn = (LinearLayout) view.findViewById(R.id.invite_weixin);

			LinearLayout cancle = (LinearLayout) view
					.findViewById(R.id.ll_popup);

			tv_recomment = (TextView) view.findViewById(R.id.brarolix_pop_recomment);
			tv_collect = (TextView) view.findViewById(R.id.brarolix_pop_collect);
			TextView tv_reportblack = (TextView) view
					.findViewById(R.id.brarolix_pop_reportblack);
			TextView tv_del = (TextView) view.findViewById(R.id.brarolix_pop_del);
			TextView tv_cancle = (TextView) view
					.findViewById(R.id.brarolix_pop_cancle);
			LinearLayout ll_del = (LinearLayout) view
					.findViewById(R.id.brarolix_pop_lldel);

			weiboShareBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dataModel must be filled by ShareContent before ShareUtil reads it.
					ShareContent(pos);
					su.shareByWeibo(dataModel);
					dismiss();
				}
			});
			qqShareBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShareContent(pos);
					su.shareByQQ(dataModel);
					dismiss();
				}
			});
			wechatFriendShareBtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							ShareCircleContent(pos);
							su.shareByCircle(dataModel);
							dismiss();
						}
					});
			wechatShareBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShareContent(pos);
					su.shareByWeixin(dataModel);
				}
			});

			// The favourite label reflects isfav at the time the sheet opens; collecontent later
			// compares against the plain "收藏" text.
			if (Constants.Shoucangfeedlists.get(pos).getFeed().isIsfav() == true) {
				tv_collect.setText("取消收藏");
			} else {
				tv_collect.setText("收藏");
			}

			if (Constants.Shoucangfeedlists.get(pos).getFeed().isRecommended() == true) {
				tv_recomment.setText("取消推荐");
			} else {
				tv_recomment.setText("推荐");
			}

			// The delete row appears only when the feed's author id equals the signed-in user id.
			if (feedlists.get(pos).getUser().getUserid() == UserCostants.userId) {
				ll_del.setVisibility(View.VISIBLE);
			} else {
				ll_del.setVisibility(View.GONE);
			}
			LinearLayout ll_rec = (LinearLayout) view
					.findViewById(R.id.brarolix_pop_llrecomment);
			// The recommend row appears only for group ids 21 to 29, e.g. 25 shows it while 20 and
			// 30 hide it.
			if (20 < UserCostants.groupId && UserCostants.groupId < 30){
				ll_rec.setVisibility(View.VISIBLE);
			} else {
				ll_rec.setVisibility(View.GONE);
			}

			tv_recomment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					customDialog.show();
					// The dialog text depends on whether this sheet offers recommending or undoing
					// it; recommentcontents checks the same label.
					if (tv_recomment.getText().toString().equals("推荐")) {
						customDialog.setCustomTitleText("确定将这条帖子推荐")
								.setCustomContentText("推荐后，小区内48小时内优先看到此贴")
								.setCustomCancleBtnText("取消")
								.setCustomOkBtnText("确定");
					} else {
						customDialog.setCustomTitleText("")
								.setCustomContentText("确定取消推荐此贴")
								.setCustomCancleBtnText("取消")
								.setCustomOkBtnText("确定");
					}
					customDialog
							.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

								@Override
								public void okBtnOnClickLinster() {
									// The request runs only after the user confirms in the custom
									// dialog.
									recommentcontents(pos);
									customDialog.cancel();
								}

								@Override
								public void cancelBtnOnClickLinster() {
									customDialog.cancel();
								}
							});

				}
			});

			tv_collect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					collecontent(pos);
				}
			});

			tv_reportblack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					ToastAlert(pos);

				}
			});

			tv_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			tv_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					customDialog.show();
					customDialog.setCustomTitleText("删除确认")
							.setCustomContentText("确定删除此贴？")
							.setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					customDialog
							.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

								@Override
								public void okBtnOnClickLinster() {
									delcontent(pos);
									customDialog.cancel();
								}

								@Override
								public void cancelBtnOnClickLinster() {
									customDialog.cancel();
								}
							});
				}
			});

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

			// PopupWindow needs a background drawable before outside touches and the back key can
			// dismiss it.
			setBackgroundDrawable(new BitmapDrawable());

			setFocusable(true);

			setOutsideTouchable(true);

			setContentView(view);
			this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
			setTheme(R.style.ActionSheetDialogStyle);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			update();

			// A tap on the sheet's root layout, outside its buttons, closes the sheet.
			RelativeLayout parents = (RelativeLayout) view
					.findViewById(R.id.parent);
			parents.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * Fills dataModel for the circle share. The title carries the feed text cut to 20
		 * characters plus "......", e.g. a 30-character post shows its first 20. The image is the
		 * feed's first picture, or a fixed background picture when there is none, and the share
		 * page address carries the feed, community and user ids.
		 */
		private void ShareCircleContent(int pos) {

			String content = Constants.Shoucangfeedlists.get(pos).getFeed()
					.getContent();

			dataModel = new ShareDataModel();
			if (content.length() > 20)
				content = content.substring(0, 20) + "......";
			String title = "[" + UserCostants.communityName + "]"
					+ UserCostants.nickName + ":" + content;
			dataModel.setTitle(title);
			String img = "";
			if (Constants.Shoucangfeedlists.get(pos).getFeed().getImglist() != null
					&& Constants.Shoucangfeedlists.get(pos).getFeed()
							.getImglist().size() > 0)
				img = "http://picture.community.example/"
						+ Constants.Shoucangfeedlists.get(pos).getFeed()
								.getImglist().get(0);
			else
				img = "http://cdn.community.example/static/imgs/background.jpg";
			dataModel.setImg(img);
			int feedid = Constants.Shoucangfeedlists.get(pos).getFeed()
					.getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.community.example/?r=site/getshare&type=1"
					+ "&id=" + feedid + "&ccid=" + communityid + "&uuid="
					+ userid;
			dataModel.setUrl(url);
			// This check runs on the already shortened text, so its outcome depends on the
			// 20-character cut above.
			if (PublicMethod.calculateLength(content.toString()) > 100) {
				content = content.substring(0, 100);
				dataModel.setContent(content + "...");
			} else {
				dataModel.setContent(content);
			}
			dataModel.setInfo(Constants.Shoucangfeedlists.get(pos));
		}

		/**
		 * Same as ShareCircleContent, except that the title holds only the community and nickname
		 * and the text is checked against 100 and cut to its first 100 characters plus "...".
		 */
		private void ShareContent(int pos) {
			dataModel = new ShareDataModel();
			String title = "[" + UserCostants.communityName + "]"
					+ UserCostants.nickName;
			dataModel.setTitle(title);
			String img = "";
			if (Constants.Shoucangfeedlists.get(pos).getFeed().getImglist() != null
					&& Constants.Shoucangfeedlists.get(pos).getFeed()
							.getImglist().size() > 0)
				img = "http://picture.community.example/"
						+ Constants.Shoucangfeedlists.get(pos).getFeed()
								.getImglist().get(0);
			else
				img = "http://cdn.community.example/static/imgs/background.jpg";
			dataModel.setImg(img);
			int feedid = Constants.Shoucangfeedlists.get(pos).getFeed()
					.getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.community.example/?r=site/getshare&type=1"
					+ "&id=" + feedid + "&ccid=" + communityid + "&uuid="
					+ userid;
			dataModel.setUrl(url);
			String content = Constants.Shoucangfeedlists.get(pos).getFeed()
					.getContent();
			if (PublicMethod.calculateLength(content.toString()) > 100) {
				content = content.substring(0, 100);
				dataModel.setContent(content + "...");
			} else {
				dataModel.setContent(content);
			}
			dataModel.setInfo(Constants.Shoucangfeedlists.get(pos));
		}

		/**
		 * Recommends or un-recommends the feed, choosing the endpoint from the label set when the
		 * sheet opened. On a "true" result it flips isRecommended on the shared feed; on failure
		 * the flag stays as it was.
		 */
		protected void recommentcontents(final int pos) {

			try {
				if (UserCostants.userId != 0)
					params.put("userid", UserCostants.userId);
				if (UserCostants.communityId != 0)
					params.put("communityid", UserCostants.communityId);
				// Unlike the other requests, no lifeid is sent here.
				params.put("type", 1);
				params.put(
						"rowid",
						feedlists.get(pos)
								.getFeed().getFeedid());
				params.put(
						"authorid",
						feedlists.get(pos)
								.getUser().getUserid());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (tv_recomment.getText().toString().equals("推荐")) {
				client.post(context,
						getServiceURL("/api/common/addrecommend"), stringEntity,
						"application/json", new TextHttpResponseHandler() {

							@Override
							public void onFailure(int code, Header[] header,
									String response, Throwable throwable) {
								errorListener(response);
							}

							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									if (successListener(code, response).equals(
											"true")) {
										boolean a = Constants.Shoucangfeedlists
												.get(pos).getFeed()
												.isRecommended();
										Constants.Shoucangfeedlists.get(pos)
												.getFeed()
												.setRecommended(a == false);
										Toast.makeText(MeShouCangActivity.this, "推荐成功", 1).show();
									}
								}
							}
						});
			} else {
				client.post(context,
						getServiceURL("/api/common/delrecommend"), stringEntity,
						"application/json", new TextHttpResponseHandler() {

							@Override
							public void onFailure(int code, Header[] header,
									String response, Throwable throwable) {
								errorListener(response);
							}

							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									if (successListener(code, response).equals(
											"true")) {
										boolean a = Constants.Shoucangfeedlists
												.get(pos).getFeed()
												.isRecommended();

										Constants.Shoucangfeedlists.get(pos)
												.getFeed()
												.setRecommended(a == false);
										Toast.makeText(MeShouCangActivity.this, "取消推荐成功", 1).show();
									}
								}
							}
						});
			}

		}

		/**
		 * Adds or removes the feed from favourites, chosen by the label. Adding flips isfav.
		 * Removing deletes the row from the shared list and lowers start by one, so the next page
		 * request still begins right after the last loaded item, e.g. 20 becomes 19.
		 */
		protected void collecontent(final int pos) {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0)
					params.put("userid", UserCostants.userId);
				if (UserCostants.communityId != 0)
					params.put("communityid", UserCostants.communityId);
				if (UserCostants.lifeId != 0)
					params.put("lifeid", UserCostants.lifeId);
				params.put("type", 2);
				params.put(
						"rowid",
						feedlists.get(pos)
								.getFeed().getFeedid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (tv_collect.getText().toString().equals("收藏")) {
				client.post(context, getServiceURL("/api/favourite/add"), stringEntity,
						"application/json", new TextHttpResponseHandler() {

							@Override
							public void onFailure(int code, Header[] header,
									String response, Throwable throwable) {
								errorListener(response);
							}

							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									if (successListener(code, response).equals(
											"true")) {
										boolean a = Constants.Shoucangfeedlists
												.get(pos).getFeed().isIsfav();
										Constants.Shoucangfeedlists.get(pos)
												.getFeed().setIsfav(a == false);
										Toast.makeText(MeShouCangActivity.this, "收藏成功", 1).show();
									}
								}
							}
						});
			} else {
				client.post(context, getServiceURL("/api/favourite/del"), stringEntity,
						"application/json", new TextHttpResponseHandler() {

							@Override
							public void onFailure(int code, Header[] header,
									String response, Throwable throwable) {
								errorListener(response);
							}

							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									if (successListener(code, response).equals(
											"true")) {
										Constants.Shoucangfeedlists
												.get(pos).getFeed().isIsfav();
										// pos was fixed when the sheet opened, so it names the row
										// that was at that index then.
										Constants.Shoucangfeedlists.remove(pos);
										start = start - 1;
										getAdapter().notifyDataSetChanged();
										Toast.makeText(MeShouCangActivity.this, "取消收藏成功", 1).show();
									}
								}
							}
						});
			}
		}

		/**
		 * Opens the report dialog. Each category shown gets its label and has its view id set to
		 * the category's content type, so the checked id passed to the listener is the type
		 * itself. If the user picks nothing, radiobuttonid keeps its default of 0.
		 */
		protected void ToastAlert(final int pos) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					MeShouCangActivity.this, R.style.ActionSheetDialogStyle);
			View view = View.inflate(MeShouCangActivity.this,
					R.layout.loulireport_alert, null);
			TextView tv = (TextView) view.findViewById(R.id.alert_title);
			tv.setText("确定举报该信息？");
			dialog1 = builder.create();
			dialog1.setView(view, 0, 0, 0, 0);
			dialog1.show();
			dialog1.setCanceledOnTouchOutside(true);
			group = (RadioGroup) view
					.findViewById(R.id.loulireport_radiogorup_btn);
			
			RadioButton rb0 = (RadioButton) view.findViewById(R.id.radio0);
			RadioButton rb1 = (RadioButton) view.findViewById(R.id.radio1);
			RadioButton rb2 = (RadioButton) view.findViewById(R.id.radio2);
			RadioButton rb3 = (RadioButton) view.findViewById(R.id.radio3);
			RadioButton rb4 = (RadioButton) view.findViewById(R.id.radio4);
			RadioButton rb5 = (RadioButton) view.findViewById(R.id.radio5);
			RadioButton radious[] = { rb0, rb1, rb2, rb3, rb4, rb5 };
			// Buttons beyond the number of categories keep whatever visibility the layout gives
			// them.
			if (typelists != null && typelists.size() > 0) {
				for (int i = 0; i < typelists.size(); i++) {
					radious[i].setVisibility(View.VISIBLE);
					radious[i].setText(typelists.get(i).getDescription());
					radious[i].setId(typelists.get(i).getContenttype());
				}

			}
			
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							radiobuttonid = checkedId;
						}
					});
			final EditText content = (CustomClearEditText) view
					.findViewById(R.id.loulireport_content_btn);
			TextView tv_ok = (TextView) view
					.findViewById(R.id.loulireport_OK_btn);
			TextView tv_cancle = (TextView) view
					.findViewById(R.id.loulireport_cancle_btn);

			tv_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.cancel();
				}
			});
			tv_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The text box may be empty; reportcontent then leaves "reason" out.
					int contenttype = radiobuttonid;
					String text = content.getText().toString();
					reportcontent(pos, text, contenttype);
					dialog1.cancel();
				}
			});
		}

		/**
		 * Reports the feed with the chosen content type and an optional reason; only a "true"
		 * result shows the success toast.
		 */
		protected void reportcontent(int pos,String text,int contenttype) {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0)
					params.put("userid", UserCostants.userId);
				if (UserCostants.communityId != 0)
					params.put("communityid", UserCostants.communityId);
				if (UserCostants.lifeId != 0)
					params.put("lifeid", UserCostants.lifeId);
				params.put("type", 1);
				params.put(
						"rowid",
						feedlists.get(pos)
								.getFeed().getFeedid());
				params.put(
						"authorid",
						feedlists.get(pos)
								.getUser().getUserid());
				// The server key is spelled "contentype".
				params.put("contentype", contenttype);
				if (!text.equals("")) {
					params.put("reason", text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			client.post(context, getServiceURL("/api/secure/report"),
					stringEntity, "application/json",
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int code, Header[] header,
								String response) {
							CustomProgress.progressDismiss();
							if (!successListener(code, response).equals("")) {
								if (successListener(code, response).equals("true")) {
									Toast.makeText(MeShouCangActivity.this, "举报成功", 1).show();
								}
							}
						}

						@Override
						public void onFailure(int code, Header[] header,
								String response, Throwable throwable) {
							errorListener(response);
						}
					});
		}

		/**
		 * Deletes the feed on the server, then on "true" removes the row at pos, lowers start by
		 * one to keep the paging offset in line and redraws the list.
		 */
		protected void delcontent(final int pos) {
			JSONObject params = new JSONObject();
			try {

				if (UserCostants.userId != 0)
					params.put("userid", UserCostants.userId);
				if (UserCostants.communityId != 0)
					params.put("communityid", UserCostants.communityId);
				params.put("type", 1);
				params.put(
						"rowid",
						feedlists.get(pos)
								.getFeed().getFeedid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			client.post(context, getServiceURL("/api/feed/delrow"), stringEntity,
					"application/json", new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int code, Header[] header,
								String response) {
							CustomProgress.progressDismiss();
							if (!successListener(code, response).equals("")) {
								if (successListener(code, response).equals("true")) {
									// getList returns feedlists, the same list the adapter draws.
									getList().remove(pos);
									start = start - 1;
									getAdapter().notifyDataSetChanged();
									Toast.makeText(MeShouCangActivity.this, "删除成功", 1).show();
								}
							}
						}

						@Override
						public void onFailure(int code, Header[] header,
								String response, Throwable throwable) {
							errorListener(response);
						}
					});
		}

	}

	/**
	 * Comment popup built on the same layout as the comment dialog. It assigns the activity's
	 * inputeditText and ringlet, and its isshow field is its own, apart from the activity's.
	 */
	public class CommentPop extends PopupWindow {
		public boolean isshow = true;

		public CommentPop(Context mContext, View parent, final int pos) {
			View view = View.inflate(mContext, R.layout.loulidetail_commentpop,
					null);

			Animation slideLefttoRight = AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins);
			view.startAnimation(slideLefttoRight);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			ViewPager expressionViewpager = (ViewPager) view
					.findViewById(R.id.pop_vPager);

			// The popup's editor replaces the activity field, so later draft saving reads this
			// editor.
			inputeditText = (EmojiconEditText) view.findViewById(R.id.pop_et);

			EmojiUtil util = new EmojiUtil(mContext, inputeditText);
			List<View> views = new ArrayList<View>();
			View gv1 = util.getGridChildView(1);
			View gv2 = util.getGridChildView(2);

			views.add(gv1);
			views.add(gv2);

			ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.focus, R.drawable.unfocus);
			ringlet.setIndicatorCount(2);

			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views,
					ringlet));
			expressionViewpager.setCurrentItem(0);
			final LinearLayout ll_more = (LinearLayout) view
					.findViewById(R.id.pop_more);

			ImageView iv = (ImageView) view.findViewById(R.id.pop_img);

			inputeditText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ll_more.setVisibility(View.GONE);
				}
			});
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// isshow true means the emoji panel is closed: hide the keyboard and show the
					// panel. Otherwise hide the panel and toggle the keyboard back.
					if (isshow) {
						hideKeyboard();
						ll_more.setVisibility(View.VISIBLE);
						isshow = false;
					} else {
						ll_more.setVisibility(View.GONE);
						InputMethodManager inputManager = (InputMethodManager) MeShouCangActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);

						isshow = true;
					}
				}
			});

			Button btnsend = (Button) view.findViewById(R.id.pop_send);
			btnsend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					String content = inputeditText.getText().toString();
					// pos comes from the constructor, not from commpos.
					addComment(pos, content);
					inputeditText.setFocusable(false);
					inputeditText.setEnabled(false);
					dismiss();
				}
			});
			RelativeLayout parents = (RelativeLayout) view
					.findViewById(R.id.parent);

			parents.setOnClickListener(new View.OnClickListener() {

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
	
		/**
		 * Builds the comment dialog once and reuses it. Later calls only reload the draft for the
		 * current savekey and show it. Closing by cancel or dismiss stores the text as the draft
		 * for savekey and then clears the editor, so each feed keeps its own unsent text.
		 */
		public void showDialogs() {
			if (dialog == null) {
				dialog = new Dialog(this, R.style.custom_dialog);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						// The draft is saved before the editor is cleared; in the reverse order an
						// empty draft would be stored.
						savecontent = inputeditText.getText().toString();
						rwsp.putStringValue(savekey, savecontent);
						ll_more.setVisibility(View.GONE);
						inputeditText.setText("");
						inputeditText.clearFocus();
						isshow = true;
					}
				});
				
				Window win = dialog.getWindow();
				// Pan mode moves the window so the input stays visible when the keyboard opens,
				// instead of resizing the layout.
				win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.x = 120;
				params.y = 100;
		
				win.setAttributes(params);
				View view = View.inflate(this, R.layout.loulidetail_commentpop, null);
				
				dialog.setContentView(view);
				RelativeLayout parents = (RelativeLayout)view.findViewById(R.id.parent);
				parents.setFocusable(true);
				parents.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard();
						// Inside this listener dismiss() is the activity's method, which saves the
						// draft and closes the dialog.
						dismiss();
					}
				});
				ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
				ringlet.setIndicatorImage(R.drawable.focus, R.drawable.unfocus);
				ringlet.setIndicatorCount(2);

				final ViewPager expressionViewpager = (ViewPager)view.findViewById(R.id.pop_vPager);
				
				// These views are found once and stay in fields, so later calls keep using the
				// first dialog's editor and panel.
				inputeditText = (EmojiconEditText) view.findViewById(R.id.pop_et);
				inputeditText.setLongClickable(true);
				EmojiUtil util = new EmojiUtil(this, inputeditText);
				List<View> views = new ArrayList<View>();
				View gv1 = util.getGridChildView(1);
				View gv2 = util.getGridChildView(2);

				views.add(gv1);
				views.add(gv2);

				expressionViewpager.setAdapter(new ExpressionPagerAdapter(views, ringlet));
				expressionViewpager.setCurrentItem(0);
				ScrollView view1 = (ScrollView) view.findViewById(R.id.pop_scroll);
				ll_more = (LinearLayout) view.findViewById(R.id.pop_more);
				ImageView iv = (ImageView) view.findViewById(R.id.pop_img);
				inputeditText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ll_more.setVisibility(View.GONE);
					}
				});
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// isshow true means the emoji panel is closed. The keyboard is hidden now
						// and the panel appears 100 ms later.
						if (isshow) {
							hideKeyboard();
							final Timer timer = new Timer();
					        timer.schedule(new TimerTask() {
					        @Override
					        public void run() {
					                   // The timer cancels itself after one run, so its thread
					                   // ends; the view change is posted to the UI thread because
					                   // TimerTask runs on the timer's own thread.
					                   timer.cancel();
					                   runOnUiThread(new Runnable() {
					                   @Override
					                    public void run() {
					          			ll_more.setVisibility(View.VISIBLE);
					                    }
					                });
					            }
					        }, 100);
							isshow = false;
						} else {
							// Closing the panel hides it at once and toggles the keyboard back 100
							// ms later, again on the UI thread.
							ll_more.setVisibility(View.GONE);
							
							final Timer timer = new Timer();
					        timer.schedule(new TimerTask() {
					        @Override
					        public void run() {
					                   timer.cancel();
					                   runOnUiThread(new Runnable() {
					                   @Override
					                    public void run() {
					                   	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
										inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					                    }
					                });
					            }
					        }, 100);
							
							isshow = true;
						}
					}
				});
				Button btnsend = (Button) view.findViewById(R.id.pop_send);
				btnsend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						hideKeyboard();
						String content = inputeditText.getText().toString();
						// commpos is read at click time, so the comment goes to the row of the
						// latest COMMENT message.
						addComment(commpos, content);
						// dismiss stores the sent text as a draft; addComment removes it only
						// after the server confirms, so a failed send leaves the text to retry.
						dismiss();
					}
				});
			}
			
			// restore the unsent comment saved for this feed
			String content = rwsp.getStringValue(savekey);
			// An empty or missing draft leaves the editor as dismiss or cancel left it, which is
			// cleared.
			if (content != null && !content.equals("")){
				inputeditText.setText(content);
			}
			dialog.show();
			
		}
		
		 /**
		  * Hides the keyboard only when the window's soft input mode is not the hidden state and
		  * some view has focus; it uses inputeditText's window token, so it must run after the
		  * dialog views exist.
		  */
		 private void hideKeyboard() {
		  if (getWindow().getAttributes().softInputMode !=
		    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
		   if (getCurrentFocus() != null) {
		    InputMethodManager imm = (InputMethodManager) getSystemService(
		      INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(inputeditText.getWindowToken(),
		      InputMethodManager.HIDE_NOT_ALWAYS);
		   }
		  }
		 }
		 
		 /**
		  * Saves the draft whenever the editor exists, even if the dialog is closed, then resets
		  * the panel, text and isshow only when the dialog was showing.
		  */
		 public void dismiss(){
			 if(inputeditText != null){
				 savecontent = inputeditText.getText().toString();
				 rwsp.putStringValue(savekey, savecontent);
			 }
			 if(dialog != null && dialog.isShowing()){
				 dialog.dismiss();
				 // ll_more is set together with inputeditText in showDialogs, so it is non-null
				 // whenever the dialog exists.
				 ll_more.setVisibility(View.GONE);
				 inputeditText.setText("");
				 inputeditText.clearFocus();
				 isshow = true;
			 }
			
		 }
		 
}
