/*
 * Binds NotificationItemModel rows to item views and turns taps into navigation or reply requests.
 * Each row shows an avatar, name, tip, message and time, plus icons chosen by sex and auth type.
 * Tapping the avatar or name opens the author's homepage, and tapping the message opens the feed
 * detail. The adapter holds the caller's list directly, so rows the activity adds show up after
 * notifyDataSetChanged. The tv_top control carries its row position as a tag, and onClick forwards
 * that position to the supplied Handler as a REPLE message.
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
import com.brarolix.model.MessageNotificationModel.NotificationItemModel;
import com.brarolix.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * 消息通知列表
 */
public class MessageNotificationAdapter extends BaseAdapter implements OnClickListener {
    public final int ID = 50070;
    private Context context;
    private List<NotificationItemModel> list;
    /**
     * Receives REPLE messages from onClick, so it must be non-null whenever tv_top can be tapped.
     */
    private Handler handler;// 自定义handle,传递参数

    /**
     * 初始化内容
     * 
     * @param context
     * @param data
     * @param handler
     */
    public MessageNotificationAdapter(Context context, List<NotificationItemModel> data, Handler handler) {
	this.context = context;
	this.list = data;
	this.handler = handler;
    }

    @Override
    public int getCount() {
	return list.size();

    }

    @Override
    public NotificationItemModel getItem(int position) {
	return list.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The row id is simply the position, not an id taken from the model.
	return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	final NotificationItemModel item = getItem(position);

	ViewHolder holder = null;
	if (convertView == null) {
	    // Views are inflated only when no recycled view is given; otherwise the ViewHolder comes
	    // back from the tag, so every field set below has to be set again for each row, or the
	    // previous row's state would show.
	    convertView = LinearLayout.inflate(context, R.layout.message_talk_item_ayout, null);
	    holder = new ViewHolder();
	    holder.avatar = (ImageView) convertView.findViewById(R.id.message_guest_avatar);
	    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
	    holder.tvSex = (ImageView) convertView.findViewById(R.id.tv_sex);
	    holder.tvType = (ImageView) convertView.findViewById(R.id.tv_type);
	    holder.tvLeader = (ImageView) convertView.findViewById(R.id.tv_leader);
	    holder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
	    holder.tvPolice = (ImageView) convertView.findViewById(R.id.tv_police);
	    holder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
	    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
	    holder.tvContent = (EmojiconTextView) convertView.findViewById(R.id.message_guest_content);
	    holder.userContent = (EmojiconTextView) convertView.findViewById(R.id.message_user_content);
	    holder.tvTop.setVisibility(View.GONE);
	    holder.tvTop.setOnClickListener(this);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	ImageUtil.displayAvatarImage(holder.avatar, "http://picture.app.example/" + item.logo + "-ll120png");
	// Listeners are attached again on every bind so that they capture this row's item, not the
	// item the recycled view showed before.
	holder.avatar.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(context, MeHomepage.class);
		intent.putExtra("authorId", item.userid + "");
		context.startActivity(intent);
	    }
	});
	holder.tvName.setText(item.nickname);
	holder.tvName.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(context, MeHomepage.class);
		intent.putExtra("authorId", item.userid + "");
		context.startActivity(intent);

	    }
	});

	holder.tvTip.setText(item.tip);
	// The guest content view is always hidden here; only the user content shows item.message.
	holder.tvContent.setVisibility(View.GONE);

	holder.userContent.setText(item.message);
	holder.userContent.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent i = new Intent(context, BrarolixDynamicDetailActivity.class);
		i.putExtra("feedId", item.feedid + "");
		i.putExtra("tag", Constants.Messagetag);
		context.startActivity(i);
	    }
	});

	// Icons appear only for positive values, with the value placed in the icon's file name; for
	// example, sex 2 loads sex icon 2, authtype 9 shows the v9 auth icon plus tvPolice, and
	// authtype 8 shows the v8 icon plus tvLeader.
	if (item.sex > 0) {
	    holder.tvSex.setVisibility(View.VISIBLE);
	    ImageLoader.getInstance().displayImage("http://picture.app.example/" + "app/icon/sex/" + item.sex + ".png",
		    holder.tvSex);
	} else {
	    holder.tvSex.setVisibility(View.GONE);
	}
	if (item.authtype > 0) {
	    holder.tvType.setVisibility(View.VISIBLE);
	    ImageLoader.getInstance()
		    .displayImage("http://picture.app.example/" + "app/icon/auth/v" + item.authtype + ".png", holder.tvType);
	} else {
	    holder.tvType.setVisibility(View.GONE);
	}

	if (item.authtype == 9) {
	    holder.tvPolice.setVisibility(View.VISIBLE);
	    ImageLoader.getInstance().displayImage("http://picture.app.example/" + "app/icon/jc.png", holder.tvPolice);
	} else {
	    holder.tvPolice.setVisibility(View.GONE);
	}
	if (item.authtype == 8) {
	    holder.tvLeader.setVisibility(View.VISIBLE);
	    ImageLoader.getInstance().displayImage("http://picture.app.example/" + "app/icon/lz.png", holder.tvLeader);
	} else {
	    holder.tvLeader.setVisibility(View.GONE);
	}
	holder.tvTime.setText(item.ctime);
	// The position tag is refreshed on each bind, so a recycled tv_top reports its current row.
	holder.tvTop.setTag(position);
	holder.tvTop.setOnClickListener(this);
	return convertView;
    }

    @Override
    public void onClick(View v) {

	// Only tv_top is handled; the tag set in getView becomes obj, the row index that the REPLE
	// handler reads.
	switch (v.getId()) {
	case R.id.tv_top:
	    Message message = new Message();
	    message.obj = (Integer) v.getTag();
	    message.what = MessageDetailListActivity.REPLE;
	    handler.sendMessage(message);
	    break;
	default:
	    break;
	}

    }

    /**
     * Holds one row's child views so that getView can skip findViewById when a view is recycled.
     */
    class ViewHolder {
	public ImageView avatar;
	public EmojiconTextView tvContent;
	public TextView tvName;
	public ImageView tvSex;
	public ImageView tvType;
	public ImageView tvLeader;
	public TextView tvTop;
	public ImageView tvPolice;
	public TextView tvTip;
	public TextView tvTime;
	public EmojiconTextView userContent;
    }
}
