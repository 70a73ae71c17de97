/*
 * Shows a two-pane service screen. It fetches a category list from the server, fills the left
 * ListView through NewFuwuzhanAdapter, and swaps a fragment into the right container for the
 * selected category. successListener unpacks the response envelope and returns either the data
 * string or an empty string after handling the status itself, and an empty result means nothing is
 * shown. The selected bean is kept in needdata, which each fragment's initView reads when it
 * builds its pager. The loading, success and fail layouts are toggled so one shows at a time, and
 * tapping the fail layout retries the fetch.
 */
package com.brarolix.activity.service;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.community.activity.ShopCarAty;
import com.brarolix.activity.service.pager.BannerPager;
import com.brarolix.activity.service.pager.BasePager;
import com.brarolix.activity.service.pager.WebViewPager;
import com.brarolix.activity.service.pager.WuYePager;
import com.brarolix.activity.service.pager.XiaoMaiBuPager;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.NewFuWuZhanListBean;
import com.brarolix.model.XiaoMaiBuListBean;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ToastUtil;
import com.brarolix.util.ZLibUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFuwuzhanActivity extends FragmentActivity {

	private ImageView fuwuzhan_myshopcar;
	private TextView fuwuzhan_myshopnum;
	private TextView fuWuZhanName;
	/**
	 * Bean of the selected category. The fragment built in displayView reads it only when the
	 * fragment creates its view, so it must be assigned before displayView runs.
	 */
	public NewFuWuZhanListBean needdata;
	/**
	 * Holds the parsed categories. The adapter keeps this same list by reference rather than a
	 * copy.
	 */
	private List<NewFuWuZhanListBean> dataList;
	private ListView catelist;
	private BaseFragment ft;
	private NewFuwuzhanAdapter adapter;
	/**
	 * Pager created by the current fragment's initView, replaced whenever a new fragment builds
	 * its view.
	 */
	private BasePager bp;
	private RWSharedPreferences sharedPreferences;

	private SensorManager sm;
	private WuYePager.MySensorEventListener senListener;
	private LinearLayout newfuwuzhan_main_ll_loading,
			newfuwuzhan_main_ll_success, newfuwuzhan_main_ll_fail;
	/**
	 * Static map from category type id to a flag, set to true for every id received. Being static,
	 * it outlives this activity and is reachable from other classes.
	 */
	public static Map<Integer, Boolean> showTipsInfo = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_fuwuzhan_new);

		newfuwuzhan_main_ll_loading = (LinearLayout) findViewById(R.id.newfuwuzhan_main_ll_loading);
		newfuwuzhan_main_ll_success = (LinearLayout) findViewById(R.id.newfuwuzhan_main_ll_success);
		// The success layout stays hidden until the response handler in getdata shows it.
		newfuwuzhan_main_ll_success.setVisibility(View.GONE);
		newfuwuzhan_main_ll_fail = (LinearLayout) findViewById(R.id.newfuwuzhan_main_ll_fail);
		newfuwuzhan_main_ll_fail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the loading state before requesting again, so the error view
				// disappears while the retry runs.
				newfuwuzhan_main_ll_loading.setVisibility(View.VISIBLE);
				newfuwuzhan_main_ll_fail.setVisibility(View.GONE);
				newfuwuzhan_main_ll_success.setVisibility(View.GONE);
				getdata();

			}
		});

		// Must exist before getdata, because the response handler appends to it.
		dataList = new ArrayList<NewFuWuZhanListBean>();
		getdata();
	}

	/**
	 * Puts the user, community and life ids into a JSON object, turns it into a query string with
	 * NetWorkData.requestMap, URL-encodes it and sends an asynchronous GET. If putting a value
	 * throws, the exception is only printed and the request still goes out with the fields already
	 * set.
	 */
	private void getdata() {

		JSONObject params = new JSONObject();
		try {
			params.put("userid", UserCostants.userId);
			params.put("communityid", UserCostants.communityId);
			params.put("lifeid", UserCostants.lifeId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(
				this,
				"https://online.apiv2.service.example//shop/type/getlist?"
						+ URLEncoder.encode(NetWorkData.requestMap(params)),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int code, Header[] headers, String response) {

						// Any HTTP success shows the success layout, even when the envelope
						// reports an error code and no categories follow.
						newfuwuzhan_main_ll_loading.setVisibility(View.GONE);
						newfuwuzhan_main_ll_success.setVisibility(View.VISIBLE);
						newfuwuzhan_main_ll_fail.setVisibility(View.GONE);

						if (Constants.isDebug) {
							CustomProgress.progressDismiss();
						}
						// An empty string from successListener covers every status except 1000 and
						// every non-200 state; a generic failure toast is added here.
						if (!successListener(code, response).equals("")) {
							String datas = successListener(code, response);

							try {
								// The data must be a JSON array. Each element becomes a bean
								// through Gson and has its type id marked in showTipsInfo. A
								// JSONException ends the loop but keeps the beans parsed so far.
								JSONArray array = new JSONArray(datas);
								Gson gson = new Gson();
								for (int i = 0; i < array.length(); i++) {
									NewFuWuZhanListBean bean = gson.fromJson(
											array.get(i).toString(),
											NewFuWuZhanListBean.class);
									dataList.add(bean);
									showTipsInfo.put(bean.getTypeid(), true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// init(0) runs first because it looks up fuWuZhanName, which the
							// setText below needs. The first bean with isdefault 1 is then
							// selected and init runs again with its index to move the highlight.
							// For example, with five items where item 2 is the default, the
							// adapter is built for 0, then rebuilt for 2, and item 2's fragment is
							// shown. If no item is the default, row 0 is highlighted but no
							// fragment appears.
							if (dataList != null && dataList.size() > 0) {
								init(0);
								for (int i = 0; i < dataList.size(); i++) {
									if (dataList.get(i).getIsdefault() == 1) {
										needdata = dataList.get(i);
										fuWuZhanName.setText(dataList.get(i)
												.getTypename());
										displayView(
												dataList.get(i).getTypeid(),
												dataList.get(i).getUrl(),
												dataList.get(i).getShowtype());
										init(i);
										break;
									}
								}
							}

						} else {
							ToastUtil.showToast(NewFuwuzhanActivity.this,
									"数据请求失败");
						}
					}

					@Override
					public void onFailure(int code, Header[] headers, String response,
							Throwable throwable) {
						// Shows the retry layout; errorListener then toasts the server message if
						// the body carries one.
						newfuwuzhan_main_ll_fail.setVisibility(View.VISIBLE);
						newfuwuzhan_main_ll_success.setVisibility(View.GONE);
						newfuwuzhan_main_ll_loading.setVisibility(View.GONE);
						errorListener(response);
					}

				});

	}

	/**
	 * Looks up the views, builds a new adapter over dataList with the given highlighted position,
	 * and installs the scroll and click listeners. Each call replaces the adapter and both
	 * listeners.
	 */
	private void init(int defaultPosition) {
		fuWuZhanName = (TextView) findViewById(R.id.fuwuzhan_name);

		fuwuzhan_myshopcar = (ImageView) findViewById(R.id.fuwuzhan_myshopcar);
		fuwuzhan_myshopnum = (TextView) findViewById(R.id.shopcar_num);
		catelist = (ListView) findViewById(R.id.fuwuzhan_categorylist);
		adapter = new NewFuwuzhanAdapter(this, dataList, defaultPosition);
		catelist.setAdapter(adapter);

		catelist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The adapter keeps each row's view, and a tap only resets rows that are on
				// screen. A row highlighted earlier and then scrolled away can therefore come back
				// still styled as selected. This pass resets every visible row whose text differs
				// from the name in fuWuZhanName.
				for (int i = 0; i < visibleItemCount; i++) {

					View vi = catelist.getChildAt(i);
					TextView tv = (TextView) vi
							.findViewById(R.id.newfuwuzhan_left_item_tv);
					if (!tv.getText().toString()
							.equals(fuWuZhanName.getText().toString())) {
						TextView childTv = (TextView) vi
								.findViewById(R.id.newfuwuzhan_left_item_tv);
						childTv.setTextColor(getResources().getColor(
								R.color.content_text_color));
						vi.findViewById(R.id.newfuwuzhan_left_item_iv)
								.setVisibility(View.INVISIBLE);
						vi.findViewById(R.id.newfuwuzhan_left_item_iv2)
								.setVisibility(View.GONE);
						vi.findViewById(R.id.newfuwuzhan_left_item_lineview)
								.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		catelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears XiaoMaiBuPager's static tipsnorefresh flag before the new category's view
				// is built.
				XiaoMaiBuPager.tipsnorefresh = false;
				// Resets every visible row to the unselected look, then styles the tapped row:
				// green text, both markers shown, divider hidden.
				for (int i = 0; i < parent.getChildCount(); i++) {
					View childView = parent.getChildAt(i);
					TextView childTv = (TextView) childView
							.findViewById(R.id.newfuwuzhan_left_item_tv);
					childTv.setTextColor(getResources().getColor(
							R.color.content_text_color));
					childView.findViewById(R.id.newfuwuzhan_left_item_iv)
							.setVisibility(View.INVISIBLE);
					childView.findViewById(R.id.newfuwuzhan_left_item_iv2)
							.setVisibility(View.GONE);
					childView.findViewById(R.id.newfuwuzhan_left_item_lineview)
							.setVisibility(View.VISIBLE);
				}
				TextView tv = (TextView) view
						.findViewById(R.id.newfuwuzhan_left_item_tv);
				tv.setTextColor(getResources().getColor(R.color.green_color));
				view.findViewById(R.id.newfuwuzhan_left_item_iv)
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.newfuwuzhan_left_item_iv2)
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.newfuwuzhan_left_item_lineview)
						.setVisibility(View.GONE);
				fuWuZhanName.setText(dataList.get(position).getTypename());
				// Must be set before displayView, because the new fragment's initView reads
				// needdata when it builds the pager.
				needdata = dataList.get(position);

				if (fuwuzhan_myshopnum.getText() == null
						|| fuwuzhan_myshopnum.getText() == ""
						|| fuwuzhan_myshopnum.getText() == "0") {
					fuwuzhan_myshopnum.setVisibility(View.GONE);
				} else {
					fuwuzhan_myshopnum.setVisibility(View.VISIBLE);
				}
				displayView(
						dataList.get(position).getTypeid(),
						dataList.get(position).getUrl(),
						dataList.get(position).getShowtype());

			}
		});

	}

	@Override
	protected void onResumeFragments() {
		// Sets the app-wide isfinish flag to false each time this activity's fragments resume.
		BrarolixApp.isfinish = false;
		super.onResumeFragments();
	}

	/**
	 * Chooses the fragment by showtype: 4 builds a WuYePager and ties the accelerometer listener
	 * to the fragment's lifecycle, 1 a XiaoMaiBuPager, 2 a BannerPager, and 3 a WebViewPager for
	 * url. Any other showtype leaves ft unchanged. typeId separately decides what the header cart
	 * button does.
	 */
	private void displayView(int typeId, final String url, int showtype) {
		fuwuzhan_myshopcar.setVisibility(View.VISIBLE);
		if (showtype == 4) {
			ft = new BaseFragment() {

				@Override
				public void onResume() {

					// Registration happens on resume, and removal on pause, stop and destroy, so
					// the accelerometer is only listened to while this fragment is in the
					// foreground.
					registSensor();
					super.onResume();
				}

				@Override
				public void onPause() {

					unregistSensor();
					super.onPause();
				}

				@Override
				public void onStop() {

					unregistSensor();
					super.onStop();
				}

				@Override
				public void onDestroy() {

					unregistSensor();

					super.onDestroy();
				}

				@Override
				public View initView() {
					// Receives needdata as it stands when the fragment creates its view, not when
					// displayView was called.
					bp = new WuYePager(NewFuwuzhanActivity.this, needdata);
					return bp.getView();
				}

			};

		} else if (showtype == 1) {
			ft = new BaseFragment() {

				@Override
				public View initView() {
					bp = new XiaoMaiBuPager(getApplicationContext(),
							getActivity(), needdata, fuwuzhan_myshopnum, 0);
					return bp.getView();
				}

			};

		} else if (showtype == 2) {
			ft = new BaseFragment() {

				@Override
				public View initView() {
					bp = new BannerPager(getApplicationContext(), needdata,
							getSupportFragmentManager(), fuwuzhan_myshopnum, 0);
					return bp.getView();
				}

			};

		} else if (showtype == 3) {

			ft = new BaseFragment() {

				@Override
				public View initView() {
					bp = new WebViewPager(NewFuwuzhanActivity.this, url);
					return bp.getView();
				}

			};

		}

		// Type id 1 makes the header button an add button that opens SubmitNewStoreActivity. Id 4
		// hides the icon and replaces any earlier click listener with one that does nothing. Every
		// other id shows the cart icon and count and opens ShopCarAty with request code 200, which
		// onActivityResult checks.
		if (typeId == 1) {
			fuwuzhan_myshopcar.setBackgroundResource(R.drawable.add);
			fuwuzhan_myshopnum.setVisibility(View.GONE);
			findViewById(R.id.service_shopcar_btn_rl).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewFuwuzhanActivity.this,
									SubmitNewStoreActivity.class);
							startActivity(intent);

						}
					});
		} else if (typeId == 4) {

			fuwuzhan_myshopcar.setVisibility(View.GONE);
			findViewById(R.id.service_shopcar_btn_rl).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
			fuwuzhan_myshopnum.setVisibility(View.GONE);

		} else {
			showshopcarnum(fuwuzhan_myshopnum);
			fuwuzhan_myshopcar.setBackgroundResource(R.drawable.blackshopcar);
			findViewById(R.id.service_shopcar_btn_rl).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewFuwuzhanActivity.this,
									ShopCarAty.class);
							startActivityForResult(intent, 200);
						}
					});

		}

		// commitAllowingStateLoss lets the swap go through even after state has been saved, since
		// displayView can be reached from an asynchronous network callback.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fuwuzhan_fragement, ft).commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the cart screen's request code is handled and the result code is ignored. The list
		// and badge refresh only when XiaoMaiBuPager's static adapter exists.
		if (requestCode == 200) {
			if (XiaoMaiBuPager.adapter != null) {
				XiaoMaiBuPager.adapter.UpdateView();
				showshopcarnum(fuwuzhan_myshopnum);
			}
		}
	}

	/**
	 * Sums getBuynumber over every product in every list of the app-wide cart map. The badge is
	 * hidden for a total of 0 or a missing or empty map, shows the number for 1 to 99, and shows
	 * 99+ above that. For example, lists holding 3 and 2 plus 97 items give 102, shown as 99+.
	 */
	private void showshopcarnum(TextView shopnum) {
		int sum = 0;
		HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shopcars = BrarolixApp.instance
				.getXmblists();
		if (shopcars != null && shopcars.size() > 0) {
			for (Iterator<Map.Entry<String, ArrayList<XiaoMaiBuListBean.XProduct>>> iter = shopcars
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, ArrayList<XiaoMaiBuListBean.XProduct>> entry = iter.next();
				String key = entry.getKey();
				ArrayList<XiaoMaiBuListBean.XProduct> val = entry.getValue();
				for (int i = 0; i < val.size(); i++) {
					sum += val.get(i).getBuynumber();
				}
			}

			if (sum == 0) {
				shopnum.setVisibility(View.GONE);
			} else if (sum > 0 && sum <= 99) {
				shopnum.setVisibility(View.VISIBLE);
				shopnum.setText(sum + "");

			} else if (sum > 99) {
				shopnum.setVisibility(View.VISIBLE);
				shopnum.setText(("99+"));
			}

		} else {
			shopnum.setVisibility(View.GONE);
		}
	}

	/**
	 * Unpacks the envelope: c is the status code, mt and mc a title and message, and z says
	 * whether d is compressed. A z of 0 returns d unchanged; any other value passes d through
	 * ZLibUtils.gzDecode. A non-200 state toasts the state number and returns empty.
	 */
	public String successListener(int networkState, String responseSuccessStr) {
		String dataStr = "";
		// 调试模式打印日志
		if (Constants.isDebug) {
			// 打印初始数据
			if (responseSuccessStr != null) {
				DebugLog.e("responseSuccessStr", responseSuccessStr);
			}
		}

		if (networkState == 200) {
			int status_code = 0;
			String msg_title = "";
			String msg_content = "";
			String zipStr = "";
			try {
				JSONObject jsonObject = new JSONObject(responseSuccessStr);
				String codestr = jsonObject.getString("c");
				status_code = Integer.parseInt(codestr);
				msg_title = jsonObject.getString("mt");
				msg_content = jsonObject.getString("mc");
				String is_gzip = jsonObject.getString("z");
				if (is_gzip.equals("0")) {
					dataStr = jsonObject.getString("d");
				} else {
					// A decode IOException is only printed, leaving dataStr empty.
					try {
						// 在此解压缩
						zipStr = jsonObject.getString("d");
						dataStr = ZLibUtils.gzDecode(zipStr);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// A JSON error keeps only the fields read before it. With status_code still 0, the
				// final branch returns empty.
				e.printStackTrace();
			}

			// Only 1000 keeps the data; every other code returns an empty string. 2000, 950/951
			// and unknown codes toast mc, 2010 opens a dialog, and 970/971 and 960/961 log the
			// user out.
			if (status_code == 1000) {
				// 请求成功，返回数据
			} else if (status_code == 1001) {
				dataStr = "";
			} else if (status_code == 2000) {
				ToastUtil.showToast(getApplicationContext(), msg_content);
				dataStr = "";
			} else if (status_code == 2010) {
				// Built with the application context. The cancel text is set empty, and both
				// buttons just close the dialog.
				final CustomDialog dialogs = new CustomDialog(
						getApplicationContext());
				dialogs.show();
				dialogs.setCustomTitleText(msg_title).setCustomTitleTextSize(18)
						.setCustomContentText(msg_content)
						.setCustomCancleBtnText("").setCustomOkBtnText("确定");
				dialogs.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

					@Override
					public void okBtnOnClickLinster() {
						dialogs.cancel();
					}

					@Override
					public void cancelBtnOnClickLinster() {
						dialogs.cancel();
					}
				});
				dataStr = "";
			} else if (status_code == 970 || status_code == 971) {
				// 退出登录
				userLogout();
				dataStr = "";
			} else if (status_code == 960 || status_code == 961) {
				// 退出登录
				userLogout();
				dataStr = "";
			} else if (status_code == 950 || status_code == 951) {
				if (msg_content != null && !msg_content.equals("")) {
					ToastUtil.showToast(getApplicationContext(), msg_content);
				}
				dataStr = "";
			} else {
				if (msg_content != null && !msg_content.equals("")) {
					ToastUtil.showToast(getApplicationContext(), msg_content);
				}
				dataStr = "";
			}
		} else {
			ToastUtil.showToast(getApplicationContext(), "NetworkState："
					+ networkState);
		}

		return dataStr;
	}

	/**
	 * 退出登录
	 */
	private synchronized void userLogout() {
		// 更改自動登陸狀態
		sharedPreferences = new RWSharedPreferences(getApplicationContext(),
				RWSharedPreferencesConstants.AUTO_LOGIN);
		sharedPreferences.putBooleanValue(
				RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		// Clears the app-wide login flag after the preference, before the chat logout and the
		// activity teardown.
		Constants.isLogin = false;

		// 退出環信服務器
		EMChatManager.getInstance().logout();

		// 关闭所有页面
		BrarolixApp.getInstance().finishAllActivity();

		// 重启到主页
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		// CLEAR_TOP removes any activities above the launch activity if it is already in the task.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Dismisses any progress dialog. For a non-empty body, toasts its mc field; if the body is not
	 * valid JSON or lacks c or mc, the exception is printed and an empty message is toasted.
	 */
	public void errorListener(String responseStr) {
		CustomProgress.progressDismiss();
		String msg_content = "";
		String dataStr = "";
		// 请求失败时提示原因
		if (responseStr != null && !responseStr.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(responseStr);
				int status_code = Integer.parseInt(jsonObject
						.getString("c"));
				msg_content = jsonObject.getString("mc");
				dataStr = jsonObject.getString("d");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ToastUtil.showToast(getApplicationContext(), msg_content);
		}

	}

	/**
	 * Because super is not called, no fragment or view state is saved, so a recreated activity
	 * starts with an empty container and fetches again in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	// 取消注册传感器
	private void unregistSensor() {
		// Removes the listener WuYePager currently holds in its static field, not senListener, and
		// does nothing when that field is null.
		if (WuYePager.mySensorEventListener != null) {

			sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.unregisterListener(
					WuYePager.mySensorEventListener);
		}
	}

	// 注册传感器。 此处监听加速度传感器
	private void registSensor() {
		// Does nothing until WuYePager has set its static listener, then registers it at normal
		// rate for the default accelerometer.
		if (WuYePager.mySensorEventListener != null) {
			senListener = WuYePager.mySensorEventListener;
			sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.registerListener(senListener, sm
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press sends the user to the home screen instead of finishing this
		// activity, and repeated events from a held key are ignored. false is returned for every
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);

		}
		return false;
	}
}
