package com.brarolix.photo.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图过程中共享的状态：已选的图片路径、最多可选张数、拍照的临时文件
 */
public class Bimp {

	/** 相册中选中的图片 */
	public static List<String> mSelectedImage = new ArrayList<String>();
	/** 确认后待发送的图片 */
	public static List<String> mtempSelectedImage = new ArrayList<String>();
	/** 最多可选的张数 */
	public static int mselectMax = 9;
	/** 已选的张数 */
	public static int max = 0;
	/** 拍照的图片路径 */
	public static String tempPhotoUrl;
	/** 压缩上传时生成的临时文件 */
	public static List<File> tempfile = new ArrayList<File>();
}
