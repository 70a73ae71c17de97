/*
 * Builds the service home screen by posting the community id to the gethome endpoint. It then
 * fills up to nineteen grid buttons with service types that have a positive count, and stores the
 * banner entries. The raw response is cached in shared preferences before parsing. Control runs
 * from onCreate to initVp, gethome, the async callback and then parseJson, which fills the
 * serviceDataList that the click listener later reads to open ServiceDetailListActivity with the
 * clicked type's id and name.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.HomeTopicModel;
import com.brarolix.model.ServiceModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.CustomServiceButton;
import com.brarolix.views.ViewPagerLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends BaseActivity {
	Context context;
	CustomDialog customDialog;
	
	public final static int AUTO_TURN_PAGE = 100;
	ViewPagerLayout service_top_image_layout;
	String[][] ruls;
	ArrayList<HomeTopicModel> list;
	List<ServiceModel> serviceDataList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);

		setContentView(R.layout.service_main_layout);
		context = this;
		customDialog = new CustomDialog(context);
		// context must be assigned before initVp, because gethome passes it to the HTTP client.
		initVp();
		
       // 获取顶部返回按钮
		LinearLayout tv_back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // 获取标题栏,进行显示
		TextView title_name = (TextView) findViewById(R.id.fuwuzhan_name);
		title_name.setText(UserCostants.communityName);
	}
	public void initVp() {

		service_top_image_layout = (ViewPagerLayout) findViewById(R.id.service_top_image_layout);

		list = new ArrayList<HomeTopicModel>();
		gethome();
	}
	private void gethome() {
		JSONObject params = new JSONObject();
		try {
			// A community id of zero is treated as unset, and the key is left out of the request
			// body.
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	client.post(context, getServiceURL("/api/service/gethome"), stringEntity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, String responseString) {
				CustomProgress.progressDismiss();
				// The response is parsed only when successListener, from the base activity,
				// returns a non-empty string for it.
				if(!successListener(statusCode, responseString).equals("")){
				   	successListener(statusCode, responseString);  
				   	parseJson(responseString);}
			}
			@Override
			public void onFailure(int statusCode, Header[] header, String responseString,
					Throwable throwable) {
				   errorListener(responseString);
			}
		});	
	}

	
	public void parseJson(String res) {
		try {
			saveCache(res);
			Gson gson = new Gson();

			JSONObject json = new JSONObject(res);

			serviceDataList = new ArrayList<ServiceModel>();
			
			JSONObject jsonData = json.getJSONObject("d");
			JSONObject jsonType = jsonData.getJSONObject("type");
			
			// Service types are read from keys 1 through n of the type object, where n is its
			// size. If a key in that range is absent, getString throws and the outer catch ends
			// the whole parse. Types with a count of zero or less are dropped.
			for (int i = 1; i <= jsonType.length(); i++) {
				
				String serviceModelStr = jsonType.getString(i+"");

				ServiceModel serviceModel = gson.fromJson(serviceModelStr, ServiceModel.class);
				
				if(serviceModel.count>0)
					serviceDataList.add(serviceModel);
			}
			

			for (int i = 0; i < btn_ID.length; i++) {

				CustomServiceButton button = (CustomServiceButton) findViewById(btn_ID[i]);
				// Buttons beyond the number of kept services are hidden but keep their space,
				// since INVISIBLE views are still laid out.
				if(i<serviceDataList.size()){
					button.setText(serviceDataList.get(i).name);
					
					Class<R.drawable> c = R.drawable.class;
					
					String resName = serviceDataList.get(i).icon;
					
					// The icon path maps to a drawable named after its file. For example,
					// a/b/clean.png gives the last slash at 3 and the dot at 9, which yields
					// service_clean. An icon name with no dot after the slash makes indexEnd -1,
					// and substring then throws.
					int indexStart = resName.lastIndexOf("/");
					int indexEnd = resName.indexOf(".", indexStart+1);
					
					String resAdd = "service_" + resName.substring(indexStart+1, indexEnd);
					Field resAddress = c.getDeclaredField(resAdd);
					// The field is static, so getInt ignores its argument and returns the resource
					// id. A missing drawable throws NoSuchFieldException, which stops the loop
					// before later buttons or any listeners are set up.
					int resId = resAddress.getInt(resAddress.getName());
					button.setImage(getResources().getDrawable(resId));
				}
				else{
					button.setVisibility(View.INVISIBLE);
				}
			}
			CustomServiceButton button0 = (CustomServiceButton) findViewById(R.id.btn_0);
			button0.setOnCustomButtonListener(onClickListener);
			
			
			for (int i = 0; i < btn_ID.length; i++) {
				CustomServiceButton button = (CustomServiceButton) findViewById(btn_ID[i]);
				button.setOnCustomButtonListener(onClickListener);
			}
			// 获取轮播图
			JSONArray jsonBanner = json.getJSONObject("d").getJSONArray("banner");
			
			if (jsonBanner != null && jsonBanner.length() > 0) {
				// Each banner row holds its image source, link and title, in that order.
				ruls = new String[jsonBanner.length()][3];
				for (int i = 0; i < jsonBanner.length(); i++) {
					JSONObject json11 = jsonBanner.getJSONObject(i);
					ruls[i][0] = json11.getString("src");
					ruls[i][1] = json11.getString("url");
					ruls[i][2] = json11.getString("title");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	int[] btn_ID = {R.id.btn_1, R.id.btn_2,R.id.btn_3, R.id.btn_4, R.id.btn_5,R.id.btn_6, R.id.btn_7,R.id.btn_8, R.id.btn_9,R.id.btn_10, R.id.btn_11,
			R.id.btn_12, R.id.btn_13,R.id.btn_14, R.id.btn_15, R.id.btn_16, R.id.btn_17,R.id.btn_18,R.id.btn_19};
	CustomServiceButton.OnCustomButtonListener onClickListener = new CustomServiceButton.OnCustomButtonListener() {
		
		@Override
		public void customButtonListener(String btnText) {
			for(int i =0; i < serviceDataList.size(); i++){
				String name = serviceDataList.get(i).name;
				int typeId = serviceDataList.get(i).typeid;
				
				// Any text ending in 常用 opens type 4 directly, but only once the loop runs, so
				// with an empty service list every click does nothing.
				if(btnText.endsWith("常用")){
					Intent intent = new Intent(context, ServiceDetailListActivity.class);
					intent.putExtra("typeID", 4+"");
					intent.putExtra("typeName", btnText);
					startActivity(intent);
					break;
				}
				else if(btnText.equals(name)){
					Intent intent = new Intent(context, ServiceDetailListActivity.class);
					intent.putExtra("typeID", typeId+"");
					intent.putExtra("typeName", btnText);
					startActivity(intent);
					break;
				}
			}
		}
	};
	
	public void saveCache(String res){
		// Mode 0 is private mode. The whole raw response is stored under a single key and replaces
		// the previous copy.
		SharedPreferences sp = getSharedPreferences("ServiceDataCache", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ServiceDataCache", res);
		editor.commit();
	}
	public String getCache(){
		 SharedPreferences sp = getSharedPreferences("ServiceDataCache", 0);
		 // Returns an empty string when nothing has been cached yet.
		 return sp.getString("ServiceDataCache", "");
	}
	

	@Override
    protected void onPause() {
    	super.onPause();
    	// Reports the pause to the analytics agent, paired with the resume call, so tracked
    	// session time covers only the time this screen is in the foreground.
    	MobclickAgent.onPause(this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
