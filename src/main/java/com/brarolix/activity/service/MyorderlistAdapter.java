/*
 * Shows one row per order with the store name, total, a status label and a nested list of its
 * items, and wires the row's chat, call and pay buttons. The pay button opens the payment screen
 * when the status is 1. When the status is 2, it asks for confirmation in a CustomDialog, posts an
 * update to "/api/shop/orderupdate", and on a true result sets the order to status 7 and redraws.
 * Rows are recycled, so getView restores the pay button's saved look and stores the current order
 * in the call button's tag. The call click reads that tag, and so does the async callback, to know
 * which order the row shows. The confirmation path casts mContext to BaseActivity.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.activity.ChatActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.MyOrderModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.util.CustomDialog;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.PublicMethod;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyorderlistAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor's argument.
	 */
	private ArrayList<MyOrderModel.Orderlits> lists = new ArrayList<MyOrderModel.Orderlits>();
	private Context mContext;
	private DecimalFormat df; 
	/**
	 * Holds the most recent confirmation dialog; its yes and no buttons both cancel it through
	 * this field.
	 */
	private CustomDialog dialog;//确认收货二次弹出框

	public MyorderlistAdapter(Context mContext, ArrayList<MyOrderModel.Orderlits> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fuwuzhan_myorder_listitem, parent, false);
			holder = new ViewHolder();
			holder.myListView = (CustomListView) convertView.findViewById(R.id.myorder_ListView);
			holder.tv_pay = (Button) convertView.findViewById(R.id.myorder_pay);
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.myorder_shopname);
			holder.tv_total = (TextView) convertView
					.findViewById(R.id.myorder_total);
			holder.tv_message = (Button) convertView
					.findViewById(R.id.myorder_message);
			holder.tv_call = (Button) convertView.findViewById(R.id.myorder_call);
			holder.tv_type = (TextView) convertView.findViewById(R.id.myorder_type);
			holder.rl_confirm = (RelativeLayout) convertView.findViewById(R.id.rl_confirm_num);
			holder.divider = convertView.findViewById(R.id.begin_divder);
			holder.tv_receive = (TextView)convertView.findViewById(R.id.myorder_shouhuoma);
			holder.tv_receivetip = (TextView)convertView.findViewById(R.id.myorder_shouhuotip);
			// The pay button's inflated text, colors and background are kept so a status 1 row can
			// restore them after the recycled view was restyled by a confirmation callback.
			holder.payText = holder.tv_pay.getText();
			holder.payColors = holder.tv_pay.getTextColors();
			holder.payBackground = holder.tv_pay.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// setFlags replaces all paint flags, antialiasing included, so the next line turns it back
		// on.
		holder.tv_receive.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
		holder.tv_receive.getPaint().setAntiAlias(true);//抗锯齿
		
		// The top divider is hidden on the first row only.
		if(position == 0)
		{
			holder.divider.setVisibility(View.GONE);
		}else
		{
			holder.divider.setVisibility(View.VISIBLE);
		}
		final MyOrderModel.Orderlits mylist = lists.get(position);
		holder.tv_shopname.setText(mylist.getStoreinfo().getName());
		// E.g. a total of 25.5 shows as "总计：￥25.50".
		df = new DecimalFormat("0.00");
		holder.tv_total.setText("总计：￥"+ df.format(mylist.getTotalfee()));
		// Status 1 waits for payment, 2 waits for receipt, 7 is done and 8 is cancelled. 1 shows
		// the pay button, 2 the confirm-receipt button and the receive code.
		if(mylist.getStatus() == 1)
		{
			holder.tv_type.setText("等待付款");
			holder.tv_pay.setText(holder.payText);
			holder.tv_pay.setTextColor(holder.payColors);
			holder.tv_pay.setBackgroundDrawable(holder.payBackground);
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.rl_confirm.setVisibility(View.GONE);
		}else if(mylist.getStatus() == 2)
		{
			holder.tv_type.setText("等待收货");
			// Only the text changes here; the color and background stay as the view had them,
			// which is why status 1 sets all three.
			holder.tv_pay.setText("确认收货");
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.rl_confirm.setVisibility(View.VISIBLE);
			holder.tv_receive.setText("收货码："+mylist.getReceivecode());
		}else if(mylist.getStatus() == 7)
		{
			holder.tv_type.setText("已完成");
			holder.tv_pay.setVisibility(View.GONE);
			holder.rl_confirm.setVisibility(View.GONE);
		}else if(mylist.getStatus() == 8)
		{
			holder.tv_type.setText("已取消");
			holder.tv_pay.setVisibility(View.GONE);
			holder.rl_confirm.setVisibility(View.GONE);
		}
		
		// A new item adapter is built on each getView from this order's items.
		MyorderlistItemAdapter adapter = new MyorderlistItemAdapter(mContext, mylist.getOrderitems());
		holder.myListView.setAdapter(adapter);
		
		holder.tv_message.setOnClickListener(new View.OnClickListener() {//聊天
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ChatActivity.class);
				// The chat partner id is the store id passed through
				// PublicMethod.userNameEncryption; the store name is the nickname and the avatar
				// URL is empty.
				String userid = PublicMethod.userNameEncryption(mylist.getStoreinfo().getStoreid());
				intent.putExtra("userId", userid);
				intent.putExtra("usernick", mylist.getStoreinfo().getName());
				intent.putExtra("avatarurl", "");
				mContext.startActivity(intent);	
			}
		});
		// A click on any item in the nested list opens the detail of the whole order, so pos is
		// not used.
		holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent(mContext, MyOrderToDetail.class);
				intent.putExtra("lists", mylist);
				mContext.startActivity(intent);
				
			}
		});
	
		holder.tv_pay.setOnClickListener(new View.OnClickListener() {//支付或确认收货操作
			
			@Override
			public void onClick(View v) {	
				// The status is read at click time, so a row confirmed earlier now has status 7
				// and its click does nothing.
				if(mylist.getStatus() == 1)
				{
				Intent intent = new Intent(mContext,MyOrderShouyingtai.class);
				DecimalFormat dec = new DecimalFormat("0.00");  
				// Total is sent as formatted text, e.g. "25.50", and the order id as text.
				intent.putExtra("totalfee", new StringBuilder().append(dec.format(mylist.getTotalfee())).toString());
				intent.putExtra("tradeno", mylist.getTradeno());
				intent.putExtra("orderid", new StringBuilder().append(mylist.getOrderid()).toString());
				intent.putExtra("tip", mylist.getTipmsg());
				mContext.startActivity(intent);
				}else if(mylist.getStatus() == 2)
				{

					// The dialog is shown first, then its texts and listener are set.
					dialog = new CustomDialog(mContext);
					dialog.show();	
					dialog.setCustomTitleText("")
					.setCustomContentText("是否确认订单")
					.setCustomCancleBtnText("否")
					.setCustomOkBtnText("是");
					dialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
						
						@Override
						public void okBtnOnClickLinster() {
							dialog.cancel();
							ConfirmOrder();
						}
						
						// userid and communityid are added only when they are non-zero; orderid,
						// tradeno and actiontype "1" are always sent, and NetWorkData.requestMap
						// turns them into the UTF-8 JSON body.
						private void ConfirmOrder() {
							JSONObject params = new JSONObject();
							try {
								if (UserCostants.userId != 0) {
									params.put("userid", UserCostants.userId);
								}
								if (UserCostants.communityId != 0) {
									params.put("communityid",
											UserCostants.communityId);
								}
								
								params.put("orderid", mylist.getOrderid());
								params.put("tradeno", mylist.getTradeno());
								params.put("actiontype", "1");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							
							AsyncHttpClient client = new AsyncHttpClient();
							StringEntity stringEntity = null;
							try {
								stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							
							
							// The URL comes from the hosting BaseActivity; on failure the response
							// text goes to its errorListener.
							client.post(mContext,((BaseActivity) mContext).getServiceURL("/api/shop/orderupdate"), stringEntity, "application/json",new TextHttpResponseHandler() {

								@Override
								public void onFailure(int code, Header[] header,
										String response, Throwable throwable) {
									((BaseActivity) mContext).errorListener(response);
								}

								@Override
								public void onSuccess(int code, Header[] header,
										String response) {
									CustomProgress.progressDismiss();
									// successListener is called once to check for an empty result
									// and again to get the text, which is parsed for a boolean
									// "result".
									if(!((BaseActivity) mContext).successListener(code, response).equals("")){
										
									String data = new String((((BaseActivity) mContext).successListener(code, response)).toString());
									JSONObject orderDetail;
									try {
										orderDetail = new JSONObject(data);
										Boolean resString = orderDetail.getBoolean("result");
										if(resString)
										{
											// Only the row that still shows this order is redrawn here.
											if(holder.tv_call.getTag() == mylist)
											{
											holder.tv_pay.setText("已完成");
											holder.tv_pay.setTextColor(mContext.getResources().getColor(R.color.TextGray));
											holder.tv_pay.setBackgroundDrawable(null);//在原基础上刷新内容
											holder.tv_pay.invalidate();											
											}
											// The model now holds status 7, so the next getView
											// shows "已完成" and hides the pay button.
											mylist.setStatus(7);//确认收货的状态传给adapter
											MyorderlistAdapter.this.notifyDataSetChanged();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									}
								}

							});
							
							
							
						}

						@Override
						public void cancelBtnOnClickLinster() {
							dialog.cancel();
							
							
						}
					});
					
				}
				
			}
		});
		
		
		
		// The tag is set on every getView, so it always names the order the row shows now; the
		// call click and the confirmation callback both rely on it.
		holder.tv_call.setTag(mylist);
		holder.tv_call.setOnClickListener(new View.OnClickListener() {//打电话
			
			@Override
			public void onClick(View v) {
				// The order comes from the tag, not the captured mylist, so a recycled row calls
				// the store it shows now.
				MyOrderModel.Orderlits call_msg = (MyOrderModel.Orderlits) v.getTag();
				CallDialogUtil.showCallDialog(mContext, call_msg.getStoreinfo().getName(), call_msg.getStoreinfo().getTel());
				
			}
		});
		return convertView;
	}

	/**
	 * Besides the row's views, it keeps the pay button's inflated look so it can be restored.
	 */
	class ViewHolder {
		CustomListView myListView;
		TextView tv_shopname;
		TextView tv_total;
		TextView tv_type;
		View divider;
		Button tv_pay;
		Button tv_message;
		Button tv_call;
		RelativeLayout rl_confirm;
		TextView tv_receive;
		TextView tv_receivetip;
		CharSequence payText;
		ColorStateList payColors;
		Drawable payBackground;
		
	}
}
