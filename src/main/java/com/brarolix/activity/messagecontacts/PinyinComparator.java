/*
 * Orders contacts by sort letters: entries whose letters are "#" go after all others, and the rest
 * compare as plain strings, so "A" comes before "Z".
 */
package com.brarolix.activity.messagecontacts;

import java.util.Comparator;

/**
 * 按首字母排序：A-Z在前，其他（"赢"）在后，已屏蔽（"#"）最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel a, SortModel b) {
		boolean blockedA = a.getSortLetters().equals("#");
		boolean blockedB = b.getSortLetters().equals("#");
		if (blockedA != blockedB) {
			return blockedA ? 1 : -1;
		}
		return a.getSortLetters().compareTo(b.getSortLetters());
	}
}
