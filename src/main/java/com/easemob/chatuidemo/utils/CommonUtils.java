/*
 * Turns a chat message into a short notification text: a text message gives its body, and images,
 * voice and locations give a fixed bracketed label.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 聊天消息的摘要，用于通知栏
 */
public class CommonUtils {

	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			return ((EMTextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case LOCATION:
			return "[位置]";
		default:
			// Any other type gives an empty string.
			return "";
		}
	}
}
