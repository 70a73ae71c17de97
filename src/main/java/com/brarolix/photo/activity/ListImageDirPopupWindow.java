/*
 * Builds a focusable popup whose content view gets a ListView with one row per ImageFloder; a tap
 * on a row hands the matching ImageFloder to the listener set through setOnImageDirSelected.
 */
package com.brarolix.photo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarolix.photo.util.ImageFloder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片文件夹的弹出列表，每行为文件夹名和图片数
 */
public class ListImageDirPopupWindow extends PopupWindow {

	public interface OnImageDirSelected {
		void selected(ImageFloder floder);
	}

	private OnImageDirSelected onImageDirSelected;

	/**
	 * convertView is the popup's content and must be a ViewGroup, because the list is added to it;
	 * the last argument makes the popup focusable.
	 */
	public ListImageDirPopupWindow(int width, int height, final List<ImageFloder> datas, View convertView) {
		super(convertView, width, height, true);
		List<String> rows = new ArrayList<String>();
		for (ImageFloder floder : datas) {
			// Row text such as "Camera (12)".
			rows.add(floder.getName() + " (" + floder.getCount() + ")");
		}
		ListView list = new ListView(convertView.getContext());
		list.setAdapter(new ArrayAdapter<String>(convertView.getContext(),
				android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onImageDirSelected != null) {
					// Rows were built from datas in the same order, so position indexes datas
					// directly; the listener is read at tap time, so it may be set after
					// construction, and taps before that do nothing.
					onImageDirSelected.selected(datas.get(position));
				}
			}
		});
		((ViewGroup) convertView).addView(list);
		setOutsideTouchable(true);
	}

	public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
		this.onImageDirSelected = onImageDirSelected;
	}
}
