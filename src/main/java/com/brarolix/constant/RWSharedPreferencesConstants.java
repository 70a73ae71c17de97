/*
 * Names the SharedPreferences files and the keys stored in them as plain string constants. File
 * names and keys are separate groups, and nothing here ties a key to a particular file.
 */
package com.brarolix.constant;

/**
 * SharedPreferences的文件名和键
 */
public class RWSharedPreferencesConstants {

	// 文件名
	public static final String AUTO_LOGIN = "auto_login";
	public static final String INFO_CACHE = "info_cache";

	// 键
	public static final String IS_AUTO_LOGIN = "is_auto_login";
	public static final String USER_ID = "user_id";
	public static final String USER_TOKEN = "user_token";
	public static final String USER_AD_ISSHOW = "user_ad_isshow";
	public static final String CACHE_PHONE_NUM = "cache_phone_num";
	public static final String COPY_INFO = "copy_info";
	public static final String TOTAL_COUNT_LINJU = "total_count_linju";
	/**
	 * There is one time-stamp key per list, so the stored values for different lists never
	 * overwrite each other.
	 */
	public static final String LAST_TIMESTAMP_FEED = "last_timestamp_feed";
	public static final String LAST_TIMESTAMP_DETAILFEED = "last_timestamp_detailfeed";
	public static final String LAST_TIMESTAMP_LINJU = "last_timestamp_linju";
	public static final String LAST_TIMESTAMP_MEHOMEFEED = "last_timestamp_mehomefeed";
	public static final String LAST_TIMESTAMP_SEARCHFEED = "last_timestamp_searchfeed";
	public static final String LAST_TIMESTAMP_SHOUCANGFEED = "last_timestamp_shoucangfeed";
}
