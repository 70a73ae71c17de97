/*
 * Loads a list of service providers over HTTP for the category the launching intent names, and
 * shows it in a swipe list where each row can be called or added to or removed from favourites.
 * onCreate calls initData, which reads "typeID" and "typeName" from the intent and sends one of
 * two requests: the favourites list when the name is "常用", otherwise the list for that type. Each
 * success callback parses the items with Gson into ServiceListModel objects, stores them in
 * businessList and binds a new SwipeAdapter to the SwipeListView. A click on a row's right view
 * posts a Message to commonHandler, which shows a loading dialog and calls collecontent to add or
 * delete the favourite. isCommon, businessList, mListView and mAdapter are shared by all of these,
 * and mListView and mAdapter are set only after a non-empty list has been parsed.
 */
package com.brarolix.activity.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.ServiceListModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.SwipeListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailListActivity extends BaseActivity {
	private Context context;
	private String typeID;
	/**
	 * True when the screen shows the favourites list; it picks which request loads the data and
	 * whether unfavouriting a row also removes it.
	 */
	private boolean isCommon;
	/**
	 * The adapter holds this same list object, so the removal in commonHandler shows up after
	 * notifyDataSetChanged.
	 */
	private List<ServiceListModel> businessList = new ArrayList<ServiceListModel>();
	// 服务列表适配器
	private SwipeAdapter mAdapter = null;
	/**
	 * Stays null until a non-empty list arrives, so the row listeners that use it can only run
	 * once rows exist.
	 */
	private SwipeListView mListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this); //将此activity添加到库中    
		setContentView(R.layout.service_detail_list_layout);
		context = this;
		initData();
	}
	/****************************************************************************************************
	 * 方法名: initData
	 * 说明：初始化数据
	 ******************************************************************************************************/	
	private  void initData(){
		// The onSuccess of whichever list request runs dismisses this dialog through
		// CustomProgress.progressDismiss.
		CustomProgress.createLoadingDialog(context, "网络连接中....").show();
		Intent intent = getIntent(); 
		typeID=intent.getStringExtra("typeID");
		String typeName=intent.getStringExtra("typeName");
		// Only the exact label "常用" selects the favourites list; any other name loads services by
		// typeID.
		if (typeName.equals("常用")) {
			isCommon=true;
		}else{
			isCommon=false;
		}
		TextView title = (TextView) findViewById(R.id.service_business_list_title);
		title.setText(typeName);
		// 返回
		LinearLayout back_btn = (LinearLayout) findViewById(R.id.service_business_list_back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				 finish();
			}
		});
		if (isCommon) {
			getServiceCommonListData();
		}else{
			GetServiceListData();
		}
	}
	/****************************************************************************************************
	 * 方法名: GetServiceListData
	 * 说明：网络请求服务商家列表
	 ******************************************************************************************************/
	private void GetServiceListData() {
		JSONObject object = new JSONObject();
		try {
			// A zero id counts as unset and is left out of the body, so the server only receives
			// ids that are known.
			if(UserCostants.communityId != 0){object.put("communityid", UserCostants.communityId);}
			if(UserCostants.userId != 0){object.put("userid", UserCostants.userId);}
			// typeID must be a decimal integer string, because parseInt throws
			// NumberFormatException and the catch below handles only JSONException.
			object.put("type", Integer.parseInt(typeID));
			// Only the first page, with startid 0, is requested.
			object.put("startid",0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(object),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		asyncHttpClient.post(context, getServiceURL("/api/service/getlist"), entity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,String str) {
				CustomProgress.progressDismiss();
				// A non-empty result from successListener means the reply is usable, but this
				// branch then parses the raw body str, not that result.
				if(!(successListener(statusCode,str).equals(""))){
					successListener(statusCode,str);
				JSONObject json;
				try {
					json = new JSONObject(str);
					// A "c" value of 1000 marks success, and the items are in the array "d"; any
					// other code leaves the screen unchanged.
					if (json.getInt("c")==1000) {
						// 创建gson解析json对象
						Gson userGson = new Gson();
						// 初始化服务列表数据
						List<ServiceListModel> tempUsers = new ArrayList<ServiceListModel>();
						JSONArray jsonArray = json.getJSONArray("d");
						// An empty array keeps the previous list and adapter, so on a first load
						// nothing is shown.
						if (jsonArray != null && jsonArray.length() > 0) {
							// 循环遍历json array
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject loginJSon = jsonArray.getJSONObject(i);
								if (loginJSon != null) {
									// 创建服务对象并赋值
									ServiceListModel user = userGson.fromJson(loginJSon.toString(),ServiceListModel.class);
									tempUsers.add(user);
								}
							}
							// The list is replaced as a whole and a new adapter is built, with the
							// width taken from the list view so each row's right view matches the
							// swipe distance.
							businessList = tempUsers;
							mListView = (SwipeListView) findViewById(R.id.service_detail_listitem);
					        mAdapter = new SwipeAdapter(ServiceDetailListActivity.this, businessList, mListView.getRightViewWidth());
							mListView.setAdapter(mAdapter);
						}
					}
				} catch (Exception e) {
					// Any parse failure, including a missing "c" or "d" key, ends here and shows a
					// toast.
					e.printStackTrace();
					Toast.makeText(ServiceDetailListActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				errorListener(arg2);
			}});
	}
	/****************************************************************************************************
	 * 方法名: getServiceCommonListData
	 * 说明：网络请求常用服务列表
	 ******************************************************************************************************/
	private void getServiceCommonListData() {
		JSONObject object = new JSONObject();
		try {
			if(UserCostants.communityId != 0){object.put("communityid", UserCostants.communityId);}
			if(UserCostants.userId != 0){object.put("userid", UserCostants.userId);}
			// lifeid is sent even when it is zero, unlike the two ids above.
			object.put("lifeid", UserCostants.lifeId);
			object.put("type",1);
			object.put("startid",0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(object),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		asyncHttpClient.post(context, getServiceURL("/api/favourite/getlist"), entity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,String str) {
				CustomProgress.progressDismiss();
				if(!(successListener(statusCode,str).equals(""))){
					// Unlike the type list, this branch parses the string returned by
					// successListener and reads items from "list" without checking a result code.
					String city=successListener(statusCode,str);
				JSONObject json;
				try {
					json = new JSONObject(city);
							Gson userGson = new Gson();
							List<ServiceListModel> tempUsers = new ArrayList<ServiceListModel>();
							JSONArray jsonArray = json.getJSONArray("list");
							if (jsonArray != null && jsonArray.length() > 0) {
								// 循环遍历json array
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject loginJSon = jsonArray.getJSONObject(i);
									if (loginJSon != null) {
										// 创建服务对象并赋值
										ServiceListModel user = userGson.fromJson(loginJSon.toString(),ServiceListModel.class);
										tempUsers.add(user);
									}
								}
								businessList = tempUsers;
								mListView = (SwipeListView) findViewById(R.id.service_detail_listitem);
						        mAdapter = new SwipeAdapter(ServiceDetailListActivity.this, businessList, mListView.getRightViewWidth());
								mListView.setAdapter(mAdapter);
							}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ServiceDetailListActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				errorListener(arg2);
			}});
	}
	//收藏过程
	protected void collecontent(int rowid,String fun) {
		// The same body serves both add and delete; fun chooses the endpoint, where exactly "收藏"
		// adds and any other string deletes, and rowid names the service.
		JSONObject object = new JSONObject();
		try {
			if(UserCostants.userId != 0){object.put("userid", UserCostants.userId);}
			if(UserCostants.communityId != 0){object.put("communityid", UserCostants.communityId);}
			if(UserCostants.lifeId != 0){object.put("lifeid", UserCostants.lifeId);}
			object.put("type",1);
			object.put("rowid",rowid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(object),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (fun.equals("收藏")) {
			asyncHttpClient.post(context, getServiceURL("/api/favourite/add"), entity, "application/json", new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,String str) {
					CustomProgress.progressDismiss();
					if(!(successListener(statusCode,str).equals(""))){
						// A success toast appears only when successListener returns "true"; other
						// replies stay silent.
						if(successListener(statusCode,str).equals("true")){
							Toast.makeText(ServiceDetailListActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
						}
					}
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					errorListener(arg2);
				}});
		}else{
			asyncHttpClient.post(context, getServiceURL("/api/favourite/del"), entity, "application/json", new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,String str) {
					CustomProgress.progressDismiss();
					if(!(successListener(statusCode,str).equals(""))){
						if(successListener(statusCode,str).equals("true")){
							Toast.makeText(ServiceDetailListActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
						}
					}
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					errorListener(arg2);
				}});
		}
	}
	/********************************************************************************************************************************
	*   名称：SwipeAdapter
	 ********************************************************************************************************************************/
	private class SwipeAdapter extends BaseAdapter {

		private Context mContext = null;
		/**
		 * Width of the right view that a swipe reveals, applied to every row in getView.
		 */
		private int mRightWidth = 0;
		/**
		 * The same list object as businessList, so removals from the activity are seen here.
		 */
		private List<ServiceListModel> data;
		public SwipeAdapter(Context context, List<ServiceListModel> data,
				int rightWidth) {
			mContext = context;
			this.data = data;
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int pos) {
			// Rows read data directly by position, so this returns null.
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and their views cached in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.service_detail_list_item, parent, false);
				holder = new ViewHolder();
				holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
				holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.item_star_img = (CheckBox) convertView.findViewById(R.id.item_star_img);
				holder.phone_btn = (TextView) convertView.findViewById(R.id.service_detail_list_phone_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The left part fills the row and the right part gets the fixed width the list view
			// reports, so it stays aside until the row is swiped.
			android.widget.LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			holder.item_left.setLayoutParams(lp1);
			android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.item_right.setLayoutParams(lp2);
			final ServiceListModel listMsg = data.get(position);
			holder.tv_title.setText(listMsg.getName());
			holder.tv_msg.setText(listMsg.getPhone());
			holder.tv_time.setText(listMsg.getWorktime());
			// The placeholder is set first, so a recycled row does not keep the previous item's
			// logo while the new one loads.
			holder.iv_icon.setImageResource(R.drawable.snap_img);
			ImageLoader.getInstance().displayImage(listMsg.getLogo(),holder.iv_icon);
			// The star state is reset from isfav on every bind, because a recycled view may still
			// show another item's state.
			if (listMsg.isfav) {
				holder.item_star_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_shoucang_ed));
				holder.item_star_img.setChecked(true);
			}else{
				holder.item_star_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_shoucang));
				holder.item_star_img.setChecked(false);
			}
			final ViewHolder finalHolder = holder;
			// Attached again on each bind, so position and listMsg always refer to the row now
			// shown.
			holder.item_right.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					//收起右侧菜单
					mListView.hiddenRight(mListView.mPreItemView);
					//右面收藏按钮
					if (finalHolder.item_star_img.isChecked()) {
						finalHolder.item_star_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_shoucang));
						// Code 1001 asks for a delete; arg1 carries the position so the favourites
						// list can drop that row, and commonHandler casts obj back to Integer.
						if (commonHandler != null){
							Message msg = new Message();
							msg.what = 1001;
							msg.obj=listMsg.getServiceid();
							msg.arg1 = position;
							commonHandler.sendMessage(msg);
						}
						finalHolder.item_star_img.setChecked(false);
						// The model is updated at once, so the row keeps its new state when it is
						// rebound before any reload.
						listMsg.isfav = false;
					}else{
						finalHolder.item_star_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_shoucang_ed));
						if (commonHandler != null){
							Message msg = new Message();
							msg.obj=listMsg.getServiceid();
							// Code 1000 asks for an add; no position is needed because the row
							// stays in place.
							msg.what = 1000;
							commonHandler.sendMessage(msg);
						}
						finalHolder.item_star_img.setChecked(true);
						listMsg.isfav = true;
					}
				}});
			holder.phone_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Taps on the phone button are ignored while a right menu is open, so a click
					// meant to close the swipe does not start a call.
					if (!mListView.mIsShown) {
					CallDialogUtil.showCallDialog(context, businessList.get(position).getName(), businessList.get(position).getPhone());
				}}});
			return convertView;
		}
	}
	// 1000：添加收藏；1001：取消收藏
	@SuppressLint("HandlerLeak")
	Handler commonHandler = new Handler() {
		// Any open dialog is dismissed first, then a new one is shown before the request; the
		// request's onSuccess closes it.
		public void handleMessage(Message msg) {
			CustomProgress.progressDismiss();
			switch (msg.what) {
			case 1000:
				CustomProgress.createLoadingDialog(context, "网络连接中....").show();
				int nid=(Integer) msg.obj;
				collecontent(nid,"收藏");
				break;
			case 1001:
				final int nid2=(Integer) msg.obj;
				//常用服务用
				if (isCommon) {
					CustomProgress.createLoadingDialog(context, "网络连接中....").show();
					collecontent(nid2,"取消收藏");
					// In the favourites list the row is removed at once, without waiting for the
					// reply; arg1 is the position captured when the row was bound, for example 2
					// removes the third item.
					businessList.remove(msg.arg1);
					mAdapter.notifyDataSetChanged();
				}else{
					CustomProgress.createLoadingDialog(context, "网络连接中....").show();
					// In the type list the row stays and only its star changes.
					collecontent(nid2,"取消收藏");
				}
				break;
		}
	}};
	/********************************************************************************************************************************
	*   名称：ViewHolder
	 ********************************************************************************************************************************/
	static class ViewHolder {
		/**
		 * Views looked up once per inflated row and reused on each bind.
		 */
		RelativeLayout item_right;
		RelativeLayout item_left;
		ImageView iv_icon;
		TextView tv_title;
		TextView tv_msg;
		TextView tv_time;
		CheckBox item_star_img;
		TextView phone_btn;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent.onPause and onResume are called as a pair so the analytics library can
		// track the time spent on this screen.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
