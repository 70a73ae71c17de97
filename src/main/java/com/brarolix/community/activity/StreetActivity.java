/*
 * Shows the towns (streets) of one county as a list and returns the chosen one to the screen that
 * opened it. onCreate reads the county id from the launching intent, shows a loading dialog and
 * calls loadTowns. loadTowns sends a signed GET request off the main thread, then parses the JSON
 * array it gets back into areaList on the main thread. showTowns then attaches an adapter over
 * that list and a row click handler. Tapping a row returns that AreaInfoBean under "streetInfo"
 * with result code 200 and closes the screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AreaInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市: 街道(二级城市列表)
 *
 */
public class StreetActivity extends BaseActivity{
	@Bind(R.id.aty_street_back)
	ImageView back;
	@Bind(R.id.aty_street_lv)
	ListView listView;
	/**
	 * Sent as "county_code"; it is 0 when the launching intent has no "countyid" extra.
	 */
	private int countyId;
	/**
	 * Only loadTowns' success callback fills this list. The adapter and the click handler read
	 * from it by row position.
	 */
	private ArrayList<AreaInfoBean> areaList=new ArrayList<>();// 街道信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_street);
		ButterKnife.bind(this);
		countyId=this.getIntent().getIntExtra("countyid",0);
		// The request's onFinished callback dismisses this dialog.
		LoadingDialog.createDialog(this, "数据加载中，请稍后...").show();
		loadTowns();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	/**
	 * 加载街道信息
	 */
	private void loadTowns() {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("county_code", countyId);
		// If encoding throws, the stack trace is printed and the query stays empty, so the request
		// path ends in a bare "?".
		String signedQueryString = "";
		try {
			signedQueryString = QueryEncoder.encode(SignedParams.buildSignedParams(paramMap));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String raw_url = "/app/region/town-list?" + signedQueryString;
		// The request runs on the IO scheduler and its callbacks run on the main thread, so they
		// can touch views. The subscription is composed with the base activity's
		// bindToLifecycle().
		ApiClient.getInstance().createService().get(raw_url).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {

			@Override
			public void onSuccess(String string) {
				// An empty body skips parsing, and showTowns is never called, so no adapter is
				// set.
				if (!"".equals(string)) {
					JsonParser parser = new JsonParser();
					// The body must be a JSON array, because only the per-element conversion below
					// sits inside the try.
					JsonArray jsonArray = parser.parse(string).getAsJsonArray();
					try {
						// If one element fails to convert, the loop stops there, but the towns
						// already added are still shown.
						for (JsonElement element : jsonArray) {
							AreaInfoBean obj = GsonUtils.getGson().fromJson(element, AreaInfoBean.class);
							areaList.add(obj);
						}
					} catch (Exception ignored) {

					}
					showTowns();
				}
			}

			@Override
			public void onFinished() {
				LoadingDialog.dismissDialog();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				DebugLog.logError("e.getMessage() : " + e.getMessage());
				// The toast uses the application context rather than this activity.
				ToastUtil.showToast(LLApplication.appContext, "街道信息加载失败");
			}
		});
	}
	/**
	 * 利用ListView展示街道信息
	 */
	private void showTowns() {
		// Each call installs a new adapter. getView inflates a fresh row every time and ignores
		// the view passed in for reuse.
		listView.setAdapter(new BaseAdapter() {
			@Override
			public Object getItem(int i) {
				return getAreaBean(i);
			}

			@Override
			public int getCount() {
				return areaList.size();
			}

			public AreaInfoBean getAreaBean(int index) {
				return areaList.get(index);
			}

			@Override
			public long getItemId(int i) {
				// The row position also serves as the item id.
				return i;
			}

			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				view = View.inflate(StreetActivity.this, R.layout.aty_searchcity_lvitem, null);
				TextView tv = (TextView) view.findViewById(R.id.aty_searchcity_tv);
				tv.setTypeface(LLApplication.defaultTypeface);
				AreaInfoBean bean = getAreaBean(i);
				tv.setText(bean.getTownName());
				return view;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// 将已选择的街道信息返回给上一个界面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// putSerializable requires AreaInfoBean to be Serializable for it to travel in the
				// result bundle.
				bundle.putSerializable("streetInfo", areaList.get(i));
				intent.putExtras(bundle);
				// The caller receives result code 200 and finds the town under the "streetInfo"
				// key.
				StreetActivity.this.setResult(200, intent);
				finish();
			}
		});
	}
}
