/*
 * Renders each invited person as a row with a name, a phone number, a status label and a remind
 * button, and posts a remind request when the button is tapped. Rows reuse recycled views through
 * a ViewHolder kept in the view's tag. The button shows for status 0 or 1 and is enabled only when
 * the last remind was at least an hour ago. After a successful remind, the button is greyed and
 * the matching entries get the current time as remindtime, so later rebinds keep it disabled.
 */
package com.brarolix.activity.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.InviteActivity.InvitedModel;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedAdapter extends BaseAdapter {
	private List<InvitedModel> list;
	private Context context;
	/**
	 * Indexed by status 0, 1 or 2. A status outside that range matches no case in getView, so the
	 * label keeps whatever text a recycled row held.
	 */
	private String[] stateName = { "未注册", "未激活", "已激活" };

	public InvitedAdapter(Context context, List<InvitedModel> listupdate) {
		this.context = context;
		this.list = listupdate;
	}

	public List<InvitedModel> getList() {
		return list;
	}

	/**
	 * Replaces the backing list by reference; getCount and getView read the new list on their next
	 * call.
	 */
	public void setList(List<InvitedModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public InvitedModel getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final InvitedModel invitedModel = getItem(position);
		ViewHolder holder;
		// 复用已有视图
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.invite_list_item, null);
			holder = new ViewHolder();
			holder.invite_name = (TextView) convertView
					.findViewById(R.id.invite_name);
			holder.invite_phone = (TextView) convertView
					.findViewById(R.id.invite_phone_num);
			holder.invite_state = (TextView) convertView
					.findViewById(R.id.invite_state);
			holder.invite_tip = (TextView) convertView
					.findViewById(R.id.invite_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 一小时内已提醒过则不能再提醒
		if ((System.currentTimeMillis() / 1000) - invitedModel.remindtime < 3600) {
			holder.invite_tip.setBackgroundColor(context.getResources()
					.getColor(R.color.feise));
			holder.invite_tip.setClickable(false);

		} else {
			holder.invite_tip.setBackgroundResource(R.drawable.invite_btn);
			holder.invite_tip.setClickable(true);

			// A final copy of the holder, so the anonymous listener can capture it.
			final ViewHolder ho = holder;
			holder.invite_tip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					invitefriend(invitedModel.inviteid, ho.invite_tip);
				}
			});
		}

		// 显示昵称
		if (invitedModel.nickname.equals("")) {
			holder.invite_name.setText("****");
		} else {
			holder.invite_name.setText(invitedModel.nickname);

		}
		// 显示手机号码
		holder.invite_phone.setText("(" + invitedModel.mobile + ")");

		// 显示不同的状态
		switch (invitedModel.status) {
		case 0:
			holder.invite_state.setText(stateName[invitedModel.status]);
			holder.invite_tip.setVisibility(View.VISIBLE);

			break;
		case 1:
			holder.invite_state.setText(stateName[invitedModel.status]);
			holder.invite_tip.setVisibility(View.VISIBLE);

			break;
		case 2:
			// statustime is in seconds and is multiplied by 1000 into milliseconds as a long, then
			// formatted with dot separators in the device's time zone.
			SimpleDateFormat myFmt = new SimpleDateFormat("yyyy.MM.dd");
			String time = myFmt.format(new Date(invitedModel.statustime * 1000));
			holder.invite_state.setText(stateName[invitedModel.status] + "("
					+ time + ")");
			// Activated rows hide the remind button.
			holder.invite_tip.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

	class ViewHolder {
		public TextView invite_name;
		public TextView invite_phone;
		public TextView invite_state;
		public TextView invite_tip;
	}

	/**
	 * Posts the user, community and invite ids to the remind endpoint. context must be a
	 * BaseActivity, because both callbacks cast it to call successListener and errorListener.
	 */
	protected void invitefriend(int inviteid, final TextView invite_tip) {
		// Captured so the success callback can find the entries for this invite.
		final int remindId = inviteid;
		JSONObject json = new JSONObject();

		try {
			if (UserCostants.userId != 0)
				json.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				json.put("communityid", UserCostants.communityId);
			json.put("inviteid", inviteid);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(json), "utf-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		client.post(context, BaseActivity.getServiceURL("/api/invite/remind"),
				entity, "application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						CustomProgress.progressDismiss();
						if (!((BaseActivity) context).successListener(arg0, arg2)
								.equals("")) {
							((BaseActivity) context).successListener(arg0,
									arg2);
							Toast.makeText(context, "提醒成功", Toast.LENGTH_LONG)
									.show();
							invite_tip.setBackgroundColor(context
									.getResources().getColor(R.color.feise));
							invite_tip.setClickable(false);
							// Every entry with this id gets the current time in whole seconds, so
							// the hour check in getView keeps the button disabled when rows
							// rebind.
							for (InvitedModel m : list) {
								if (m.inviteid == remindId) {
									m.remindtime = (int) (System.currentTimeMillis() / 1000);
								}
							}
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {

						((BaseActivity) context).errorListener(arg2);

					}
				});

	}
}
