/*
 * Orders files by last-modified time, newest first.
 */
package com.brarolix.photo.activity;

import java.io.File;
import java.util.Comparator;

/**
 * 文件夹按最后修改时间排序，新的在前
 */
public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File a, File b) {
		// Comparing b to a makes the order descending; a file that does not exist reports 0 and so
		// sorts last.
		return Long.compare(b.lastModified(), a.lastModified());
	}
}
