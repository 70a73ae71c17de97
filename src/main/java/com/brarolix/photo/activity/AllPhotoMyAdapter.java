/*
 * Grid adapter for picking photos: each item is a string shown through setImageByUrl, and a tap
 * toggles it in the shared static list Bimp.mSelectedImage. convert draws a row from that list and
 * sets its click handler. The handler adds or removes the item, updates the row's tick icon and
 * dark overlay, and calls isShowOkBt, which shows the count over Bimp.mselectMax on the Done
 * button. Because the selection lives in static Bimp fields, it is shared with any other code that
 * uses Bimp.
 */
package com.brarolix.photo.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarolix.community.R;
import com.brarolix.photo.util.Bimp;
import com.brarolix.photo.util.CommonAdapter;
import com.brarolix.photo.util.ViewHolder;

import java.util.List;

public class AllPhotoMyAdapter extends CommonAdapter<String> {
	/**
	 * 完成按钮
	 */
	private Button mImageCount;

	/**
	 * mImageCount is kept by reference, and each toggle updates that button directly.
	 */
	public AllPhotoMyAdapter(Context context, List<String> mDatas, int itemLayoutId, Button mImageCount) {
		super(context, mDatas, itemLayoutId);

		this.mImageCount = mImageCount;

	}

	/**
	 * With a selection, e.g. 2 of mselectMax 9, the button shows "完成(2/9)" in white and becomes
	 * clickable. With no selection, the text and grey colour are set and the button is released; it
	 * stays clickable so an emptied selection can still be confirmed.
	 */
	public void isShowOkBt() {
		if (Bimp.mSelectedImage.size() > 0) {

			mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");

			mImageCount.setPressed(true);
			mImageCount.setClickable(true);
			mImageCount.setTextColor(Color.WHITE);
		} else {

			mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
			mImageCount.setPressed(false);
			mImageCount.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	public void convert(ViewHolder helper, final String item) {
		// 设置未选中图标
		helper.setImageResource(R.id.id_item_select, R.drawable.choice_white);
		// 设置图片
		helper.setImageByUrl(R.id.id_item_image, item);
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

		// Each bind first resets the tick and clears the overlay, and only the check at the end
		// sets them again for selected items, so a reused row view never keeps the look of another
		// path.
		mImageView.setColorFilter(null);
		// 设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 已经选择过该图片
				if (Bimp.mSelectedImage.contains(item)) {
					// contains and remove compare by String equality, so a duplicate path shown in
					// two rows toggles one shared entry.
					Bimp.mSelectedImage.remove(item);
					Bimp.max--;
					mSelect.setImageResource(R.drawable.choice_white);
					mImageView.setColorFilter(null);
					mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
					isShowOkBt();
				} else
				// 未选择该图片
				{
					// The limit is checked before adding: with 9 of mselectMax 9 already chosen,
					// the tap only shows a toast and returns, so the list never grows past the
					// maximum through this handler.
					if (Bimp.mSelectedImage.size() >= Bimp.mselectMax) {
						Toast.makeText(mContext, "超出可选张数", 200).show();
						return;
					}
					Bimp.mSelectedImage.add(item);
					mSelect.setImageResource(R.drawable.choice_h);
					// #77000000 is black at alpha 0x77 (119 of 255), which darkens a selected
					// thumbnail.
					mImageView.setColorFilter(Color.parseColor("#77000000"));
					mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
					isShowOkBt();
				}
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (Bimp.mSelectedImage.contains(item)) {
			// Sets the selected look again on bind without touching the list or the button.
			mSelect.setImageResource(R.drawable.choice_h);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}
}
