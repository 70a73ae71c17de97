/*
 * The EmojiAdapter grid with its own message codes, so one Handler can tell which page a click
 * came from.
 */
package com.brarolix.activity.util;

import android.content.Context;
import android.os.Handler;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

/**
 * 第二页表情：点表情发消息2（位置），点删除发消息22（View）
 */
public class SecondEmojiAdapter extends EmojiAdapter {

	public SecondEmojiAdapter(Handler handler, Context context, int page, List<Emojicon> emojicons) {
		super(handler, context, emojicons, 2, 22);
	}
}
