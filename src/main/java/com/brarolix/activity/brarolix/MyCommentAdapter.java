/*
 * Binds a list of comment entries to rows that show the avatar, optional sex and authentication
 * badges, the nickname, a marker when the commenter is the logged-in user, the time, and linkified
 * content. Taps are not acted on here; they become `Message`s sent to the `Handler` passed in by
 * the owner. Avatar or name taps send 65795 with the whole list in `obj` and the row position in
 * `arg1`. Content or whole-row taps send 65794 with the position in `obj`. Positions reach the
 * click code as view tags refreshed on every bind.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.community.util.LinkTextUtils;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.BrarolixDetailFeed;
import com.brarolix.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Receives every tap message built by this adapter.
	 */
	Handler handler;
	/**
	 * Held by reference, so count and items always reflect the caller's current list.
	 */
	private List<BrarolixDetailFeed.CommentInfo> list;
	private Context context;

	public MyCommentAdapter(Handler handler, Context context,
			List<BrarolixDetailFeed.CommentInfo> list) {
		this.context = context;
		this.list = list;
		this.handler = handler;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BrarolixDetailFeed.CommentInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public ImageView tvType;
		public TextView tvName;
		public TextView tvMe;
		public ImageView img;
		public TextView tv_comment;
		public TextView tv_content;
		public TextView tv_time;
		public ImageView tvSex;
		public ImageView tvPolice;
		public ImageView tvLeader;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		BrarolixDetailFeed.CommentInfo im = getItem(position);
		// A new row is inflated and its child views looked up only when no recycled view is given;
		// this adapter is attached as click listener once per row, and recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.community_listview_item_ayout, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.loulidetail_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvMe = (TextView) convertView.findViewById(R.id.tv_me);
			holder.tvSex = (ImageView) convertView.findViewById(R.id.tv_sex);
			holder.tvPolice = (ImageView) convertView
					.findViewById(R.id.tv_police);
			holder.tvLeader = (ImageView) convertView
					.findViewById(R.id.tv_leader);
			holder.tvType = (ImageView) convertView.findViewById(R.id.tv_type);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.loulidetail_item_comment);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// The content view is cast to `EmojiconTextView`, so the layout must declare that type
			// for this id.
			holder.tv_content = (EmojiconTextView) convertView
					.findViewById(R.id.loulidetail_itm_content);
			holder.tv_comment.setOnClickListener(this);
			holder.tvName.setOnClickListener(this);
			holder.tvMe.setOnClickListener(this);
			holder.img.setOnClickListener(this);
			holder.tv_content.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first row shows the comment label; `INVISIBLE` rather than `GONE` keeps its
		// space on other rows.
		if (position == 0) {
			holder.tv_comment.setVisibility(View.VISIBLE);
		} else {
			holder.tv_comment.setVisibility(View.INVISIBLE);
		}
		ImageUtil.displayAvatarImage(holder.img, "http://images.neighborhood.example/"
						+ im.getUser().getLogo() + "-ll120png");
		// A positive sex value picks the badge image named after it; 0 or less hides the badge.
		if (im.getUser().getSex() > 0) {
			holder.tvSex.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.neighborhood.example/" + "app/icon/sex/"
							+im.getUser().getSex() + ".png", holder.tvSex);
		} else {
			holder.tvSex.setVisibility(View.GONE);
		}
		// Any positive authtype shows a generic badge named after the value, so authtype 9 loads
		// "v9.png" here and also shows the police badge below; authtype 8 likewise also shows the
		// leader badge.
		if (im.getUser().getAuthtype() > 0) {
			holder.tvType.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.neighborhood.example/" + "app/icon/auth/v"
							+ im.getUser().getAuthtype() + ".png", holder.tvType);
		} else {
			holder.tvType.setVisibility(View.GONE);
		}
		if (im.getUser().getAuthtype() == 9) {
			holder.tvPolice.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.neighborhood.example/" + "app/icon/jc.png",
					holder.tvPolice);
		} else {
			holder.tvPolice.setVisibility(View.GONE);
		}
		if (im.getUser().getAuthtype() == 8) {
			holder.tvLeader.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.neighborhood.example/" + "app/icon/lz.png",
					holder.tvLeader);
		} else {
			holder.tvLeader.setVisibility(View.GONE);
		}
		holder.tv_time.setText(im.getComment().getCtime());
		holder.tvName.setText(im.getUser().getNickname());
		// Shows the marker when the commenter's user id equals the logged-in user's id.
		if (im.getUser().userid == UserCostants.userId) {
			holder.tvMe.setVisibility(View.VISIBLE);
		} else {
			holder.tvMe.setVisibility(View.GONE);
		}
		holder.tv_content.setText(im.getComment().getContent());
		// The shared `Constants.isCallPhone` flag is set to true on every bind, just before
		// linkifying.
		Constants.isCallPhone = true;
		// Linkifies the text that was just set on the content view.
		LinkTextUtils.linkify(holder.tv_content,
				holder.tv_content.getText().toString(), true);
		// Tags are rewritten on every bind because a recycled row would otherwise keep the
		// position of its previous item; `onClick` reads them back as `Integer`.
		holder.tv_comment.setTag(position);
		holder.tv_content.setTag(position);
		holder.img.setTag(position);
		holder.tvName.setTag(position);
		// A fresh row listener is set on each bind so it captures this row's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message m2 = new Message();
				m2.obj = position;
				// handler code for a tap on a comment row
				m2.what = 65794;
				handler.sendMessage(m2);
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; the name and "me" views, the comment label and the others all
		// share this listener, but the "me" view and the comment label fall to `default` and send
		// nothing.
		switch (v.getId()) {
		case R.id.loulidetail_img: {
			Message messag = new Message();
			messag.obj = list;
			messag.arg1 = (Integer) v.getTag();
			// handler code for a tap on the commenter
			messag.what = 65795;
			handler.sendMessage(messag);
		}
			break;
		case R.id.tv_name: {
			Message messag = new Message();
			messag.obj = list;
			messag.arg1 = (Integer) v.getTag();
			messag.what = 65795;
			handler.sendMessage(messag);
		}
			break;
		case R.id.loulidetail_itm_content: {
			Message m2 = new Message();
			int pos = (Integer) v.getTag();
			m2.obj = pos;
			m2.what = 65794;
			handler.sendMessage(m2);
		}
			break;
		default:
			break;
		}
	}
}
