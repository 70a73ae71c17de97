/*
 * Shows the user's own key-free passage account and its sub-accounts, and lets the user add or
 * delete sub-accounts. The KeyFreeModel comes from the Intent extra "listdata" or else from a
 * signed GET request. Both paths fill the same header views. When the sub count is nonzero, both
 * set subList and call refreshAdapter. The anonymous adapter reads subList on every getCount and
 * getView call. Deleting a row asks for confirmation, posts a signed request, and on a non-empty
 * reply removes that entry from subList locally. It then updates the empty state and the add
 * button.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.KeyFreeModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.swipelistview.SwipeListView;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 无感通行管理页面
 */
public class KeyFreeManagerAty extends BaseActivity {

	/**
	 * ButterKnife.bind in onCreate fills these fields. They are null before that call.
	 */
	@Bind(R.id.keyfreemanager_listview) SwipeListView keyfreemanager_list;
	@Bind(R.id.keyfreemanager_bottom_ll) Button addAcount;
	@Bind(R.id.keyfreemanager_name) TextView name;
	@Bind(R.id.keyfreemanager_listview_ll) ScrollView tipll;
	@Bind(R.id.keyfreemanager_null) ImageView nullbg;
	@Bind(R.id.keyfreemanager_telephone) TextView phone;
	@Bind(R.id.keyfreemanager_identifiy) TextView identifiy;
	@Bind(R.id.keyfreemanager_back) ImageView back;
	@Bind(R.id.status_tv) TextView status_tv;
	@Bind(R.id.keyfreemanager_card_desc_tv) TextView card_desc_tv;
	@Bind(R.id.key_free_manager_delete_desc_tv) TextView delete_desc_tv;


