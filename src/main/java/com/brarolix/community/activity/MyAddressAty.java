/*
 * Lets the user edit a delivery address and save it to the server. onCreate binds the views,
 * applies the shared typeface and wires the back and save clicks. It then fills the form first
 * from an address passed in the intent and afterwards from a server fetch whose non-empty values
 * overwrite it. onClick validates the inputs before submitAddress posts them; on success the
 * screen closes, and it first opens the order confirmation screen when it was reached from the
 * cart with store details. Leaving by the back key or the back icon asks for confirmation through
 * a dialog.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.model.ReceiveAddressBean;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 地址编辑页面
 */
public class MyAddressAty extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.me_address_back)
	ImageView addressback;
	@Bind(R.id.me_address_city_name)
	TextView meAddressCityName;
	@Bind(R.id.me_address_save_btn)
	TextView meAddressSaveBtn;
	@Bind(R.id.me_address_community_name)
	TextView meAddressCommunityName;
	@Bind(R.id.me_address_name)
	EditText contactname;
	@Bind(R.id.me_address_door)
	EditText contactdoor;
	@Bind(R.id.me_address_telnumber)
	EditText contactnumber;

	/**
	 * Address carried in from the caller; submitAddress fills it with the entered values before
	 * handing it to the order screen.
	 */
	private ReceiveAddressBean receiveAddress;
	/**
	 * Store details passed unchanged to the order screen; without them no order screen is opened
	 * after saving.
	 */
	private ProductList.StoreBean storeInfo;
	private boolean fromShopCart;// 是否由购物车跳转而来

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_meadress_fragment);
		// Must follow setContentView so the layout views exist, and must precede the typeface and
		// listener calls, which dereference the bound fields.
		ButterKnife.bind(this);

		// 字体样式
		meAddressCityName.setTypeface(LLApplication.defaultTypeface);
		meAddressSaveBtn.setTypeface(LLApplication.defaultTypeface);
		contactnumber.setTypeface(LLApplication.defaultTypeface);
		meAddressCommunityName.setTypeface(LLApplication.defaultTypeface);
		contactdoor.setTypeface(LLApplication.defaultTypeface);
		contactname.setTypeface(LLApplication.defaultTypeface);

		bindClickListeners();
		loadIntent();
	}

	/**
	 * 读取传入的Argument
	 */
	private void loadIntent() {
		this.receiveAddress = (ReceiveAddressBean) this.getIntent().getSerializableExtra("receive_address");
		this.storeInfo = (ProductList.StoreBean) this.getIntent().getSerializableExtra("store_info");
		// Defaults to false, so callers that omit the flag get a plain finish after saving.
		this.fromShopCart = this.getIntent().getBooleanExtra("is_from_shop_car", false);
		if (receiveAddress != null) {
			String area = receiveAddress.getArea();
			String communityName = receiveAddress.getCommunityName();
			String contacts = receiveAddress.getContacts();
			String address = receiveAddress.getAddress();
			String phone = receiveAddress.getPhone();

			// Null or empty values are skipped, leaving whatever the layout already shows in that
			// field.
			if (!TextUtils.isEmpty(area)) {
				meAddressCityName.setText(area);
			}
			if (!TextUtils.isEmpty(communityName)) {
				meAddressCommunityName.setText(communityName);
			}
			if (!TextUtils.isEmpty(contacts)) {
				contactname.setText(contacts);
			}
			if (!TextUtils.isEmpty(address)) {
				contactdoor.setText(address);
			}
			if (!TextUtils.isEmpty(phone)) {
				contactnumber.setText(phone);
			}
		}
		// Called after the intent values are shown; the response arrives later on the main thread
		// and replaces any field for which it has a non-empty value.
		loadAddressFromServer();
	}

	private void bindClickListeners() {
		addressback.setOnClickListener(this);
		meAddressSaveBtn.setOnClickListener(this);
	}

	/**
	 * 提交地址
	 */
	private void submitAddress() {

		Map<String, Object> params = new HashMap<>();
		// The member number comes from stored preferences, falling back to 0 when none has been
		// saved.
		params.put("brarolix_num", LLApplication.configPrefs.getInt("brarolixNum", 0));
		// Only the contact, phone and door address are sent; the city and community names are
		// shown but not submitted.
		params.put("contacts", contactname.getText().toString().trim());
		params.put("phone", contactnumber.getText().toString().trim());
		params.put("address", contactdoor.getText().toString().trim());

		// The request runs on an IO thread and its callbacks on the main thread, so the callbacks
		// can read and write views directly.
		ApiClient.getInstance().createService().post("/app/member/set-address", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
			@Override
			public void onSuccess(String s) {
				ToastUtil.showToast(LLApplication.appContext, "");
				// Both conditions are needed; coming from the cart without store details just
				// closes the screen like any other save.
				if (fromShopCart && storeInfo != null) {
					if (receiveAddress == null) {
						// A caller may open this screen without an address, so a fresh bean is
						// created to carry the entered values onward.
						receiveAddress = new ReceiveAddressBean();
					}
					receiveAddress.setAddress(contactdoor.getText().toString());
					receiveAddress.setArea(meAddressCityName.getText().toString());
					receiveAddress.setCommunityName(meAddressCommunityName.getText().toString());
					receiveAddress.setContacts(contactname.getText().toString());
					receiveAddress.setPhone(contactnumber.getText().toString());

					Intent intent = new Intent(LLApplication.appContext, CommitOrderAty.class);
					intent.putExtra("receive_address", receiveAddress);
					intent.putExtra("store_info", storeInfo);
					startActivity(intent);
				}
				// Runs whether or not the order screen was started, so this screen is removed
				// after every successful save.
				finish();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				ToastUtil.showToast(LLApplication.appContext, "");
			}
		});
	}

	/**
	 * 加载地址
	 */
	private void loadAddressFromServer() {
		Map<String, Object> params = new HashMap<>();
		params.put("brarolix_num", LLApplication.configPrefs.getInt("brarolixNum", 0));

		String query = "";
		try {
			// The signed parameters are encoded into the URL because this request is a GET with no
			// body.
			query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ApiClient.getInstance().createService().get("/app/member/get-address?" + query).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {

			@Override
			public void onSuccess(String res) {
				// This local shadows the field, so the server result never replaces the address
				// passed in the intent; it only updates the visible fields.
				ReceiveAddressBean receiveAddress = null;
				// A response that fails to parse leaves the local null, so every value below stays
				// null and the form keeps what loadIntent put there.
				try {
					receiveAddress = GsonUtils.getGson().fromJson(res, ReceiveAddressBean.class);
				} catch (Exception e) {
				}

				String area = null;
				String communityName = null;
				String contacts = null;
				String address = null;
				String phone = null;

				if (receiveAddress != null) {
					area = receiveAddress.getArea();
					communityName = receiveAddress.getCommunityName();
					contacts = receiveAddress.getContacts();
					address = receiveAddress.getAddress();
					phone = receiveAddress.getPhone();
				}

				if (!TextUtils.isEmpty(area)) {
					meAddressCityName.setText(area);
				}
				if (!TextUtils.isEmpty(communityName)) {
					meAddressCommunityName.setText(communityName);
				}
				if (!TextUtils.isEmpty(contacts)) {
					contactname.setText(contacts);
				}
				if (!TextUtils.isEmpty(address)) {
					contactdoor.setText(address);
				}
				if (!TextUtils.isEmpty(phone)) {
					contactnumber.setText(phone);
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the down event of the back key means the activity closes only through the
		// confirmation dialog.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.me_address_back:
				back();
				break;
			case R.id.me_address_save_btn:
				// Checks run in order and stop at the first failure, so one message is shown per
				// tap: door address, recipient, phone presence, then phone format.
				if (contactdoor.getText().toString().trim().equals("")) {
					ToastUtil.showToast(this, "");
				} else if (contactname.getText().toString().trim().equals("")) {
					ToastUtil.showToast(this, "请填写收货人!");
				} else if (contactnumber.getText().toString().trim().equals("")) {
					ToastUtil.showToast(this, "");
				} else if (!contactnumber.getText().toString().trim().matches("^1[34578]\\d{9}$")) {
					ToastUtil.showToast(this, "请输入正确的手机号");
				} else {
					submitAddress();
				}
				break;
		}
	}

	private void back() {
		// Declared final so the anonymous listener below can dismiss this same dialog.
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.show();
		dialog.setTitleText("").setCancelText("").setOkText("").setBtnTextColor(this, R.color.green_color);
		dialog.setContentText("确定放弃当前编辑操作？");
		// Both buttons dismiss the dialog; only OK also finishes the activity, discarding any
		// unsaved edits.
		dialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void cancelBtnOnClickLinster() {
				dialog.dismiss();
			}

			@Override
			public void okBtnOnClickLinster() {
				dialog.dismiss();
				MyAddressAty.this.finish();
			}
		});
	}
}
