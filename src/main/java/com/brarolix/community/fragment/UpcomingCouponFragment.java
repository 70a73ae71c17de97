/*
 * Fetches the current user's upcoming coupons and lists them. createView inflates the layout,
 * keeps the list and the empty image, and calls requestCoupons, which signs and encodes a user_id
 * and is_upcoming query, sends it on the io scheduler and handles the reply on the main thread. A
 * parsed reply goes to refreshAdapter, which creates the CouponAdapter on first use and afterwards
 * passes each new list through setCoupons. The empty image appears when the list is null or empty,
 * and onDestroyView drops the adapter so the next view gets its own.
 */
package com.brarolix.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class UpcomingCouponFragment extends BaseViewFragment {

	private ListView couponList;
	private ImageView emptyImage;
	private CouponAdapter adapter;
	ArrayList<CouponInfoBean> coupons = null;
	@Override
	public View createView(ViewGroup container, LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_new_coupon_will, container, false);
		couponList = (ListView)v.findViewById(R.id.fragment_will_coupon_lv);
		emptyImage = (ImageView) v.findViewById(R.id.aty_will_coupon_null);
		
		// Called before the view is returned; the callback relies on couponList and emptyImage,
		// set just above.
		requestCoupons();
		return v;
	}
	private void requestCoupons(){
		LoadingDialog.create(getActivity(), "").show();
		Map<String,Object> params = new HashMap<String,Object>();
		// An unset userId in configPrefs is sent as 0.
		params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		params.put("is_upcoming", 1);
		String query = "";
		try {
			query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
		} catch (UnsupportedEncodingException e) {
			// On encoding failure the query stays empty and the path ends in a bare question mark.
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
				// Gson yields null for an empty reply, so null is checked along with size.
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
			adapter = new CouponAdapter(getActivity(), coupons,2);
			couponList.setAdapter(adapter);
			// The listener body is empty, so tapping a coupon does nothing here.
			couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {	
				}
			});
		}else {
			// Later replies hand the new list to the existing adapter instead of rebuilding it.
			adapter.setCoupons(coupons);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Cleared so refreshAdapter rebuilds against the next view's ListView.
		adapter = null;
		super.onDestroyView();
	}
	
	

}
