/*
 * Shows a searchable list of communities fetched from the server and returns the one the user taps
 * to the calling screen. onCreate reads the title and requestId extras, loads the full list, then
 * wires the listeners. The search button and the keyboard search action repeat the same request
 * with a search term added. Each good response refills the parallel listId and listName lists and
 * puts a new IndexListAdapter over listName, so one row position indexes both lists. Tapping a row
 * finishes with result code 3 and the extras IdCallback and NameCallback.
 */
package com.brarolix.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.activity.util.IndexListAdapter;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.model.CommunityIndexListData;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * client, getServiceURL, successListener and errorListener are not declared here and come from
 * BaseActivity, which drives every request below.
 */
public class CustomIndexListActivity extends BaseActivity {
	private LinearLayout customIndexListBackBtn;
	private ListView indexList;
	private TextView listTitle;
	private EditText searchEdit;
	private TextView searchBtn;
	private String titleText;
	/**
	 * Area id from the launching Intent. It must not be null, because each request calls equals on
	 * it; an empty value sends no areaid.
	 */
	private String requestId;
	private TextView submitBtn;
	/** The context. */
	private Context context;

	/** 区域list列表. */
	private List<CommunityIndexListData> communityList = new ArrayList<CommunityIndexListData>();

	/** 楼站listView的listName **/
	private List<String> listName = new ArrayList<String>();
	/** listId **/
	private List<String> listId = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.custom_index_list_layout);
		context = CustomIndexListActivity.this;

		// 软键盘不自动弹出//
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// init must run first: it reads requestId and finds indexList, which getListData and
		// initListener both use.
		init();
		getListData();
		initListener();
	}

	private void init() {
		Intent intent = getIntent();
		titleText = intent.getStringExtra("listTitle");
		requestId = intent.getStringExtra("requestId");
		listTitle = (TextView) findViewById(R.id.custom_index_list_title);
		indexList = (ListView) findViewById(R.id.custom_index_list);
		searchEdit = (EditText) findViewById(R.id.community_list_search_edit);
		searchBtn = (TextView) findViewById(R.id.community_list_search_btn);
		submitBtn = (TextView) findViewById(R.id.submit_community_btn);

		listTitle.setText(titleText);
		customIndexListBackBtn = (LinearLayout) findViewById(R.id.custom_index_list_back_btn);

	}

	private void getListData() {

		CustomProgress.createLoadingDialog(context, "网络连接中....").show();
		communityList.clear();

		/** request obj **/
		JSONObject requObj = new JSONObject();
		try {
			if (!requestId.equals("")) {
				requObj.put("areaid", requestId);
			}
		} catch (JSONException e1) {

			e1.printStackTrace();
		}
		// 接口匹配
		String requestUrl = getServiceURL("/api/common/getavailablecommunity")
				+ "?" + URLEncoder.encode(NetWorkData.requestMap(requObj));
		client.get(this, requestUrl, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				String responsedata = successListener(statusCode,
						responseString);
				// "".endsWith(x) is true only when x is empty. So an empty result from
				// successListener returns here, before the dialog is dismissed and before the
				// lists change, and the previous rows stay on screen.
				if ("".endsWith(responsedata)) {
					return;
				} else {
					CustomProgress.progressDismiss();
					String responseData = successListener(statusCode,
							responseString);
					try {
						// Both lists are cleared together and filled in one loop, so index i in
						// listId belongs to the name at index i in listName. If an element lacks
						// communityid or communityname, getString throws and the loop stops. The
						// lists then hold only the earlier entries, and no new adapter is set.
						listId.clear();
						listName.clear();
						JSONArray data = new JSONArray(responseData);
						for (int i = 0; i < data.length(); i++) {
							JSONObject communityData = new JSONObject(data.get(
									i).toString());
							listId.add(communityData.getString("communityid"));
							listName.add(communityData
									.getString("communityname"));
						}
						// A new adapter is built on each response, over the same listName list
						// object.
						IndexListAdapter adapter = new IndexListAdapter(
								context, listName);
						indexList.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failure goes to errorListener with the raw response text and leaves both lists
				// unchanged.
				errorListener(responseString);
			}
		});

	}

	private void initListener() {
		// 搜索按钮点击事件//
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomProgress.createLoadingDialog(context, "网络连接中....")
						.show();
				communityList.clear();
				// request obj 来存放will请求的json数据
				JSONObject requObj = new JSONObject();
				try {
					// The search term is sent only when requestId is non-empty. With an empty
					// requestId the request carries no parameters, the same as the first load.
					if (!requestId.equals("")) {
						requObj.put("areaid", requestId);
						requObj.put("search", searchEdit.getText().toString());
					}
				} catch (JSONException e1) {

					e1.printStackTrace();
				}
				String requestUrl = getServiceURL("/api/common/getavailablecommunity")
						+ "?"
						+ URLEncoder.encode(NetWorkData.requestMap(requObj));
				client.get(CustomIndexListActivity.this, requestUrl,
						new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
								// Handled like getListData's callback: an empty result returns
								// early, and rows are replaced only when the array parses.
								String responsedata = successListener(
										statusCode, responseString);
								if ("".endsWith(responsedata)) {
									return;
								} else {
									CustomProgress.progressDismiss();
									String responseData = successListener(
											statusCode, responseString);
									try {
										listId.clear();
										listName.clear();
										JSONArray data = new JSONArray(
												responseData);
										for (int i = 0; i < data.length(); i++) {
											JSONObject communityData = new JSONObject(
													data.get(i).toString());
											listId.add(communityData
													.getString("communityid"));
											listName.add(communityData
													.getString("communityname"));
										}
										IndexListAdapter adapter = new IndexListAdapter(
												context, listName);
										indexList.setAdapter(adapter);
										adapter.notifyDataSetChanged();

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								errorListener(responseString);
							}
						});
			}
		});

		// 键盘搜索事件//
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					// Keyboard search sends the same request as the search button but does not
					// show the loading dialog first.
					communityList.clear();
					// request obj 来存放will请求的json数据
					JSONObject requObj = new JSONObject();
					try {
						if (!requestId.equals("")) {
							requObj.put("areaid", requestId);
							requObj.put("search", searchEdit.getText()
									.toString());
						}
					} catch (JSONException e1) {

						e1.printStackTrace();
					}
					String requestUrl = getServiceURL("/api/common/getavailablecommunity")
							+ "?"
							+ URLEncoder.encode(NetWorkData
									.requestMap(requObj));
					client.get(CustomIndexListActivity.this, requestUrl,
							new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									String responsedata = successListener(
											statusCode, responseString);
									if ("".endsWith(responsedata)) {
										return;
									} else {
										CustomProgress.progressDismiss();
										String responseData = successListener(
												statusCode, responseString);
										try {
											listId.clear();
											listName.clear();
											JSONArray data = new JSONArray(
													responseData);
											for (int i = 0; i < data.length(); i++) {
												JSONObject communityData = new JSONObject(
														data.get(i).toString());
												listId.add(communityData
														.getString("communityid"));
												listName.add(communityData
														.getString("communityname"));
											}
											IndexListAdapter adapter = new IndexListAdapter(
													context, listName);
											indexList.setAdapter(adapter);
											adapter.notifyDataSetChanged();

										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									errorListener(responseString);
								}
							});
					break;

				default:
					break;

				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the search starts.
				return false;
			}

		});

		// 新区上报点击事件//
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the new-community submission screen without finishing this one, so this
				// list is still there on return.
				startActivity(new Intent(CustomIndexListActivity.this,
						NewCommunitySubmitActivity.class));
			}
		});

		indexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes listId and listName alike, because both were filled in the loop
				// that built the adapter's rows.
				intent.putExtra("IdCallback", listId.get(position));
				intent.putExtra("NameCallback", listName.get(position));
				setResult(3, intent);
				CustomIndexListActivity.this.finish();

			}
		});
		// 返回按钮的监听//
		customIndexListBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back finishes without setResult, so the caller gets the default cancelled result
				// and no extras.
				finish();

			}
		});
	}

	/*
	 * 点击空白处时收起软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent sees only touches that no view consumed. On ACTION_DOWN the
		// keyboard is hidden from the focused view's window, if a focused view exists.
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

}
