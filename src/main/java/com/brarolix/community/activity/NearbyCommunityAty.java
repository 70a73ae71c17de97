/*
 * Lets a user pick a community near their current position and activate it. checkLocationAndLoad
 * gates the flow: if GPS is off it offers the settings screen, and if permission is missing it
 * asks for it. Otherwise startLocating shows a loading dialog, and LocationReceiver stores the
 * coordinates and calls loadNearbyCommunities. The server list fills allCommunities, which is
 * copied into displayedCommunities for the adapter; search filters that second list, and a tap
 * records selectedCommunityId. Finish confirms and posts the activation, then opens the user info
 * screen; back offers to log out.
 */
package com.brarolix.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AreaInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.NumberUtil;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择区域页面
 */
public class NearbyCommunityAty extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the location callback or the last known location. Both stay 0 until a fix arrives,
     * and select_community_tv treats 0 as no position yet.
     */
    private double latitude;
    private double longitude;

    /**
     * Created on the first startLocating and reused afterwards; onDestroy stops it and unregisters
     * locationReceiver.
     */
    private LocationClient locationClient;
    private LocationReceiver locationReceiver;
    /**
     * Bound views are not private because NearbyCommunityAty$$ViewBinder assigns them directly.
     */
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.finish_tv)
    TextView finish_tv;
    @Bind(R.id.select_community_tv)
    TextView select_community_tv;
    @Bind(R.id.community_lv)
    ListView community_lv;
    @Bind(R.id.community_search_edit)
    CustomClearEditText communty_search_edit;
    @Bind(R.id.nearby_community_location_again_ll)
    LinearLayout locationAgainLL;
    @Bind(R.id.nearby_community_location_again_tv)
    TextView locationAgainTv;

    private Resources resources;

    private BaseAdapter communityAdapter;
    /**
     * Holds the full result of the last nearby query. displayedCommunities holds the subset that
     * the list shows and shares the same AreaInfoBean objects, so a selection flag set through
     * either list is seen by both.
     */
    private ArrayList<AreaInfoBean> allCommunities = new ArrayList<>();
    private ArrayList<AreaInfoBean> displayedCommunities = new ArrayList<>();
    /**
     * Holds the community id chosen by tapping a row. 0 means none is chosen, and finish_tv then
     * refuses to activate.
     */
    private int selectedCommunityId;
    /**
     * Set just before opening RegisterCommunitySelectAty, so that coming back clears both lists
     * and locates again.
     */
    private boolean needReloadOnResume;

    /**
     * These codes route the settings screen's result to onActivityResult and the permission
     * dialog's answer to onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_SETTINGS = 100;
    private final int REQUEST_CODE_PERMISSION = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_community_aty);
        ButterKnife.bind(this);
        resources = getResources();
        select_community_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Listeners and the empty adapter are attached before locating starts, so results that
        // arrive later only need notifyDataSetChanged.
        bindListeners();
        refreshCommunityList();

        checkLocationAndLoad();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needReloadOnResume) {
            needReloadOnResume = false;
            // Both lists are emptied before locating again, so the old results are not kept if the
            // reload fails. The adapter redraws only once a load answers.
            allCommunities.clear();
            displayedCommunities.clear();
            checkLocationAndLoad();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logError("resultCode : " + resultCode + ", requestCode : " + requestCode);

        // On return from the location settings screen, GPS still off shows the retry row. GPS on
        // with permission starts locating, and GPS on without permission asks for it. Below
        // Android 6.0 hasLocationPermission returns true, so the ask never happens there.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (isGpsEnabled()) {
                if (!hasLocationPermission()) { // 需要请求授权
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
                    }
                } else {
                    locationAgainLL.setVisibility(View.GONE);
                    community_lv.setVisibility(View.VISIBLE);
                    startLocating();
                }
            } else {
                locationAgainLL.setVisibility(View.VISIBLE);
                community_lv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Locating starts only when the first requested permission is granted (0 is
        // PackageManager.PERMISSION_GRANTED). A denial, an empty result array or any other request
        // code shows the retry row instead.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0 && grantResults[0] == 0) {
            locationAgainLL.setVisibility(View.GONE);
            community_lv.setVisibility(View.VISIBLE);
            startLocating();
        } else {
            locationAgainLL.setVisibility(View.VISIBLE);
            community_lv.setVisibility(View.GONE);
        }
    }

    private void refreshCommunityList() {
        // The first call creates and attaches the adapter; each later call only tells it that
        // displayedCommunities changed.
        if (communityAdapter == null) {
            communityAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return displayedCommunities.size();
                }

                @Override
                public AreaInfoBean getItem(int position) {
                    return getAreaInfo(position);
                }

                public AreaInfoBean getAreaInfo(int position) {
                    return displayedCommunities.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // The row position doubles as the id; rows map to displayedCommunities by
                    // position, not by community id.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    NearbyViewHolder viewHolder;
                    // A holder is built and stored as the tag only for a freshly inflated row;
                    // recycled rows read it back.
                    if (convertView == null) {
                        convertView = View.inflate(NearbyCommunityAty.this, R.layout.nearby_community_item, null);
                        viewHolder = new NearbyViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (NearbyViewHolder) convertView.getTag();
                    }
                    AreaInfoBean areaInfo = getAreaInfo(position);
                    if (areaInfo != null) {
                        String communityName = areaInfo.getCommunityName();
                        if (!TextUtils.isEmpty(communityName)) {
                            viewHolder.communityTv.setText(communityName);
                        }
                        // INVISIBLE keeps the check image's space in the row layout, unlike GONE.
                        if (areaInfo.isSelected()) {
                            viewHolder.selectIv.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.selectIv.setVisibility(View.INVISIBLE);
                        }
                    }
                    return convertView;
                }
            };
            community_lv.setAdapter(communityAdapter);
        } else {
            communityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's two views. Its fields are filled by
     * NearbyCommunityAty$NearbyViewHolder$$ViewBinder when the constructor binds it to the row
     * root.
     */
    public class NearbyViewHolder {
        @Bind(R.id.nearby_community_iv)
        ImageView selectIv;
        @Bind(R.id.nearby_community_tv)
        TextView communityTv;

        public NearbyViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }


    private void bindListeners() {
        backIv.setOnClickListener(this);
        finish_tv.setOnClickListener(this);
        select_community_tv.setOnClickListener(this);
        locationAgainTv.setOnClickListener(this);

        community_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted; with no headers,
                // position 3 maps to index 3. The range check ignores taps that fall outside
                // displayedCommunities.
                int realPosition = position - community_lv.getHeaderViewsCount();
                if (realPosition < displayedCommunities.size() && realPosition > -1) {
                    selectedCommunityId = displayedCommunities.get(realPosition).getCommunityId();
                    // Selection is applied over the full list by id, so the matching community
                    // stays flagged even when the tap came from a filtered search. The flags also
                    // survive clearing the search text.
                    for (AreaInfoBean areaInfoBean : allCommunities) {
                        if (areaInfoBean.getCommunityId() == selectedCommunityId) {
                            areaInfoBean.setSelected(true);
                        } else {
                            areaInfoBean.setSelected(false);
                        }
                    }
                    displayedCommunities.get(realPosition).setSelected(true);
                    refreshCommunityList();
                }
            }
        });
        communty_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptying the box resets the filter. Typed text does nothing until the
                // search action runs searchCommunity.
                if (s.length() == 0) {
                    displayedCommunities.clear();
                    displayedCommunities.addAll(allCommunities);
                    refreshCommunityList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        communty_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action filters. Returning false lets the editor
                    // also run its default handling of the action.
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchCommunity();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Filters allCommunities into displayedCommunities by substring match on the name. For
     * example, key "Garden" keeps "East Garden" and "Garden Court" but not "garden court", since
     * String.contains is case-sensitive. If nothing is loaded, the shown list is left as it was.
     */
    private void searchCommunity() {
        hideKeyboard();
        String key = communty_search_edit.getText().toString().trim();
        // The key is trimmed first, so a box holding only spaces also gets the enter-a-keyword
        // toast.
        if ("".equals(key)) {
            ToastUtil.showToast(LLApplication.appContext, resources.getString(R.string.nearby_community_export_keyword_toast));
        } else {
            int size = allCommunities.size();
            if (size > 0) {
                displayedCommunities.clear();
                for (int i = 0; i < size; i++) {
                    if (allCommunities.get(i).getCommunityName().contains(key)) {
                        displayedCommunities.add(allCommunities.get(i));
                    }
                }
                refreshCommunityList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back asks for confirmation; confirming logs the session out and closes this screen.
            case R.id.back_iv:
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show();
                dialog.setTitleText(resources.getString(R.string.common_logout)).setCancelText(resources.getString(R.string.common_cancel)).setOkText(resources.getString(R.string.common_determine)).setBtnTextColor(this, R.color.green_color);
                dialog.setContentText(resources.getString(R.string.nearby_community_confirm_the_exit));
                dialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.dismiss();
                    }

                    @Override
                    public void okBtnOnClickLinster() {
                        dialog.dismiss();
                        logoutAndFinish();
                    }
                });
                break;
            case R.id.finish_tv:
                // Activation needs a chosen community. The confirm dialog's OK runs
                // activateCommunity, and cancel just closes the dialog.
                if (selectedCommunityId != 0) {
                    final ConfirmDialog dialog1 = new ConfirmDialog(this);
                    dialog1.show();
                    dialog1.setTitleText("").setContentText(resources.getString(R.string.nearby_community_finish_warn)).setCancelText(resources.getString(R.string.common_cancel)).setOkText(resources.getString(R.string.common_determine));
                    dialog1.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void okBtnOnClickLinster() {
                            dialog1.dismiss();
                            activateCommunity();
                        }

                        @Override
                        public void cancelBtnOnClickLinster() {
                            dialog1.cancel();
                        }
                    });
                } else {
                    ToastUtil.showToast(LLApplication.appContext, resources.getString(R.string.nearby_community_select_toast));
                }
                break;
            case R.id.nearby_community_location_again_tv:
                checkLocationAndLoad();
                break;
            case R.id.select_community_tv:
                // Opening the manual community picker needs a position. Both coordinates must be
                // non-zero, or the location check runs again instead.
                if (longitude != 0 && latitude != 0) {
                    needReloadOnResume = true;
                    Intent searchCommunity = new Intent(LLApplication.appContext, RegisterCommunitySelectAty.class);
                    // The user id is read from the app preferences and defaults to 0 when absent.
                    searchCommunity.putExtra("userId", LLApplication.configPrefs.getInt("userId", 0));
                    searchCommunity.putExtra("longitude", longitude);
                    searchCommunity.putExtra("latitude", latitude);
                    startActivity(searchCommunity);
                } else {
                    checkLocationAndLoad();
                }
                break;
        }
    }

    private void logoutAndFinish() {
        SessionUtils.logoutAndRestart();
        finish();
    }

    @Override
    protected void onDestroy() {
        // locationClient exists only after startLocating has run. Stopping it and unregistering
        // the receiver stops fixes being delivered to this finished screen.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationReceiver);
        }
        super.onDestroy();
    }

    /**
     * Implementation of BDLocationListener
     */
    public class LocationReceiver implements BDLocationListener {
        /**
         * Called by LocationClient with each fix. It stores both coordinates after
         * NumberUtil.round with 6, then either loads communities or shows the failure state.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());

            latitude = NumberUtil.round(location.getLatitude(), 6);
            longitude = NumberUtil.round(location.getLongitude(), 6);

            DebugLog.logError("latitude:" + latitude + " -- longitude:" + longitude);

            // Both coordinates are cast to int before the check. For example, 31.2 and 121.5
            // become 31 and 121 and the load runs, while a zero whole part in either one takes the
            // failure branch. That branch dismisses the loading dialog itself, because no request
            // will do it.
            if ((int) latitude != 0 && (int) longitude != 0) {
                loadNearbyCommunities(latitude, longitude);
            } else {
                LoadingDialog.dismiss();
                locationAgainLL.setVisibility(View.VISIBLE);
                community_lv.setVisibility(View.GONE);
                ToastUtil.showToast(LLApplication.appContext, resources.getString(R.string.nearby_community_location_failed_toast));
            }
        }
    }

    /**
     * 开始定位服务
     */
    private void startLocating() {
        // The dialog shown here is dismissed by the nearby query's onFinished or by the receiver's
        // failure branch.
        LoadingDialog.create(this, "").show();
        // The first call builds the client, applies the options, registers the receiver and starts
        // it. Later calls reuse the client, starting it again if stopped, and then request a fresh
        // fix.
        if (locationClient == null) {
            locationClient = new LocationClient(this.getApplicationContext());
            configureLocationOption();
            locationReceiver = new LocationReceiver();
            locationClient.registerLocationListener(locationReceiver);
            locationClient.start();
        } else {
            if (locationClient.isStarted()) {
                locationClient.requestLocation();
            } else {
                locationClient.start();
                locationClient.requestLocation();
            }
        }
    }

    /**
     * 配置百度地图定位的各项参数
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("gcj02"); // 设置返回结果的坐标系
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setOpenGps(true); // 打开GPS
        option.setLocationNotify(true); // GPS有效时输出GPS结果
        option.setIgnoreKillProcess(true); // stop时不杀死定位进程
        option.setEnableSimulateGps(false); // 不使用GPS仿真结果
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果

        // The options reach the client here, before startLocating calls start.
        locationClient.setLocOption(option);
    }

    /**
     * 加载附近的小区
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void loadNearbyCommunities(double lat, double lon) {
        // The coordinates are signed through SignedParams and encoded into the query string of the
        // nearby request.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", lon);
        map.put("latitude", lat);
        String encode = "";
        try {
            encode = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request runs on the IO scheduler and its results arrive on the main thread.
        // bindToLifecycle ties the subscription to this activity.
        ApiClient.getInstance().createService().get("/app/region/nearby?" + encode)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(String data) {
                        // The lists are replaced only by a non-empty parsed list. Unparsable data
                        // or an empty array keeps the current lists, but the view redraws either
                        // way.
                        if (!TextUtils.isEmpty(data)) {
                            ArrayList<AreaInfoBean> allCommunity = null;
                            try {
                                allCommunity = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<AreaInfoBean>>() {
                                }.getType());
                            } catch (Exception e) {
                            }
                            if (allCommunity != null && allCommunity.size() > 0) {
                                allCommunities.clear();
                                allCommunities.addAll(allCommunity);
                                displayedCommunities.clear();
                                displayedCommunities.addAll(allCommunities);
                            }
                            refreshCommunityList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog opened in startLocating.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.logError("e.getMessage() : " + e.getMessage());
                        ToastUtil.showToast(LLApplication.appContext, resources.getString(R.string.nearby_community_info_load_failed_toast));
                        // Redraws from the current lists so the view matches them after a failed
                        // load.
                        refreshCommunityList();
                    }
                });

    }

    /**
     * 激活小区
     */
    private void activateCommunity() {
        // Sends the stored coordinates, the user id from preferences (0 if absent) and
        // selectedCommunityId, signed in the same way as the nearby query.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("community_id", selectedCommunityId);

        ApiClient.getInstance().createService().post("/app/member/activate", SignedParams.buildSignedParams(map)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(String data) {
                        // The dynamic config fetch and the success event both run before the reply
                        // is parsed.
                        ChatApi.fetchDynamicConfig();
                        reportActivation(true);

                        // The reply's community id and name are saved to preferences, then passed
                        // with the user count to RegisterSetUserInfoActivity. This screen stays
                        // open beneath it.
                        AreaInfoBean areaInfoBean = GsonUtils.getGson().fromJson(data, AreaInfoBean.class);
                        final int communityId = areaInfoBean.getCommunityId();
                        final String communityName = areaInfoBean.getCommunityName();
                        final int communityUserCount = areaInfoBean.getCommunityUserCount();
                        DebugLog.logError(resources.getString(R.string.nearby_community_activate_success) + " : " + communityName + " ; " + communityUserCount);


                        // Two separate editor commits, each written through
                        // SharedPreferences.apply.
                        LLApplication.configPrefs.edit().putInt("communityId", communityId).apply();
                        LLApplication.configPrefs.edit().putString("communityName", communityName).apply();

                        Intent intent = new Intent(NearbyCommunityAty.this, RegisterSetUserInfoActivity.class);
                        intent.putExtra("communityId", communityId);
                        intent.putExtra("communityName", communityName);
                        intent.putExtra("communityUserCount", communityUserCount);
                        startActivity(intent);
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure records the failed event and shows a toast; the user can tap
                        // finish again to retry.
                        super.onError(e);
                        reportActivation(false);
                        ToastUtil.showToast(LLApplication.appContext, resources.getString(R.string.nearby_community_activate_failed));
                    }
                });
    }

    /**
     * 请求android系统设备的最后一个已知位置的经纬度
     */
    private void requestLastKnownLocation() {
        // Uses the GPS provider's cached fix when GPS is on, otherwise the network provider's;
        // with no cached fix it falls back to startLocating. If GPS is on but neither location
        // permission is held, it returns without doing anything.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  //gps location
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } else {    // network location
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            // Unlike the receiver's values, these coordinates are stored without rounding.
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            loadNearbyCommunities(latitude, longitude);
        } else {
            startLocating();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Nothing happens when the window's soft input mode is STATE_HIDDEN. Otherwise the
        // keyboard is hidden only if some view has focus, using the search box's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = null;
            if (getCurrentFocus() != null) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(communty_search_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * GPS是否打开
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts here; network location being on is not enough.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 判断是否已有定位权限，6.0以下视为已授权
     */
    private boolean hasLocationPermission() {
        // The flag starts true, so devices below Android 6.0 always pass. From 6.0 up, only
        // ACCESS_FINE_LOCATION is checked.
        boolean flag = true;
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(NearbyCommunityAty.this, permissions[0]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 检测GPS是否打开及定位权限，并作出不同的处理
     */
    private void checkLocationAndLoad() {
        // With GPS off, the dialog's OK opens location settings, with the result handled in
        // onActivityResult, and cancel shows the retry row. With GPS on and permission held, the
        // retry row is hidden and locating starts. Without permission it asks, and the answer goes
        // to onRequestPermissionsResult.
        if (!isGpsEnabled()) {
            final ConfirmDialog dialog = new ConfirmDialog(NearbyCommunityAty.this);
            dialog.show();
            dialog.setTitleText("").setCancelText(resources.getString(R.string.common_cancel)).setOkText(resources.getString(R.string.nearby_community_setting)).setBtnTextColor(NearbyCommunityAty.this, R.color.green_color);
            dialog.setContentText(resources.getString(R.string.nearby_community_setting_desc));
            dialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.dismiss();
                    locationAgainLL.setVisibility(View.VISIBLE);
                    community_lv.setVisibility(View.GONE);
                }

                @Override
                public void okBtnOnClickLinster() {
                    dialog.dismiss();
                    Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(gpsIntent, REQUEST_CODE_SETTINGS);
                }
            });
        } else {
            if (hasLocationPermission()) {
                locationAgainLL.setVisibility(View.GONE);
                community_lv.setVisibility(View.VISIBLE);
                startLocating();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
                }
            }
        }
    }

    /**
     * 小区选择上报
     *
     * @param result true成功，false失败
     */
    private void reportActivation(boolean result) {
        // Sends an analytics event named by the success or failure string, with an empty property
        // object.
        if (result) {
            ZhugeSDK.getInstance().track(getApplicationContext(), resources.getString(R.string.nearby_community_activate_success), new JSONObject());
        } else {
            ZhugeSDK.getInstance().track(getApplicationContext(), resources.getString(R.string.nearby_community_activate_failed), new JSONObject());
        }
    }
}
