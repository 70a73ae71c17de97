/*
 * Shows one post's detail screen. getData posts to /api/feed/getdetail. On the first successful
 * page, initHeadView builds a header view for the post and init builds the pull-to-refresh comment
 * list and the bottom comment bar; later pages only add comments. Praise, comment, reply,
 * recommend, favourite, report, delete and share each post a JSON body built by
 * NetWorkData.requestMap and then copy the result into the list of the screen that opened this
 * one, chosen by the "tag" extra and indexed by the "pos" extra. The static fields feeds, adapter,
 * adapter_share, iv_share and divider let the static update() reach the views; onResume puts this
 * instance's own* copies back into them, so they belong to whichever instance resumed last.
 */
package com.brarolix.activity.brarolix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.MeHomepage;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.activity.util.EmojiUtil;
import com.brarolix.community.util.LinkTextUtils;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.RingletChangeLight;
import com.brarolix.model.FeedTypeModel;
import com.brarolix.model.BrarolixDetailFeed;
import com.brarolix.model.BrarolixDetailFeed.CommentContentInfo;
import com.brarolix.model.BrarolixDetailFeed.CommentInfo;
import com.brarolix.model.BrarolixDetailFeed.CommentUser;
import com.brarolix.model.BrarolixDetailFeed.DiggInfo;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.ReportTypeModel;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomDialog.CustomDialogOnClickListener;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ShareUtil;
import com.brarolix.community.ui.RadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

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
 * 楼里贴子详情页面
 */

