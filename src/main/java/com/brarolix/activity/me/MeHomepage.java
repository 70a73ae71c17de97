/*
 * Shows a member's homepage: a profile header, a photo gallery grid and a paged list of that
 * member's feed posts, loaded from the member homepage endpoint and paged through
 * ListViewBaseActivity's page count and loadData hooks. Feed rows report taps through _handler,
 * which opens the comment dialog, toggles a digg or shows BottomPop for sharing, favouriting,
 * recommending, reporting or deleting. On their own page, the owner can also add photos from the
 * camera or album; each photo is uploaded on its own, then all uploaded names are registered with
 * one gallery call. The feed list and profile live in static fields shared by every instance, so
 * onResume puts this instance's copies back before the adapters are refreshed.
 */
package com.brarolix.activity.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.activity.ChatActivity;
import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.brarolix.ImageViewsActivity;
import com.brarolix.activity.brarolix.ListViewBaseActivity;
import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.activity.brarolix.MeHomeImageViewsActivity;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.activity.util.BitmapImageUtil;
import com.brarolix.activity.util.EmojiUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.RingletChangeLight;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.BrarolixPersonDataModel;
import com.brarolix.model.ReportTypeModel;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.photo.activity.AllimageActivity;
import com.brarolix.photo.util.Bimp;
import com.brarolix.qiniu.Authorizer;
import com.brarolix.qiniu.CallBack;
import com.brarolix.qiniu.CallRet;
import com.brarolix.qiniu.IO;
import com.brarolix.qiniu.PutExtra;
import com.brarolix.qiniu.UploadCallRet;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ShareUtil;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.ui.RadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the page count, list, list view and adapter hooks that ListViewBaseActivity reads, and
 * reloads through getData when the base class calls loadData.
 */
public class MeHomepage extends ListViewBaseActivity {

	/**
	 * Set to this activity in onCreate and used by request callbacks, toasts and the grid adapter;
	 * it is null until onCreate has run.
	 */
	private Context context;

	/**
	 * Both views are looked up in initHeadView, so they stay null until the first load succeeds;
	 * the block and unblock callbacks later swap chat's icon.
	 */
	private TextView chat, name;
	private LinearLayout ll_header, ll_more;
	/**
	 * These fields are static and shared by every instance. onCreate replaces feedLists, and each
	 * successful load replaces datamodel. onResume puts back this instance's values.
	 */
	public static List<BrarolixFeed.FeedInfo> feedLists;
	public static BrarolixPersonDataModel datamodel;
	/**
	 * This instance's own list and model. onResume copies them back into the static fields after
	 * another homepage instance has overwritten them; ownFeedLists is the same list object created
	 * in onCreate.
	 */
	private List<BrarolixFeed.FeedInfo> ownFeedLists;
	private BrarolixPersonDataModel ownDatamodel;
	private MyGridView noScrollgridview;
	private MyGridAdapter adapter;
	/**
	 * One authorizer shared by all instances; every constructor call writes the current upload
	 * token into it before any upload runs.
	 */
	public static Authorizer auth = new Authorizer();
	CustomDialog customDialog;
	/**
	 * Replaced by initimageview with the loaded model's gallery list, then changed in place by the
	 * upload and delete callbacks; the grid adapter counts and draws from it.
	 */
	public static ArrayList<BrarolixPersonDataModel.GarlleryInfo> gallerylists = new ArrayList<BrarolixPersonDataModel.GarlleryInfo>();

	/**
	 * Null until initHeadView runs; getAdapter returns it to the base class and to the request
	 * callbacks.
	 */
	private MeHomepageAdapter adapter_brarolix;
	private PullToRefreshListView lv_brarolix;

	private ShareUtil su;
	private View view;
	/**
	 * Holds the id of the last checked radio button in the person report dialog. Because the
	 * button ids are replaced with content types, this is the chosen content type; it keeps its
	 * earlier value, 0 at first, if nothing is checked.
	 */
	private int radiobuttonid;
	/**
	 * Feed index from the last COMMENT message; the send button of the reused comment dialog reads
	 * it at the moment of sending.
	 */
	protected Integer commpos;
	/**
	 * Read from the intent on every getData call. It is sent as specialuserid, and parsed as an
	 * int for the local database update and for the chat user name.
	 */
	private String authorId;
	/**
	 * Offset sent with each homepage request: reset to 0 on page one, raised by feedlistcount
	 * after each response and lowered by one when a feed is deleted.
	 */
	protected int start;

	/**
	 * Message codes for _handler. Only COMMENT, PRAISE and TOP are acted on here; PERSONDATA and
	 * SHARE fall to its default branch.
	 */
	public static final int PERSONDATA = 2302758;
	public static final int SHARE = 2302770;
	public static final int COMMENT = 2302771;
	public static final int PRAISE = 2302772;
	public static final int TOP = 2302773;

	public int brarolix_pagecount = 1;// 加载多少页了
	LinkedList<String> urls = new LinkedList<String>();
	private int uploadCount = 0;// 图片上传张数
	/**
	 * Last text read from the comment box in dismiss before it is stored as a draft.
	 */
	private String savecontent = "";
	/**
	 * Comment dialog built once by showDialogs and reused for every feed.
	 */
	private Dialog dialog;
	/**
	 * Set by showDialogs and by CommentPop; hideKeyboard, dismiss and the send buttons read it, so
	 * those need one of the two to have run first.
	 */
	private EditText inputeditText;
	private LinearLayout ll_loadFailed;
	private RWSharedPreferences rwsp;
	/**
	 * Shared-preferences key for the comment draft. Each COMMENT message sets it to the feed id as
	 * text, so each feed keeps its own unsent draft.
	 */
	private String savekey = "" ;
	ArrayList<String> imagelist = new ArrayList<String>();
	private String[] arrays;
	/**
	 * Report categories taken from Constants.reporttype when the instance is built; each entry
	 * fills one of the six radio buttons in the report dialogs.
	 */
	private List<ReportTypeModel> typelists = Constants.reporttype;
	/**
	 * Share payload rebuilt by ShareContent or ShareCircleContent just before each share call.
	 */
	private ShareDataModel dataModel;
	/**
	 * Taken from the server on every successful load and flipped locally when the user confirms
	 * block or unblock; it picks the action label, the chat icon and whether a chat tap does
	 * anything.
	 */
	public boolean isblack = false;
	private RadioGroup group;
	private AlertDialog dialogs;
	/**
	 * True means the next tap on the emoji icon opens the emoji panel; dismiss sets it back to
	 * true.
	 */
	protected boolean isshow = true;
	public RingletChangeLight ringlet;
	
	/**
	 * Created while the activity is constructed on the main thread, so it handles messages there.
	 * It is handed to the feed adapter in initHeadView, and each message carries the feed position
	 * in obj.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMENT:
				commpos = (Integer) msg.obj;
				// savekey is set before showDialogs so the dialog restores the draft of this feed,
				// not the last one.
				savekey = ""+feedLists.get(commpos).getFeedid();
				showDialogs();
				break;
			case PRAISE:
				int ppos = (Integer) msg.obj;
				addDigg(ppos);
				break;
			case TOP:
				int posion = (Integer) msg.obj;
				// BottomPop shows itself inside its constructor, anchored at the top_pop view
				// found in onCreate.
				new BottomPop(MeHomepage.this, view, posion);
				break;
			default:
				break;
			}
		};
	};

	LinearLayout.LayoutParams lp;
	/**
	 * Set on each tap of the more button from isblack; the second sheet item compares against it
	 * to choose between blocking and unblocking.
	 */
	public String blackActionText = "";

