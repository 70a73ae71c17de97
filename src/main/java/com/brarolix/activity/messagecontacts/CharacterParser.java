/*
 * A single shared instance turns a nickname into its pinyin through PinYin, so contacts can be
 * searched by pinyin.
 */
package com.brarolix.activity.messagecontacts;

import com.brarolix.util.PinYin;

/**
 * 把昵称转成拼音，用于按拼音搜索
 */
public class CharacterParser {

	private static final CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getSelling(String chs) {
		return PinYin.getPinYin(chs);
	}
}
