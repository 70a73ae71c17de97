/*
 * Shows the current user's neighbours as a list sorted by the pinyin initial of each nickname,
 * with a side letter bar and a search box. The "tag" extra picks one of three modes: open a
 * neighbour's profile, start a chat, or pick up to ten recipients that are handed back to the
 * caller. initViews reads cached neighbours from the local database on a worker thread, or
 * requests them over the network when none are cached or the stored count is "0". Either way
 * filledData turns LinJuModel records into SortModel rows, and the UI thread sorts them and builds
 * the adapter. The fields SourceDateList, sum, lsu and adapter are shared by loading, search
 * filtering and onResume, which reapplies block changes made on the profile page.
 */
package com.brarolix.activity.messagecontacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.ChatActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.activity.me.InviteActivity;
import com.brarolix.activity.me.MeHomepage;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.LinJuModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.PinYin;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块名称：联系人【朋友】
 * 
 */
public class MyFriendsActivity extends BaseActivity {
	/**
	 * Bundle keys under which the two image-pause flags below survive recreation.
	 */
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
	/**
	 * Passed to PauseOnScrollListener: by default images keep loading during a normal scroll but
	 * pause during a fling.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	private TextView tv_ok;
	private LinearLayout backBtn;
	private CustomClearEditText mClearEditText;
	private RWSharedPreferences rwsp;
	// 汉字转换成拼音的类
	private CharacterParser characterParser;

	/**
	 * Full neighbour list built by filledData; it stays null until loading finishes, and filtering
	 * and onResume check for that.
	 */
	private List<SortModel> SourceDateList;

	// 右侧字母条
	private SideBar sideBar;
	/**
	 * Handed to the side bar through setTextView once data is loaded.
	 */
	private TextView dialog;

	/**
	 * Created only after the data arrives, so anything that touches it must run after a list has
	 * been built.
	 */
	private SortAdapter adapter;

