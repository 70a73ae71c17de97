/*
 * A grid adapter with one cell per emoji plus a trailing backspace cell. Clicks are posted to the
 * given Handler under the "what" codes chosen at construction: the public constructor fixes those
 * codes, and the package constructor lets SecondEmojiAdapter supply its own.
 */
package com.brarolix.activity.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

/**
 * 第一页表情：每格一个表情，最后一格为删除。点表情发消息1（位置），点删除发消息11（View）
 */
public class EmojiAdapter extends BaseAdapter {

	private final Handler handler;
	private final Context context;
	private final List<Emojicon> emojicons;
	private final int pickWhat;
	private final int backspaceWhat;

	public EmojiAdapter(Handler handler, Context context, int page, List<Emojicon> emojicons) {
		this(handler, context, emojicons, 1, 11);
	}

	EmojiAdapter(Handler handler, Context context, List<Emojicon> emojicons, int pickWhat, int backspaceWhat) {
		this.handler = handler;
		this.context = context;
		this.emojicons = emojicons;
		this.pickWhat = pickWhat;
		this.backspaceWhat = backspaceWhat;
	}

	@Override
	public int getCount() {
		// The extra slot is the backspace cell, so an empty list still yields one cell.
		return emojicons.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The backspace slot has no emoji and yields null.
		return position < emojicons.size() ? emojicons.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is built on every call; convertView is not reused.
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(24);
		final boolean backspace = position == emojicons.size();
		cell.setText(backspace ? "⌫" : emojicons.get(position).getEmoji());
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backspace) {
					handler.obtainMessage(backspaceWhat, v).sendToTarget();
				} else {
					// The emoji's position goes as the message object, boxed as an Integer.
					handler.obtainMessage(pickWhat, position).sendToTarget();
				}
			}
		});
		return cell;
	}
}
