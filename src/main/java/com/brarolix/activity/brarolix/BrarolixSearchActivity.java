/*
 * Screen for searching community feed posts: it shows a grid of hot search words until a query
 * runs, then pages results from /api/feed/getlist into a pull-to-refresh list. Every request is a
 * JSON body built from the logged-in user's ids and posted with AsyncHttpClient, and an empty
 * string from successListener is treated as no result. List rows report actions through _handler
 * messages, which open the comment dialog, toggle a like, show the BottomPop action sheet or open
 * an author's page. The result list is the shared Constants.Searchfeedlists, so clearing or
 * editing it here changes what the adapter shows. Comment drafts and the hot-word timestamp share
 * one preference store.
 */
package com.brarolix.activity.brarolix;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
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

import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.MeHomepage;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.activity.util.EmojiUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.RingletChangeLight;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.BrarolixSearchModel;
import com.brarolix.model.ReportTypeModel;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.CustomWebView;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ShareUtil;
import com.brarolix.community.ui.MyGridView;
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
 * Supplies the overrides ListViewBaseActivity declares (list, list view, adapter, loadData and
 * page count) and handles the back button through onClick.
 */
public class BrarolixSearchActivity extends ListViewBaseActivity  implements View.OnClickListener{

	private EditText search_content;
	private PullToRefreshListView lv_search;//查询后的list
	private BrarolixDynamicAdapter adapter_louliserach;
	
	private TextView search_btn;
	private LinearLayout ll_loadFailed;
	private Context context;
	/**
	 * Offset sent as "start" in search requests; reset to 0 on page 1 and advanced by each
	 * response's listcount.
	 */
	private int start ;
	/**
	 * The top_pop view, used as the anchor that BottomPop shows itself against.
	 */
	private View view;
	

	
	/**
	 * Message what codes; _handler has cases for COMMENT, PRAISE, TOP and PERSONDATA.
	 */
	public static final int SHARE = 2302754 ;
	public static final int COMMENT= 2302755 ;
	public static final int PRAISE= 2302756 ;
	public static final int TOP = 2302757;
	public static final int PERSONDATA = 2302758;
	
	/**
	 * Page indicator of the emoji pager in the comment view; replaced each time a comment view is
	 * built.
	 */
	public  RingletChangeLight ringlet;
	
	private LinearLayout hotll;
	private ListView listview;
	private TextView tv_nofound;
	/**
	 * Same list object as Constants.Searchfeedlists and the adapter's data, so removals and clears
	 * here show in the list after notifyDataSetChanged.
	 */
	private List<BrarolixFeed.Feeds> feedlists;
	
