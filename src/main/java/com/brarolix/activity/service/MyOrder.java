/*
 * Shows the current user's shop orders in a pull-to-refresh list, fetched page by page from
 * /shop/order/getlist. ListViewBaseActivity works through the getList, getListView, getAdapter and
 * loadData overrides, and each response's list is handed to its loadSucess. The adapter is bound
 * to the lists field, the same list that getList returns. A failed request shows the shownull
 * panel, which retries when clicked, while an empty result shows the no-order view.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.brarolix.ListViewBaseActivity;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.MyOrderModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.PublicMethod;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 * 
 */
public class MyOrder extends ListViewBaseActivity implements View.OnClickListener {
	/**
	 * Backs both the adapter and getList, so the base class and the adapter see the same entries.
	 */
	private ArrayList<MyOrderModel.Orderlits> lists = new ArrayList<MyOrderModel.Orderlits>();
	private PullToRefreshListView mycommitorder_list;
	private ListView mylistview;
	private MyorderlistAdapter myadapter;
	private float totalspend;
	private LinearLayout shownull;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.fuwuzhan_myorder);
		// Dismissed by the success callback through CustomProgress.progressDismiss.
		CustomProgress.createLoadingDialog(this, "网络联接中....").show();
		inittitleview();
		getdata();
		initview();
	}

	/**
	 * 获取订单数据
	 */
	private void getdata() {
		JSONObject params = new JSONObject();
		try {
			// userid and communityid are sent only when non-zero, so a zero id leaves its key out
			// of the request.
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			// The offset steps by 10 per page: page 1 sends start 0 and page 3 sends start 20.
			params.put("start", (getPageCount() - 1) * 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/getlist"), stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						CustomProgress.progressDismiss();
						// An empty string from successListener means nothing usable came back;
						// otherwise the result is parsed into MyOrderModel and its list is passed
						// to loadSucess.
						if (!MyOrder.this.successListener(statusCode, responseString).equals("")) {
							String data = MyOrder.this.successListener(statusCode, responseString);
							MyOrderModel category = GsonUtils.jsonToBean(data, MyOrderModel.class);
							loadSucess(category.getList());
							shownull.setVisibility(View.GONE);
							// Checked after loadSucess, so the no-order view reflects the list
							// with this page applied.
							if (getList() != null && getList().size() == 0) {
								MyOrder.this.findViewById(R.id.myorder_noorder).setVisibility(View.VISIBLE);
							}

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						errorListener(responseString);
						// On failure the retry panel replaces the no-order view.
						shownull.setVisibility(View.VISIBLE);
						MyOrder.this.findViewById(R.id.myorder_noorder).setVisibility(View.GONE);
					}

				});
	}

	@Override
	protected void onResume() {
		BrarolixApp.isfinish = false;
		// Refetches only when orders are already shown, so the resume that follows onCreate,
		// before the first response has filled lists, doesn't send a second request.
		if (getList() != null && getList().size() > 0) {

			getdata();
		}

		super.onResume();
	}

	private void inittitleview() {
		LinearLayout tv_back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
		TextView title_name = (TextView) findViewById(R.id.fuwuzhan_name);
		TextView kehu = (TextView) findViewById(R.id.fuwuzhan_kehu);
		kehu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a chat with a fixed contact: an id passed through
				// PublicMethod.userNameEncryption, plus a preset nickname and avatar path.
				Intent intent = new Intent(MyOrder.this, ChatActivity.class);

				String userid = PublicMethod.userNameEncryption(11703);
				intent.putExtra("userId", userid);
				intent.putExtra("usernick", "服务站佟掌柜");
				intent.putExtra("avatarurl", "modifyuserinfo/uid/2014-10-22-19-26-48-GMT+8.png");
				startActivity(intent);
			}
		});
		title_name.setText("我的订单");
		tv_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
	}

	private void initview() {
		shownull = (LinearLayout) findViewById(R.id.shownull);
		// Hidden at first; a failed request makes it visible and a successful one sets it to GONE.
		shownull.setVisibility(View.INVISIBLE);
		// initListView comes from the base class, and the list it returns is the one getListView
		// hands back.
		mycommitorder_list = initListView((PullToRefreshListView) findViewById(R.id.myorder_listview));
		mylistview = mycommitorder_list.getRefreshableView();

		myadapter = new MyorderlistAdapter(this, lists);
		mylistview.setAdapter(myadapter);
		shownull.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Retry path: shows the loading dialog again and reruns getdata through loadData.
				CustomProgress.createLoadingDialog(MyOrder.this, "网络联接中....").show();
				loadData();
			}
		});
	}

	@Override
	public List<?> getList() {
		return lists;
	}

	@Override
	public PullToRefreshListView getListView() {
		return mycommitorder_list;
	}

	@Override
	public BaseAdapter getAdapter() {
		return myadapter;
	}

	@Override
	public void loadData() {
		getdata();
	}

	@Override
	public void onClick(View arg0) {

	}
}