	/**
	 * Spinner shown while loading; it is cleared and hidden once the adapter is set.
	 */
	private ImageView spaceshipImage;
	private Animation hyperspaceJumpAnimation;
	/**
	 * Recipients chosen in send mode; the adapter receives this same list, and it is returned to
	 * the caller as "userlist".
	 */
	private ArrayList<SortModel> lsu = new ArrayList<SortModel>();
	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	/**
	 * Raw records from the database or from the response; worker threads write it and later steps
	 * read it.
	 */
	private ArrayList<LinJuModel> ps;
	/**
	 * Number of blocked rows counted by the last full filledData; the "已屏蔽" side bar jump uses it.
	 */
	private int sum = 0;
	private ListView listView;
	private TextView tv_title;
	/**
	 * "list" array text from the response, kept so the parsing thread can read it.
	 */
	private String jsondata;
	private String tag;
	/**
	 * Debounce timer for the search box; only one pending filter exists at a time.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactsactivity_main);

		// Runs before tag is read further down; this is fine because the click handlers that use
		// tag only run after onCreate returns.
		initViews();

		backBtn = (LinearLayout) findViewById(R.id.message_contacts_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This preferences file holds TOTAL_COUNT_LINJU, which decides both the
		// database-or-network choice and how search works.
		rwsp = new RWSharedPreferences(this, "lasttimestamp");
		tv_title = (TextView) findViewById(R.id.messageTitle);
		tv_ok = (TextView) findViewById(R.id.messageok_btn);

		// The caller must pass "tag"; without it tag is null and the equals calls below throw.
		tag = getIntent().getStringExtra("tag");
		if (tag.equals(Constants.MeFriendsTag)) {
			tv_title.setText("我的邻居");
			tv_ok.setText("邀请有礼");
			tv_ok.setTextColor(getResources().getColor(R.color.green_color));

			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MyFriendsActivity.this, InviteActivity.class);
					startActivity(i);
				}
			});
		} else if (tag.equals(Constants.MessageFriendsTag)) {
			tv_title.setText("选择邻居");
			tv_ok.setText("");
		} else if (tag.equals(Constants.SendMessageFriendsTag)) {

			// Recipients chosen earlier are passed back in so the count and check marks continue
			// from them.
			if (getIntent().getSerializableExtra("lsu") != null) {
				lsu = (ArrayList<SortModel>) getIntent().getSerializableExtra("lsu");
			}
			tv_title.setText("选择邻居");
			if (lsu != null && lsu.size() > 0) {
				tv_ok.setText("完成(" + lsu.size() + "/10)");
				tv_ok.setTextColor(getResources().getColor(R.color.btn_send));
			} else {
				tv_ok.setText("完成");
				tv_ok.setTextColor(getResources().getColor(R.color.btn_send));
			}

			// Returns the current selection in the launching intent with result code 200 and
			// closes the screen.
			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = getIntent();
					i.putExtra("userlist", lsu);
					MyFriendsActivity.this.setResult(200, i);
					finish();
				}
			});
		}

	}

	/**
	 * @title：初始化控件
	 * 
	 */
	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		// Called on the app object with the current user and community ids before the list loads.
		BrarolixApp.getInstance().getChangContactLists(UserCostants.userId, UserCostants.communityId);
		spaceshipImage = (ImageView) findViewById(R.id.contacts_img);
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.custom_progress_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		listView = (ListView) findViewById(R.id.linju_list);
		// Must come after listView is assigned, because it sets that view's scroll listener.
		applyScrollListener();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// adapter is non-null here because rows only exist after it has been set.
				SortModel model = (SortModel) adapter.getItem(position);
				if (tag.equals(Constants.MeFriendsTag)) {
					Intent intent = new Intent(MyFriendsActivity.this, MeHomepage.class);
					intent.putExtra("authorId", model.getUserid() + "");
					intent.putExtra("msg", model.getMsgonlyauth());
					intent.putExtra("msg", model.getMsgonlyauth());
					// Stored so onResume can copy back a block change made on the profile page.
					Constants.blackmode = model;
					startActivity(intent);
				} else if (tag.equals(Constants.MessageFriendsTag)) {

					// Blocked neighbours cannot be opened for chat in this mode.
					if (model.isblack != 1) {
						// 权限等级低于4时，不能给仅接受认证用户私信的邻居发私信
						if (UserCostants.authLevel < 4 && model.getMsgonlyauth() == 1) {
							return;
						}
						Intent intent = new Intent(MyFriendsActivity.this, ChatActivity.class);
						String userid = PublicMethod.userNameEncryption(model.getUserid());
						intent.putExtra("userId", userid);
						intent.putExtra("usernick", model.getName());
						intent.putExtra("avatarurl", model.getImglogo());
						intent.putExtra("myId", model.getUserid());
						intent.putExtra("isblack", model.isblack == 1 ? true : false);
						startActivity(intent);
					}
				} else if (tag.equals(Constants.SendMessageFriendsTag)) {
					// Clearing the search text makes the debounced filter show the full list
					// again, so a selection always continues on the whole list.
					if (mClearEditText.getText().length() > 0) {
						mClearEditText.setText("");
					}
					SortModel item = (SortModel) adapter.getItem(position);
					if (item.getIsblack() != 1) {
						// This local sum holds the selection count and hides the blocked-count
						// field.
						int sum = lsu.size();
						if (sum <= 10) {
							// A tap toggles the row; unchecking removes every entry with the same
							// userid from lsu and lowers the label count.
							item.ischeck = !item.ischeck;
							if (item.ischeck == false) {
								sum = sum - 1;
								for (int i = 0; i < lsu.size(); i++) {
									if (item.getUserid() == lsu.get(i).getUserid()) {
										lsu.remove(lsu.get(i));
									}
								}
								adapter.updateListView(SourceDateList);
								if (sum == 0) {
									tv_ok.setText("完成");
									tv_ok.setTextColor(getResources().getColor(R.color.btn_send));
								} else {
									tv_ok.setText("完成(" + sum + "/10)");
									tv_ok.setTextColor(getResources().getColor(R.color.btn_send));
								}
							} else {
								// Example: with 9 selected, tapping a new row makes 10 and shows
								// "完成(10/10)"; with 10 selected, the toggle is undone and a toast
								// is shown.
								if (sum < 10) {
									sum = sum + 1;
									lsu.add(item);
									adapter.updateListView(SourceDateList);

									tv_ok.setText("完成(" + sum + "/10)");
									tv_ok.setTextColor(getResources().getColor(R.color.btn_send));
								} else {
									item.ischeck = !item.ischeck;
									Toast.makeText(MyFriendsActivity.this, "只能添加十个好友", 0).show();
								}
							}
						} else {
							Toast.makeText(MyFriendsActivity.this, "只能添加十个好友", 0).show();

						}
					}
				}
			}
		});

		mClearEditText = (CustomClearEditText) findViewById(R.id.filter_edit);
		// 从本地数据库读取邻居列表，没有数据时从网络获取
		new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("查询前时间" + System.currentTimeMillis());
				try {
					if (BrarolixApp.getInstance().db.tableIsExist(LinJuModel.class)) {
						ps = (ArrayList<LinJuModel>) BrarolixApp.getInstance().db.findAll(LinJuModel.class);
					}
				} catch (DbException e) {
					ps = null;
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {											
						// The single "|" evaluates both sides, so the stored count is read even
						// when ps is null; either condition sends the screen to the network.
						if (ps == null | (rwsp.getStringValue(RWSharedPreferencesConstants.TOTAL_COUNT_LINJU).equals("0"))) {
							getContactList();
							if(Constants.isDebug){
								Toast.makeText(getApplicationContext(), "网络获取数据", Toast.LENGTH_LONG).show();
							}
						} else{
							new Thread(new Runnable() {
								@Override
								public void run() {
									if(ps!=null&&ps.size()>0){
									// filledData runs on this worker thread; sorting and every
									// view change happen in the posted runnable.
									SourceDateList = filledData(ps);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Collections.sort(SourceDateList, pinyinComparator);
											spaceshipImage.clearAnimation();
											spaceshipImage.setVisibility(View.GONE);
											adapter = new SortAdapter(MyFriendsActivity.this, SourceDateList,tag,lsu);
											listView.setAdapter(adapter);
											sideBar.setTextView(dialog);
											mClearEditText.setHint("邻居" + +SourceDateList.size() + "人");
											sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
												@Override
												public void onTouchingLetterChanged(String s) {
													System.out.println("s=" + s);
													int position ;
													if(s.equals("已屏蔽")){
														 // Jumps to the first blocked row, assuming the
														 // comparator puts the "#" rows last; with 30 rows of
														 // which 4 are blocked, the position is 26. sum is
														 // the blocked count of the full list.
														 position = SourceDateList.size()-sum;
														System.out.println("position=" + position);
													}else{
														 // The adapter returns -1 when no row starts with
														 // that letter, and the check below then leaves the
														 // scroll position unchanged.
														 position = adapter.getPositionForSection(s.charAt(0));
														 System.out.println("position=" + position);
													}
													if (position != -1) {
														listView.setSelection(position);
													}
												}
											});
										}
									});
								}
								}
							}).start();
						}
					}
				});
			}
		}).start();
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(final Editable s) {
				// 延时100毫秒后执行一次过滤
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
					timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Skipped until a list exists, so filterData never runs before the adapter
						// has been created; the filter itself is posted to the UI thread.
						if(SourceDateList!=null&&SourceDateList.size()>0){
							MyFriendsActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {														
									filterData(s.toString());												
								}
							});
					}
				}
			}, 100);
			}

		});

	}

	/**
	 * @title：通过网络请求获取联系人信息
	 * 
	 */
	private void getContactList() {
		JSONObject params = new JSONObject();
		try {

			// A zero user or community id is left out of the request body.
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// The JSON body is wrapped by NetWorkData.requestMap and sent as UTF-8; if encoding
			// fails the entity stays null.
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(MyFriendsActivity.this, this.getServiceURL("/api/message/getneighborlist"),

		stringEntity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] header, String response) {
				// An empty string from successListener means there is no usable data, and nothing
				// is loaded. The method is called again on the next line to get the payload.
				if (!successListener(code, response).equals("")) {
					try {
						String data = successListener(code, response);
						JSONObject json = new JSONObject(data);
						final int total = json.getInt("total");
						jsondata = json.getString("list");
						new Thread(new Runnable() {
							@Override
							public void run() {
								Gson gson = new Gson();

								// Gson parses the array on a worker thread, so a large list does
								// not block the UI.
								ps = gson.fromJson(jsondata, new TypeToken<List<LinJuModel>>() {
								}.getType());

								if (ps != null && ps.size() > 0) {
									// 为每个邻居设置当前小区id
									for (int i = 0; i < ps.size(); i++) {
										// Stamps each record with the current community so it
										// passes the community check in filledData.
										ps.get(i).setCommunityid(UserCostants.communityId);
									}
									SourceDateList = filledData(ps);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Collections.sort(SourceDateList, pinyinComparator);
											spaceshipImage.clearAnimation();
											spaceshipImage.setVisibility(View.GONE);
											adapter = new SortAdapter(MyFriendsActivity.this, SourceDateList,tag,lsu);
											listView.setAdapter(adapter);
											sideBar.setTextView(dialog);
											mClearEditText.setHint("邻居" + +SourceDateList.size() + "人");
											sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
												@Override
												public void onTouchingLetterChanged(String s) {
													System.out.println("s=" + s);
													int position ;
													if(s.equals("已屏蔽")){
														 // Jumps to the first blocked row using the built list
														 // size; with 30 rows of which 4 are blocked it
														 // selects position 26.
														 position = SourceDateList.size()-sum;
														System.out.println("position=" + position);
													}else{
														 position = adapter.getPositionForSection(s.charAt(0));
														 System.out.println("position=" + position);
													}
													if (position != -1) {
														listView.setSelection(position);
													}
												}
											});
										}
									});
								}

							}
						}).start();

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(int code, Header[] header, String response, Throwable throwable) {
				// On failure the spinner keeps running and the list stays empty; errorListener
				// handles the response.
				errorListener(response);
			}

		});

	}

	/**
	 * @title：获取列表的排序好的数据
	 * 
	 */
	private List<SortModel> filledData(ArrayList<LinJuModel> date) {
		// sum is reset and recounted on every call; filterData restores it after a database
		// search so the side bar keeps the full list's blocked count.
		sum = 0;
		// Keeps only records that have a non-blank nickname and belong to the current community,
		// and copies their display fields. The sort letter is the uppercase first pinyin letter.
		// Blocked users get "#" and are counted in sum, and any initial that is not a letter gets
		// "赢". A pinyin exception sets "1", which fails the letter test and ends up as "赢".
		// Example: "zhang…" gives "Z", but "#" if blocked. Null or empty input returns an empty
		// list and sum 0.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		if(date!=null&&date.size()>0){
		for (int i = 0; i < date.size(); i++) {
			if (date.get(i).getNickname() != null && date.get(i).getNickname().trim().length() > 0 && date.get(i).getCommunityid()==UserCostants.communityId) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i).getNickname());
			sortModel.setImglogo(date.get(i).getLogo());
			sortModel.setUserid(date.get(i).getUserid());
			sortModel.setIsblack(date.get(i).getIsblack());
			sortModel.setMsgonlyauth(date.get(i).getMsgonlyauth());
			// 汉字转换成拼音
			String sortString=null;
			try {
				String pinyin = PinYin.getPinYin(date.get(i).getNickname());
				if(pinyin.length()>0){
				sortString = pinyin.substring(0, 1).toUpperCase();
				}
				
			} catch (Exception e) {
				System.out.println("垃圾用户" + date.get(i).getUserid());
				sortString = "1";
			}

			// 正则表达式，判断首字母是否是英文字母
			if (sortString != null && sortString.matches("[A-Z]")) {
				if (sortModel.getIsblack() == 1) {
					sortModel.setSortLetters("#");
					sum = sum + 1;
				} else {
					sortModel.setSortLetters(sortString.toUpperCase());
				}
			} else {
				if (sortModel.getIsblack() == 1) {
					sortModel.setSortLetters("#");
					sum = sum + 1;
				} else {
					sortModel.setSortLetters("赢");
				}
			}

			mSortList.add(sortModel);
			}
		}
		return mSortList;
		}
		return mSortList;

	}

	/**
	 * @title：根据输入框中的值来过滤数据并更新ListView
	 * 
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// Empty text shows the whole list again without copying it.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			try {
				// A stored count of "0" means data came from the network and nothing is cached, so
				// matching happens in memory. A row matches when its name contains the text or its
				// spelling from characterParser starts with it.
				if ((rwsp.getStringValue(RWSharedPreferencesConstants.TOTAL_COUNT_LINJU).equals("0"))) {
					for (SortModel sortModel : SourceDateList) {
						String name = sortModel.getName();
						if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
							filterDateList.add(sortModel);
							Collections.sort(filterDateList, pinyinComparator);
						}
					}
				} else {
					List<LinJuModel> model;
					if (filterStr.equals("")) {
						model = BrarolixApp.getInstance().db.findAll(Selector.from(LinJuModel.class));
					} else {
						// Otherwise the cached table is searched with SQL LIKE on nickname, and
						// the matches are rebuilt through filledData.
						model = BrarolixApp.getInstance().db.findAll(Selector.from(LinJuModel.class).where("nickname", "like", "%" + filterStr + "%"));
					}

					if (model != null && model.size() > 0) {
						// filledData resets sum to the count for the matches only, so the
						// full-list value is saved and restored around the call.
						int blockedCount = sum;
						filterDateList = filledData((ArrayList<LinJuModel>) model);
						sum = blockedCount;
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

		}
		// When the database search finds nothing, filterDateList is still empty here and the list
		// is cleared.
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The defaults match the field initialisers; the listener is rebuilt because
		// PauseOnScrollListener receives the flags when it is created.
		pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
		pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
		applyScrollListener();
	}

	// 滚动时暂停加载图片
	private void applyScrollListener() {
		// Lets ImageLoader pause image requests while the list scrolls or flings, as the two flags
		// decide.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
		outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending filter so it cannot post work after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SourceDateList != null) {
			for (int i = 0; i < SourceDateList.size(); i++) {
				// Finds the neighbour last opened from this screen, copies its block state back,
				// and recomputes its sort letter with the same rules as filledData. The whole list
				// is then sorted again so a newly blocked row moves to the "#" group.
				if (Constants.blackmode != null && SourceDateList.get(i).getUserid() == Constants.blackmode.getUserid()) {
					SourceDateList.get(i).setIsblack(Constants.blackmode.isblack);
					String sortString = null;
					try {
						String pinyin = PinYin.getPinYin(SourceDateList.get(i).getName());
						if (pinyin.length() > 0) {
							sortString = pinyin.substring(0, 1).toUpperCase();
						}
					} catch (Exception e) {
						sortString = "1";
					}
					// 正则表达式，判断首字母是否是英文字母
					if (sortString != null && sortString.matches("[A-Z]")) {
						if (Constants.blackmode.isblack == 1) {
							SourceDateList.get(i).setSortLetters("#");
						} else {
							SourceDateList.get(i).setSortLetters(sortString.toUpperCase());
						}
					} else {
						if (Constants.blackmode.isblack == 1) {
							SourceDateList.get(i).setSortLetters("#");
						} else {
							SourceDateList.get(i).setSortLetters("赢");
						}
					}
				}
			}
			Collections.sort(SourceDateList, pinyinComparator);
			adapter.updateListView(SourceDateList);
		}
	}
}