public class BrarolixDynamicDetailActivity extends ListViewBaseActivity implements
		OnClickListener {
	/**
	 * The activity itself. It is the context for dialogs, HTTP calls, resources and the popups.
	 */
	private Context context;
	private ListView lv;
	private PullToRefreshListView pulltolistview;
	/**
	 * Current comment page, read and written through getPageCount/setPageCount. Page 1 makes
	 * getData reset the offset and store a fresh timestamp.
	 */
	int loulidetail_pagecount = 1;
	/**
	 * Static so that the static update() can reach them. They hold the views of the instance
	 * that was resumed last.
	 */
	private static MyCommentAdapter adapter;
	private static LinearLayout iv_share;
	private LinearLayout iv_praise;
	public TextView tv_praise;
	private ImageView tv_praise_img;
	private TextView tv_comment;
	private View view;
	// 举报集合
	private ArrayList<ReportTypeModel> typelists = Constants.reporttype;
	private CustomDialog customDialog;
	/**
	 * Parsed detail of the post. It is replaced on every page-1 response, and onResume sets it
	 * back from ownfeeds. Every action method reads the post id, the author and the counters from
	 * it.
	 */
	public static BrarolixDetailFeed feeds;
	private static GridViewAdapter adapter_share;
	private GridView gv_praise;
	// reply后的数据集合
	private List<CommentInfo> list;
	private ShareDataModel dataModel;
	// 传递过来的数据
	public String tag;
	private String feedId = "";
	/**
	 * Index of this post in the caller's list, taken from the "pos" extra (0 when absent). Every
	 * copy-back uses it with get(position).
	 */
	public int position;
	private ShareUtil su;
	private View v;
	private static View divider;
	private View divider_praise;
	/**
	 * Message code that a comment row sends to handler_adapter to start a reply. msg.obj carries
	 * the comment index.
	 */
	public static final int COMMENT = 65794;
	/**
	 * Message code that opens a commenter's home page. msg.arg1 is the index and msg.obj is the
	 * comment list.
	 */
	public static final int PERSONDATA = 65795;
	private GridViewAdapter adapter_praise;
	private RelativeLayout detailPraiseBtn;
	private RelativeLayout detailCommentBtn;
	private RWSharedPreferences rwsp;
	/**
	 * Input box of BottomPop. It stays null until a BottomPop is built, and hideKeyboard uses its
	 * window token.
	 */
	EditText inputeditText = null;
	private InputMethodManager manager;
	/**
	 * Emoji-panel state for BottomPop: true while the panel is hidden and the keyboard side is
	 * active, false while the panel is open.
	 */
	public boolean isshow = true;
	/**
	 * Selects what the send button does. COMMENTOTHER replies to the comment at mycommentpos; the
	 * send handler in init routes any other value, including the initial 0, to a comment on the
	 * post itself.
	 */
	public int commenttag;
	public static final int COMMENTAUTHOR = 4399906;
	public static final int COMMENTOTHER = 4399907;
	/**
	 * Index in list of the comment being replied to. It is set by a row click or by a COMMENT
	 * message.
	 */
	protected int mycommentpos;
	private LinearLayout ll_loadFailed;
	/**
	 * Emoji panel under the main input bar. Its visibility is kept in step with myisshow.
	 */
	private LinearLayout myll_more;
	private EmojiconEditText myinputeditText;
	/**
	 * True while myll_more is hidden. finish() reads it so that the first back press closes an
	 * open emoji panel instead of the screen.
	 */
	public boolean myisshow = true;
	private RingletChangeLight myringlet;
	public RingletChangeLight ringlet;
	PopupWindow popupwindow;
	/**
	 * Offset of the next comment page sent to the server. It is reset to 0 on page 1 and advanced
	 * by each response's commentlistcount.
	 */
	private int start = 0;
	// This instance's post and header views, put back into the static fields on resume.
	private BrarolixDetailFeed ownfeeds;
	private MyCommentAdapter ownadapter;
	private GridViewAdapter ownadapter_share;
	private LinearLayout owniv_share;
	private View owndivider;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with the application's activity list.
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.brarolix_dynamic_detial_layout);
		context = BrarolixDynamicDetailActivity.this;
		customDialog = new CustomDialog(context);
		((LinearLayout) findViewById(R.id.im_back)).setOnClickListener(this);
		// Preferences file that holds the page-1 timestamp. Later pages send it as "lasttime".
		rwsp = new RWSharedPreferences(context, "lasttimestamp");
		// The loading dialog stays up until getData's response handler calls
		// CustomProgress.progressDismiss.
		CustomProgress.createLoadingDialog(context, "网络联接中....").show();
		// Shared flag that lets the first successful response build the header and list exactly
		// once. getData clears it after building.
		Constants.isadd = true;
		// feedId may be null; getData then leaves "feedid" out of the request.
		feedId = this.getIntent().getStringExtra("feedId");
		position = this.getIntent().getIntExtra("pos", 0);
		tag = this.getIntent().getStringExtra("tag");
		ll_loadFailed = (LinearLayout) findViewById(R.id.loading_failed);
		// The load-failure view doubles as a retry button. It shows the loading dialog again and
		// repeats the request.
		ll_loadFailed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomProgress.createLoadingDialog(context, "网络联接中....")
						.show();
				BrarolixDynamicDetailActivity.this.pageCount = 1;
				getData();
			}
		});
		// Starts the asynchronous load. The header and list are built later, inside the response
		// handler.
		getData();
		// Parent view that anchors the action sheet opened by the "more" button in onClick.
		view = findViewById(R.id.top_pop);// 获取父布局
	}

	/**
	 * Bottom action sheet for the post: four share buttons, recommend or unrecommend, favourite or
	 * unfavourite, report and delete. The constructor wires every button and shows the sheet at
	 * the bottom of the given parent. Recommend and favourite choose their endpoint from the label
	 * text set here, so the labels must mirror the current flags in feeds.
	 */
	public class LouLidetailBottomPop extends PopupWindow {
		int radiobuttonid;
		private LinearLayout wechatShareBtn;
		private AlertDialog dialog;
		private RadioGroup group;
		private TextView tv_collect;
		private TextView tv_recomment;
		private LinearLayout weiboShareBtn, qqShareBtn, wechatFriendShareBtn;

		public LouLidetailBottomPop(final Context mContext, View parent) {
			// Hides the soft keyboard before the sheet slides in. It expects some view of the
			// activity to have focus, because it asks the focused view for its window token.
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			View view = View.inflate(mContext, R.layout.bottom_popupwindows,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			// 推荐
			tv_recomment = (TextView) view
					.findViewById(R.id.brarolix_pop_recomment);
			tv_collect = (TextView) view.findViewById(R.id.brarolix_pop_collect);
			TextView tv_reportblack = (TextView) view
					.findViewById(R.id.brarolix_pop_reportblack);
			TextView tv_del = (TextView) view.findViewById(R.id.brarolix_pop_del);
			TextView tv_cancle = (TextView) view
					.findViewById(R.id.brarolix_pop_cancle);
			LinearLayout ll_del = (LinearLayout) view
					.findViewById(R.id.brarolix_pop_lldel);
			weiboShareBtn = (LinearLayout) view.findViewById(R.id.invite_weibo);
			qqShareBtn = (LinearLayout) view.findViewById(R.id.invite_qq);
			wechatFriendShareBtn = (LinearLayout) view
					.findViewById(R.id.invite_weixinfriend);
			wechatShareBtn = (LinearLayout) view.findViewById(R.id.invite_weixin);
			// The first three share buttons build the model with ShareContent and the fourth uses
			// ShareCicleContent. Each then shares through su, which onResume creates, and closes
			// the sheet.
			weiboShareBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareContent();
					su.shareByWeibo(dataModel);
					dismiss();
				}
			});
			qqShareBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareContent();
					su.shareByQQ(dataModel);
					dismiss();
				}
			});
			wechatFriendShareBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareContent();
					su.shareByCircle(dataModel);
					dismiss();
				}
			});
			wechatShareBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareCicleContent();
					su.shareByWeixin(dataModel);
					dismiss();
				}
			});
			// The delete row is shown only to the post's author, found by comparing the author's
			// user id with the logged-in user id.
			if (feeds.getUser().getUserid() == UserCostants.userId) {
				ll_del.setVisibility(View.VISIBLE);
			} else {
				ll_del.setVisibility(View.GONE);
			}
			LinearLayout ll_rec = (LinearLayout) view
					.findViewById(R.id.brarolix_pop_llrecomment);
			// The recommend row appears only for group ids 21 to 29; both bounds are exclusive, so
			// 20 and 30 hide it.
			if (20 < UserCostants.groupId
					&& UserCostants.groupId < 30) {

				ll_rec.setVisibility(View.VISIBLE);

			} else {
				ll_rec.setVisibility(View.GONE);
			}
			// The labels reflect the current flags. collecontent and recommentcontents later
			// compare these same texts to choose between the add and remove endpoints.
			if (feeds.getFeed().isIsfav()) {
				tv_collect.setText("取消收藏");
			} else {
				tv_collect.setText("收藏");
			}
			if (feeds.getFeed().isRecommended()) {
				tv_recomment.setText("取消推荐");
			} else {
				tv_recomment.setText("推荐");
			}
			// Recommend flow: the sheet closes, and a confirm dialog is worded by the current
			// label ("推荐" means recommend; any other label asks to cancel the recommendation). OK
			// sends recommentcontents.
			tv_recomment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					customDialog.show();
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
					customDialog.setOnClickListener(new CustomDialogOnClickListener() {
						@Override
						public void okBtnOnClickLinster() {
							recommentcontents();
							customDialog.cancel();
						}

						@Override
						public void cancelBtnOnClickLinster() {
							customDialog.cancel();
						}
					});
				}
			});
			// Favourite toggles directly, with no confirmation.
			tv_collect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					collecontent();
				}
			});
			tv_reportblack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					ToastAlert();
				}
			});
			tv_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// Delete asks for confirmation first. OK calls delcontent, which closes the screen
			// when the server reports success.
			tv_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					customDialog.show();
					customDialog.setCustomTitleText("删除确认")
							.setCustomContentText("确定删除此贴？")
							.setCustomCancleBtnText("取消")
							.setCustomOkBtnText("确定");
					customDialog.setOnClickListener(new CustomDialogOnClickListener() {
						@Override
						public void okBtnOnClickLinster() {
							delcontent();
							customDialog.cancel();
						}

						@Override
						public void cancelBtnOnClickLinster() {
							customDialog.cancel();
						}
					});
				}
			});
			// Full-screen, focusable popup. A background drawable is set so that outside touches
			// and the back key can dismiss it.
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
			setTheme(R.style.ActionSheetDialogStyle);
			// 设置弹窗出现的位置
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			// 弹窗消失监听
			RelativeLayout parents = (RelativeLayout) view
					.findViewById(R.id.parent);
			// The root layout fills the screen, so a tap outside the sheet's content lands here
			// and closes it.
			parents.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss(); // 消失
				}
			});
		}

		/**
		 * Builds the share model for the fourth share button. Content longer than 20 characters is
		 * cut to 20 and followed by "......" in the title "[community]nickname:content". For
		 * example, a 30-character post gives its first 20 characters plus "......". The image is
		 * the post's first picture, or a default background when there are none. The link carries
		 * the feed id, the community id and the user id. The content field uses the same text, cut
		 * to 100 characters with "..." when PublicMethod.calculateLength reports more than 100.
		 * The model also holds the post's user and feed wrapped in a BrarolixFeed.Feeds.
		 */
		private void ShareCicleContent() {
			dataModel = new ShareDataModel();
			String content = feeds.getFeed().getContent();
			if (content.length() > 20) {
				content = content.substring(0, 20) + "......";
			}
			String title = "[" + UserCostants.communityName + "]"
					+ feeds.getUser().getNickname() + ":" + content;
			dataModel.setTitle(title);
			String img;
			if (feeds.getFeed().getImglist() != null
					&& feeds.getFeed().getImglist().size() > 0) {
				img = "http://picture.community.example/" + feeds.getFeed().getImglist().get(0);
			} else {
				img = "http://cdn.community.example/static/imgs/background.jpg";
			}
			dataModel.setImg(img);
			int feedid = feeds.getFeed().getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.community.example/?r=site/getshare&type=1&id="
					+ feedid + "&ccid=" + communityid + "&uuid=" + userid;
			dataModel.setUrl(url);
			if (PublicMethod.calculateLength(content.toString()) > 100) {
				content = content.substring(0, 100);
				dataModel.setContent(content + "...");
			} else {
				dataModel.setContent(content);
			}
			dataModel.setTag(true);
			BrarolixFeed.Feeds feed = new BrarolixFeed.Feeds();
			feed.setUser(feeds.getUser());
			feed.setFeed(feeds.getFeed());
			dataModel.setInfo(feed);
		}

		/**
		 * Builds the share model for the first three share buttons. The title is only
		 * "[community]nickname", and the content is the full post text, cut to its first 100
		 * characters plus "..." when PublicMethod.calculateLength reports more than 100. The
		 * image, link, tag flag and wrapped feed are set the same way as in ShareCicleContent.
		 */
		private void ShareContent() {
			dataModel = new ShareDataModel();
			String title = "[" + UserCostants.communityName + "]"
					+ feeds.getUser().getNickname();
			dataModel.setTitle(title);
			String img;
			if (feeds.getFeed().getImglist() != null
					&& feeds.getFeed().getImglist().size() > 0) {
				img = "http://picture.community.example/" + feeds.getFeed().getImglist().get(0);
			} else {
				img = "http://cdn.community.example/static/imgs/background.jpg";
			}
			dataModel.setImg(img);
			int feedid = feeds.getFeed().getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.community.example/?r=site/getshare&type=1&id="
					+ feedid + "&ccid=" + communityid + "&uuid=" + userid;
			dataModel.setUrl(url);
			String content = feeds.getFeed().getContent();
			if (PublicMethod.calculateLength(content.toString()) > 100) {
				content = content.substring(0, 100);
				dataModel.setContent(content + "...");
			} else {
				dataModel.setContent(content);
			}
			dataModel.setTag(true);
			BrarolixFeed.Feeds feed = new BrarolixFeed.Feeds();
			feed.setUser(feeds.getUser());
			feed.setFeed(feeds.getFeed());
			dataModel.setInfo(feed);
		}

		/**
		 * Sends a recommend (addrecommend) or unrecommend (delrecommend) request with type 1, the
		 * feed id and the author id; the current label picks the endpoint. When successListener
		 * yields "true", the recommended flag is flipped in feeds and in the caller's list entry
		 * at position. The personal home-page list holds feed objects directly, so it has no
		 * getFeed() step. Failures go to errorListener. The user id and community id are left out
		 * when they are 0.
		 */
		protected void recommentcontents() {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId != 0) {
					params.put("communityid", UserCostants.communityId);
				}
				params.put("type", 1);
				params.put("rowid", feeds.getFeed().getFeedid());
				params.put("authorid", feeds.getUser().getUserid());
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
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									String success = successListener(code, response);
									if (success.equals("true")) {
										boolean isrecomment = feeds.getFeed()
												.isRecommended();
										feeds.getFeed().setRecommended(
												!isrecomment);
										if (tag.equals(Constants.mainstag)) {
											Constants.feedlists
													.get(position)
													.getFeed()
													.setRecommended(
															isrecomment ? false
																	: true);
										} else if (tag
												.equals(Constants.searchstag)) {
											Constants.Searchfeedlists
													.get(position)
													.getFeed()
													.setRecommended(
															isrecomment ? false
																	: true);
										} else if (tag
												.equals((Constants.MeHometag))) {
											MeHomepage.feedLists
													.get(position)
													.setRecommended(
															!isrecomment);
										} else if (tag
												.equals(Constants.Shoucangtag)) {
											Constants.Shoucangfeedlists
													.get(position)

													.getFeed()
													.setRecommended(
															isrecomment ? false
																	: true);
										}
										Toast.makeText(
												BrarolixDynamicDetailActivity.this,
												"推荐成功", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}

							@Override
							public void onFailure(int code, Header[] header,
									String response, Throwable throwable) {
								errorListener(response);
							}
						});
			} else {
				client.post(context,
						getServiceURL("/api/common/delrecommend"), stringEntity,
						"application/json", new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									String success = successListener(code, response);
									if (success.equals("true")) {
										boolean isrecomment = feeds.getFeed()
												.isRecommended();
										feeds.getFeed().setRecommended(
												!isrecomment);
										if (tag.equals(Constants.mainstag)) {
											Constants.feedlists
													.get(position)
													.getFeed()
													.setRecommended(
															isrecomment ? false
																	: true);
										} else if (tag
												.equals(Constants.searchstag)) {
											Constants.Searchfeedlists
													.get(position)
													.getFeed()
													.setRecommended(
															isrecomment ? false
																	: true);
										} else if (tag
												.equals((Constants.MeHometag))) {
											MeHomepage.feedLists
													.get(position)
													.setRecommended(
															!isrecomment);

										} else if (tag
												.equals(Constants.Shoucangtag)) {
											Constants.Shoucangfeedlists
													.get(position)
													.getFeed()
													.setRecommended(
															isrecomment ? false
																	: true);
										}
										Toast.makeText(
												BrarolixDynamicDetailActivity.this,
												"取消推荐成功", Toast.LENGTH_SHORT)
												.show();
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
		 * Toggles the favourite with type 2 and the feed id; the label picks /api/favourite/add or
		 * /del. On success the isfav flag is flipped in feeds and in the caller's entry. When
		 * unfavouriting from the favourites list, the entry at position is removed instead of
		 * flipped, so later indexes in that list shift down by one.
		 */
		protected void collecontent() {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId != 0) {
					params.put("communityid", UserCostants.communityId);
				}
				if (UserCostants.lifeId != 0) {
					params.put("lifeid", UserCostants.lifeId);
				}
				params.put("type", 2);
				params.put("rowid", feeds.getFeed().getFeedid());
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
				client.post(context, getServiceURL("/api/favourite/add"),
						stringEntity, "application/json",
						new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								 CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									String success = successListener(code, response);
									if (success.equals("true")) {
										boolean isfav = feeds.getFeed()
												.isIsfav();
										feeds.getFeed().setIsfav(!isfav);
										if (tag.equals(Constants.mainstag)) {
											Constants.feedlists
													.get(position)
													.getFeed()
													.setIsfav(
															isfav ? false
																	: true);
										} else if (tag
												.equals(Constants.searchstag)) {
											Constants.Searchfeedlists
													.get(position)
													.getFeed()
													.setIsfav(
															isfav ? false
																	: true);
										} else if (tag
												.equals((Constants.MeHometag))) {
											MeHomepage.feedLists.get(position)
													.setIsfav(!isfav);
										} else if (tag
												.equals(Constants.Shoucangtag)) {
											Constants.Shoucangfeedlists
													.get(position)
													.getFeed()
													.setIsfav(
															isfav ? false
																	: true);
										}
										Toast.makeText(
												BrarolixDynamicDetailActivity.this,
												"收藏成功", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}

							@Override
							public void onFailure(int code, Header[] header,
									String response, Throwable throwable) {
								errorListener(response);
							}
						});
			} else {
				client.post(context, getServiceURL("/api/favourite/del"),
						stringEntity, "application/json",
						new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									String success = successListener(code, response);
									if (success.equals("true")) {
										boolean isfav = feeds.getFeed()
												.isIsfav();
										feeds.getFeed().setIsfav(!isfav);
										if (tag.equals(Constants.mainstag)) {
											Constants.feedlists
													.get(position)
													.getFeed()
													.setIsfav(
															isfav ? false
																	: true);
										} else if (tag
												.equals(Constants.searchstag)) {
											Constants.Searchfeedlists
													.get(position)
													.getFeed()
													.setIsfav(
															isfav ? false
																	: true);
										} else if (tag
												.equals((Constants.MeHometag))) {
											MeHomepage.feedLists.get(position)
													.setIsfav(!isfav);
										} else if (tag
												.equals(Constants.Shoucangtag)) {
											Constants.Shoucangfeedlists
													.remove(position);
										}
										Toast.makeText(
												BrarolixDynamicDetailActivity.this,
												"取消收藏成功", Toast.LENGTH_SHORT)
												.show();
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
		 * Shows the report dialog. The radio buttons matching typelists become visible, take each
		 * category's description as their text and its content type as their id. A checked
		 * button's id is therefore the content type sent to reportcontent. radiobuttonid stays at
		 * its last value, initially 0, when nothing is checked.
		 */
		protected void ToastAlert() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
			View view = View.inflate(context, R.layout.loulireport_alert, null);
			// 标题
			TextView tv = (TextView) view.findViewById(R.id.alert_title);
			tv.setText("确定举报该信息？");

			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			group = (RadioGroup) view
					.findViewById(R.id.loulireport_radiogorup_btn);
			RadioButton rb0 = (RadioButton) view.findViewById(R.id.radio0);
			RadioButton rb1 = (RadioButton) view.findViewById(R.id.radio1);
			RadioButton rb2 = (RadioButton) view.findViewById(R.id.radio2);
			RadioButton rb3 = (RadioButton) view.findViewById(R.id.radio3);
			RadioButton rb4 = (RadioButton) view.findViewById(R.id.radio4);
			RadioButton rb5 = (RadioButton) view.findViewById(R.id.radio5);
			RadioButton[] radious = new RadioButton[] { rb0, rb1, rb2, rb3,
					rb4, rb5 };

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
			TextView tv_ok = (TextView) view.findViewById(R.id.loulireport_OK_btn);
			TextView tv_cancle = (TextView) view
					.findViewById(R.id.loulireport_cancle_btn);
			tv_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int contenttype = radiobuttonid;
					String text = content.getText().toString();
					reportcontent(text, contenttype);
					dialog.cancel();
				}
			});
		}

		/**
		 * Posts a report with type 1, the feed id, the author id and the chosen content type under
		 * the key "contentype". The optional reason is sent only when the text box is not empty. A
		 * "true" result shows a toast and changes no local state.
		 */
		protected void reportcontent(String text, int contenttype) {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId != 0) {
					params.put("communityid", UserCostants.communityId);
				}
				if (UserCostants.lifeId != 0) {
					params.put("lifeid", UserCostants.lifeId);
				}
				params.put("type", 1);
				params.put("rowid", feeds.getFeed().getFeedid());
				params.put("authorid", feeds.getUser().getUserid());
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
								String success = successListener(code, response);
								if (success.equals("true")) {
									Toast.makeText(
											BrarolixDynamicDetailActivity.this,
											"举报成功", Toast.LENGTH_SHORT).show();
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
		 * Deletes the post with type 1 and the feed id. On success the entry is removed from
		 * Constants.feedlists only when the caller is the main list, and then finish() is called.
		 * The finish override only closes the emoji panel if it is open, so in that case the
		 * screen stays.
		 */
		protected void delcontent() {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId != 0) {
					params.put("communityid", UserCostants.communityId);
				}
				params.put("type", 1);
				params.put("rowid", feeds.getFeed().getFeedid());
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
			client.post(context, getServiceURL("/api/feed/delrow"),
					stringEntity, "application/json",
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int code, Header[] header,
								String response) {
							CustomProgress.progressDismiss();
							if (!successListener(code, response).equals("")) {
								String success = successListener(code, response);
								if (success.equals("true")) {
									if (Constants.mainstag.equals(tag)) {
										Constants.feedlists.remove(position);
									}
									Toast.makeText(
											BrarolixDynamicDetailActivity.this,
											"删除成功", Toast.LENGTH_SHORT).show();
									finish();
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
	 * Builds the list header from feeds: the image rows, author name, avatar and badges, linkified
	 * text, praise and comment counters, the share and praise grids and the category label. It
	 * must run after feeds is parsed and before init, which adds v as the list header.
	 */
	private void initHeadView() {
		v = LinearLayout.inflate(this,
				R.layout.community_listview_head_ayout, null);

		// 图片集合
		final LinearLayout[] lls = new LinearLayout[3];
		// Three rows that hold up to nine thumbnails.
		lls[0] = (LinearLayout) v.findViewById(R.id.ll_imgs1);
		lls[1] = (LinearLayout) v.findViewById(R.id.ll_imgs2);
		lls[2] = (LinearLayout) v.findViewById(R.id.ll_imgs3);
		LayoutParams lp;
		// Thumbnail size. A single image whose name carries w= and h= is fitted into a 150 dp box
		// with its aspect ratio kept, using integer division: w=300, h=200 gives 150×100 dp, and
		// w=200, h=400 gives 75×150 dp. A single image without dimensions gets 100×100 dp, and
		// several images get 80×80 dp each. All images share the same LayoutParams.
		if (feeds.getFeed().getImglist() != null
				&& feeds.getFeed().getImglist().size() == 1) {
			String url = feeds.getFeed().getImglist().get(0);
			if (url.contains("w=") && url.contains("h=")) {
				int wstart = url.indexOf("w=");
				int wend = url.lastIndexOf("w=");
				int hstart = url.indexOf("h=");
				int hend = url.lastIndexOf("h=");
				int w = Integer.parseInt(url.substring(wstart + 2, wend));
				int h = Integer.parseInt(url.substring(hstart + 2, hend));
				if (w > h) {
					lp = new LayoutParams(PublicMethod.getPxInt(150,
							BrarolixDynamicDetailActivity.this),
							PublicMethod.getPxInt(150 * h / w,
									BrarolixDynamicDetailActivity.this));
				} else if (w == h) {
					lp = new LayoutParams(PublicMethod.getPxInt(150,
							BrarolixDynamicDetailActivity.this),
							PublicMethod.getPxInt(150,
									BrarolixDynamicDetailActivity.this));
				} else {
					lp = new LayoutParams(PublicMethod.getPxInt(150 * w / h,
							BrarolixDynamicDetailActivity.this),
							PublicMethod.getPxInt(150,
									BrarolixDynamicDetailActivity.this));
				}
			} else {
				lp = new LayoutParams(PublicMethod.getPxInt(100,
						BrarolixDynamicDetailActivity.this),
						PublicMethod.getPxInt(100,
								BrarolixDynamicDetailActivity.this));
			}
		} else {
			lp = new LayoutParams(PublicMethod.getPxInt(80,
					BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(80,
							BrarolixDynamicDetailActivity.this));
		}

		// The top margin is 5 dp when the post has text above the images and 10 dp when it is
		// image-only.
		if (feeds.getFeed().getContent().length() > 0) {
			lp.setMargins(PublicMethod.getPxInt(5,
					BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(5,
							BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(0,
							BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(10,
							BrarolixDynamicDetailActivity.this)); // 设置间距
		} else {
			lp.setMargins(PublicMethod.getPxInt(5,
					BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(10,
							BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(0,
							BrarolixDynamicDetailActivity.this),
					PublicMethod.getPxInt(10,
							BrarolixDynamicDetailActivity.this)); // 设置间距
		}
		int i = 0;
		List<ImageView> imgs = new ArrayList<ImageView>();
		// A null image list becomes an empty list, so the loops below add nothing and the rows
		// stay empty.
		final ArrayList<String> imglist = feeds.getFeed().getImglist() != null
				? (ArrayList<String>) feeds.getFeed().getImglist()
				: new ArrayList<String>();
		// Each thumbnail gets the full array of image names as its tag and its index as its view
		// id. onClick's cases 0 to 8 use that id as the starting index for ImageViewsActivity.
		for (int j = 0; j < imglist.size(); j++) {
			ImageView img = new ImageView(this);
			String url = "http://picture.community.example/"
					+ feeds.getFeed().getImglist().get(j)
					+ "-ll120png";
			final String[] array = imglist
					.toArray(new String[imglist.size()]);
			img.setTag(array);
			img.setId(j);
			img.setBackgroundResource(R.drawable.snap_img);
			img.setOnClickListener(this);
			img.setLayoutParams(lp);
			img.setScaleType(ScaleType.CENTER);
			ImageUtil.displayImage(img, url);
			imgs.add(img);
		}
		int size = imgs.size();
		// Clears the rows before filling them, because the header layout may already hold views.
		for (int j = 0; j < lls.length; j++) {
			if (lls[j] != null)
				lls[j].removeAllViews();// 清空所有view
		}
		// 四张图时每行两张，否则每行三张，最多九张
		if (imglist.size() == 4) {
			for (int j = 0; j < size;) {
				if (j < size) {
					lls[i].addView(imgs.get(j));
				}
				j++;
				if (j < size) {
					lls[i].addView(imgs.get(j));
				}
				i++;
				j++;
				if (j >= 9) {
					break;
				}
			}
		} else {
			for (int j = 0; j < size;) {
				if (j < size) {
					lls[i].addView(imgs.get(j));
				}
				j++;
				if (j < size) {
					lls[i].addView(imgs.get(j));
				}
				j++;
				if (j < size) {
					lls[i].addView(imgs.get(j));
				}
				i++;
				j++;
				if (j >= 9) {
					break;
				}
			}
		}

		TextView tv_name = (TextView) v
				.findViewById(R.id.loulidetail_name_btn);
		// Tapping the nickname opens the author's home page, passing the author id and community
		// id as strings. The avatar below does the same.
		tv_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BrarolixDynamicDetailActivity.this,
						MeHomepage.class);
				i.putExtra("authorId", feeds.getUser().getUserid() + "");
				i.putExtra("communityid",
						feeds.getUser().getCommunityid() + "");
				startActivity(i);
			}
		});
		tv_name.setText(feeds.getUser().getNickname());
		TextView tv_time = (TextView) v.findViewById(R.id.loulidetail_time_btn);
		tv_time.setText(feeds.getFeed().getCtime());
		ImageView iv = (ImageView) v.findViewById(R.id.tv_type);
		// A positive auth type shows the matching badge icon. Types 9 and 8 also show an extra
		// icon each.
		if (feeds.getUser().getAuthtype() > 0) {
			iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.community.example/app/icon/auth/v"
							+ feeds.getUser().getAuthtype() + ".png", iv);
		} else {
			iv.setVisibility(View.GONE);
		}
		ImageView iv_police = (ImageView) v.findViewById(R.id.tv_police);
		ImageView iv_leader = (ImageView) v.findViewById(R.id.tv_leader);
		if (feeds.getUser().getAuthtype() == 9) {
			iv_police.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.community.example/app/icon/jc.png", iv_police);
		} else {
			iv_police.setVisibility(View.GONE);
		}
		if (feeds.getUser().getAuthtype() == 8) {
			iv_leader.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.community.example/app/icon/lz.png", iv_leader);
		} else {
			iv_leader.setVisibility(View.GONE);
		}

		EmojiconTextView tv_content = (EmojiconTextView) v.findViewById(R.id.loulidetail_content_btn);
		// The text view is hidden for posts without text. Linkify still runs on its current text.
		if (feeds.getFeed().getContent().length() > 0) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(feeds.getFeed().getContent());
		} else {
			tv_content.setVisibility(View.GONE);
		}
		// Sets the shared flag Constants.isCallPhone just before linkify runs on the content.
		Constants.isCallPhone=true;
		LinkTextUtils.linkify(tv_content,
				tv_content.getText().toString(), true);
		tv_praise = (TextView) v.findViewById(R.id.loulidetailt_praise_btn);
		tv_comment = (TextView) v.findViewById(R.id.loulidetailt_comment_btn);
		tv_praise_img = (ImageView) v
				.findViewById(R.id.loulidetailt_praise_btn_img);
		tv_praise_img.setOnClickListener(this);
		detailPraiseBtn = (RelativeLayout) v
				.findViewById(R.id.feed_detail_praise_btn_rl);
		detailPraiseBtn.setOnClickListener(this);
		detailCommentBtn = (RelativeLayout) v
				.findViewById(R.id.feed_detail_comment_btn_rl);
		detailCommentBtn.setOnClickListener(this);
		// The comment label shows the count, or "评论" (comment) when the count is zero.
		if (feeds.getCommentcount() > 0) {
			tv_comment.setText("" + feeds.getCommentcount());
		} else {
			tv_comment.setText("评论");
		}
		// The praise icon and color follow isDigged. The label is the count, or "赞" (praise) when
		// it is zero. addDigg's success handler repeats this rule, so the two must be changed
		// together.
		if (feeds.getFeed().getDiggcount() == 0) {
			if (feeds.getFeed().isDigged()) {
				tv_praise_img.setImageResource(R.drawable.message_praise_icon_h);
				tv_praise.setTextColor(context.getResources().getColor(
						R.color.green_color));
			} else {
				tv_praise_img.setImageResource(R.drawable.message_praise_icon);
				tv_praise.setTextColor(context.getResources().getColor(
						R.color.hint_text_color));
			}
			tv_praise.setText("赞");
		} else {
			if (feeds.getFeed().isDigged()) {
				tv_praise_img.setImageResource(R.drawable.message_praise_icon_h);
				tv_praise.setTextColor(context.getResources().getColor(
						R.color.green_color));
			} else {
				tv_praise_img.setImageResource(R.drawable.message_praise_icon);
				tv_praise.setTextColor(context.getResources().getColor(
						R.color.hint_text_color));
			}
			tv_praise.setText(feeds.getFeed().getDiggcount() + "");
		}

		ImageView img = (ImageView) v.findViewById(R.id.tv_sex);
		if (feeds.getUser().getSex() > 0) {
			img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.community.example/app/icon/sex/"
							+ feeds.getUser().getSex() + ".png", img);
		} else {
			img.setVisibility(View.GONE);
		}

		ImageView img1 = (ImageView) v.findViewById(R.id.loulidetail_logo_iv);
		ImageUtil.displayAvatarImage(img1, "http://picture.community.example/"
				+ feeds.getUser().getLogo() + "-ll120png");

		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BrarolixDynamicDetailActivity.this,
						MeHomepage.class);
				i.putExtra("authorId", feeds.getUser().getUserid() + "");
				i.putExtra("communityid",
						feeds.getUser().getCommunityid() + "");
				startActivity(i);
			}
		});
		// The "more" button belongs to the activity layout, not to the header; onClick opens the
		// action sheet for it.
		TextView tv_down = (TextView) findViewById(R.id.loulidetail_down_btn);
		tv_down.setOnClickListener(this);
		divider = v.findViewById(R.id.loulidetail_share_divider);
		// Both grid adapters receive the share list and the digg list. The last argument (1 for
		// the share grid, 2 for the praise grid) is the only difference between them.
		adapter_share = new GridViewAdapter(context, feeds.getSharelist(),
				feeds.getDigglist(), 1);
		iv_share = (LinearLayout) v.findViewById(R.id.comment_share_layout);
		GridView gv = (GridView) v.findViewById(R.id.comment_share_GridView);
		gv.setAdapter(adapter_share);
		// The share section and its divider are hidden when the share list is null or empty.
		// update() applies the same rule after adding a share.
		if (feeds.getSharelist() != null && feeds.getSharelist().size() > 0) {
			iv_share.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			iv_share.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		divider_praise = v.findViewById(R.id.loulidetail_praise_divider);
		adapter_praise = new GridViewAdapter(context, feeds.getSharelist(),
				feeds.getDigglist(), 2);
		iv_praise = (LinearLayout) v.findViewById(R.id.comment_praise_layout);
		gv_praise = (GridView) v.findViewById(R.id.comment_praise_GridView);
		gv_praise.setAdapter(adapter_praise);
		// The praise section follows the digg list in the same way. addDigg's success handler
		// updates it again after a toggle.
		if (feeds.getDigglist() != null && feeds.getDigglist().size() > 0) {
			iv_praise.setVisibility(View.VISIBLE);
			divider_praise.setVisibility(View.VISIBLE);
		} else {
			iv_praise.setVisibility(View.GONE);
			divider_praise.setVisibility(View.GONE);
		}
		// Shows the description of the matching post type. If several entries match, the last one
		// wins; if none match, the layout's own text stays.
		TextView tv_sort = (TextView) v.findViewById(R.id.loulidetail_sort_btn);
		int type = feeds.getFeed().getType();
		ArrayList<FeedTypeModel> lists = Constants.feedtype;
		for (int j = 0; j < lists.size(); j++) {
			if (lists.get(j).getType() == type) {
				tv_sort.setText(lists.get(j).getDescription());
			}
		}
	}

	/**
	 * Builds the comment list under the header and the fixed bottom comment bar with its two-page
	 * emoji pager. It runs once, after initHeadView, from the first successful response.
	 */
	private void init() {
		list = new ArrayList<CommentInfo>();
		pulltolistview = (PullToRefreshListView) findViewById(R.id.loulidetail_listview);
		// The base class sets up the pull-to-refresh view. Its inner ListView receives the header
		// before the adapter is attached.
		pulltolistview = initListView(pulltolistview);
		lv = pulltolistview.getRefreshableView();
		lv.addHeaderView(v);
		// Passes handler_adapter to the comment adapter so that rows can send COMMENT and
		// PERSONDATA messages.
		adapter = new MyCommentAdapter(handler_adapter, this, list);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		findViewById(R.id.LinearLayout1);
		    
		// Row 2 is the first comment, which matches the offset of 2 used in the item click handler
		// and in the COMMENT message handler.
		if (Constants.isdetaillisttotop) {
			lv.setSelection(2);
		}
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A click on a comment row (position 2 or more) switches to reply mode for list
				// index position-2. For example, position 5 targets comment 3. isskip is set back
				// to true after every click, so a false value set elsewhere suppresses exactly one
				// click.
				if (Constants.isskip && position >= 2) {
					if (!myisshow) {
						myll_more.setVisibility(View.GONE);
						myisshow = true;
					}
					// The keyboard is toggled 100 ms later on the UI thread, because TimerTask
					// runs on its own thread. The timer cancels itself once it fires.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									imm.toggleSoftInput(0,
											InputMethodManager.HIDE_NOT_ALWAYS);
								}
							});
						}
					}, 100);
					mycommentpos = position - 2;
					commenttag = COMMENTOTHER;
					myinputeditText.setHint("回复"
							+ list.get(mycommentpos).getUser().getNickname()
							+ ":");
				}
				Constants.isskip = true;
			}
		});
		//评论框
		 Button   mybtnsend=(Button)findViewById(R.id.pop_send);
		myinputeditText = (EmojiconEditText) findViewById(R.id.pop_et);
		// viewpager下面小点
		myringlet = (RingletChangeLight) findViewById(R.id.brarolix_ringlet);
		myringlet.setIndicatorImage(R.drawable.focus, R.drawable.unfocus);
		myringlet.setIndicatorCount(2);
		ViewPager  expressionViewpager=(ViewPager) findViewById(R.id.pop_vPager);
		EmojiUtil util = new EmojiUtil(BrarolixDynamicDetailActivity.this,
				myinputeditText);
		List<View> views = new ArrayList<View>();
		View gv1 = util.getGridChildView(1);
		View gv2 = util.getGridChildView(2);
		views.add(gv1);
		views.add(gv2);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views,
				myringlet));
		
		expressionViewpager.setCurrentItem(0);
		myll_more = (LinearLayout) findViewById(R.id.pop_more);
		ImageView myiv = (ImageView) findViewById(R.id.pop_img);
		
		// Send: empty text only shows "请输入评论内容" (please enter a comment). Otherwise the text is
		// sent as a reply when commenttag is COMMENTOTHER, or as a post comment otherwise. The box
		// is then cleared, the keyboard and panel hidden, and the hint reset. The request is
		// asynchronous, so the box is already cleared before the server answers.
		mybtnsend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//传递editext的值，并隐藏输入框
				 String content = myinputeditText
							.getText().toString();
				if(content!=null&&content.length()>0)
				{
					
				
				if (commenttag == COMMENTOTHER) {
					addOtherComment(mycommentpos,content);
				} else {
					addComment(position,content);
				}
				hidecontentKeyboard();
				// 表情筐的处理
				myll_more.setVisibility(View.GONE);
				myisshow = true;
				myinputeditText.getText().clear();
				myinputeditText.setHint("");
				
				
				}else{Toast.makeText(BrarolixDynamicDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();}
			}
		});
		// Emoji button toggle. When the panel is hidden, the keyboard is hidden and the panel is
		// shown 100 ms later so the two do not overlap. When the panel is open, it is hidden and
		// the keyboard is toggled back. myisshow records the new state.
		myiv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (myisshow) {
					// 隐藏键盘
					hidecontentKeyboard();
					// 延时函数
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myll_more.setVisibility(View.VISIBLE);
								}
							});
						}
					}, 100); // 延时100毫秒
					myisshow = false;
				} else {

					myll_more.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 获取InputMethodManager
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					myisshow = true;
				}

			}
		});
		
		// Tapping the text box closes the emoji panel.
		myinputeditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myll_more.setVisibility(View.GONE);
			}
		});
		
	}

	private void getData() {
		JSONObject params = new JSONObject();
		try {
			// A user, community or life id equal to 0 is left out of the request.
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (UserCostants.lifeId != 0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			if (feedId != null) {
				params.put("feedid", feedId);
			}

			// Page 1 resets the offset and stores the current Unix time in seconds. Later pages
			// send that stored time as "lasttime" together with the running offset. For example,
			// the first load at time T with 20 comments makes page 2 send lasttime=T and start=20.
			if (getPageCount() == 1) {
				start = 0;
			}
			if (getPageCount() == 1) {
				rwsp.putStringValue(
						RWSharedPreferencesConstants.LAST_TIMESTAMP_DETAILFEED,
						System.currentTimeMillis() / 1000 + "");
			} else {
				String time = rwsp
						.getStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_DETAILFEED);
				if (time != null && time.length() > 0) {
					params.put("lasttime", time);
				}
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
		// successListener returns the response's data string, or "" when the response is not a
		// success. "" skips all handling apart from dismissing the loading dialog.
		client.post(context, getServiceURL("/api/feed/getdetail"),
				stringEntity, "application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							String data = successListener(code, response);
							Gson gson = new Gson();
							BrarolixDetailFeed secondfeeds;
							List<CommentInfo> mylist = new ArrayList<CommentInfo>();
							try {
								// Page 1 replaces both the static feeds and ownfeeds. Later pages
								// parse into a separate object and contribute only their comments.
								// Both paths advance start by the returned commentlistcount.
								if (getPageCount() == 1) {
									feeds = gson.fromJson(data,
											BrarolixDetailFeed.class);
									ownfeeds = feeds;
									mylist = feeds.getCommentlist();
									start = start + feeds.commentlistcount;
								} else {
									secondfeeds = gson.fromJson(data,
											BrarolixDetailFeed.class);
									mylist = secondfeeds.getCommentlist();
									start = start + secondfeeds.commentlistcount;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// Builds the header and list only on the first page-1 success. It
							// records this instance's copies of the static views, then clears
							// isadd so later page-1 reloads reuse the existing header and list.
							if (getPageCount() == 1 && Constants.isadd) {
								initHeadView();
								init();
								ownadapter = adapter;
								ownadapter_share = adapter_share;
								owniv_share = iv_share;
								owndivider = divider;
								Constants.isadd = false;
							}

							ll_loadFailed.setVisibility(View.GONE);
							// Non-empty comment pages go to the base class's loadSucess; an empty
							// page only stops the refresh indicator.
							if (mylist != null && mylist.size() > 0) {

								loadSucess(mylist);

							} else {
								getListView().onRefreshComplete();
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						// On failure the loading dialog closes and the retry view appears.
						CustomProgress.progressDismiss();
						errorListener(response);
						ll_loadFailed.setVisibility(View.VISIBLE);
					}
				});
	}

	// 回复别人的评论
	private void addOtherComment(int position,String content) {
		// Posts a reply to the comment at index position in list, with type 2, rowid set to that
		// comment's id, authorid set to its author and the feed id. The parameter hides the field
		// of the same name.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (UserCostants.lifeId != 0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			params.put("type", 2);
			params.put("rowid", list.get(position).getComment().getCommentid());
			params.put("authorid", list.get(position).getUser().getUserid());
			params.put("feedid", feeds.getFeed().getFeedid());
			params.put("content",content );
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
				stringEntity, "application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							try {
								// The raw response is parsed again to get the new comment id from
								// the "d" object.
								JSONObject json = new JSONObject(response);
								String success = json.getString("mc");
								JSONObject jsondata = json.getJSONObject("d");
								if (jsondata != null) {
									int commentid = jsondata
											.getInt("commentid");
									// Raises the feed's comment count by one. Unlike addComment,
									// this method does not change tv_comment, the top-level
									// counter or the caller's list.
									int ccount = feeds.getFeed()
											.getCommentcount();
									feeds.getFeed().setCommentcount(ccount + 1);
									// Shows the reply at once by building a local entry from the
									// logged-in user's globals. Its text is prefixed
									// "回复@nickname:" and its time is "刚刚" (just now). It is
									// inserted at index 0, which moves every older comment down
									// one index.
									CommentInfo info = new CommentInfo();
									CommentUser user = new CommentUser();
									user.setAuthtype(UserCostants.authType);
									user.setUserid(UserCostants.userId);
									user.setLogo(UserCostants.logo);
									user.setNickname(UserCostants.nickName);
									user.setViplevel(UserCostants.vipLevel);
									user.setSex(UserCostants.sex);
									user.setCommunityid(UserCostants.communityId);
									user.setCommunityname(UserCostants.companyName);
									user.setIscare(false);
									user.setIsblack(false);
									CommentContentInfo comment = new CommentContentInfo();
									comment.setCommentid(commentid);
									comment.setContent(
											"回复@"
													+ list.get(position)
															.getUser()
															.getNickname()
													+ ":" + content);
									comment.setCtime("刚刚");
									comment.setCommentcount(0);
									comment.setDiggcount(0);
									comment.setDigged(false);
									info.setUser(user);
									info.setComment(comment);
									list.add(0, info);
									getAdapter().notifyDataSetChanged();
									// Returns to post-comment mode with hint "评论". A stale
									// mycommentpos is not reused after the insert shifted the
									// indexes.
									commenttag = COMMENTAUTHOR;
									myinputeditText.setHint("评论");
									Toast.makeText(
											BrarolixDynamicDetailActivity.this,
											"评论成功", Toast.LENGTH_SHORT).show();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						errorListener(response);
					}
				});
	}

	// 添加评论
	private void addComment(final int position,String content) {
		// Posts a comment on the post, with type 1, rowid and feedid both set to the post id, and
		// authorid set to the post's author. position is this post's index in the caller's list.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (UserCostants.lifeId != 0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			params.put("type", 1);
			params.put("rowid", feeds.getFeed().getFeedid());
			params.put("authorid", feeds.getUser().getUserid());
			params.put("feedid", feeds.getFeed().getFeedid());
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
				stringEntity, "application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							try {
								JSONObject json = new JSONObject(response);
								String success = json.getString("mc");
								JSONObject jsondata = json.getJSONObject("d");
								if (jsondata != null) {
									int commentid = jsondata
											.getInt("commentid");
									// Adds one to the caller's copy of the comment count. The
									// personal home-page list holds feed objects directly.
									if (tag.equals(Constants.mainstag)) {
										int commentcount = Constants.feedlists
												.get(position).getFeed()
												.getCommentcount();
										Constants.feedlists.get(position)
												.getFeed()
												.setCommentcount(
														commentcount + 1);
									} else if (tag
											.equals(Constants.searchstag)) {
										int commentcount = Constants.Searchfeedlists
												.get(position).getFeed()
												.getCommentcount();
										Constants.Searchfeedlists.get(position)
												.getFeed()
												.setCommentcount(
														commentcount + 1);
									} else if (tag
											.equals(Constants.MeHometag)) {
										int commentcount = MeHomepage.feedLists
												.get(position).getCommentcount();
										MeHomepage.feedLists.get(position)
												.setCommentcount(
														commentcount + 1);
									} else if (tag
											.equals(Constants.Shoucangtag)) {
										int commentcount = Constants.Shoucangfeedlists
												.get(position).getFeed()
												.getCommentcount();
										Constants.Shoucangfeedlists
												.get(position)
												.getFeed()
												.setCommentcount(
														commentcount + 1);
									}
									// Two counters go up: the feed's own count and the detail's
									// top-level count. The second drives the header label; for
									// example, 3 becomes 4 and the label shows "4".
									int ccount = feeds.getFeed()
											.getCommentcount();
									feeds.getFeed().setCommentcount(ccount + 1);
									CommentInfo info = new CommentInfo();
									CommentUser user = new CommentUser();
									user.setAuthtype(UserCostants.authType);
									user.setUserid(UserCostants.userId);
									user.setLogo(UserCostants.logo);
									user.setNickname(UserCostants.nickName);
									user.setViplevel(UserCostants.vipLevel);
									user.setSex(UserCostants.sex);
									user.setCommunityid(UserCostants.communityId);
									user.setCommunityname(UserCostants.companyName);
									user.setIscare(false);
									user.setIsblack(false);
									CommentContentInfo comment = new CommentContentInfo();
									comment.setCommentid(commentid);
									comment.setContent(content);
									comment.setCtime("刚刚");
									comment.setCommentcount(0);
									comment.setDiggcount(0);
									comment.setDigged(false);
									info.setUser(user);
									info.setComment(comment);
									feeds.setCommentcount(feeds
											.getCommentcount() + 1);
									if (feeds.getCommentcount() > 0) {
										tv_comment.setText(""
												+ feeds.getCommentcount());
									} else {
										tv_comment.setText("评论");
									}
									// New comments go to the top of the list. getAdapter returns
									// this instance's adapter even when the static adapter points
									// to another instance.
									list.add(0, info);
									getAdapter().notifyDataSetChanged();
									commenttag = COMMENTAUTHOR;
									myinputeditText.setHint("评论");
									Toast.makeText(
											BrarolixDynamicDetailActivity.this,
											"评论成功", Toast.LENGTH_SHORT).show();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						// A failure shows "评论失败" (comment failed) after the shared error handling.
						errorListener(response);
						Toast.makeText(BrarolixDynamicDetailActivity.this,
								"评论失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id. Resource ids are generated, so the small ids 0 to 8 are
		// the thumbnail indexes set in initHeadView.
		switch (v.getId()) {
		case R.id.loulidetail_down_btn:
			// The sheet shows itself inside its constructor, so the new instance needs no further
			// calls.
			new LouLidetailBottomPop(BrarolixDynamicDetailActivity.this, view);
			break;
		case R.id.im_back:
			// Goes through the finish override, so the first press only closes an open emoji
			// panel.
			finish();
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			// Opens the image viewer at the tapped index with the full array of image names.
			Intent in = new Intent(context, ImageViewsActivity.class);
			in.putExtra("num", v.getId());
			in.putExtra("urls", (String[]) v.getTag());
			context.startActivity(in);
			break;
		case R.id.feed_detail_praise_btn_rl:
			addDigg();
			break;
		case R.id.feed_detail_comment_btn_rl:
		// The comment button switches to post-comment mode, closes the emoji panel and toggles the
		// keyboard 100 ms later on the UI thread.
		myinputeditText.setHint("评论");
		commenttag = COMMENTAUTHOR;
		if(!myisshow)
		{
			myll_more.setVisibility(View.GONE);
			myisshow = true;
		}
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
			}
		}, 100);
			break;
		default:
			break;
		}
	}

	// 添加分享
	public static void update() {
		// Static, so it works only through the static fields. It appends a share entry for the
		// logged-in user to feeds' share list, when that list exists, then refreshes the share
		// grid and its visibility. If onDestroy has cleared adapter_share, it returns after the
		// list change and touches no views.
		BrarolixDetailFeed.ShareInfo shareinfo = new BrarolixDetailFeed.ShareInfo();
		shareinfo.setUserid(UserCostants.userId);
		shareinfo.setLogo(UserCostants.logo);
		if (feeds.getSharelist() != null) {
			feeds.getSharelist().add(shareinfo);
		}
		if (adapter_share == null) {
			return;
		}
		adapter_share.notifyDataSetChanged();
		if (feeds.getSharelist() != null && feeds.getSharelist().size() > 0) {
			iv_share.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			iv_share.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	// 点赞
	private void addDigg() {
		// Toggles praise locally before sending. The request body is the same for praise and
		// un-praise: type 1 plus the feed id and the author id.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (UserCostants.lifeId != 0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			params.put("type", 1);
			params.put("rowid", feeds.getFeed().getFeedid());
			params.put("authorid", feeds.getUser().getUserid());
			params.put("feedid", feeds.getFeed().getFeedid());

			DiggInfo diginfo = new DiggInfo();
			diginfo.setUserid(UserCostants.userId);
			diginfo.setLogo(UserCostants.logo);

			// The flags and counts are changed locally before the request is sent. onSuccess only
			// redraws views from that local state, and onFailure puts the previous state back.
			if (feeds.getFeed().isDigged()) {
				boolean digged = feeds.getFeed().isDigged();
				int diggcount = feeds.getFeed().getDiggcount();
				if (tag.equals(Constants.mainstag)) {
					Constants.feedlists.get(position).getFeed()
							.setDigged(!digged);
					Constants.feedlists.get(position).getFeed()
							.setDiggcount(diggcount - 1);

				} else if (tag.equals(Constants.searchstag)) {
					Constants.Searchfeedlists.get(position).getFeed()
							.setDigged(!digged);
					Constants.Searchfeedlists.get(position).getFeed()
							.setDiggcount(diggcount - 1);

				} else if (tag.equals(Constants.MeHometag)) {
					MeHomepage.feedLists.get(position).setDigged(!digged);
					MeHomepage.feedLists.get(position).setDiggcount(
							diggcount - 1);
				} else if (tag.equals(Constants.Shoucangtag)) {
					Constants.Shoucangfeedlists.get(position).getFeed()
							.setDigged(!digged);
					Constants.Shoucangfeedlists.get(position).getFeed()
							.setDiggcount(diggcount - 1);
				}
				feeds.getFeed().setDigged(!digged);
				feeds.getFeed().setDiggcount(diggcount - 1);
				for (int i = 0; i < feeds.getDigglist().size(); i++) {
					if (feeds.getDigglist().get(i).getUserid() == UserCostants.userId) {
						feeds.getDigglist().remove(feeds.getDigglist().get(i));
					}
				}
			} else {
				// Not praised yet: the flag is set, the count rises by one, a DiggInfo for the
				// logged-in user is appended, and the caller's entry is updated to match.
				boolean digged = feeds.getFeed().isDigged();
				int diggcount = feeds.getFeed().getDiggcount();
				feeds.getFeed().setDigged(!digged);
				feeds.getFeed().setDiggcount(diggcount + 1);
				feeds.getDigglist().add(diginfo);
				if (tag.equals(Constants.mainstag)) {
					Constants.feedlists.get(position).getFeed()
							.setDigged(digged ? false : true);
					Constants.feedlists.get(position).getFeed()
							.setDiggcount(diggcount + 1);
				} else if (tag.equals(Constants.searchstag)) {
					Constants.Searchfeedlists.get(position).getFeed()
							.setDigged(digged ? false : true);
					Constants.Searchfeedlists.get(position).getFeed()
							.setDiggcount(diggcount + 1);
				} else if (tag.equals(Constants.MeHometag)) {
					MeHomepage.feedLists.get(position).setDigged(
							digged ? false : true);
					MeHomepage.feedLists.get(position).setDiggcount(
							diggcount + 1);
				} else if (tag.equals(Constants.Shoucangtag)) {
					Constants.Shoucangfeedlists.get(position).getFeed()
							.setDigged(digged ? false : true);
					Constants.Shoucangfeedlists.get(position).getFeed()
							.setDiggcount(diggcount + 1);
				}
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
		client.post(context, getServiceURL("/api/feed/digg"), stringEntity,
				"application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							String success = successListener(code, response);
							if (success.equals("true")) {
								// Both grids and the comment rows are redrawn from the state
								// already changed before the request.
								adapter_praise.notifyDataSetChanged();
								ownadapter.notifyDataSetChanged();
								if (feeds.getDigglist() != null
										&& feeds.getDigglist().size() > 0) {
									iv_praise.setVisibility(View.VISIBLE);
									divider_praise.setVisibility(View.VISIBLE);
								} else {
									// With no praises the section collapses when comments exist.
									// With no comments it stays invisible but keeps its space,
									// while the divider is removed.
									if (getList().size() > 0) {
										iv_praise.setVisibility(View.GONE);
										divider_praise.setVisibility(View.GONE);

									} else {
										iv_praise
												.setVisibility(View.INVISIBLE);
										divider_praise
												.setVisibility(View.GONE);
									}
								}

								// Same icon, color and label rule as the header: a zero count
								// shows "赞".
								if (feeds.getFeed().getDiggcount() == 0) {
									if (feeds.getFeed().isDigged()) {
										tv_praise_img
												.setImageResource(R.drawable.message_praise_icon_h);
										tv_praise.setTextColor(context
												.getResources()
												.getColor(R.color.green_color));
									} else {
										tv_praise_img
												.setImageResource(R.drawable.message_praise_icon);
										tv_praise.setTextColor(context
												.getResources()
												.getColor(R.color.hint_text_color));
									}
									tv_praise.setText("赞");
								} else {
									if (feeds.getFeed().isDigged()) {
										tv_praise_img
												.setImageResource(R.drawable.message_praise_icon_h);
										tv_praise.setTextColor(context
												.getResources()
												.getColor(R.color.green_color));
									} else {
										tv_praise_img
												.setImageResource(R.drawable.message_praise_icon);
										tv_praise.setTextColor(context
												.getResources()
												.getColor(R.color.hint_text_color));
									}
									tv_praise.setText(feeds.getFeed()
											.getDiggcount() + "");
								}
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,
							Throwable throwable) {
						errorListener(response);
						// Put back the digg state that was changed before the request.
						boolean digged = feeds.getFeed().isDigged();
						// The state is read after the local change. For example, un-praising from
						// 5 left digged=false and count=4; on failure the count becomes 4+1=5, the
						// flag returns to true and the user's DiggInfo is added again. In the
						// opposite case the count drops by one and the user's entries are removed.
						int diggcount = feeds.getFeed().getDiggcount()
								+ (digged ? -1 : 1);
						feeds.getFeed().setDigged(!digged);
						feeds.getFeed().setDiggcount(diggcount);
						if (digged) {
							for (int i = feeds.getDigglist().size() - 1; i >= 0; i--) {
								if (feeds.getDigglist().get(i).getUserid() == UserCostants.userId) {
									feeds.getDigglist().remove(i);
								}
							}
						} else {
							DiggInfo diginfo = new DiggInfo();
							diginfo.setUserid(UserCostants.userId);
							diginfo.setLogo(UserCostants.logo);
							feeds.getDigglist().add(diginfo);
						}
						// Copies the restored flag and count into the caller's entry as well.
						if (tag.equals(Constants.mainstag)) {
							Constants.feedlists.get(position).getFeed()
									.setDigged(!digged);
							Constants.feedlists.get(position).getFeed()
									.setDiggcount(diggcount);
						} else if (tag.equals(Constants.searchstag)) {
							Constants.Searchfeedlists.get(position).getFeed()
									.setDigged(!digged);
							Constants.Searchfeedlists.get(position).getFeed()
									.setDiggcount(diggcount);
						} else if (tag.equals(Constants.MeHometag)) {
							MeHomepage.feedLists.get(position).setDigged(!digged);
							MeHomepage.feedLists.get(position).setDiggcount(
									diggcount);
						} else if (tag.equals(Constants.Shoucangtag)) {
							Constants.Shoucangfeedlists.get(position).getFeed()
									.setDigged(!digged);
							Constants.Shoucangfeedlists.get(position).getFeed()
									.setDiggcount(diggcount);
						}
					}
				});
	}

	@Override
	public void finish() {
		// While the emoji panel is open, finish only closes it. A second call, made with the panel
		// hidden, closes the activity.
		if(!myisshow)
		{myll_more.setVisibility(View.GONE);
		myisshow = true;
		}else{
		super.finish();}
	}

	@SuppressWarnings("unused")
	private void hideKeyboard() {
		// Used by BottomPop. The keyboard is hidden from inputeditText's window unless the
		// window's soft-input state is already the hidden state.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

			if (getCurrentFocus() != null)
				manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(inputeditText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@SuppressWarnings("unused")
private void hidecontentKeyboard() {
		
        // Hides the keyboard from whichever view has focus. It does nothing when no view has focus
        // or the focused view has no window token.
        InputMethodManager manager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null) {
	manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
InputMethodManager.HIDE_NOT_ALWAYS);
}
}


	/**
	 * The base class pages through these overrides; the value lands in loulidetail_pagecount,
	 * which getData reads.
	 */
	@Override
	public void setPageCount(int pageCount) {
		loulidetail_pagecount = pageCount;
	}

	@Override
	public int getPageCount() {
		return loulidetail_pagecount;
	}

	/**
	 * Ends the analytics page session that onResume starts.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// A touch that reaches the activity itself, such as a tap outside the input views, hides
		// the keyboard on finger down.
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
	protected void onResume() {
		// Re-enables row clicks and reply messages whenever the screen returns.
		Constants.isskip = true;
		// Puts this instance's post and views back into the statics, so update() refreshes this
		// screen after another detail instance has replaced them. Before the first load ownfeeds
		// is null and nothing changes.
		if (ownfeeds != null) {
			feeds = ownfeeds;
			adapter = ownadapter;
			adapter_share = ownadapter_share;
			iv_share = owniv_share;
			divider = owndivider;
		}
		// A new share helper is created on every resume; the share buttons in the action sheet use
		// it.
		su = new ShareUtil();
		su.initShare(this);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public List<?> getList() {
		// The base class and addDigg read the comment list through this. Its size decides whether
		// an empty praise section collapses or stays invisible.
		return list;
	}

	@Override
	public PullToRefreshListView getListView() {
		return pulltolistview;
	}

	@Override
	public BaseAdapter getAdapter() {
		// Returns this instance's adapter, not the static one, so notifications reach this
		// screen's list.
		return ownadapter;
	}

	@Override
	public void loadData() {
		// Called by the base class for refresh and load-more; the current page count decides
		// between the page-1 and next-page paths in getData.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared scroll-to-comments flag for the next detail screen.
		Constants.isdetaillisttotop = false;
		// Clears the static views only while they still belong to this instance, so destroying an
		// older screen leaves a newer screen's views in place. The static feeds is not cleared.
		if (adapter == ownadapter) {
			adapter = null;
			adapter_share = null;
			iv_share = null;
			divider = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the sharing library's single sign-on handler for that
		// request code, so a share login started from this screen can complete.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Receives messages from the comment rows. COMMENT enters reply mode for the comment index in
	 * msg.obj and, 200 ms later, scrolls to that row (index + 2, past the two list headers).
	 * PERSONDATA opens the home page of the commenter at index arg1 in the list passed as msg.obj,
	 * sending only the author id.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler_adapter = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMENT: // 评论
				// The same isskip gate as the row click: a false value skips one reply request and
				// is then reset to true.
				if (Constants.isskip) {
					if (!myisshow) {
						myll_more.setVisibility(View.GONE);
						myisshow = true;
					}
					mycommentpos = (Integer) msg.obj;
					commenttag = COMMENTOTHER;
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					myinputeditText.setHint("回复"
							+ list.get(mycommentpos).getUser().getNickname()
							+ ":");
					final Timer t = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							t.cancel();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									lv.setSelection(mycommentpos + 2);
									
								}
							});
						}
					};
					t.schedule(task, 200);
				}
				Constants.isskip = true;
				break;
			case PERSONDATA: // 查看个人主页
				int posi = Integer.valueOf(msg.arg1);
				List<CommentInfo> infomodel = (List<CommentInfo>) msg.obj;
				Intent intent = new Intent(BrarolixDynamicDetailActivity.this,
						MeHomepage.class);
				intent.putExtra("authorId", infomodel.get(posi).getUser()
						.getUserid()
						+ "");
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Full-screen comment popup with its own input box and emoji pager. Send routes by commenttag:
	 * COMMENTAUTHOR comments on the post at position, COMMENTOTHER replies to the commentpos given
	 * to the constructor, and any other value sends nothing. The input is then disabled and the
	 * popup closed. It shares the activity's isshow and inputeditText fields, so only one such
	 * popup should be open at a time.
	 */
	public class BottomPop extends PopupWindow {

		public BottomPop(final Context mContext, View parent,final int commentpos) {
			View view = View.inflate(mContext, R.layout.loulidetail_commentpop,
					null);

			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// Each new popup starts with the emoji panel hidden.
			isshow = true;
			update();
			ViewPager  expressionViewpager=(ViewPager) view.findViewById(R.id.pop_vPager);
			ringlet = (RingletChangeLight) view
					.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.focus, R.drawable.unfocus);
			ringlet.setIndicatorCount(2);
			inputeditText = (EmojiconEditText) view.findViewById(R.id.pop_et);
			inputeditText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("你长按了editext的");
				}
			});
			EmojiUtil util = new EmojiUtil(mContext,
					inputeditText);
			List<View> views = new ArrayList<View>();
			View gv1 = util.getGridChildView(1);
			View gv2 = util.getGridChildView(2);
			views.add(gv1);
			views.add(gv2);
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views,ringlet));
			expressionViewpager.setCurrentItem(0);
			final LinearLayout ll_more = (LinearLayout) view
					.findViewById(R.id.pop_more);
			ImageView iv = (ImageView) view.findViewById(R.id.pop_img);
			// Tapping the text box closes the emoji panel.
			inputeditText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ll_more.setVisibility(View.GONE);
				}
			});

			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Emoji toggle: while the panel is hidden, the keyboard is hidden and the
					// panel is shown 100 ms later on the UI thread; otherwise the panel is hidden
					// and the keyboard is toggled back. isshow records the state.
					if (isshow) {
						// 隐藏键盘
						// 是否显示表情筐
						hideKeyboard();
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ll_more.setVisibility(View.VISIBLE);
									}
								});
							}
						}, 100); // 延时100毫秒
						isshow = false;
					} else {
						ll_more.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// 获取InputMethodManager
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
						isshow = true;
					}

				}
			});
			Button btnsend = (Button) view.findViewById(R.id.pop_send);
			btnsend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 传递editext的值，并隐藏输入框
					String content = inputeditText.getText().toString();
					// The comment text is taken as typed; no empty-text check is made here before
					// sending.
					if (commenttag == COMMENTAUTHOR) {
						addComment(position,content);
					} else if (commenttag == COMMENTOTHER) {
						addOtherComment(commentpos,content);
					}
					// The input is disabled before dismissing so it cannot take focus or
					// keystrokes after the popup closes.
					inputeditText.setFocusable(false);
					inputeditText.setEnabled(false);
					dismiss();
				}
			});

			RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
			parents.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A tap on the full-screen root outside the content closes the popup only
					// while it is still showing, and disables the input first.
					if(isShowing()){
						inputeditText.setFocusable(false);
						inputeditText.setEnabled(false);
					dismiss(); // 消失
					}
				}
			});
		}
	}

}