	/**
	 * Every new instance writes the shared upload token into the static authorizer, so uploads use
	 * it even when another instance built it first.
	 */
	public MeHomepage() {
		// 设置七牛上传凭证
		auth.setUploadToken(Constants.uptoken);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers with the application's activity list, then shows a loading dialog that the
		// request callbacks close through CustomProgress.progressDismiss.
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.loulipersondata);
		view = findViewById(R.id.top_pop);

		CustomProgress.createLoadingDialog(this, "网络联接中....").show();
		context = MeHomepage.this;
		// A fresh list per onCreate replaces the static list; another instance's list then
		// survives only in that instance's ownFeedLists.
		feedLists = new ArrayList<BrarolixFeed.FeedInfo>();
		ownFeedLists = feedLists;
		// Lets the first successful page of this instance build the header; the success callback
		// clears it afterwards.
		Constants.isadd = true ;
		// 实例化sharepreference对象
		rwsp = new RWSharedPreferences(context, "lasttimestamp");
		LinearLayout tv = (LinearLayout) findViewById(R.id.persondata_im_back);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// getData only posts the request; its callbacks arrive after onCreate returns, by which
		// time ll_loadFailed has been assigned.
		getData();

		ll_loadFailed = (LinearLayout) findViewById(R.id.loading_failed);
		// Tapping the failure panel retries with the current page count, so a failed first load
		// retries page one.
		ll_loadFailed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	/**
	 * Builds the homepage request for authorId and the current page, posts it, and on success
	 * stores the model, advances start and passes the page's feeds to loadSucess.
	 */
	private void getData() {
		authorId = getIntent().getStringExtra("authorId");
		JSONObject params = new JSONObject();
		try {
			// A zero user or community id means it is not set, so the key is left out instead of
			// sent as 0.
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (authorId != null) {
				params.put("authorid", authorId);
			}
			// Page one resets the offset and stores the current time in seconds as the baseline;
			// later pages send that stored value as lasttime. If page one stores 500, pages two
			// and three both send lasttime 500 until page one loads again.
			if (getPageCount() == 1)
				start = 0;
			params.put("start", start);
			if (getPageCount() == 1) {
				rwsp.putStringValue(
						RWSharedPreferencesConstants.LAST_TIMESTAMP_SEARCHFEED,
						System.currentTimeMillis() / 1000 + "");
			} else {
				String time = rwsp
						.getStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_SEARCHFEED);
				if (time != null && time.length() > 0)
					params.put("lasttime", time);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// getServiceURL comes from the base class and builds the full address from this path.
		client.post(context, getServiceURL("/api/member/homepage"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						// successListener gives an empty string when the reply is not a success,
						// so nothing below runs in that case; it is called again to get the
						// payload.
						if (!successListener(code, response).equals("")) {
							String data = successListener(code, response);
							Gson gson = new Gson();
							try {
								// If parsing throws, datamodel, ownDatamodel, start and isblack
								// keep their earlier values.
								datamodel = gson.fromJson(data,
										BrarolixPersonDataModel.class);
								ownDatamodel = datamodel;
								// With start at 0 and feedlistcount 10, the next page asks for
								// start 10; a later page of 10 makes it 20.
								start += datamodel.feedlistcount;
								isblack = datamodel.user.isblack;
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// The header is built only on page one while isadd is still true, so a
							// pull refresh that reloads page one does not add a second header or
							// adapter.
							if(getPageCount() == 1 &&Constants.isadd) {
								initHeadView();
								Constants.isadd = false ;
							}
							ll_loadFailed.setVisibility(View.GONE);
							// loadSucess in the base class takes this page's feeds into the list.
							loadSucess(datamodel.feedlist);
						}
					}

					@Override
					public void onFailure(int code, Header[] header,
							String response, Throwable throwable) {
						errorListener(response);
						ll_loadFailed.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * Posts a comment on the feed at position, raises that feed's comment count locally on success
	 * and removes the saved draft.
	 */
	private void addComment(final int position, String content) {
		// Captured now because savekey changes when another feed's comment dialog opens before
		// this reply arrives.
		final String draftkey = savekey;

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
			// Type 1 with the feed id as both rowid and feedid; authorid is the homepage owner's
			// id, not the commenter's.
			params.put("type", 1);
			params.put("rowid", feedLists.get(position).getFeedid());
			params.put("authorid", datamodel.user.getUserid());
			params.put("feedid", feedLists.get(position).getFeedid());
			params.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/addcomment"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							try {
								JSONObject jsondata = new JSONObject(response)
										.getJSONObject("d");
								// The count is raised locally instead of reloading the page, so
								// the row shows one more comment straight away.
								if (jsondata != null) {
									int commentcount = feedLists.get(position)
											.getCommentcount();
									feedLists.get(position).setCommentcount(
											commentcount + 1);
									getAdapter().notifyDataSetChanged();
								}
								Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
								// The draft is removed only here, so a failed comment keeps the
								// text for the next time the dialog opens.
								rwsp.removeKey(draftkey);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header,
							String response, Throwable throwable) {
						errorListener(response);
						Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * Asks the server to unblock authorId; on a "true" reply it clears the local neighbour row's
	 * isblack flag, updates the shared blackmode model if one exists and restores the chat icon.
	 */
	private void CancleBlackPeople() {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			params.put("type", 1);
			params.put("specialuserid", authorId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/special/del"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							String istrue = successListener(code, response);
							if (istrue.equals("true")) {
								// Updates the local neighbour table so other screens that read it
								// see the new state without a reload.
								String sql = "update \"brarolix_neighbour\"set isblack=0 where userid="
										+ Integer.parseInt(authorId);
								try {
									BrarolixApp.getInstance().db.execNonQuery(sql);
									if(Constants.blackmode != null) {
										Constants.blackmode.setIsblack(0);
									}
								} catch (DbException e) {
									e.printStackTrace();
								}
								Toast.makeText(context, "取消屏蔽成功", Toast.LENGTH_SHORT).show();
								chat.setBackgroundResource(R.drawable.message_icon);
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
	 * Asks the server to block authorId; on a "true" reply it sets the local neighbour row's
	 * isblack flag, updates the shared blackmode model if one exists and shows the no-message chat
	 * icon.
	 */
	private void BlackPeople() {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			params.put("type", 1);
			params.put("specialuserid", authorId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/special/add"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							String istrue = successListener(code, response);
							if (istrue.equals("true")) {
								String sql = "update \"brarolix_neighbour\"set isblack=1 where userid="
										+ Integer.parseInt(authorId);
								try {
									BrarolixApp.getInstance().db.execNonQuery(sql);
									if(Constants.blackmode != null) {
										Constants.blackmode.setIsblack(1);
									}
								} catch (DbException e) {
									e.printStackTrace();
								}
								Toast.makeText(context, "屏蔽成功", Toast.LENGTH_SHORT).show();
								chat.setBackgroundResource(R.drawable.nomessageicon);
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
	 * Toggles the digg on the feed at position: the local state and count change first, then the
	 * request is sent with the same feed and author ids used for comments.
	 */
	private void addDigg(final int position) {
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
			params.put("rowid", feedLists.get(position).getFeedid());
			params.put("authorid", datamodel.user.getUserid());
			params.put("feedid", feedLists.get(position).getFeedid());
			// The digg state and count change locally before the request is sent. A digged feed
			// becomes undigged with count -1; otherwise it becomes digged with count +1. The
			// ternary below equals !digged. Unless the server replies "true", revertDigg flips
			// them back.
			if (feedLists.get(position).isDigged()) {
				boolean digged = feedLists.get(position).isDigged();
				int diggcount = feedLists.get(position).getDiggcount();
				feedLists.get(position).setDigged(
						!digged == true ? true : false);
				feedLists.get(position).setDiggcount(diggcount - 1);
			} else {
				boolean digged = feedLists.get(position).isDigged();
				int diggcount = feedLists.get(position).getDiggcount();
				feedLists.get(position).setDigged(
						!digged == true ? true : false);
				feedLists.get(position).setDiggcount(diggcount + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The feed object is captured so the callback works on that same object, even if the
		// static list has since been replaced by another instance.
		final BrarolixFeed.FeedInfo diggfeed = feedLists.get(position);
		client.post(context, getServiceURL("/api/feed/digg"), stringEntity,
				"application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						String istrue = successListener(code, response);
						if (istrue.equals("true")) {
							getAdapter().notifyDataSetChanged();
						} else {
							revertDigg(diggfeed);
						}
					}

					@Override
					public void onFailure(int code, Header[] header,
							String response, Throwable throwable) {
						errorListener(response);
						revertDigg(diggfeed);
					}
				});
	}

	/**
	 * Runs once per instance after the first successful load, because it reads datamodel: it wires
	 * the list, adapter and header, fills the gallery and profile icons, and sets up chat, report
	 * and block actions.
	 */
	private void initHeadView() {
		// Extra from the caller; 1 shows the no-message icon and, in the chat click below, any
		// value other than 0 shows a toast instead of opening chat.
		int msg = getIntent().getIntExtra("msg", 0);
		customDialog = new CustomDialog(this);
		TextView tv_more = (TextView) findViewById(R.id.persondata_more);
		lv_brarolix = (PullToRefreshListView) findViewById(R.id.persondata_lv);
		// initListView from the base class returns the list view to keep, so the field is
		// reassigned from its result.
		lv_brarolix = initListView(lv_brarolix);
		
		// The adapter gets the profile user, the shared feed list and _handler, which it uses to
		// send the COMMENT, PRAISE and TOP messages.
		adapter_brarolix = new MeHomepageAdapter(this, datamodel.user,
				feedLists, _handler, Constants.MeHometag);
		ListView actualListView = lv_brarolix.getRefreshableView();
		actualListView.setAdapter(adapter_brarolix);
		
		ll_header = (LinearLayout) LinearLayout.inflate(this,
				R.layout.persondata_header, null);
		actualListView.addHeaderView(ll_header);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The first two adapter positions are treated as header rows, one of them
				// ll_header, so position 2 opens feed 0 and position 5 opens feed 3.
				if (position>1) {
					Intent i = new Intent(MeHomepage.this,BrarolixDynamicDetailActivity.class);
					String s = feedLists.get(position-1-1).feedid+"";
					i.putExtra("feedId", s+"");
					MeHomepage.this.startActivity(i);
				}
				
			}
		});
		
		// Both calls read views inside ll_header, so they must come after it is inflated.
		initimageview();
		InituserInfoImage();
		chat = (TextView) findViewById(R.id.persondata_chat);
		name = (TextView) findViewById(R.id.persondata_name_title);
		// On the owner's own page the title is fixed and chat and more are hidden, so no block or
		// report actions can be reached.
		if (UserCostants.userId == datamodel.user.getUserid()) {
			name.setText("个人主页");
			chat.setVisibility(View.INVISIBLE);		
			tv_more.setVisibility(View.INVISIBLE);
		} else {
			String content = datamodel.user.getNickname();
			// When PublicMethod.calculateLength reports more than 10, the first 10 characters are
			// shown followed by "...".
			if (PublicMethod.calculateLength(content.toString()) > 10) {
				content = content.substring(0, 10);
				name.setText(content + "...");
			} else {
				name.setText(content);
			}
			chat.setVisibility(View.VISIBLE);
			// Either the caller's flag or a block state from the server shows the no-message icon.
			if(msg ==1||isblack) {
				chat.setBackgroundResource(R.drawable.nomessageicon);
			} else {
				chat.setBackgroundResource(R.drawable.message_icon);
			}
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isblack) {
						blackActionText = "取消屏蔽";
					} else {
						blackActionText = "屏蔽此人";
					}
					// The sheet has two items: report this person, and blackActionText, which is
					// block or unblock depending on isblack at the time of the tap.
					new ActionSheetDialog(MeHomepage.this).builder()
						.setCancelable(true)
						.setCanceledOnTouchOutside(true)
						.addSheetItem("举报此人", ActionSheetDialog.SheetItemColor.Gray,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										ToastAlertPepole();
									}
								})
						.addSheetItem(blackActionText, ActionSheetDialog.SheetItemColor.Gray,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										// The label, not isblack, picks the branch, so it follows
										// the state at the moment the sheet opened.
										if (blackActionText.equals("屏蔽此人")) {
											customDialog.show();
											customDialog.setCustomTitleText("确定屏蔽此邻居？").setCustomContentText("屏蔽此邻居后，看不到他发布的帖子，双方无法私信").setCustomContentSizeGravity(context, 15, 3).setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
											customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
												@Override
												public void okBtnOnClickLinster() {
													// 改变标值
													isblack = !isblack;
													customDialog.cancel();
													String username = PublicMethod
															.userNameEncryption(Integer
																	.parseInt(authorId));
													// The chat SDK blacklist call runs on a new thread,
													// off the main thread; an EaseMobException there is
													// only printed and does not stop the server call
													// below.
													new Thread(new Runnable() {
														public void run() {
															try {
														// 调用sdk的黑名单方法
																EMContactManager
																		.getInstance()
																		.addUserToBlackList(username, true);

															} catch (EaseMobException e) {
																e.printStackTrace();
															}
														}
													}).start();
													// 调用数据接口
													BlackPeople();
												}

												@Override
												public void cancelBtnOnClickLinster() {
													customDialog.cancel();
												}
											});

										} else {
											// The unblock confirm posts CancleBlackPeople first,
											// then removes the user from the chat SDK blacklist on
											// a new thread.
											customDialog.show();
											customDialog.setCustomTitleText("").setCustomContentText("确定取消对此邻居的屏蔽").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
											customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
												@Override
												public void okBtnOnClickLinster() {
													// 改变标志
													isblack = !isblack;
													customDialog.cancel();
													// 调用数据接口
													CancleBlackPeople();
													// 调用sdk取消黑名单
													String username = PublicMethod
															.userNameEncryption(Integer
																	.parseInt(authorId));
													new Thread(new Runnable() {
														public void run() {
															try {
																EMContactManager
																		.getInstance()
																		.deleteUserFromBlackList(username);
															} catch (EaseMobException e) {
																e.printStackTrace();
															}
														}
													}).start();

												}

												@Override
												public void cancelBtnOnClickLinster() {
													customDialog.cancel();
												}
											});
										}

									}
								}).show();
				}
			});

		}
		TextView content = (TextView) ll_header
				.findViewById(R.id.persondata_content);
		TextView qianming = (TextView) ll_header
				.findViewById(R.id.persondata_qianming);
		LinearLayout qianming_ll = (LinearLayout)ll_header
				.findViewById(R.id.qianming_ll);
		// An empty or null signature hides the whole signature row; otherwise the text and its
		// label are shown.
		if(datamodel.user.content!=null&&!datamodel.user.content.equals("")){
				content.setText(datamodel.user.content);
				qianming.setVisibility(View.VISIBLE);
		}else{
			qianming_ll.setVisibility(View.GONE);
		}
		TextView counts = (TextView) ll_header
				.findViewById(R.id.persondata_counts);
		// Shows the total feed count from the model, not the number loaded so far.
		counts.setText("(" + datamodel.feedtotal + ")");
		TextView communityaddress = (TextView) ll_header
				.findViewById(R.id.persondata_communityaddress);
		communityaddress.setText(datamodel.user.communityname);

		chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chat opens only when msg is 0 and the user is not blocked; msg other than 0 with
				// no block shows a toast, and a blocked user gets no response at all.
				if (msg == 0 && !isblack) {
					Intent intent = new Intent(MeHomepage.this, ChatActivity.class);
					// The chat user id is built from the numeric user id through
					// PublicMethod.userNameEncryption, the same way the block actions build it.
					String userid = PublicMethod.userNameEncryption(datamodel.user.userid);
					intent.putExtra("userId", userid);
					intent.putExtra("usernick", datamodel.user.nickname);
					intent.putExtra("avatarurl", datamodel.user.logo);
					startActivity(intent);
				} else if(!isblack){
					Toast.makeText(MeHomepage.this, "对方设置了只接受已身份认证邻居私信", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Shows the person report dialog: the radio buttons are filled from the report categories, the
	 * checked id is kept in radiobuttonid, and OK sends the report with the optional reason text.
	 */
	protected void ToastAlertPepole() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(MeHomepage.this, R.style.ActionSheetDialogStyle);
		View view = View.inflate(this, R.layout.loulireport_alert, null);
		TextView tv = (TextView) view.findViewById(R.id.alert_title);
		tv.setText("确定举报该人？");
		dialogs = builder.create();
		dialogs.setView(view, 0, 0, 0, 0);
		
		dialogs.show();
		dialogs.setCanceledOnTouchOutside(true);
		group = (RadioGroup) view.findViewById(R.id.loulireport_radiogorup_btn);
		RadioButton rb0 = (RadioButton) view.findViewById(R.id.radio0);
		RadioButton rb1 = (RadioButton) view.findViewById(R.id.radio1);
		RadioButton rb2 = (RadioButton) view.findViewById(R.id.radio2);
		RadioButton rb3 = (RadioButton) view.findViewById(R.id.radio3);
		RadioButton rb4 = (RadioButton) view.findViewById(R.id.radio4);
		RadioButton rb5 = (RadioButton) view.findViewById(R.id.radio5);
		RadioButton[] radious = {rb0,rb1,rb2,rb3,rb4,rb5};
		if (typelists!=null&&typelists.size()>0) {
			// Fills one button per category, so the loop expects no more than six categories;
			// buttons past the list length keep their layout visibility.
			for(int i=0;i<typelists.size();i++) {
				radious[i].setVisibility(View.VISIBLE);
				radious[i].setText(typelists.get(i).getDescription());
				// Each button's id becomes its category's content type, so the checked id passed
				// to the listener is the content type sent to the server.
				radious[i].setId(typelists.get(i).getContenttype());
			}
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radiobuttonid = checkedId;
			}
		});
		
		final EditText content = (CustomClearEditText) view.findViewById(R.id.loulireport_content_btn);
		TextView tv_ok = (TextView) view.findViewById(R.id.loulireport_OK_btn);
		TextView tv_cancle = (TextView) view.findViewById(R.id.loulireport_cancle_btn);
		
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.cancel();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no button was checked in this dialog, the value left from earlier, or 0, is
				// sent.
				int contenttype = radiobuttonid;
				String text = content.getText().toString();
				reportcontent(text,contenttype);
				dialogs.cancel();
			}
		});
		
	}
	/**
	 * Reports the homepage owner, using the owner's id as both rowid and authorid; reason is sent
	 * only when the text is not empty.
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
			// 5：举报人物
			params.put("type", 5);
			params.put("rowid", datamodel.user.userid);
			params.put("authorid", datamodel.user.userid);
			params.put("contentype", contenttype);
			if(!text.equals(""))  params.put("reason", text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/secure/report"), stringEntity,
				"application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							String istrue = successListener(code, response);
							if (istrue.equals("true")) {
								Toast.makeText(MeHomepage.this, "举报成功", Toast.LENGTH_SHORT).show();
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
	 * Shows the sex, auth and VIP icons from the profile header; each icon URL is built from the
	 * matching number, and a value of 0 or less hides that icon.
	 */
	private void InituserInfoImage() {
		ImageView iv1 = (ImageView) ll_header.findViewById(R.id.persondata_sex);
		ImageView iv2 = (ImageView) ll_header.findViewById(R.id.persondata_group);
		ImageView iv3 = (ImageView) ll_header.findViewById(R.id.persondata_level);
		
		if(datamodel.user.sex>0) {
			iv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.neighbour-app.example/app/icon/sex/"+datamodel.user.sex+".png", iv1);
		} else {
			iv1.setVisibility(View.GONE);
		}
		if(datamodel.user.authtype>0) {
			iv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.neighbour-app.example/app/icon/auth/v"+datamodel.user.authtype+".png", iv2);
		} else {
			iv2.setVisibility(View.GONE);
		}
		if(datamodel.user.viplevel>0) {
			iv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.neighbour-app.example/app/icon/vip/"+datamodel.user.viplevel+".png", iv3);
		} else {
			iv3.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		feedLists = ownFeedLists;
		// ownDatamodel stays null until this instance's first successful load, so an earlier model
		// is left in place until then.
		if (ownDatamodel != null) {
			datamodel = ownDatamodel;
		}
		// The list view exists only after initHeadView, so the adapter is refreshed only once the
		// first load has built it.
		if(getListView() != null) {
			getAdapter().notifyDataSetChanged();		
		}
		// A new share helper is set up on each resume and used by BottomPop's share buttons.
		su = new ShareUtil();
		su.initShare(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * Binds the gallery grid to the loaded model's images and handles taps: the tile at index
	 * gallerylists.size() opens the photo picker, and any other tile opens a viewer at that index.
	 */
	private void initimageview() {
		// The static gallery list becomes the model's own list, so later additions and removals
		// change that list.
		gallerylists = datamodel.gallerylist;
		noScrollgridview = (MyGridView) findViewById(R.id.persondata_gridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyGridAdapter();
		noScrollgridview.setAdapter(adapter);
		ArrayList<String> imglist = new ArrayList<String>();
		for (int i = 0; i < gallerylists.size(); i++) {
			imglist.add(gallerylists.get(i).getImgkey());
		}

		// Image keys passed to both viewers. They are collected again on each image tap.
		arrays = imglist.toArray(new String[imglist.size()]);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the owner's grid has a tile at this index, the add tile; with two images it
				// sits at position 2.
				if (position == gallerylists.size()) {
					ShowpickDialog();
				} else {
					ArrayList<String> keys = new ArrayList<String>();
					for (int k = 0; k < gallerylists.size(); k++) {
						keys.add(gallerylists.get(k).getImgkey());
					}
					arrays = keys.toArray(new String[keys.size()]);
					// The owner's viewer is started for result 300, and onActivityResult refreshes
					// the grid on that code; other users get a viewer with no result.
					if (UserCostants.userId == datamodel.user.getUserid()) {
						Intent i = new Intent(context,MeHomeImageViewsActivity.class);
						i.putExtra("num", position);
						i.putExtra("urls", arrays);
						startActivityForResult(i, 300);
					} else {
						Intent i = new Intent(context,ImageViewsActivity.class);
						i.putExtra("num", position);
						i.putExtra("urls", arrays);
						context.startActivity(i);
					}
				}
			}
		});
	}

	/**
	 * Deletes one gallery image by its key on the server; on a "d" reply of "true" it removes that
	 * same object from gallerylists and refreshes the grid.
	 */
	public void delgalleryimg(final BrarolixPersonDataModel.GarlleryInfo info) {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (info.getImgkey() != null) {
				params.put("imgkey", info.getImgkey());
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
		client.post(context, getServiceURL("/api/member/delgalleryimg"),
				stringEntity, "application/json", new TextHttpResponseHandler() {
					private JSONObject json;

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							ArrayList<BrarolixPersonDataModel.GarlleryInfo> retList = new ArrayList<BrarolixPersonDataModel.GarlleryInfo>();
							try {
								json = new JSONObject(response);
								String istrue = json.getString("d");
								if (istrue.equals("true")) {
									gallerylists.remove(info);
									adapter.notifyDataSetChanged();
									Toast.makeText(context, "删除成功",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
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
	 * Page count hook for ListViewBaseActivity; getData treats a value of 1 as the first page and
	 * resets start.
	 */
	@Override
	public int getPageCount() {
		return brarolix_pagecount;
	}

	@Override
	public void setPageCount(int pageCount) {
		this.brarolix_pagecount = pageCount;
	}

	@Override
	public List<?> getList() {
		return feedLists;
	}

	@Override
	public PullToRefreshListView getListView() {
		return lv_brarolix;
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter_brarolix;
	}

	@Override
	public void loadData() {
		getData();
	}

	/**
	 * Offers the camera or the album; the camera result comes back on ACTION_IMAGE_CAPTURE_ID and
	 * the album result on request code 1, the value of PICK_ACTION_ID.
	 */
	private void ShowpickDialog() {
		new ActionSheetDialog(this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								photo();
							}
						})
				.addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Gray,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent(MeHomepage.this,
										AllimageActivity.class);
								// The album screen gets the current gallery size and the MeHome
								// tag along with the request.
								intent.putExtra("imgsize", gallerylists.size());
								intent.putExtra("tag", "MeHome");
								startActivityForResult(intent, 1);
							}
						}).show();
	}

	public String tempPhotoName = "";

	/**
	 * Starts the system camera, writing the picture to a fixed file in the brarolix folder; the
	 * folder is created only when external storage is mounted.
	 */
	public void photo() {
		File sdcardDir = Environment.getExternalStorageDirectory();// 文件目录对象
		// getParent() + "/" + getName() rebuilds the external storage directory path, so the
		// folder is brarolix/ directly under it.
		String pathUri = sdcardDir.getParent() + "/" + sdcardDir.getName()
				+ "/" + "brarolix/";// 文件路径
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File f = new File(pathUri);
			if (!f.exists())
				f.mkdirs();
		}
		// The same file name is used for every capture, so each new photo overwrites the last, and
		// onActivityResult reads this exact path back.
		File f = new File(pathUri + "temp_photo.png");
		// 调用系统的拍照功能
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(intent, ACTION_IMAGE_CAPTURE_ID);
	}

	/**
	 * Request codes matched in onActivityResult; 300 is used directly for the owner's image
	 * viewer.
	 */
	private final int PICK_ACTION_ID = 1;
	private final int ACTION_IMAGE_CAPTURE_ID = 2;

	LinkedList<ImageView> imgs = new LinkedList<ImageView>();
	/**
	 * Names of images uploaded in this batch, in order; failed uploads remove their name, and
	 * addgalleryimg sends and then clears the list.
	 */
	LinkedList<String> urlss = new LinkedList<String>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before the result code, so the grid refreshes after the viewer whatever result
		// it returns.
		if(requestCode == 300) {
			adapter.notifyDataSetChanged();
		}
		// A result of 0, which is Activity.RESULT_CANCELED, or 200 ends the handling with no
		// upload.
		if (resultCode == 0 || resultCode == 200) {

		} else {
			switch (requestCode) {
			case PICK_ACTION_ID:
				if (Bimp.mSelectedImage.size() > 0) {
					CustomProgress.createLoadingDialog(this, "图片上传中....")
							.show();
					// Each selected path is shrunk, turned upright by the angle read from the
					// file, written to a small file and uploaded on its own.
					for (int i = 0; i < Bimp.mtempSelectedImage.size(); i++) {
						// 选中图片上传到服务器
						// 得到图片的绝对路径
						String path = Bimp.mtempSelectedImage.get(i);
						File f = new File(path);
						if(f != null) {
							Bitmap bm = BitmapImageUtil.getsmallBitimage(f
									.getAbsolutePath());
							int degree = BitmapImageUtil.readPictureDegree(f
									.getAbsolutePath());
							if (degree != 0) {
								bm = BitmapImageUtil.rotateBitmap(bm, degree);
							}
							// A bitmap that could not be decoded is not uploaded; a toast is shown
							// and the progress dialog is closed.
							if(bm!=null) {
								File smallfile = BitmapImageUtil.getSmallFile(bm,context);
								doUpload(Uri.fromFile(smallfile));
							} else {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(context, "图片有问题，请删除图片", Toast.LENGTH_SHORT).show();
										CustomProgress.progressDismiss();
									}
								});
								
							}
						}
						
					}
				}
				break;
			case ACTION_IMAGE_CAPTURE_ID:
				if (PublicMethod.hasSdcard()) {
					File sdcardDir = Environment.getExternalStorageDirectory();// 文件目录对象
					String path = sdcardDir.getParent() + "/" + sdcardDir.getName()
							+ "/" + "brarolix/";
					File f = new File(path + "temp_photo.png");
					Bitmap bm = BitmapImageUtil.getsmallBitimage(f
							.getAbsolutePath());
					int degree = BitmapImageUtil.readPictureDegree(f
							.getAbsolutePath());
					if (degree != 0) {
						bm = BitmapImageUtil.rotateBitmap(bm, degree);
					}
					// Adding the photo's path makes the upload target in doUpload count it, so
					// with an otherwise empty selection one success triggers addgalleryimg.
					Bimp.mtempSelectedImage.add(f.getAbsolutePath());
					File smallfile = BitmapImageUtil.getSmallFile(bm,context);// 生成小文件
					doUpload(Uri.fromFile(smallfile));
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	}

	private volatile boolean uploading = false;

	/**
	 * Uploads one image file under a new generated name, counts each success or failure, and calls
	 * addgalleryimg once the count reaches the number of selected paths.
	 */
	private void doUpload(Uri uri) {
		uploading = true;
		tempPhotoName = PublicMethod.upDataImageName(1);
		urlss.add(tempPhotoName);
		// Copied into a final local so the failure callback removes this upload's name even after
		// tempPhotoName has moved on to a later image.
		final String name = tempPhotoName;
		// 上传相关
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:a", "测试中文信息");
		// The application context is passed to the upload, not the activity.
		Context context = getApplicationContext();
		// 上传
		IO.putFile(context, auth, tempPhotoName, uri, extra, new CallBack() {
			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onSuccess(UploadCallRet ret) {
				uploadCount++;
				// Each selected image is uploaded on its own. The gallery is registered with one
				// addgalleryimg call when the success count equals the number of selected paths,
				// so three picked images call it on the third success. A failure also counts
				// toward the total and drops its name from the collected names.
				if (uploadCount == Bimp.mtempSelectedImage.size()) {
					addgalleryimg();
				}
			}

			@Override
			public void onFailure(CallRet ret) {
				// With two images where one fails, the count reaches 2, one name remains, and
				// addgalleryimg registers that one; if every upload fails, the count resets and
				// the progress dialog closes.
				uploadCount++;
				urlss.remove(name);
				Toast.makeText(getApplicationContext(), "图片上传失败",
						Toast.LENGTH_SHORT).show();
				if (uploadCount == Bimp.mtempSelectedImage.size()) {
					if (urlss.size() > 0) {
						addgalleryimg();
					} else {
						uploadCount = 0;
						CustomProgress.progressDismiss();
					}
				}
			}
		});
	}

	// 添加画廊
	public void addgalleryimg() {
		// Registers the uploaded names in the gallery, appends the returned images to the grid
		// and, when the reply's mc is "ok", clears the selection state and deletes the temporary
		// files.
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
			if (urlss != null && urlss.size() > 0) {
				// The list's text form is stripped of its brackets, so the names a and b are sent
				// as "a, b", joined by a comma and a space.
				String aa = urlss.toString();
				String bb = aa.toString().replace("[", "");
				String cc = bb.toString().replace("]", "");
				params.put("imglist", cc);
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
		client.post(context, getServiceURL("/api/member/addgalleryimg"),
				stringEntity, "application/json", new TextHttpResponseHandler() {
					private JSONObject json;
					private String msg;

					@Override
					public void onSuccess(int code, Header[] header,
							String response) {
						CustomProgress.progressDismiss();
						if (!successListener(code, response).equals("")) {
							Gson gson = new Gson();
							try {
								json = new JSONObject(response);
								// mc is read before the list is parsed; if parsing the list
								// throws, msg may already be set and the cleanup below still runs.
								msg = json.getString("mc");
								ArrayList<BrarolixPersonDataModel.GarlleryInfo> retList = new ArrayList<BrarolixPersonDataModel.GarlleryInfo>();
								retList = gson.fromJson(
										json.getString("d"),
										new TypeToken<List<BrarolixPersonDataModel.GarlleryInfo>>() {
										}.getType());
								// New entries are appended to the shared gallery list, and urlss
								// is cleared so the next batch starts empty.
								gallerylists.addAll(retList);
								adapter.notifyDataSetChanged();
								urlss.clear();
								Toast.makeText(getApplicationContext(),
										"图片上传成功", Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Selection, counter and temporary files are cleared only when mc is
							// "ok"; any other reply leaves them for the next attempt.
							if (msg != null && msg.equals("ok")) {
								// 清除选中，清空缓存集合
								Bimp.mtempSelectedImage.clear();
								Bimp.max = 0;
								uploadCount = 0;
								if(Bimp.tempfile != null && Bimp.tempfile.size() > 0) {
									for(int i=0;i<Bimp.tempfile.size();i++) {
										if(Bimp.tempfile.get(i).exists()) {
											Bimp.tempfile.get(i).delete();
										}
									}
								}
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header,
							String response, Throwable throwable) {
						CustomProgress.progressDismiss();
						errorListener(response);
					}
				});

	}

	/**
	 * Grid adapter for the gallery. It counts and draws from the static gallerylists and adds a
	 * trailing add tile on the owner's own page.
	 */
	public class MyGridAdapter extends BaseAdapter {
		private boolean shape;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * The owner sees the images plus one add tile up to four cells: 2 images give 3 cells, and
		 * 4 or more give 4 with no add tile. Other users see one cell per image.
		 */
		public int getCount() {
			int count = 0;
			if (UserCostants.userId == datamodel.user.getUserid()) {
				if (gallerylists.size() < 4) {
					count = gallerylists.size() + 1;
				} else {
					count = 4;
				}
			} else {
				count = gallerylists.size();
			}
			return count;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views keep their ImageView in a ViewHolder tag, so findViewById runs only
			// when a cell is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (UserCostants.userId == datamodel.user.getUserid()) {
				// On the owner's page the index just past the images is the add tile and shows the
				// local photo drawable; all other cells load the image key's thumbnail with the
				// -ll120png suffix.
				if (position == gallerylists.size()) {
					if(position == 4) {
						holder.image.setVisibility(View.GONE);
					}
					ImageUtil.displayImage(holder.image, "drawable://"
							+ R.drawable.photo);
				} else {
					ImageUtil.displayImage(holder.image, "http://picture.neighbour-app.example/"
							+ gallerylists.get(position).imgkey
							+ "-ll120png");
				}

			} else {
				ImageUtil.displayImage(holder.image, "http://picture.neighbour-app.example/"
						+ gallerylists.get(position).imgkey
						+ "-ll120png");
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	/**
	 * Lets other code refresh the gallery grid after changing gallerylists.
	 */
	public void notifidatachanage() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the keyboard using the comment box's window token, so inputeditText must already be
	 * set; nothing happens when nothing has focus.
	 */
	private void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(inputeditText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Saves the comment box text as the draft under savekey before clearing it, so closing the
	 * dialog keeps unsent text. The dialog steps run only once the dialog exists.
	 */
	public void dismiss() {
		if(inputeditText != null) {
			savecontent = inputeditText.getText().toString();
			rwsp.putStringValue(savekey, savecontent);
		}
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			ll_more.setVisibility(View.GONE);
			// The text is cleared only after it has been stored, since clearing first would save
			// an empty draft.
			inputeditText.setText("");
			inputeditText.clearFocus();
			isshow = true;
		}
		
	}

	/**
	 * Builds the comment dialog on first use and reuses it, then restores the current feed's draft
	 * and shows it.
	 */
	public void showDialogs() {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(true);
			// Cancelling by a touch outside runs dismiss, so the draft is saved the same way as
			// through the panel.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					dismiss();
				}
			});
			Window win = dialog.getWindow();
			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.x = 120;
			params.y = 100;
			win.setAttributes(params);
			View view = View.inflate(this, R.layout.loulidetail_commentpop,
					null);
			dialog.setContentView(view);
			RelativeLayout parents = (RelativeLayout) view
					.findViewById(R.id.parent);
			parents.setFocusable(true);
			parents.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						hideKeyboard();
						dismiss();
				}
			});
			
			// The emoji pager has two pages, and the ring indicator is set to the same count so
			// its dots match the pages.
			ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.focus,R.drawable.unfocus);
			ringlet.setIndicatorCount(2);
			ViewPager expressionViewpager = (ViewPager) view.findViewById(R.id.pop_vPager);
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
			ll_more = (LinearLayout) view.findViewById(R.id.pop_more);
			ImageView iv = (ImageView) view.findViewById(R.id.pop_img);
			inputeditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_more.setVisibility(View.GONE);
				}
			});

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first tap hides the keyboard and shows the emoji panel 100 ms later; the
					// next tap hides the panel and toggles the keyboard back after 100 ms.
					if(isshow) {
						hideKeyboard();
						// Timer tasks run off the main thread, so the view change goes through
						// runOnUiThread, and each timer cancels itself after its single run.
						final Timer timer = new Timer();  
						timer.schedule(new TimerTask() {  
							@Override  
							public void run() {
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
						ll_more.setVisibility(View.GONE);
						final Timer timer = new Timer();  
						timer.schedule(new TimerTask() {  
							@Override  
							public void run() {
								timer.cancel();
								runOnUiThread(new Runnable() {  
									@Override  
									public void run() {
										InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
										m.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
									}  
								});  
							}  
						}, 100); 
						isshow = true;
					}
				}
			});

			// The listeners are made once, so send reads commpos when tapped and posts to the feed
			// from the latest COMMENT message.
			Button btnsend = (Button) view.findViewById(R.id.pop_send);
			btnsend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard();
					String content = inputeditText.getText().toString();
					// dismiss then stores the text as a draft under savekey; addComment captured
					// that key, so the draft is removed only if the comment succeeds.
					addComment(commpos, content);
					dismiss();
				}
			});

		}
		// With no stored draft the box keeps the empty text left by dismiss.
		String content = rwsp.getStringValue(savekey);
		if(content != null && !content.equals("")) {
			inputeditText.setText(content);
		}
		dialog.show();
	}

	/**
	 * 回复，评论
	 */
	public class CommentPop extends PopupWindow {
		
		/**
		 * Popup form of the comment box for one feed position. It writes the shared inputeditText
		 * and ringlet fields, and this isshow shadows the activity's flag, so each popup starts by
		 * offering the emoji panel.
		 */
		private boolean isshow = true;

		public CommentPop(final Context mContext, View parent, final int pos) {
			View view = View.inflate(mContext, R.layout.loulidetail_commentpop,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// The popup is shown inside the constructor, before its emoji pager and buttons are
			// wired.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			
			ViewPager expressionViewpager = (ViewPager) view.findViewById(R.id.pop_vPager);
			inputeditText = (EmojiconEditText) view.findViewById(R.id.pop_et);
			EmojiUtil util = new EmojiUtil(mContext, inputeditText);

			List<View> views = new ArrayList<View>();
			View gv1 = util.getGridChildView(1);
			View gv2 = util.getGridChildView(2);

			views.add(gv1);
			views.add(gv2);
			
			ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.focus,R.drawable.unfocus);
			ringlet.setIndicatorCount(2);
			
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views, ringlet));
			expressionViewpager.setCurrentItem(0);
			final LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.pop_more);
			ImageView iv = (ImageView) view.findViewById(R.id.pop_img);
			inputeditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_more.setVisibility(View.GONE);
				}
			});

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(isshow) {
						hideKeyboard();
						ll_more.setVisibility(View.VISIBLE);
						isshow = false;
					} else {
						ll_more.setVisibility(View.GONE);
						InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						isshow = true;
					}
				}
			});
			Button btnsend = (Button) view.findViewById(R.id.pop_send);
			// After sending, the box is made unfocusable and disabled before the popup closes.
			btnsend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = inputeditText.getText().toString();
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
	 * 底部分享
	 */
	public class BottomPop extends PopupWindow {
		/**
		 * Per-feed action popup built from a TOP message. Its labels follow the feed's favourite
		 * and recommend state when it opens, and each action posts to the server, changing the
		 * feed locally only on a "true" reply.
		 */
		private LinearLayout weiboShareBtn;
		private LinearLayout qqShareBtn;
		private LinearLayout wechatFriendShareBtn;
		private LinearLayout wechatShareBtn;
		private TextView tv_collect;
		private AlertDialog dialog;
		private RadioGroup group;
		private TextView tv_recomment;
		/**
		 * Shadows the activity's field, so the feed report dialog keeps its own chosen content
		 * type.
		 */
		int radiobuttonid;
		/**
		 * One JSON object shared by this popup's recommend calls; put replaces keys, so each call
		 * writes the same keys again.
		 */
		JSONObject params = new JSONObject();

		/**
		 * Hides any open keyboard first, then builds the sheet, wires each action to the feed at
		 * pos and shows itself at the bottom of parent.
		 */
		@SuppressWarnings("deprecation")
		public BottomPop(Context mContext, View parent, final int pos) {
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			if (getCurrentFocus() != null)
				m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			View view = View.inflate(mContext, R.layout.bottom_popupwindows,null);
			weiboShareBtn = (LinearLayout) view.findViewById(R.id.invite_weibo);
			qqShareBtn = (LinearLayout) view.findViewById(R.id.invite_qq);
			wechatFriendShareBtn = (LinearLayout) view.findViewById(R.id.invite_weixinfriend);
			wechatShareBtn = (LinearLayout) view.findViewById(R.id.invite_weixin);
			tv_recomment = (TextView) view.findViewById(R.id.brarolix_pop_recomment);
			tv_collect = (TextView) view.findViewById(R.id.brarolix_pop_collect);
			TextView tv_reportblack = (TextView) view.findViewById(R.id.brarolix_pop_reportblack);
			TextView tv_del = (TextView) view.findViewById(R.id.brarolix_pop_del);
			TextView tv_cancle = (TextView) view.findViewById(R.id.brarolix_pop_cancle);
			LinearLayout ll_del = (LinearLayout) view.findViewById(R.id.brarolix_pop_lldel);
			// Each share button first builds dataModel for this feed, then passes it to the share
			// helper made in onResume.
			weiboShareBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShareContent(pos);
					su.shareByWeibo(dataModel);
					dismiss();
				}
			});
			qqShareBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShareContent(pos);
					su.shareByQQ(dataModel);
					dismiss();
				}
			});
			wechatFriendShareBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShareCircleContent(pos);
					su.shareByCircle(dataModel);
					dismiss();
				}
			});
			wechatShareBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShareContent(pos);
					su.shareByWeixin(dataModel);
					dismiss();
				}
			});

			// Labels come from the feed's current state, and the favourite and recommend handlers
			// later compare against these exact texts to pick the endpoint.
			if (feedLists.get(pos).isIsfav()) {
				tv_collect.setText("取消收藏");
			} else {
				tv_collect.setText("收藏");
			}
			if(feedLists.get(pos).isRecommended()) {
				tv_recomment.setText("取消推荐");
			} else {
				tv_recomment.setText("推荐");
			}
			//是否删除动态
			if(datamodel.user.userid == UserCostants.userId) {
				ll_del.setVisibility(View.VISIBLE);
			} else {
				ll_del.setVisibility(View.GONE);
			}
			// The delete row shows only on the user's own page; the recommend row shows only when
			// groupId is 21 to 29.
			LinearLayout ll_rec = (LinearLayout) view.findViewById(R.id.brarolix_pop_llrecomment);
			if(20<UserCostants.groupId&&UserCostants.groupId<30) {
				ll_rec.setVisibility(View.VISIBLE);
			} else {
				ll_rec.setVisibility(View.GONE);
			}
			tv_recomment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					customDialog.show();
					if (tv_recomment.getText().toString().equals("推荐")) {
						customDialog.setCustomTitleText("确定将这条帖子推荐").setCustomContentText("推荐后，小区内48小时内优先看到此贴").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					} else {
						customDialog.setCustomTitleText("").setCustomContentText("确定取消推荐此贴").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					}
					// The confirm dialog is the shared customDialog from initHeadView, given a new
					// listener for this feed each time.
					customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
						@Override
						public void okBtnOnClickLinster() {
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
				public void onClick(View v) {
					dismiss();
					collecontent(pos);
				}
			});

			tv_reportblack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					ToastAlert(pos);
				}
			});
			tv_cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			tv_del.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					customDialog.show();
					customDialog.setCustomTitleText("删除确认").setCustomContentText("确定删除此贴？").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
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
			// Fills the screen so the transparent area around the sheet takes touches; the parent
			// view's click closes the popup.
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// 动画效果
			setAnimationStyle(R.style.ActionSheetDialogAnimation);
			setTheme(R.style.ActionSheetDialogStyle);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
			parents.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * 分享到朋友圈
		 */
		private void ShareCircleContent(final int pos) {
			// Builds the share payload for the friend-circle button: the title joins the community
			// name, the user's nickname and the feed text cut to 20 characters plus "......".
			String content = feedLists.get(pos).getContent();
			dataModel = new ShareDataModel();
			// A 30-character post gives a title with its first 20 characters and "......"; the
			// content set below also starts from this shortened text.
			if (content.length() > 20) {
				content = content.substring(0, 20) + "......";
			}
			String title = "[" + UserCostants.communityName + "]"+ UserCostants.nickName + ":" + content;
			dataModel.setTitle(title);
			String img = "";
			// The share image is the feed's first image when it has any, otherwise a fixed default
			// background image.
			if (feedLists.get(pos).getImglist() != null && feedLists.get(pos).getImglist().size() > 0) {
				img = "http://picture.neighbour-app.example/" + feedLists.get(pos).getImglist().get(0);
			} else {
				img = "http://cdn.neighbour-app.example/static/imgs/background.jpg";
			}
			dataModel.setImg(img);
			int feedid = feedLists.get(pos).getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			// The share link carries the feed id, the community id and the sharing user's id.
			String url = "http://app.neighbour-app.example/?r=site/getshare&type=1&id="+ feedid + "&ccid=" + communityid + "&uuid=" + userid;
			dataModel.setUrl(url);
			// Content longer than 100 by calculateLength is cut to 100 characters plus "...".
			if (PublicMethod.calculateLength(content.toString()) > 100) {
				content = content.substring(0, 100);
				dataModel.setContent(content + "...");
			} else {
				dataModel.setContent(content);
			}
			// The full feed and the homepage owner's user travel with the share data.
			BrarolixFeed.Feeds feed = new BrarolixFeed.Feeds();
			feed.setUser(datamodel.user);
			feed.setFeed(feedLists.get(pos));
			dataModel.setInfo(feed);
		}

		private void ShareContent(int pos) {
			// Builds the share payload for the other share buttons: the title is only the
			// community name and nickname, and the content is the full feed text cut at 100.
			dataModel = new ShareDataModel();
			String title = "[" + UserCostants.communityName + "]"+ UserCostants.nickName;
			dataModel.setTitle(title);
			String img = "";
			if (feedLists.get(pos).getImglist() != null
					&& feedLists.get(pos).getImglist().size() > 0) {
				img = "http://picture.neighbour-app.example/" + feedLists.get(pos).getImglist().get(0);
			} else {
				img = "http://cdn.neighbour-app.example/static/imgs/background.jpg";
			}
			dataModel.setImg(img);
			int feedid = feedLists.get(pos).getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.neighbour-app.example/?r=site/getshare&type=1&id="+ feedid + "&ccid=" + communityid + "&uuid=" + userid;
			dataModel.setUrl(url);
			String content = feedLists.get(pos).getContent();
			if (PublicMethod.calculateLength(content.toString()) > 100) {
				content = content.substring(0, 100);
				dataModel.setContent(content + "...");
			} else {
				dataModel.setContent(content);
			}
			BrarolixFeed.Feeds feed = new BrarolixFeed.Feeds();
			feed.setUser(datamodel.user);
			feed.setFeed(feedLists.get(pos));
			dataModel.setInfo(feed);
		}

		/**
		 * Recommends or unrecommends the feed depending on the label shown; on a "true" reply it
		 * flips the feed's recommended flag, so the next popup shows the other label.
		 */
		protected void recommentcontents(final int pos) {
			try {
				if (UserCostants.userId != 0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId != 0) {
					params.put("communityid", UserCostants.communityId);
				}
				params.put("type", 1);
				params.put("rowid", feedLists.get(pos).getFeedid());
				params.put("authorid", datamodel.user.getUserid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(
						NetWorkData.requestMap(params), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (tv_recomment.getText().toString().equals("推荐")) {
				client.post(context, getServiceURL("/api/common/addrecommend"),
						stringEntity, "application/json",
						new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									String istrue = successListener(code,
											response);
									if (istrue.equals("true")) {
										boolean isrecommended = feedLists
												.get(pos).isRecommended();
										feedLists.get(pos).setRecommended(
												!isrecommended);
										Toast.makeText(context, "推荐成功", Toast.LENGTH_SHORT).show();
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
				client.post(context, getServiceURL("/api/common/delrecommend"),
						stringEntity, "application/json",
						new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int code, Header[] header,
									String response) {
								CustomProgress.progressDismiss();
								if (!successListener(code, response).equals("")) {
									String istrue = successListener(code,
											response);
									if (istrue.equals("true")) {
										boolean isrecommended = feedLists
												.get(pos).isRecommended();
										feedLists.get(pos).setRecommended(
												!isrecommended);
										Toast.makeText(context, "取消推荐成功", Toast.LENGTH_SHORT).show();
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
		 * Adds or removes the feed as a favourite depending on the label; type 2 with the feed id
		 * as rowid, and the flag flips only on a "true" reply.
		 */
		protected void collecontent(final int pos) {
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
				params.put("rowid", feedLists.get(pos).getFeedid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(
						NetWorkData.requestMap(params), "utf-8");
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
									String istrue = successListener(code,response);
									if (istrue.equals("true")) {
										boolean isfav = feedLists.get(pos).isIsfav();
										feedLists.get(pos).setIsfav(!isfav);
										Toast.makeText(context, "收藏成功",
												Toast.LENGTH_SHORT).show();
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
									String istrue = successListener(code,response);
									if (istrue.equals("true")) {
										boolean isfav = feedLists.get(pos).isIsfav();
										feedLists.get(pos).setIsfav(!isfav);
										Toast.makeText(context, "取消收藏成功",Toast.LENGTH_SHORT).show();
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
		 * Shows the feed report dialog; it uses BottomPop's own dialog and group fields, so the
		 * activity's comment dialog is left untouched.
		 */
		protected void ToastAlert(final int pos) {
			
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(MeHomepage.this, R.style.ActionSheetDialogStyle);
			View view = View.inflate(MeHomepage.this, R.layout.loulireport_alert, null);
			TextView tv = (TextView) view.findViewById(R.id.alert_title);
			tv.setText("确定举报该信息？");
			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			group = (RadioGroup) view.findViewById(R.id.loulireport_radiogorup_btn);
			RadioButton rb0 = (RadioButton) view.findViewById(R.id.radio0);
			RadioButton rb1 = (RadioButton) view.findViewById(R.id.radio1);
			RadioButton rb2 = (RadioButton) view.findViewById(R.id.radio2);
			RadioButton rb3 = (RadioButton) view.findViewById(R.id.radio3);
			RadioButton rb4 = (RadioButton) view.findViewById(R.id.radio4);
			RadioButton rb5 = (RadioButton) view.findViewById(R.id.radio5);
			RadioButton[] radious = {rb0,rb1,rb2,rb3,rb4,rb5};
			// As in the person report, at most six categories fit the buttons, and each button's
			// id is set to its content type.
			if (typelists!=null&&typelists.size()>0) {
				for(int i=0;i<typelists.size();i++) {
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
			final EditText content = (CustomClearEditText) view.findViewById(R.id.loulireport_content_btn);
			TextView tv_ok = (TextView) view.findViewById(R.id.loulireport_OK_btn);
			TextView tv_cancle = (TextView) view.findViewById(R.id.loulireport_cancle_btn);
			
			tv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int contenttype = radiobuttonid ;
					String text = content.getText().toString();
					reportcontent(pos,text,contenttype);
					dialog.cancel();
				}
			});
			
		}
		/**
		 * Reports the feed at pos with type 1, the feed id as rowid and the homepage owner as
		 * authorid; reason is sent only when not empty.
		 */
		protected void reportcontent(int pos, String text, int contenttype) {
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
				params.put("rowid", feedLists.get(pos).getFeedid());
				params.put("authorid", datamodel.user.getUserid());
				params.put("contentype", contenttype);
				if(!text.equals(""))  params.put("reason", text);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(
						NetWorkData.requestMap(params), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			client.post(context, getServiceURL("/api/secure/report"), stringEntity,
					"application/json", new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int code, Header[] header,
								String response) {
							CustomProgress.progressDismiss();
							if (!successListener(code, response).equals("")) {
								String istrue = successListener(code, response);
								if (istrue.equals("true")) {
									Toast.makeText(
											MeHomepage.this,
											"举报成功",
											Toast.LENGTH_SHORT).show();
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
		 * Deletes the feed at pos on the server; on a "true" reply it removes the row from the
		 * shared list and lowers start.
		 */
		protected void delcontent(final int pos) {
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId != 0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId != 0) {
					params.put("communityid", UserCostants.communityId);
				}
				//1帖子
				params.put("type", 1);
				params.put("rowid", feedLists.get(pos).getFeedid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(
						NetWorkData.requestMap(params), "utf-8");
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
								String istrue = successListener(code, response);
								if (istrue.equals("true")) {
									// Lowering start by one keeps the next page's offset in line
									// with the server; with start 20, deleting a feed makes the
									// next request ask for 19.
									getList().remove(pos);
									start = start - 1;
									getAdapter().notifyDataSetChanged();
									Toast.makeText(
											MeHomepage.this,
											"删除成功",
											Toast.LENGTH_SHORT).show();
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
}