	/**
	 * Preference store named "lasttimestamp"; holds the hot-word timestamp and the comment drafts
	 * keyed by feed id.
	 */
	private RWSharedPreferences rwsp;
	/**
	 * Confirmation dialog reused for recommend and delete; each use resets its texts and listener.
	 */
	private CustomDialog customDialog;
	/**
	 * Filled by ShareContent or ShareCircleContent right before a share call reads it.
	 */
	private ShareDataModel dataModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.brarolix_search_layout);
		context = this;
		customDialog = new CustomDialog(context);
		rwsp = new RWSharedPreferences(context, "lasttimestamp");
		search_content = (EditText)findViewById(R.id.loulisearch_content);
		String content = getIntent().getStringExtra("content");
		hotll = (LinearLayout) findViewById(R.id.brarolixSearch_hotmsg);
		// With a "content" extra the hot-word panel is hidden and a search runs at once alongside
		// the hot-word request; without it only the hot words load. init() runs after these
		// requests are sent, and their response handlers use the views init() looks up.
		if (content != null) {
			hotll.setVisibility(View.GONE);
			search_content.setText(content);
			// Closed by CustomProgress.progressDismiss() in the search response's onSuccess.
			CustomProgress.createLoadingDialog(BrarolixSearchActivity.this, "网络联接中....").show();
			loadBrarolixSearchData(content);
			getData();
		} else {
			getData();
			hotll.setVisibility(View.VISIBLE);
		}
		init();	
		
		Constants.isserach = true;
		// The failure panel retries only the hot-word request, not the search.
		ll_loadFailed = (LinearLayout)findViewById(R.id.loading_failed);
		ll_loadFailed.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	/**
	 * Looks up the result views and binds the shared list to a BrarolixDynamicAdapter that posts
	 * row actions to _handler. It also wires two ways to start a search, the keyboard's search
	 * action and the search button; a hot-word tap in getData is the third.
	 */
	private void init() {
		view = findViewById(R.id.top_pop);
		Constants.isskip = true;
		lv_search =initListView(((PullToRefreshListView)findViewById(R.id.loulisearch_listiew)));
		// Results and the not-found text start hidden; loadBrarolixSearchData reveals one of them
		// when a response arrives.
		lv_search.setVisibility(View.GONE);
		tv_nofound = (TextView) findViewById(R.id.lousearch_nofound);
		tv_nofound.setVisibility(View.INVISIBLE);
		listview = lv_search.getRefreshableView();
		
		feedlists = Constants.Searchfeedlists; 
		adapter_louliserach = new BrarolixDynamicAdapter(this, Constants.Searchfeedlists,_handler,true,Constants.searchstag);
		listview.setAdapter(adapter_louliserach);
		
		((LinearLayout)findViewById(R.id.im_back)).setOnClickListener(this);
		

		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				/*enter 搜索键*/
				case EditorInfo.IME_ACTION_SEARCH: 
					CustomProgress.createLoadingDialog(BrarolixSearchActivity.this, "网络连接中....").show();	
					// Setting page 1 makes loadBrarolixSearchData reset the offset, so a new search
					// starts from its first result.
					brarolix_pagecount = 1;
					String content = search_content.getText().toString();
					loadBrarolixSearchData(content);
					break;

				default:
					break;
				}
				// Returning false leaves the editor action unconsumed.
				return false;
			}
		});
		
		search_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Erasing the query, by typing or by setText("") in onClick and onKeyDown, clears
				// the results and brings back the hot-word panel. Setting the adapter again makes
				// the list redraw from the now-empty data.
				if ( s.length() == 0) {
					getList().clear();
					listview.setAdapter(adapter_louliserach);
					lv_search.setVisibility(View.GONE);
					hotll.setVisibility(View.VISIBLE);
					tv_nofound.setVisibility(View.GONE);
				}
			}
		});
		
		
		search_btn = (TextView) findViewById(R.id.brarolixSearch_search);
		search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomProgress.createLoadingDialog(context, "网络联接中....").show();
				// Same as the keyboard search action: page 1 makes the offset restart at 0.
				brarolix_pagecount = 1;
				String content = search_content.getText().toString();
				loadBrarolixSearchData(content);
			}
		});
	}
	
	private void addComment(int position,String content){
		// Posts a comment on the feed at position in feedlists; the feed id goes out as both rowid
		// and feedid, and each UserCostants id is sent only when non-zero. On success the local
		// comment count rises by one, e.g. 3 to 4, and the draft stored under savekey is removed,
		// so a draft survives until the server accepts the comment.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId !=0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId !=0) {
				params.put("communityid",UserCostants.communityId);
			}
			if (UserCostants.lifeId !=0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			params.put("type", 1);
			params.put("rowid", feedlists.get(position).getFeed().getFeedid());
			params.put("authorid", feedlists.get(position).getUser().getUserid());
			params.put("feedid", feedlists.get(position).getFeed().getFeedid());
			/* content    必传参数	评论内容*/
			params.put("content", content);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/addcomment"), stringEntity, "application/json", new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int code, Header[] header, String respon) {
				CustomProgress.progressDismiss();
				if ( !successListener(code, respon).equals("")) {
					try {
						// getJSONObject throws when "d" is missing, and the catch below then skips
						// the count update, the toast and the draft removal.
						JSONObject jsondata = new JSONObject(respon).getJSONObject("d");
						
						if (jsondata != null) {
							int commentcount = feedlists.get(position).getFeed().getCommentcount();
							feedlists.get(position).getFeed().setCommentcount(commentcount+1);
							// The new count only appears once notifyDataSetChanged redraws the
							// row.
							getAdapter().notifyDataSetChanged();
						}
						Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
						rwsp.removeKey(savekey);
					} catch (Exception e) {
						e.printStackTrace();
					}
		
				}
			}
			
			@Override
			public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
				// The draft stays in the store on failure, since only the success path removes it.
				errorListener(content);
				Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
			}
		});;
		
	}

	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {        
        /*隐藏软键盘*/
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Uses inputeditText's window token, so it serves the comment view; its callers in
            // showDialogs run after that field is assigned.
            if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputeditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }        
    }
	/**
	 * 赞
	 * @param position
	 */
	private void addDigg(int position){
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId !=0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId !=0) {
				params.put("communityid",UserCostants.communityId);
			}
			if (UserCostants.lifeId !=0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			params.put("type", 1);
			params.put("rowid", feedlists.get(position).getFeed().getFeedid());
			params.put("authorid", feedlists.get(position).getUser().getUserid());
			params.put("feedid", feedlists.get(position).getFeed().getFeedid());
			
			// Like state and count are flipped locally before the request goes out, so liked with
			// 5 becomes unliked with 4. Unless the server answers "true", revertDigg flips them
			// back.
			if (feedlists.get(position).getFeed().isDigged()) {
				boolean isdigged = feedlists.get(position).getFeed().isDigged();
				int diggcount = feedlists.get(position).getFeed().getDiggcount();
				feedlists.get(position).getFeed().setDigged(isdigged ? false:true);
				feedlists.get(position).getFeed().setDiggcount(diggcount-1);
			} else {
				boolean isdigged = feedlists.get(position).getFeed().isDigged();
				int diggcount = feedlists.get(position).getFeed().getDiggcount();
				feedlists.get(position).getFeed().setDigged(isdigged ? false:true);
				feedlists.get(position).getFeed().setDiggcount(diggcount+1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The Feeds object itself is captured, so the callback reverts that feed rather than
		// whatever sits at position when the response arrives.
		final BrarolixFeed.Feeds diggfeed = feedlists.get(position);
		client.post(context, getServiceURL("/api/feed/digg"), stringEntity, "application/json", new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int code, Header[] header, String respon) {
				CustomProgress.progressDismiss();
				if ( !successListener(code, respon).equals("")) {
					// Only the literal "true" keeps the local flip and redraws; any other payload,
					// an empty result or an HTTP failure undoes it.
					if (successListener(code, respon).equals("true")) {
						getAdapter().notifyDataSetChanged();
					} else {
						revertDigg(diggfeed.getFeed());
					}
				} else {
					revertDigg(diggfeed.getFeed());
				}
			}
			
			@Override
			public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
				errorListener(content);
				revertDigg(diggfeed.getFeed());
			}
		});
	}
	
	/**
	 * 搜索动态
	 */
	private void loadBrarolixSearchData(String content)
	{
		// Records the latest query in the shared Constants.searcontent before the request is
		// built.
		Constants.searcontent = content;
		JSONObject params = new JSONObject();
		try {
			if(UserCostants.userId!=0)
				params.put("userid", UserCostants.userId);
			
			if(UserCostants.communityId!=0)
				params.put("communityid", UserCostants.communityId);
			
			if(UserCostants.lifeId!=0)
				params.put("lifeid", UserCostants.lifeId);
			
			/*search					选传参数	搜索内容*/
			if (!content.equals("") && content.length() > 0) {
				params.put("search", content);
			}
			params.put("channel", 1);
			params.put("sort", 0);
			// Page 1 restarts at offset 0; later pages send the offset left by earlier responses.
			// Example: page 1 returns listcount 20, so start becomes 20 and the next loadData
			// sends start 20; if that page holds 15, start becomes 35.
			if (getPageCount() == 1) 
			{
				start = 0;
			}
			params.put("start", start);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/getlist"), stringEntity, "application/json", new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int code, Header[] header, String respon) {
				CustomProgress.progressDismiss();
				if ( !successListener(code, respon).equals("")) {
					String data = successListener(code, respon);
					Gson gson = new Gson();
					BrarolixFeed feeds = gson.fromJson(data, BrarolixFeed.class);
					int totals = feeds.total;
					// The offset advances before total is checked, by whatever listcount the
					// server reports.
					start += feeds.listcount;
					ArrayList<BrarolixFeed.Feeds> myfeeds =  (ArrayList<BrarolixFeed.Feeds>) feeds.list;
					// total decides the view: above 0 shows the list and hands the page to
					// loadSucess, 0 shows only the not-found text; the hot-word panel is hidden
					// either way.
					if (totals > 0) {
						lv_search.setVisibility(View.VISIBLE);
						hotll.setVisibility(View.GONE);
						tv_nofound.setVisibility(View.GONE);
						loadSucess(myfeeds);
						
					} else {
						lv_search.setVisibility(View.GONE);
						hotll.setVisibility(View.GONE);
						tv_nofound.setVisibility(View.VISIBLE);
					}
					
					// Any parsed response hides the failure panel; onFailure shows it.
					ll_loadFailed.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
				errorListener(content);
				ll_loadFailed.setVisibility(View.VISIBLE);
			}
		});
	}
	private void getData() {
		// Fetches hot search words and rebuilds the grid on each success. Page 1 stores the
		// current time in whole seconds under LAST_TIMESTAMP_MEHOMEFEED, e.g. 5000 ms becomes "5";
		// later pages send that stored string as lasttime and skip it when it is missing or empty.
		JSONObject params = new JSONObject();
		try {
			if(UserCostants.userId!=0)
				params.put("userid", UserCostants.userId);
			
			if(UserCostants.communityId!=0)
				params.put("communityid", UserCostants.communityId);
			if (getPageCount() == 1) {
				rwsp.putStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_MEHOMEFEED, System.currentTimeMillis()/1000+"");
			} else {
				String time = rwsp.getStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_MEHOMEFEED);
				if (time !=null && time.length()>0) {
					params.put("lasttime", time);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/gethotwords"), stringEntity, "application/json", new TextHttpResponseHandler() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int code, Header[] header, String respon) {
				CustomProgress.progressDismiss();
				if ( !successListener(code, respon).equals("")) {
					try {
						String reponseStr = successListener(code,respon);
						JSONObject jsondata = new JSONObject(reponseStr);
						
						Gson gson = new Gson();
						
						// The "list" array is mapped to BrarolixSearchModel items; a missing key
						// throws JSONException and the grid is left as it was.
						final ArrayList<BrarolixSearchModel> searchList= (ArrayList<BrarolixSearchModel>) gson.fromJson(jsondata.getString("list"), new TypeToken<List<BrarolixSearchModel>>() {}.getType());
						
						MyGridView gridview = (MyGridView) findViewById(R.id.hotserach);
						// A new adapter is set on each success, so a retry from the failure panel
						// replaces the grid.
						BrarolixSearchGridViewAdapter adapter = new BrarolixSearchGridViewAdapter(BrarolixSearchActivity.this, searchList);
						gridview.setAdapter(adapter);
						gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								BrarolixSearchModel mode = searchList.get(position);
								// A hot word with a non-empty url opens it in CustomWebView,
								// titled by the item. Otherwise its content becomes the query, the
								// cursor moves to its end and page 1 of that search loads.
								if (mode.getUrl() != null && !mode.getUrl().equals("")) {
									Intent intent = new Intent(context,CustomWebView.class);
									intent.putExtra("url", mode.getUrl());
									intent.putExtra("title", mode.getTitle());
									startActivity(intent);
									
								} else {
									String content = mode.getContent();
									search_content.setText(content);
									search_content.setSelection(content.length());
									brarolix_pagecount = 1;
									loadBrarolixSearchData(content);
								}
							}
							
						});
						
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
				errorListener(content);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_back://返回  如果有输入内容 则清除  如果没有输入内容则结束
			// afterTextChanged repeats the same reset when setText("") empties the field; the
			// screen finishes only when the field is already empty.
			if (search_content.getText().toString().length()>0) {
				getList().clear();
				listview.setAdapter(adapter_louliserach);
				lv_search.setVisibility(View.GONE);
				hotll.setVisibility(View.VISIBLE);
				tv_nofound.setVisibility(View.GONE);
				search_content.setText("");
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same rule as im_back: a press clears a non-empty query, and a press on
		// an empty field finishes. False is returned for every key, and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if (search_content.getText().toString().length()>0) {
				search_content.setText("");
				getList().clear();
				listview.setAdapter(adapter_louliserach);
				lv_search.setVisibility(View.GONE);
				hotll.setVisibility(View.VISIBLE);
				tv_nofound.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		return false;
	}
	@Override
	public void finish() {
		// Every exit through finish, including back and im_back, reports result code 404 to the
		// caller.
		setResult(404);
		super.finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}
	private ShareUtil su;
	@Override
	protected void onResume() {
		super.onResume();
		// A new ShareUtil is made on every resume; BottomPop's share buttons use su, so they rely
		// on onResume having run.
		su = new ShareUtil();
		su.initShare(this);
		MobclickAgent.onResume(this);
		// Redraws rows from the shared list on each resume.
		getAdapter().notifyDataSetChanged();
		
	}

	@Override
	public List<?> getList() {
		// Returns the shared feedlists, which delcontent removes from and the back handlers clear.
		return feedlists;
	}

	@Override
	public PullToRefreshListView getListView() {
		return lv_search;
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter_louliserach;
	}

	@Override
	public void loadData() {
		// Re-runs the search with the field's current text, so paging keeps the same query while
		// the text is unchanged; start decides which slice comes back.
		String content = search_content.getText().toString();
		loadBrarolixSearchData(content);
	}

	@Override
	public int getPageCount() {
		return brarolix_pagecount;
	}

	@Override
	public void setPageCount(int pageCount) {
		this.brarolix_pagecount = pageCount;
	}
	/**
	 * Page number read by loadBrarolixSearchData and getData; 1 resets the search offset there and
	 * stores a fresh hot-word timestamp.
	 */
	public int brarolix_pagecount = 1;
	
	/**
	 * Receives row actions from the adapter. COMMENT, PRAISE and TOP carry the row position in
	 * obj; PERSONDATA carries the position in arg1 and a list in obj, and opens MeHomepage with
	 * that row's author id as a string.
	 */
	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case COMMENT:
					commpos= (Integer) msg.obj;
					// The feed id string keys the comment draft in rwsp, so each post keeps its
					// own unsent text.
					savekey = feedlists.get(commpos).getFeed().getFeedid()+"";
					showDialogs();
					break;
					
				case PRAISE:
					int poss = (Integer) msg.obj;
					addDigg(poss);
					break;
				case TOP:
					int posmos = (Integer) msg.obj;
					// Constructing BottomPop shows it; no reference is kept.
					new BottomPop(BrarolixSearchActivity.this, BrarolixSearchActivity.this.view, posmos);
					break;
				case PERSONDATA:{
					Integer setPos = Integer.valueOf(msg.arg1);
					List<BrarolixFeed.Feeds> infomodel = (List<BrarolixFeed.Feeds>) msg.obj;
					Intent intent = new Intent(BrarolixSearchActivity.this,MeHomepage.class);
					intent.putExtra("authorId", infomodel.get(setPos).getUser().getUserid()+"");
					startActivity(intent);
					break;
				}
				default:
					break;
				}
			}
		
	};
	/**
	 * Report categories read when this activity is created; ToastAlert labels the report radio
	 * buttons from it.
	 */
	protected ArrayList<ReportTypeModel> typelists = Constants.reporttype;
	/**
	 * 评论弹窗
	 * @ClassName: CommentPop 
	 */
	public class CommentPop extends PopupWindow {

	    /**
	     * Inside CommentPop, isshow and dismiss() resolve to this class's own field and
	     * PopupWindow's method, not the activity's. The constructor builds and shows a full-screen
	     * comment view with a two-page emoji pager, an emoji toggle and a send button that calls
	     * addComment.
	     */
	    public boolean isshow = true;
		public CommentPop(Context mContext,View parent,final int pos) {
			View view = View.inflate(mContext, R.layout.loulidetail_commentpop, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			ViewPager expressionViewpager=(ViewPager) view.findViewById(R.id.pop_vPager);
			// Assigns the activity's inputeditText field, the same one hideKeyboard and the
			// activity's dismiss use.
			inputeditText =(EmojiconEditText) view.findViewById(R.id.pop_et);
			EmojiUtil util = new EmojiUtil(mContext,inputeditText);
			
			ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.unfocus, R.drawable.focus);
			ringlet.setIndicatorCount(2);

			List<View> views = new ArrayList<View>();
			View gv1 = util.getGridChildView(1);
			View gv2 = util.getGridChildView(2);
			views.add(gv1);
			views.add(gv2);
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views,ringlet));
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
					// isshow alternates: one tap toggles the keyboard and opens the emoji panel,
					// the next closes the panel and toggles the keyboard again.
					if (isshow) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
						ll_more.setVisibility(View.VISIBLE);
						isshow = false;
					} else {
						ll_more.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
						isshow = true;
					}
				}
			});
			
			Button btnsend = (Button) view.findViewById(R.id.pop_send);
			
			btnsend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String content = inputeditText.getText().toString();
					addComment(pos,content);
					// The field is disabled before the window closes.
					inputeditText.setFocusable(false);
					inputeditText.setEnabled(false);
					dismiss();
				}
			});
			RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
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
	
	private Dialog dialog;

	/**
	 * 弹出框 选项
	 * @ClassName: BottomPop 
	 */
	public class BottomPop extends PopupWindow{
		/**
		 * BottomPop is an action sheet for one feed row: four share targets, recommend, favourite,
		 * report and delete. Labels and visible rows are chosen from the feed's flags and the
		 * current user when it is built, and the recommend and favourite handlers later read those
		 * labels to pick the add or remove endpoint. This dialog field is an AlertDialog that
		 * hides the activity's Dialog field inside this class.
		 */
		private AlertDialog dialog;
		private LinearLayout weiboShareBtn;
		private LinearLayout qqShareBtn ;
		private LinearLayout wechatFriendShareBtn ;
		private LinearLayout wechatShareBtn ;
		private TextView tv_recomment,tv_collect;

		public BottomPop (Context mContext,View parent,final int pos) {
			/*隐藏软键盘*/
	        InputMethodManager manager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
	        // Requires a focused view in the activity, since the keyboard is hidden with the
	        // current focus's window token before anything is built.
	        manager.hideSoftInputFromWindow(BrarolixSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);           
	        
			
			View view = View.inflate(mContext, R.layout.bottom_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			weiboShareBtn = (LinearLayout)view.findViewById(R.id.invite_weibo);
			qqShareBtn = (LinearLayout)view.findViewById(R.id.invite_qq);
			wechatFriendShareBtn = (LinearLayout)view.findViewById(R.id.invite_weixinfriend);
			wechatShareBtn = (LinearLayout)view.findViewById(R.id.invite_weixin);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			 tv_recomment = (TextView) view.findViewById(R.id.brarolix_pop_recomment);
			tv_collect = (TextView) view.findViewById(R.id.brarolix_pop_collect);
			TextView tv_reportblack = (TextView) view.findViewById(R.id.brarolix_pop_reportblack);
			TextView tv_del = (TextView) view.findViewById(R.id.brarolix_pop_del);
			TextView tv_cancle = (TextView) view.findViewById(R.id.brarolix_pop_cancle);
			LinearLayout ll_del = (LinearLayout) view.findViewById(R.id.brarolix_pop_lldel);
			weiboShareBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each share button first fills dataModel for this row; the circle button uses
					// ShareCircleContent with the author's name and shortened text in the title.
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
			
			wechatFriendShareBtn.setOnClickListener(new View.OnClickListener() {
				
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
			
			
			// Labels reflect state when the sheet opens: a favourited feed offers to remove the
			// favourite, otherwise to add one, and the recommend label works the same way.
			if (feedlists.get(pos).getFeed().isIsfav()) {
				tv_collect.setText("取消收藏");
			} else {
				tv_collect.setText("收藏");
			}
			if (feedlists.get(pos).getFeed().isRecommended()) {
				tv_recomment.setText("取消推荐");
			} else {
				tv_recomment.setText("推荐");
			}
			// Delete shows only when the feed's author id equals the logged-in user id.
			if (feedlists.get(pos).getUser().getUserid() == UserCostants.userId) {
				ll_del.setVisibility(View.VISIBLE);
			} else {
				ll_del.setVisibility(View.GONE);
			}
			LinearLayout ll_rec = (LinearLayout) view.findViewById(R.id.brarolix_pop_llrecomment);
			// Recommend shows only for a groupId strictly between 20 and 30, i.e. 21 through 29.
			if (20 < UserCostants.groupId && UserCostants.groupId < 30) {
				ll_rec.setVisibility(View.VISIBLE);
			} else {
				ll_rec.setVisibility(View.GONE);
			}
			
			tv_recomment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					customDialog.show();
					// The confirm text depends on whether the label offers to recommend or to
					// withdraw; OK then runs recommentcontents, which reads the same label.
					if (tv_recomment.getText().toString().equals("推荐") ) {
						customDialog.setCustomTitleText("确定将这条帖子推荐").setCustomContentText("推荐后，小区内48小时内优先看到此贴").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					} else {
						customDialog.setCustomTitleText("").setCustomContentText("确定取消推荐此贴").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					}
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
			
			setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setAnimationStyle(R.style.ActionSheetDialogAnimation);
			setTheme(R.style.ActionSheetDialogStyle);
			
			// Shown at the bottom of the anchor after every listener is set; tapping the outer
			// parent layout closes it.
			showAtLocation(parent, Gravity.BOTTOM, 0,0);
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
		 * 分享
		 */
		private void ShareCircleContent(int pos) {
			// Title is "[community]nickname:text" with the text cut to its first 20 characters
			// plus "......" when longer, e.g. a 30-character post keeps 20 characters and the
			// dots. The body is built from that shortened text too. The image is a host prefix
			// plus the first image path, or a default background; the link carries the feed,
			// community and user ids.
			String content = feedlists.get(pos).getFeed().getContent();
			dataModel = new ShareDataModel();
			if (content.length()>20) {
				content = content.substring(0,20)+"......";
			} 
				String t = "["+UserCostants.communityName+"]" +feedlists.get(pos).getUser().getNickname()+":"+content;
			dataModel.setTitle(t);
			String img = "";
			if (feedlists.get(pos).getFeed().getImglist() !=null && feedlists.get(pos).getFeed().getImglist().size() > 0) {
				 img = "http://picture.example/"+feedlists.get(pos).getFeed().getImglist().get(0);
			} else {
				img = "http://cdn.example/static/imgs/background.jpg";
			}
			dataModel.setImg(img);
			int feedid = feedlists.get(pos).getFeed().getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.example/?r=site/getshare&type=1&id="+feedid+"&ccid="+communityid+"&uuid="+userid;
			dataModel.setUrl(url);
			if( PublicMethod.calculateLength(content.toString()) > 100 )
			{
				content = content.substring(0, 100);
				dataModel.setContent(content+"...");
			}
			else
			{
				dataModel.setContent(content);
			}
			dataModel.setInfo(feedlists.get(pos));
		}

		private void ShareContent(int pos) {
			// Same as ShareCircleContent except the title uses the logged-in user's community and
			// nickname, and the body starts from the full post text, cut to 100 characters plus
			// "..." when PublicMethod.calculateLength reports more than 100.
			dataModel = new ShareDataModel();
				String title = "["+UserCostants.communityName+"]" +UserCostants.nickName;
			dataModel.setTitle(title);			
			String img="";
			if (feedlists.get(pos).getFeed().getImglist()!= null && feedlists.get(pos).getFeed().getImglist().size() > 0) {
				 img = "http://picture.example/"+feedlists.get(pos).getFeed().getImglist().get(0);
			} else {
				img = "http://cdn.example/static/imgs/background.jpg";
			}
			dataModel.setImg(img);
			int feedid = feedlists.get(pos).getFeed().getFeedid();
			int communityid = UserCostants.communityId;
			int userid = UserCostants.userId;
			String url = "http://app.example/?r=site/getshare&type=1&id="+feedid+"&ccid="+communityid+"&uuid="+userid;
			dataModel.setUrl(url);
			String content = feedlists.get(pos).getFeed().getContent();
			if( PublicMethod.calculateLength(content.toString()) > 100 )
			{
				content = content.substring(0, 100);
				dataModel.setContent(content+"...");
			}
			else
			{
				dataModel.setContent(content);
			}
			dataModel.setInfo(feedlists.get(pos));
		}
		
		/**
		 * Contenttype of the checked report radio button; 0 until one is checked, and kept across
		 * reports made from the same sheet.
		 */
		int radiobuttonid ;
		/**
		 * 推荐
		 * @param pos
		 */
		protected void recommentcontents(final int pos) {
			// Adds or withdraws a recommendation, chosen by the tv_recomment label; only a "true"
			// answer flips isRecommended locally, and the list is not redrawn here.
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId !=0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId !=0) {
					params.put("communityid",UserCostants.communityId);
				}
				params.put("type", 1);
				params.put("rowid", feedlists.get(pos).getFeed().getFeedid());
				params.put("authorid", feedlists.get(pos).getUser().getUserid());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (tv_recomment.getText().toString().equals("推荐")) {
				client.post(context, getServiceURL("/api/common/addrecommend"), stringEntity, "application/json", new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int code, Header[] header, String respon) {
						CustomProgress.progressDismiss();
						if ( !successListener(code, respon).equals("")) {
							if (successListener(code, respon).equals("true")) {
								boolean isrecom = feedlists.get(pos).getFeed().isRecommended();
								feedlists.get(pos).getFeed().setRecommended(isrecom? false : true);
								Toast.makeText(BrarolixSearchActivity.this, "推荐成功", 0).show();
							} 
						}
					}
					
					@Override
					public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
						errorListener(content);
					}
				});
			} else {
				client.post(context, getServiceURL("/api/common/delrecommend"), stringEntity, "application/json", new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int code, Header[] header, String respon) {
						CustomProgress.progressDismiss();
						if ( !successListener(code, respon).equals("")) {
							if (successListener(code, respon).equals("true")) {
								boolean isrecom = feedlists.get(pos).getFeed().isRecommended();
								feedlists.get(pos).getFeed().setRecommended(isrecom? false : true);
								Toast.makeText(BrarolixSearchActivity.this, "取消推荐成功", 0).show();
							} 
						}
					}
					
					@Override
					public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
						errorListener(content);
					}
				});
			}
		}
		/**
		 * 收藏
		 * @param pos
		 */
		protected void collecontent(final int pos) {
			// Adds or removes a favourite, chosen by the tv_collect label; a "true" answer flips
			// isIsfav. Unlike the other actions it sends type 2 and no authorid.
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId !=0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId !=0) {
					params.put("communityid",UserCostants.communityId);
				}
				if (UserCostants.lifeId !=0) {
					params.put("lifeid", UserCostants.lifeId);
				}
				params.put("type", 2);
				params.put("rowid", feedlists.get(pos).getFeed().getFeedid());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (tv_collect.getText().toString().equals("收藏")) {
				client.post(context, getServiceURL("/api/favourite/add"), stringEntity, "application/json", new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int code, Header[] header, String respon) {
						CustomProgress.progressDismiss();
						if ( !successListener(code, respon).equals("")) {
							if (successListener(code, respon).equals("true")) {
								boolean isrecom = feedlists.get(pos).getFeed().isIsfav();
								feedlists.get(pos).getFeed().setIsfav(isrecom? false : true);
								Toast.makeText(BrarolixSearchActivity.this, "收藏成功", 0).show();
							} 
						}
					}
					
					@Override
					public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
						errorListener(content);
					}
				});
			} else {
				client.post(context, getServiceURL("/api/favourite/del"), stringEntity, "application/json", new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int code, Header[] header, String respon) {
						CustomProgress.progressDismiss();
						if ( !successListener(code, respon).equals("")) {
							if (successListener(code, respon).equals("true")) {
								boolean isrecom = feedlists.get(pos).getFeed().isIsfav();
								feedlists.get(pos).getFeed().setIsfav(isrecom? false : true);
								Toast.makeText(BrarolixSearchActivity.this, "取消收藏成功", 0).show();
							} 
						}
					}
					
					@Override
					public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
						errorListener(content);
					}
				});
			}
			
			
		}
		/**
		 * 举报
		 * @param pos
		 */
		protected void ToastAlert(final int pos) {
			
			// Builds the report dialog in BottomPop's own AlertDialog field; cancel and OK both
			// close it with dialog.cancel().
			AlertDialog.Builder builder = new AlertDialog.Builder(BrarolixSearchActivity.this,3);
			View view = View.inflate(BrarolixSearchActivity.this, R.layout.loulireport_alert, null);
			TextView tv =(TextView) view.findViewById(R.id.alert_title);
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
			
			// Each report type makes one radio button visible, labelled with its description, and
			// sets the button id to its contenttype, so the checked id is the type itself.
			// Example: a first type with contenttype 7 shows radio0 with id 7, and checking it
			// stores 7 in radiobuttonid.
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
					// Sends whatever radiobuttonid holds, 0 if nothing was checked, together with
					// the optional free text.
					int contenttype = radiobuttonid;
					String text = content.getText().toString();
					reportcontent(pos,text,contenttype);	
					dialog.cancel();
				}
			});
		}
		/**
		 * 举报接口
		 * @param pos
		 */
		protected void reportcontent(final int pos,String text,int contenttype) {
			// The reason key is added only for non-empty text; the category goes out under the key
			// "contentype".
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId !=0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId !=0) {
					params.put("communityid",UserCostants.communityId);
				}
				if (UserCostants.lifeId !=0) {
					params.put("lifeid", UserCostants.lifeId);
				}
				params.put("type", 1);
				params.put("rowid", feedlists.get(pos).getFeed().getFeedid());
				params.put("authorid", feedlists.get(pos).getUser().getUserid());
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
				stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			client.post(context, getServiceURL("/api/secure/report"), stringEntity, "application/json", new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int code, Header[] header, String respon) {
					CustomProgress.progressDismiss();
					if ( !successListener(code, respon).equals("")) {
						if (successListener(code, respon).equals("true")) {
							Toast.makeText(BrarolixSearchActivity.this, "举报成功", 0).show();
						} 
					}
				}
				
				@Override
				public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
					errorListener(content);
				}
			});
			
		}
		/**
		 * 删帖
		 * @param position
		 */
		protected void delcontent(final int position) {
			// On "true" the row is removed from the shared list by position and the list is
			// redrawn; any other answer changes nothing.
			JSONObject params = new JSONObject();
			try {
				if (UserCostants.userId !=0) {
					params.put("userid", UserCostants.userId);
				}
				if (UserCostants.communityId !=0) {
					params.put("communityid",UserCostants.communityId);
				}
				params.put("type", 1);
				params.put("rowid", feedlists.get(position).getFeed().getFeedid());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			client.post(context, getServiceURL("/api/feed/delrow"), stringEntity, "application/json", new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int code, Header[] header, String respon) {
					CustomProgress.progressDismiss();
					if ( !successListener(code, respon).equals("")) {
						if (successListener(code, respon).equals("true")) {
							getList().remove(position);
							getAdapter().notifyDataSetChanged();
							Toast.makeText(BrarolixSearchActivity.this, "删除成功", 0).show();
						} 
					}
				}
				
				@Override
				public void onFailure(int httpCode, Header[] header, String content,Throwable e) {
					errorListener(content);
				}
			});
		}
		/**
		 * Radio group of the latest report dialog.
		 */
		private RadioGroup group;
		
		

	}
	/**
	 * Input field of the comment view; assigned when showDialogs or CommentPop builds its view.
	 */
	EditText inputeditText;
	/**
	 * Position of the row being commented on, set by the COMMENT message before showDialogs runs.
	 */
	protected Integer commpos;
	private LinearLayout ll_more;
	private String savecontent ="";
	/**
	 * Key of the current draft, the feed id as a string; empty until the first COMMENT message.
	 */
	private String savekey = "";
	
	public void dismiss () {
		// Saves the field's text as the draft for savekey, then, if the dialog is showing, closes
		// it and resets the emoji panel, field and isshow. After a send this stores the sent text,
		// which addComment's success later removes.
		if (inputeditText != null) {
			savecontent = inputeditText.getText().toString();
			rwsp.putStringValue(savekey, savecontent);
		}
		
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			ll_more.setVisibility(View.GONE);
			inputeditText.setText("");
			inputeditText.clearFocus();
			isshow = true;
		}
	}
	/**
	 * Emoji toggle state for showDialogs: true means the next tap opens the emoji panel.
	 */
	protected boolean isshow = true;
	public void showDialogs() {
		// The comment dialog is built once and reused for every later comment; per-comment state
		// comes from commpos, savekey and the draft loaded at the end.
		if (dialog == null) {
			dialog = new Dialog(this,R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(true);
			// Cancelling, by tapping outside or pressing back, saves the draft and resets the view
			// like dismiss.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					rwsp.putStringValue(savekey, inputeditText.getText().toString());
					ll_more.setVisibility(View.GONE);
					inputeditText.setText("");
					inputeditText.clearFocus();
					isshow = true;
				}
			});
			Window win = dialog.getWindow();
			// Adjust-pan moves the window so the focused field stays visible above the keyboard.
			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width =WindowManager.LayoutParams.MATCH_PARENT;
			params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
			params.x = 120;
			params.y = 100;
			win.setAttributes(params);
			
			View view = View.inflate(this, R.layout.loulidetail_commentpop, null);
			dialog.setContentView(view);
			
			RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
			parents.setFocusable(true);
			parents.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard();
					dismiss();
				}
			});
			
			ringlet = (RingletChangeLight) view.findViewById(R.id.brarolix_ringlet);
			ringlet.setIndicatorImage(R.drawable.focus,R.drawable.unfocus);
			ringlet.setIndicatorCount(2);
			ViewPager expressionViewpager=(ViewPager) view.findViewById(R.id.pop_vPager);
			inputeditText =(EmojiconEditText) view.findViewById(R.id.pop_et);
			inputeditText.setLongClickable(true);
			EmojiUtil util = new EmojiUtil(this,inputeditText);
			List<View> views = new ArrayList<View>();
			View gv1 = util.getGridChildView(1);
			View gv2 = util.getGridChildView(2);
			
			views.add(gv1);
			views.add(gv2);
			
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views,ringlet));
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
					// The Timer runs its task on a background thread, so view and keyboard changes
					// go through runOnUiThread. Opening hides the keyboard now and shows the emoji
					// panel 100 ms later; closing hides the panel now and toggles the keyboard 100
					// ms later.
					if (isshow) {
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
						},100);
						isshow = false;
					} else {
						ll_more.setVisibility(View.GONE);
						
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
										imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
									}
								});
								
								
							}
						},100);
						
						isshow = true;
					}
				}
			});
			
			Button btnsend = (Button) view.findViewById(R.id.pop_send);
			
			btnsend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String content = inputeditText.getText().toString();
					hideKeyboard();
					// Posts the comment; dismiss then keeps the text as a draft until the server
					// confirms and addComment removes it.
					addComment(commpos,content);
					dismiss();
				}
				
			});
		
		}
		
		// Restores a saved draft for this feed; with none, the field is left as it is.
		String content = rwsp.getStringValue(savekey);
		if (content !=null && !content.equals("")) {
			inputeditText.setText(content);
		}
		dialog.show();
	}
}
