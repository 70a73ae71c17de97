/*
 * Binds a list of SortModel contacts to ListView rows grouped under letter headers, and on the
 * send-message screen adds a check box to each row. The tag string given to the constructor sets
 * how rows look. The message-friends tag greys out restricted or blocked contacts, the
 * send-message tag adds check boxes seeded from lsu, and any other tag hides the box. Headers come
 * from getSectionForPosition and getPositionForSection, which key each row on the first character
 * of its sortLetters. Rows with the same letter should therefore sit next to each other for one
 * header to cover them.
 */
package com.brarolix.activity.messagecontacts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 存放联系人适配器
 * 
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Rows in display order; updateListView replaces it as a whole, and getCount, getItem and
	 * getView all read it.
	 */
	private List<SortModel> list = null;
	private Context mContext;
	private String tag = "";
	/**
	 * Contacts picked earlier; getView marks rows with a matching userid as checked. It may be
	 * null, which getView checks for.
	 */
	private ArrayList<SortModel> lsu = new ArrayList<SortModel>();

	/**
	 * lsu 为之前已经勾选的联系人
	 */
	public SortAdapter(Context mContext, List<SortModel> list, String tag,
			ArrayList<SortModel> lsu) {
		this.mContext = mContext;
		this.list = list;
		this.tag = tag;
		this.lsu = lsu;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
			viewHolder.ll = (LinearLayout) view
					.findViewById(R.id.infoRowContainer);
			viewHolder.tvName = (TextView) view.findViewById(R.id.name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvMsg = (TextView) view.findViewById(R.id.tv_msg);
			viewHolder.img = (ImageView) view.findViewById(R.id.avatar);
			viewHolder.cb = (ImageView) view.findViewById(R.id.cb);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A contact with msgonlyauth == 1 gets the hint colour and the tv_msg line only on the
		// message-friends screen, and only while authLevel is below 4.
		if (UserCostants.authLevel < 4 && mContent.getMsgonlyauth() == 1
				&& tag.equals(Constants.MessageFriendsTag)) {
			viewHolder.tvMsg.setVisibility(View.VISIBLE);
			viewHolder.tvName.setTextColor(mContext.getResources().getColor(
					R.color.hint_text_color));
			if (tag.equals(Constants.MeFriendsTag)) {
				viewHolder.tvName.setTextColor(Color.parseColor("#0F0F0F"));
			}
		} else {
			viewHolder.tvMsg.setVisibility(View.GONE);
			viewHolder.tvName.setTextColor(Color.parseColor("#0F0F0F"));
		}
		// The header shows only on the first row of a section. Example: sortLetters A, A, B give
		// sections 65, 65, 66; position 1 maps back to position 0, so only rows 0 and 2 show a
		// letter.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			// Two sort keys are relabelled: "#" is shown as 已屏蔽 and "赢" is shown as "#"; every
			// other key is shown as it is.
			if (mContent.getSortLetters().equals("#")) {
				viewHolder.tvLetter.setText("已屏蔽");
			} else if (mContent.getSortLetters().equals("赢")) {
				viewHolder.tvLetter.setText("#");
			} else {
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			}

		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// 当发站信中的我的好友被我拉黑时颜色加深
		if (tag.equals(Constants.MessageFriendsTag)
				&& mContent.getIsblack() == 1) {
			viewHolder.tvName.setTextColor(mContext.getResources().getColor(
					R.color.hint_text_color));
		}

		// The send-message screen resets the tv_msg line and name colour set above. INVISIBLE,
		// unlike GONE, keeps the check box's space, so blocked rows stay aligned.
		if (tag.equals(Constants.SendMessageFriendsTag)) {
			viewHolder.tvMsg.setVisibility(View.GONE);
			viewHolder.tvName.setTextColor(Color.parseColor("#0F0F0F"));
			viewHolder.cb.setVisibility(View.VISIBLE);
			if (mContent.getIsblack() == 1) { // 被拉黑的人直接置灰不可选择
				viewHolder.cb.setVisibility(View.INVISIBLE);
				viewHolder.tvName.setTextColor(mContext.getResources()
						.getColor(R.color.hint_text_color));
			} else {
				viewHolder.cb.setVisibility(View.VISIBLE);
			}
			// 遍历之前已经选择好的联系人为选中状态
			if (lsu != null && lsu.size() > 0) {
				// Matches on userid with ==. A match sets ischeck on the shared SortModel, so the
				// mark survives scrolling; this loop never clears it.
				for (int i = 0; i < lsu.size(); i++) {
					if (mContent.getUserid() == lsu.get(i).getUserid()) {
						mContent.setIscheck(true);
					}
				}
			}
			// 选择状态改变图片
			if (mContent.isIscheck()) {
				ImageUtil.displayImage(viewHolder.cb,
						"drawable://" + R.drawable.check_box_checked);
			} else {
				ImageUtil.displayImage(viewHolder.cb,
						"drawable://" + R.drawable.check_box_unchecked);
			}

		} else {
			// 通讯录不显示
			viewHolder.cb.setVisibility(View.GONE);
		}

		// 设置显示名称
		viewHolder.tvName.setText(this.list.get(position).getName());
		// 设置显示头像
		ImageUtil.displayAvatarImage(viewHolder.img,
				"http://picture.example/" + this.list.get(position).getImglogo()
						+ "-ll120png");
		// A click listener makes the header clickable, so a tap on it is taken there instead of
		// selecting the list row.
		viewHolder.tvLetter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return view;

	}

	/**
	 * Caches a row's child views in the view's tag, so recycled rows skip findViewById.
	 */
	final static class ViewHolder {

		LinearLayout ll;

		TextView tvLetter;

		TextView tvName;

		ImageView img;

		TextView tvMsg;

		ImageView cb;
	}

	public int getSectionForPosition(int position) {
		// The section id is the first character's code; for example "B" gives 66. A null or empty
		// sortLetters throws here.
		return list.get(position).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Scans rows in order for the first one whose upper-cased first character equals the
		// section; returns -1 when no row matches.
		int result_int = -1;
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				result_int = i;
				break;
			}
		}
		return result_int;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