	/**
	 * Holds the Intent model, or the model parsed from the server reply in loadInfoFromServer.
	 */
	private KeyFreeModel keyFreeModel;
	/**
	 * Set from keyFreeModel.getSubList() before refreshAdapter. The adapter and deleteSubAccount
	 * both index into it. Removing an entry shifts the positions of every later row.
	 */
	private List<KeyFreeModel.SubListBean> subList;
	/**
	 * Stays null until the first refreshAdapter call, which creates it and attaches it to the
	 * list.
	 */
	private BaseAdapter adapter;	// 列表内容适配器对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_keyfree_manager);
		// Must run before loadSelfInfo, applyFonts or setClickListeners, since all of them touch
		// the bound views.
		ButterKnife.bind(this);
		keyFreeModel = (KeyFreeModel) getIntent().getSerializableExtra("listdata");
		//如果Intent中带有数据，那么直接加载数据，否则从网络获取数据
		if(keyFreeModel != null){
			// Fills the screen at once from the Intent data. No request is made.
			loadSelfInfo();
		}else{
			// Asynchronous: the header and list stay empty until the reply arrives.
			loadInfoFromServer();
		}
		// Runs right after loading starts on either path. It does not wait for the server reply.
		applyFonts();
		setClickListeners();

	}

	/**
	 * 将字体应用到界面中
	 */
	private void applyFonts() {
		// Collects the six header TextViews that get the shared font. The list rows get theirs in
		// ViewHolder.
		ArrayList<TextView> textViews = new ArrayList<>();
		textViews.add(name);
		textViews.add(phone);
		textViews.add(identifiy);
		textViews.add(card_desc_tv);
		textViews.add(status_tv);
		textViews.add(delete_desc_tv);
		TextViewUtil.applyFont(textViews);
	}

	/**
	 * 设置点击事件
	 */
	private void setClickListeners(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//添加子账户
		addAcount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KeyFreeManagerAty.this, KeyFreeAddaccountAty.class);
				// Passes the URL stored under "keyAgreementPageUrl" as the extra "data". If
				// nothing is stored, it passes an empty string.
				intent.putExtra("data",LLApplication.configPrefs.getString("keyAgreementPageUrl", ""));
				startActivity(intent);
			}
		});
	}

	/**
	 * 使用Intent传入的数据加载界面
	 */
	private void loadSelfInfo() {
		// The masked phone shown comes from the stored "mobile" preference, not from keyFreeModel.
		String mobileNumber = LLApplication.configPrefs.getString("mobile", "");
		name.setText(keyFreeModel.getSelfInfo().getName());
		// Keeps the first three characters and characters 7 to 10. For example, "12345678901"
		// becomes "123" + "****" + "8901".
		phone.setText(String.format("%s%s%s", mobileNumber.substring(0, 3), "****", mobileNumber.substring(7, 11)));
		status_tv.setText(keyFreeModel.getSelfInfo().getStatusDes());
		identifiy.setText(keyFreeModel.getSelfInfo().getAccountDes());
		// Only an exactly empty card number selects the unbound text. Any other value is appended
		// after the label.
		if("".equals(keyFreeModel.getCardNum())){
			card_desc_tv.setText("门禁卡卡号: 未绑定");
		}else{
			card_desc_tv.setText(String.format("%s%s", "门禁卡卡号: ", keyFreeModel.getCardNum()));
		}
		// Example: 4 sub-accounts show the add button, while 5 or more make it INVISIBLE.
		// INVISIBLE still keeps its layout space.
		if (keyFreeModel.getSubCount() < 5) {
			addAcount.setVisibility(View.VISIBLE);
		} else {
			addAcount.setVisibility(View.INVISIBLE);
		}
		// Decides the empty state from getSubCount, not from the size of getSubList.
		if (keyFreeModel.getSubCount() == 0) {
			//子账户数量为0时候显示无账户图标
			nullbg.setVisibility(View.VISIBLE);
			tipll.setVisibility(View.INVISIBLE);
			delete_desc_tv.setText("");
		} else {
			nullbg.setVisibility(View.INVISIBLE);
			tipll.setVisibility(View.VISIBLE);
			delete_desc_tv.setText(getResources().getString(R.string.key_free_manager_delete_desc));
			// subList must be assigned before refreshAdapter, because the adapter reads the field,
			// not a copy.
			subList = keyFreeModel.getSubList();
			refreshAdapter();
		}
	}

	/*
	获取通行账户信息及子账户列表数据
	 */
	private void loadInfoFromServer() {
		//构造通行请求参数
		Map<String,Object> parameters = new HashMap<>();
		// Both ids default to 0 when the preference is missing.
		parameters.put("user_id",LLApplication.configPrefs.getInt("userId",0));
		parameters.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
		String s = "";
		try {
			// If encoding throws, s stays "" and the request goes out with nothing after the "?".
			s = QueryEncoder.encode(SignedParams.buildSignedParams(parameters));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// observeOn moves onSuccess and onFinished to the main thread, where the views may be
		// changed.
		ApiClient.getInstance().createService().getData("/app/property/get-info?"+s)
				.subscribeOn(Schedulers.io())
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {
					@Override
					public void onSuccess(String result) {
						// An empty reply leaves every view as it was.
						if (!TextUtils.isEmpty(result)) {
							// Replaces any earlier model. The steps below repeat loadSelfInfo on
							// the parsed data.
							keyFreeModel = GsonUtils.getGson().fromJson(result,KeyFreeModel.class);
							name.setText(keyFreeModel.getSelfInfo().getName());
							String mobileNumber = LLApplication.configPrefs.getString("mobile", "");
							phone.setText(String.format("%s%s%s",mobileNumber.substring(0, 3), "****", mobileNumber
									.substring(7, 11)));
							status_tv.setText(keyFreeModel.getSelfInfo().getStatusDes());
							identifiy.setText(keyFreeModel.getSelfInfo().getAccountDes());
							if("".equals(keyFreeModel.getCardNum())){
								card_desc_tv.setText("门禁卡卡号: 未绑定");
							}else{
								card_desc_tv.setText(String.format("%s%s", "门禁卡卡号: ", keyFreeModel.getCardNum()));
							}
							//如果子账号数量小于5则显示添加按钮，否则隐藏
							if (keyFreeModel.getSubCount() < 5) {
								addAcount.setVisibility(View.VISIBLE);
							} else {
								addAcount.setVisibility(View.INVISIBLE);
							}
							if (keyFreeModel.getSubCount() == 0) {
								//子账户数量为0时候显示无账户图标
								nullbg.setVisibility(View.VISIBLE);
								tipll.setVisibility(View.INVISIBLE);
								delete_desc_tv.setText("");
							} else {
								nullbg.setVisibility(View.INVISIBLE);
								tipll.setVisibility(View.VISIBLE);
								delete_desc_tv.setText(getResources().getString(R.string.key_free_manager_delete_desc));
								subList = keyFreeModel.getSubList();
								refreshAdapter();
							}

						}
					}

					// Dismisses the loading dialog through LoadingDialog's static call.
					@Override public void onFinished() {
						LoadingDialog.dismissLoading();
					}
				});





	}



	/**
	 * 刷新ListView的显示
	 */
	private void refreshAdapter() {
		// Builds the adapter once. Later calls only notify it, and getCount then picks up the
		// current subList field.
		if(adapter == null){
			adapter = new BaseAdapter(){
				@Override
				public int getCount() {
					return subList.size();
				}
				@Override
				public KeyFreeModel.SubListBean getItem(int position) {
					return getSubListBean(position);
				}
				public KeyFreeModel.SubListBean getSubListBean(int position){
					return subList.get(position);
				}

				@Override
				public long getItemId(int position) {
					// The row id is just the position, so it changes when an earlier row is
					// deleted.
					return position;
				}

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					View v = convertView;
					ViewHolder holder;
					// A recycled row reuses the holder stored in its tag, so views are found only
					// once per inflated row.
					if (v == null) {
						// Inflates with a null parent, so the item layout's root layout params are
						// not applied.
						v = LayoutInflater.from(KeyFreeManagerAty.this).inflate(R.layout.aty_keyfreemanagelist_item, null);
						holder = new ViewHolder(v);
						v.setTag(holder);
					} else {
						holder = (ViewHolder) v.getTag();
					}
					//加载界面数据
					holder.name.setText(getSubListBean(position).getName());
					// A mobile shorter than 11 characters, or null, is swallowed here, and the
					// phone field is cleared.
					try {
						holder.phone.setText(String.format("%s%s%s",getSubListBean(position).getMobile().substring(0,3),"****",getSubListBean(position).getMobile().substring(7,11)));
					}catch (Exception e){
						holder.phone.setText("");
					}

					holder.state.setText(getSubListBean(position).getStatusDes());
					holder.relation_tv.setText(getSubListBean(position).getRelation());//显示关系
					// Same card-number rule as the header: only "" shows the unbound text.
					if("".equals(getSubListBean(position).getCardNum())){
						holder.card_desc_tv.setText("门禁卡卡号: 未绑定");
					}else{
						holder.card_desc_tv.setText(String.format("%s%s", "门禁卡卡号: ", getSubListBean(position).getCardNum()));
					}
					//对删除的操作
					holder.del.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							final ConfirmDialog c = new ConfirmDialog(KeyFreeManagerAty.this);
							c.show();
							c.setMessageText("确定要删除此家属吗？").setTitleText("删除提示").setCancelText("取消").setOkText("删除");
							c.setListener(new ConfirmDialog.ConfirmDialogListener() {
								@Override
								public void cancelBtnOnClickLinster() {
									//收起已滑开的条目
									keyfreemanager_list.closeOpenedItems();
									c.dismiss();
								}

								@Override
								public void okBtnOnClickLinster() {
									//收起已滑开的条目
									keyfreemanager_list.closeOpenedItems();
									c.dismiss();
									// The dialog is closed before the request starts. The position
									// is the one captured when the row was drawn.
									deleteSubAccount(position);
								}
							});
						}
					});
					return v;
				}
			};
			keyfreemanager_list.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除子账户
	 */
	private void deleteSubAccount(final int position) {
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		parameters.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		// sub_id is read from subList at call time, so the entry must still sit at that position.
		parameters.put("sub_id", subList.get(position).getSubId());

		// The signed parameter map is sent as the POST body to the del-sub-suer path.
		ApiClient.getInstance().createService().postData("/app/property/del-sub-suer", SignedParams.buildSignedParams(parameters))
				.subscribeOn(Schedulers.io())
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {
					@Override
					public void onSuccess(String result) {
						if(!TextUtils.isEmpty(result)){
							// Removes the entry locally instead of fetching the list again.
							// keyFreeModel's sub count is not updated here.
							subList.remove(position);
							adapter.notifyDataSetChanged();
							// Deleting the last row shows the empty image and clears the delete
							// hint. This matches the zero-count branch of loadSelfInfo.
							if (subList.isEmpty()) {
								nullbg.setVisibility(View.VISIBLE);
								tipll.setVisibility(View.INVISIBLE);
								delete_desc_tv.setText("");
							}
							// Uses the local list size. Example: going from 5 rows to 4 makes the
							// add button visible again.
							if(subList.size() > 4){
								addAcount.setVisibility(View.INVISIBLE);
							}else {
								addAcount.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override public void onFinished() {
						LoadingDialog.dismissLoading();
					}
				});

	}

	/**
	 * listview 条目的控件集合
	 */
	class ViewHolder {
		@Bind(R.id.aty_keyfreemanager_name) TextView name;
		@Bind(R.id.aty_keyfreemanager_phone) TextView phone;
		@Bind(R.id.aty_keyfreemanager_state) TextView state;
		@Bind(R.id.aty_kmitem_del) TextView del;
		@Bind(R.id.relation_tv) TextView relation_tv;//关系
		@Bind(R.id.aty_keyfree_manager_card_desc_tv) TextView card_desc_tv;
		public ViewHolder(View view){
			// Must run before the views are added to the list below. Otherwise the list would
			// contain null fields.
			ButterKnife.bind(this,view);
			ArrayList<TextView> textViews = new ArrayList<>();
			textViews.add(name);
			textViews.add(phone);
			textViews.add(state);
			textViews.add(del);
			textViews.add(relation_tv);
			textViews.add(card_desc_tv);
			TextViewUtil.applyFont(textViews);

		}
	}
}
