/*
 * Holds process-wide static state shared across screens: device info, server-sent links and text,
 * tags marking which page opened another, flags, location, and shared feed, type, region and emoji
 * lists. Nearly every field is public and non-final, so any screen can read or replace it. The
 * lists start empty at class load, except the emoji list, which the static block fills.
 */
package com.brarolix.constant;

import android.graphics.Bitmap;

import com.brarolix.activity.messagecontacts.SortModel;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.FeedTypeModel;
import com.brarolix.model.ReportTypeModel;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量和运行时共享的数据
 */
public class Constants {

	public static boolean isDebug = false;

	// 设备信息
	public static String APP_VERSION = "";
	public static String IMEI = "";
	public static String IMSI = "";
	public static String MAC = "";
	public static String MACHINE_ID = "";
	public static String PHONE_RELEASE = "";
	public static String PHONE_SIM = "";
	public static String USER_TOKEN = "";
	public static String WX_APP_ID = "";
	public static String uptoken = "";

	// 服务器下发的链接和文案
	public static String aboutuslink = "";
	public static String addplaceimg = "";
	public static String addplacetext = "";
	public static String giftcodelink = "";
	public static String registertext = "";
	public static String useragreementlink = "";
	public static String userprivacylink = "";
	public static String vipagreementlink = "";

	// 页面来源标记
	public static final String MeFriendsTag = "MeFriends";
	public static final String MessageFriendsTag = "MessageFriends";
	public static final String SendMessageFriendsTag = "SendMessageFriends";
	public static final String Messagetag = "Message";
	public static final String MeHometag = "MeHome";
	public static final String Shoucangtag = "Shoucang";
	public static final String mainstag = "mains";
	public static final String searchstag = "search";

	// 状态
	public static boolean isLogin = false;
	public static boolean isTip = false;
	public static boolean isRenzhengTip = false;
	public static boolean isCallPhone = false;
	public static boolean isadd = false;
	public static boolean isdetaillisttotop = false;
	public static boolean isserach = false;
	public static boolean isskip = false;
	public static boolean weixinpaysucess = false;
	public static double latitude;
	public static double longtitude;
	public static String searcontent = "";
	/**
	 * Both stay null until some screen assigns them.
	 */
	public static SortModel blackmode;
	public static Bitmap cutbimap;

	// 共享的列表
	public static List<BrarolixFeed.Feeds> feedlists = new ArrayList<BrarolixFeed.Feeds>();
	/**
	 * Each list is created once and shared by reference, so every holder sees the same contents.
	 */
	public static List<BrarolixFeed.Feeds> Searchfeedlists = new ArrayList<BrarolixFeed.Feeds>();
	public static List<BrarolixFeed.Feeds> Shoucangfeedlists = new ArrayList<BrarolixFeed.Feeds>();
	public static ArrayList<FeedTypeModel> feedtype = new ArrayList<FeedTypeModel>();
	public static ArrayList<ReportTypeModel> reporttype = new ArrayList<ReportTypeModel>();
	public static List<String> cityNameList = new ArrayList<String>();
	public static List<String> cityNumList = new ArrayList<String>();
	public static List<ArrayList<String>> areaNameList = new ArrayList<ArrayList<String>>();
	public static List<ArrayList<String>> areaNumList = new ArrayList<ArrayList<String>>();
	public static List<Emojicon> emojicons = new ArrayList<Emojicon>();
	static {
		// Adds consecutive code points from 0x1F600 up to, but not including, 0x1F628. That is 40
		// entries, in ascending order.
		for (int cp = 0x1F600; cp < 0x1F628; cp++) {
			emojicons.add(Emojicon.fromCodePoint(cp));
		}
	}

	/**
	 * The getter returns this list itself, not a copy, so a caller's edits change the shared list.
	 * The setter replaces it with the caller's own list object.
	 */
	private static ArrayList<String> savephoto = new ArrayList<String>();

	public static ArrayList<String> getSavephoto() {
		return savephoto;
	}

	public static void setSavephoto(ArrayList<String> savephoto) {
		Constants.savephoto = savephoto;
	}
}
