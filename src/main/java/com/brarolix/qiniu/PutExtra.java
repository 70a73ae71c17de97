/*
 * Optional custom parameters for an upload; IO passes params on as they are, or null when no
 * PutExtra is given.
 */
package com.brarolix.qiniu;

import java.util.Map;

/**
 * 上传的自定义变量（键以"x:"开头）
 */
public class PutExtra {

	public Map<String, String> params;
}
