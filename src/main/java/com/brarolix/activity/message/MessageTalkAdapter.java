/*
 * Binds a list of notification items to list rows, reusing each inflated row through a ViewHolder
 * stored as its tag. Every bind fills the avatar, name, optional sex and authentication icons,
 * tip, quoted message and time from the item at that position. Tapping the avatar or name opens
 * MeHomepage with the item's user id, and tapping the quoted message opens
 * BrarolixDynamicDetailActivity with its feed id. Tapping tvTop posts a Message carrying the row
 * position to the Handler given to the constructor. The list is held by reference and read on
 * every call, so its current contents decide what is shown.
 */
package com.brarolix.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.activity.me.MeHomepage;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.model.MessageNotificationModel;
import com.brarolix.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageTalkAdapter extends BaseAdapter implements OnClickListener{
	private List<MessageNotificationModel.NotificationItemModel> list;
	private Context context;
	public final int ID = 50070;
	private Handler handler;

	public MessageTalkAdapter(Context context, List<MessageNotificationModel.NotificationItemModel> list,Handler handler) {
		this.context = context;
		this.list = list;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public MessageNotificationModel.NotificationItemModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageNotificationModel.NotificationItemModel item = getItem(position);
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. A recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.message_talk_item_ayout, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.message_guest_avatar);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSex = (ImageView) convertView.findViewById(R.id.tv_sex);
			holder.tvType = (ImageView) convertView.findViewById(R.id.tv_type);
			holder.tvLeader=(ImageView) convertView
					.findViewById(R.id.tv_leader);
			holder.tvTop=(TextView) convertView
					.findViewById(R.id.tv_top);
			holder.tvPolice=(ImageView) convertView
					.findViewById(R.id.tv_police);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.message_guest_content);
			holder.userContent=(TextView) convertView
					.findViewById(R.id.message_user_content);
			// One listener, this adapter, serves tvTop in every row. The row is told apart by the
			// tag refreshed on each bind.
			holder.tvTop.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageUtil.displayAvatarImage(
				holder.avatar,
				"http://img.example/" + item.logo + "-ll120png");
		// A new listener is set on each bind so it captures the item now shown. A recycled row
		// would otherwise open the previous item's user.
		holder.avatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {  
				Intent intent=new Intent(context,MeHomepage.class);
				intent.putExtra("authorId", item.userid+"");  
				context.startActivity(intent);
				
			}
		});
		holder.tvName.setText(item.nickname);
		holder.tvName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {  
				Intent intent=new Intent(context,MeHomepage.class);
				intent.putExtra("authorId", item.userid+"");  
				context.startActivity(intent);
				
			}
		});
		//性别图标
		if(item.sex>0){
			holder.tvSex.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://img.example/app/icon/sex/"+item.sex+".png",holder.tvSex);
		}else{
			holder.tvSex.setVisibility(View.GONE);
		}
		
		holder.tvContent.setText(item.tip);
		holder.userContent.setText(item.message);
		holder.userContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {  
				Intent j = new Intent(context,
						BrarolixDynamicDetailActivity.class);
				j.putExtra("feedId", item.feedid+"");
				j.putExtra("tag",Constants.Messagetag);
				context.startActivity(j);
				
			}
		});
		//用户认证图标
		if(item.authtype>0){
			holder.tvType.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://img.example/app/icon/auth/v"+item.authtype+".png",holder.tvType);
		}else{
			holder.tvType.setVisibility(View.GONE);
		}
		if(item.authtype == 9){
			holder.tvPolice.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://img.example/app/icon/jc.png",holder.tvPolice);
			 
		}else{
			holder.tvPolice.setVisibility(View.GONE);
		}
		//领导人认证图标
		if(item.authtype==8){
			holder.tvLeader.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://img.example/app/icon/lz.png",holder.tvLeader);
		}else{
			holder.tvLeader.setVisibility(View.GONE);
		}
		
		//评论时间
		holder.tvTime.setText(item.ctime);
		 
		// The tag must be rewritten on every bind. Otherwise a recycled row would report the
		// position it held before.
		holder.tvTop.setTag(position);
		return convertView;
	}

	/**
	 * Caches the row's child views so scrolling does not repeat findViewById.
	 */
	class ViewHolder {
		public ImageView avatar;/* 用户的头像 */
		public TextView tvName;/* 用户名 */
		public ImageView tvSex;/* 用户性别自定义图标 */
		public ImageView tvType;/* 用户类型 */
		public ImageView tvLeader;
		public ImageView tvPolice;
		public TextView tvTop;/*评论顶部*/
		public TextView tvTime;/*评论时间*/
		public TextView tvContent;/*评论内容*/
		public TextView userContent;/*亲评论的内容*/
		 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top:
			Message message = new Message();
			// The cast relies on getView having stored an Integer position as the tag, and the
			// receiving handler tells this event apart by what 1111.
			message.obj = (Integer) v.getTag();
			message.what=1111;
			handler.sendMessage(message);
			
			break;
		default:
			break;
		}
	} 
}
