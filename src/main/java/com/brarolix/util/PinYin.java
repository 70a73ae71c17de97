/*
 * Converts text to pinyin with one shared ICU Transliterator, built on first use.
 */
package com.brarolix.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调，小写，字与字之间无空格）
 */
public class PinYin {

	private static Transliterator transliterator;

	/**
	 * synchronized guards both the lazy creation and the use of the shared instance.
	 */
	public static synchronized String getPinYin(String text) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
		}
		// The rules strip tone marks and lower the case; spaces are then removed, those already in
		// the input too, so "中国" gives "zhongguo".
		return transliterator.transliterate(text).replace(" ", "");
	}
}
