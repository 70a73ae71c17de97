/*
 * Draws a horizontal tab bar of feed types, one item per FeedTypeModel. The selected tab is any
 * item whose state is true, drawn with green text and a green underline in place of the gray one.
 * A tap rewrites every item's state, redraws, and posts a message to the handler with the tapped
 * type in obj and its position in arg1, so the handler given to the constructor must not be null.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.FeedTypeModel;
import com.brarolix.util.PublicMethod;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<FeedTypeModel> mTitles;
	private Handler handler;

	public HorizontalListViewAdapter(Context context, ArrayList<FeedTypeModel> titles, Handler handler) {
		mContext = context;
		mTitles = titles;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;

	}

	@Override
	public int getCount() {
		return mTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the layout's own params, so the row is given full
			// width and a fixed height from PublicMethod.getPxInt(35f).
			AbsListView.LayoutParams lp =new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PublicMethod.getPxInt(35f,mContext));
			convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
			convertView.setLayoutParams(lp);
			holder.mTitle = (TextView)convertView.findViewById(R.id.text_list_item);
			holder.bottom_green = convertView.findViewById(R.id.gridview_bottom_green);
			holder.bottom_gray = convertView.findViewById(R.id.gridview_bottom_gray);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mTitles.get(position).getDescription());
		if(mTitles.get(position).isState())
		{
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.green_color));
			holder.bottom_green.setVisibility(View.VISIBLE);
			holder.bottom_gray.setVisibility(View.GONE);
		}else {
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.type_text_color));

			holder.bottom_green.setVisibility(View.GONE);
			holder.bottom_gray.setVisibility(View.VISIBLE);

		}
		// A new listener is made on each bind so that it captures this row's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int i = 0;i<mTitles.size();i++)
				{
					// Selection goes by type, so every item sharing the tapped type turns on.
					// Example: types [1, 2, 1] and a tap on index 0 give states [true, false,
					// true].
					if(mTitles.get(i).getType() == mTitles.get(position).getType())
					{
						mTitles.get(i).setState(true);
					}else {
						mTitles.get(i).setState(false);
					}
				}
				notifyDataSetChanged();
				Message messag = new Message();
				messag.obj = mTitles.get(position).getType();// 类型
				messag.arg1 = position; //点击的Item的位置序号
				messag.what = 2302759; // 类型切换消息
				handler.sendMessage(messag);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		private TextView mTitle;
		private View bottom_green;
		private View bottom_gray;
	}
}
