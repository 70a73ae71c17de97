/*
 * Feeds a grid of user avatars from either the share list or the digg list, chosen by tag: 1 uses
 * shares and 2 uses diggs for the count, the items and the binding. Each avatar opens MeHomepage
 * with that user's id as authorId. Any other tag gives five cells whose layout is inflated but
 * never bound, since getItem returns null and getView skips both branches.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarolix.activity.me.MeHomepage;
import com.brarolix.community.R;
import com.brarolix.model.BrarolixDetailFeed;
import com.brarolix.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context context;

	private List<BrarolixDetailFeed.ShareInfo> sharelist = new ArrayList<BrarolixDetailFeed.ShareInfo>();
	private List<BrarolixDetailFeed.DiggInfo> diglist = new ArrayList<BrarolixDetailFeed.DiggInfo>();
	private int tag;

	public GridViewAdapter(Context context,
			List<BrarolixDetailFeed.ShareInfo> sharelist, List<BrarolixDetailFeed.DiggInfo> diglist, int tag) {
		this.context = context;
		// The constructor replaces the field defaults with the caller's lists, so later changes
		// the caller makes to them show after notifydatachange().
		this.sharelist = sharelist;
		this.diglist = diglist;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		// Example: tag 2 with three diggs gives 3, and tag 0 gives 5.
		return tag == 1 ? sharelist.size()
				: (tag == 2 ? diglist.size() : 5);
	}

	@Override
	public Object getItem(int position) {
		return tag == 1 ? sharelist.get(position)
				: (tag == 2 ? diglist.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void notifydatachange(){
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commetgridview_item, null);
			holder = new HotGridViewHolder();
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.comment_item_image);
			convertView.setTag(holder);
		} else {
			holder = (HotGridViewHolder) convertView.getTag();
		}
		
		if (tag == 1) {
			final BrarolixDetailFeed.ShareInfo share = (BrarolixDetailFeed.ShareInfo) getItem(position);
			ImageUtil.displayAvatarImage(holder.imageview, "http://picture.neighborhood.example/"+share.getLogo()+"-ll120png");
			// The listener is set on every bind, so a recycled cell opens the user it now shows,
			// not the one it showed before.
			holder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MeHomepage.class);
					intent.putExtra("authorId", share.getUserid()+"");
					// No FLAG_ACTIVITY_NEW_TASK is added, so context has to be an Activity.
					context.startActivity(intent);
				}
			});
		} else if (tag == 2) {
			final BrarolixDetailFeed.DiggInfo digg = (BrarolixDetailFeed.DiggInfo) getItem(position);
			ImageUtil.displayAvatarImage(holder.imageview, "http://picture.neighborhood.example/"+digg.getLogo()+"-ll120png");
			holder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MeHomepage.class);
					intent.putExtra("authorId", digg.getUserid()+"");
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	private class HotGridViewHolder {
		private ImageView img,imageview;
	}
}
