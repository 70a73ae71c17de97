/*
 * Fetches the current user's overdue coupons and shows them in a list. createView inflates the
 * layout, keeps the list and the empty image, and starts requestCoupons. The request is signed,
 * encoded into the query, run on the io scheduler and observed on the main thread, where onSuccess
 * parses the JSON array, passes it to refreshAdapter and shows the empty image when nothing came
 * back. The adapter lasts for one view only, because onDestroyView clears it.
 */
package com.brarolix.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.adapter.CouponAdapter;
import com.brarolix.community.base.BaseViewFragment;
import com.brarolix.community.model.CouponInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExpiredCouponFragment extends BaseViewFragment {

	private ListView couponList;
	private ImageView emptyImage;
	private BaseAdapter adapter;
	/**
	 * Replaced by each parsed response; null until the first one arrives.
	 */
	ArrayList<CouponInfoBean> coupons = null;
	@Override
	public View createView(ViewGroup container, LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_new_coupon_gone, container, false);
		couponList = (ListView)v.findViewById(R.id.fragment_gone_coupon_lv);
		emptyImage = (ImageView) v.findViewById(R.id.aty_gone_coupon_null);
		// The request starts before the view is returned, so both view fields above must already
		// be set for the callback to use them.
		requestCoupons();
		return v;
	}
	
	private void requestCoupons(){
		LoadingDialog.create(getActivity(), "").show();
		Map<String,Object> params = new HashMap<String,Object>();
		// A userId missing from configPrefs is sent as 0.
		params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		params.put("is_overdue", 1);
		String query = "";
		try {
			query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, query stays empty and the request goes to the path with a bare
			// question mark.
			e.printStackTrace();
		}
		ApiClient.getInstance().createService().get("/shop/coupon/list?" + query)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ApiObserver() {
			@Override
			public void onSuccess(String result) {
				try{
					// On a parse failure coupons is reset to an empty list.
					coupons = GsonUtils.getGson().fromJson(result,new TypeToken<ArrayList<CouponInfoBean>>(){}.getType());
				}catch(Exception e){
					e.printStackTrace();
					coupons = new ArrayList<CouponInfoBean>();
				}
				refreshAdapter();
				// The null check covers Gson returning null, as it does for an empty body.
				if (coupons==null || coupons.size()==0) {
					emptyImage.setVisibility(View.VISIBLE);
				}
			}


			@Override
			public void onFinished() {
				LoadingDialog.dismiss();
			}
		});
	}
	
	private void refreshAdapter(){
		if (adapter==null) {
			adapter = new CouponAdapter(getActivity(), coupons,3);
			couponList.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Dropping the adapter makes refreshAdapter build a new one for the ListView of the next
		// view.
		adapter = null;
		super.onDestroyView();
	}
}
