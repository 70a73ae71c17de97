/*
 * Lets the user pick a place from points of interest and returns its latitude, longitude, name and
 * address to the caller under result code 101. Each location fix recentres the map and, outside
 * keyword mode, starts a paged nearby search; the keyword box runs a paged city search instead.
 * Both searches report to one listener, which appends to a shared list shown through a lazily
 * built adapter. The searching flag and pageNum decide which search the scroll-to-bottom handler
 * repeats for the next page.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.CustomClearEditText;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择新增小区位置界面
 * 
 */

public class SelectNewCommunitySubmitAty extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Filled by ButterKnife.bind in onCreate, so these are null until that call.
	 */
	@Bind(R.id.select_new_community_submit_back)
	ImageView back;
	@Bind(R.id.select_new_community_submit_ok)
	TextView ok;
	@Bind(R.id.select_new_community_submit_mapview)
	MapView mMapView;
	@Bind(R.id.select_new_community_submit_communitylv)
	ListView communitylv;
	@Bind(R.id.select_new_community_submit_now_rl)
	RelativeLayout now_location_rl;
	@Bind(R.id.select_new_community_submit_now_tv)
	TextView now_location;
	@Bind(R.id.select_new_community_submit_et)
	CustomClearEditText editText;
	@Bind(R.id.select_new_community_submit_rl)
	RelativeLayout search_rl;

	/**
	 * Last fix from the location client; it stays 0.0 until the first fix and is the centre of
	 * every nearby search.
	 */
	private double currentLatitude, currentLongitude;
	private BaiduMap baiduMap;

	/**
	 * Accumulates results across pages of the current search; adapter rows index straight into it,
	 * and a new keyword search or a fix outside keyword mode empties it.
	 */
	private List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
	/**
	 * Loading row under the list, shown when another page is requested and hidden when any
	 * response arrives.
	 */
	private View footerView;
	private BaseAdapter adapter;

	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new LocationListener2();

	private PoiSearch poiSearch;
	private PoiResultListener poiSearchListener = new PoiResultListener();

	/**
	 * Zero-based page index sent with both search types; reset to 0 for a new search and raised by
	 * one per load-more.
	 */
	private int pageNum = 0; // 分页页数
	/**
	 * Choice returned by OK; it keeps 0.0 and the empty string if nothing was ever selected.
	 */
	private double selectedLatitude = 0.0,
			selectedLongitude = 0.0;
	private String selectedAddress = "";

	protected InputMethodManager inputMethodManager;

	private Marker marker;

	/**
	 * Once a keyword search sets this, nothing in this class clears it, so later fixes only move
	 * the map and load-more keeps paging the city search.
	 */
	private boolean searching = false;// 是否正在显示搜索结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bind so the ids resolve, and bind must precede
		// initListeners, which uses the bound views.
		setContentView(R.layout.activity_select_new_community_submit_aty);
		ButterKnife.bind(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initListeners();

		footerView = View.inflate(LLApplication.appContext,
				R.layout.fragment_brarolix_footer, null);

		// The client must exist before initLocation sets its options, and initLocation reads the
		// bound map view. Listeners are registered before start so the first fix is delivered.
		locationClient = new LocationClient(getApplicationContext());
		poiSearch = PoiSearch.newInstance();
		initLocation();

		locationClient.registerLocationListener(locationListener);
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
		locationClient.start();

	}	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		baiduMap.setMyLocationEnabled(false);
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		poiSearch.destroy();

	}
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setCoorType("bd09ll");// 设置百度经纬度坐标系
		option.setScanSpan(0);// 设置发起定位请求的间隔时间ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址
		option.setOpenGps(true);// 设置是否使用gps
		option.setLocationNotify(true);// 设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置是否要位置描述
		option.setIsNeedLocationPoiList(true);// 设置是否要附近的poi
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false); // 设置是否收集crash信息
		option.setEnableSimulateGps(false);// 设置是否需要过滤gps 仿真结果

		locationClient.setLocOption(option);

		baiduMap = mMapView.getMap();
		baiduMap.setMyLocationEnabled(true);

	}

	private void initListeners() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		search_rl.setOnClickListener(this);
		// 显示地址列表的listview 的滑动监听
		communitylv.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row visible. getCount includes the
				// footer row, so 20 results give a count of 21 and a last position of 20. Since 21
				// > 10, page 1 of the active search is requested.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					if (view.getCount() > 10) {// 如果数量超过10个，则加载更多
						footerView.setVisibility(View.VISIBLE);
						pageNum++;
						if (searching) {
							searchInCity();
						}else {
							searchNearby();
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		communitylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Also rejects the footer row, whose position equals poiInfos.size(), for example
				// position 20 with 20 results.
				if (poiInfos == null || poiInfos.size() <= 0
						|| position >= poiInfos.size()) {
					return;
				}
				now_location.setText(poiInfos.get(position).name);
				selectedLatitude = poiInfos.get(position).location.latitude;
				selectedLongitude = poiInfos.get(position).location.longitude;
				selectedAddress = poiInfos.get(position).address;
				now_location_rl.setVisibility(View.VISIBLE);

				// A row tap returns at once with the same extras as OK, but takes the name from
				// the row rather than from the label.
				Intent intent = new Intent();
				intent.putExtra("latitude", selectedLatitude);
				intent.putExtra("longitude", selectedLongitude);
				intent.putExtra("name", poiInfos.get(position).name);
				intent.putExtra("address", selectedAddress);
				setResult(101, intent);
				finish();
			}
		});

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action is consumed; other actions return false for default
				// handling. An empty box consumes the action without searching.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (editText.length() > 0) {
						searching = true;
						pageNum = 0;
						hideSoftKeyboard();
						// The list is emptied and redrawn before the request, so old results do
						// not mix with the first page of the new query.
						poiInfos.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						searchInCity();
					}
					return true;
				}
				return false;
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_new_community_submit_back:// 返回
			// Cancelling still uses result code 101, with zero coordinates and empty strings, the
			// same extras onKeyDown sends for Back.
			Intent intent0 = new Intent();
			intent0.putExtra("latitude",0);
			intent0.putExtra("longitude",0);
			intent0.putExtra("name","" );
			intent0.putExtra("address","");
			setResult(101, intent0);
			finish();
			break;
		case R.id.select_new_community_submit_ok:// 选择小区完成
			Intent intent = new Intent();
			intent.putExtra("latitude", selectedLatitude);
			intent.putExtra("longitude", selectedLongitude);
			// The name comes from the label, set by a row tap or by the first bound row;
			// coordinates and address come from the selected fields.
			intent.putExtra("name", now_location.getText().toString().trim());
			intent.putExtra("address", selectedAddress);
			setResult(101, intent);
			finish();
			
			break;
		case R.id.select_new_community_submit_rl:// 点击搜索
			if (editText.length() > 0) {
				searching = true;
				pageNum = 0;
				hideSoftKeyboard();
				poiInfos.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				searchInCity();
			}
			break;

		default:
			break;
		}
	}

	private void showPoiList() {
		// The adapter is built on the first non-empty result and reused after that. addFooterView
		// is called before setAdapter, the order older ListView versions require.
		if (adapter == null) {
			adapter = new BaseAdapter() {
				public View getView(final int position, View convertView,
						ViewGroup parent) {

					ItemHolder holder = null;
					if (convertView != null) {
						holder = (ItemHolder) convertView.getTag();
					} else {
						convertView = View.inflate(
								SelectNewCommunitySubmitAty.this,
								R.layout.new_community_item, null);
						holder = new ItemHolder();
						holder.nameText = (TextView) convertView
								.findViewById(R.id.community_name);
						holder.descText = (TextView) convertView
								.findViewById(R.id.community_desc);
						convertView.setTag(holder);
					}
					// While the label is empty, the first row bound, normally position 0, fills
					// the label and the selection, so a place is preselected without a tap.
					if (now_location.getText().toString().length() == 0) {// 默认选中第一个
						now_location.setText(poiInfos.get(position).name);
						selectedLatitude = poiInfos.get(position).location.latitude;
						selectedLongitude = poiInfos.get(position).location.longitude;
						selectedAddress = poiInfos.get(position).address;
						now_location_rl.setVisibility(View.VISIBLE);
					}
					holder.nameText.setText(poiInfos.get(position).name);
					holder.descText.setText(poiInfos.get(position).address);
					return convertView;
				}

				// getItemId and getItem return 0 and null; rows read their data from poiInfos by
				// position instead.
				public long getItemId(int position) {
					return 0;
				}

				public Object getItem(int position) {
					return null;
				}

				public int getCount() {
					return poiInfos.size();
				}
			};
			communitylv.addFooterView(footerView);
			communitylv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private class ItemHolder {
		TextView nameText;
		TextView descText;
	}

	private class PoiResultListener implements OnGetPoiSearchResultListener {

		public void onGetPoiResult(PoiResult result) {
			// Hidden on every response, including empty or failed ones, which ends the loading
			// indicator.
			footerView.setVisibility(View.GONE);
			if (result != null && result.getAllPoi() != null
					&& result.getAllPoi().size() > 0) {
				// Results are appended rather than replacing the list, so page 1 follows page 0; a
				// null or empty page adds nothing.
				poiInfos.addAll(result.getAllPoi());
			}

			// With no results at all, no adapter is created and the list stays as it was.
			if (poiInfos.size() > 0) {
				showPoiList();
			}


		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
		}

		public void onGetPoiIndoorResult(PoiIndoorResult result) {

		}

	}

	/**
	 * Each location fix recentres the map. Unless keyword results are shown, it also discards the
	 * current list and starts a fresh nearby search from page 0 around the new position.
	 */
	private class LocationListener2 implements BDLocationListener {

		public void onReceiveLocation(BDLocation location) {
			if (!searching) {
				pageNum = 0;
				poiInfos.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			// These coordinates centre the nearby search started below and any later load-more
			// pages.
			currentLatitude = location.getLatitude();
			currentLongitude = location.getLongitude();

			baiduMap.setMyLocationEnabled(true);
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())// 设置定位数据的精度信息，单位：米
					.direction(100)
					.latitude(location.getLatitude())// 设置经纬度坐标
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
					location.getLatitude(), location.getLongitude()), 17);
			baiduMap.animateMapStatus(u);

			if (!searching) {
				searchNearby();
			}

		}
	}

	// 附近搜索
	private void searchNearby() {
		PoiNearbySearchOption pn = new PoiNearbySearchOption();
		// Uses a fixed keyword within radius 10000 of the last fix, nearest first, 20 per page.
		// Page n therefore covers results 20n to 20n+19.
		pn.keyword("小区");
		pn.sortType(PoiSortType.distance_from_near_to_far);
		pn.location(new LatLng(currentLatitude, currentLongitude));
		pn.radius(10000);
		pn.pageCapacity(20);
		pn.pageNum(pageNum);
		poiSearch.searchNearby(pn);
		
	}

	// 城市内搜索
	private void searchInCity() {
		PoiCitySearchOption pcs = new PoiCitySearchOption();
		// Searches the typed text in a fixed city, 20 per page at pageNum.
		pcs.city("北京");
		pcs.keyword(editText.getText().toString());
		pcs.pageCapacity(20);
		pcs.pageNum(pageNum);
		poiSearch.searchInCity(pcs);
	}
	protected void hideSoftKeyboard() {
		// Skips when the window's soft input mode is the hidden state. A focused view is needed
		// because its window token is used to close the keyboard.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	
	/**
	 * Centres the map on the point and adds a draggable marker on the first call, then moves that
	 * same marker on later calls, so at most one exists.
	 */
	private void showMarker(LatLng point){
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
		baiduMap.animateMapStatus(u);
		if(marker==null){
			//构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.mipmap.hx_icon_marka);
			//构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions()
			.position(point)
			.icon(bitmap).zIndex(4).draggable(true);
			//在地图上添加Marker，并显示
			marker=(Marker) baiduMap.addOverlay(option);
		}else{
			marker.setPosition(point);
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is treated like the back button: a cancel result with zero coordinates, then
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("latitude", 0);
			intent.putExtra("longitude", 0);
			intent.putExtra("name", "");
			intent.putExtra("address", "");
			setResult(101, intent);
			finish();
			return true;
		}
		// Only Back is consumed here; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
