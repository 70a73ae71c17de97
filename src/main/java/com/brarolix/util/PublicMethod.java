/*
 * Static helpers used across the app: text length in counted characters, connectivity checks, dp
 * and sp to pixel conversion, random digits, window dimming, sizing a ListView to its rows, and
 * naming uploaded images. The naming methods build on each other: upDataImageName uses getRandNum,
 * and the sized variant rewrites the plain name.
 */
package com.brarolix.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brarolix.constant.UserCostants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 公用方法
 */
public class PublicMethod {

	/**
	 * One Random shared by all calls to getRandNum.
	 */
	private static final Random random = new Random();

	/** 字数：一个汉字算1，两个英文字母或半角符号算1，四舍五入 */
	public static long calculateLength(String text) {
		double len = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Chars 1 to 126 count half; any other char, including each half of a surrogate pair,
			// counts one.
			len += (c > 0 && c < 127) ? 0.5 : 1;
		}
		// "ab汉" gives 0.5 + 0.5 + 1 = 2; "a" gives 0.5, which rounds up to 1; an empty string
		// gives 0, and null throws NullPointerException.
		return Math.round(len);
	}

	/** 图片缓存目录（相对于存储根目录） */
	public static String getCachePath() {
		return "brarolix/imagecache";
	}

	/** 当前联网的类型（ConnectivityManager.TYPE_*），未联网为-1 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Uses isAvailable, while isNetWorkConnected uses isConnected, so the two can disagree for
		// a network that is available but not connected.
		return info != null && info.isAvailable() ? info.getType() : -1;
	}

	public static boolean isNetWorkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** dp转px */
	public static int getPxInt(float dp, Context context) {
		// The cast truncates: 1.5 dp at density 1.5 is 2.25 px and gives 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** sp转px */
	public static float sp2px(Context context, int sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	/** n位随机数字 */
	public static String getRandNum(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Each digit is 0 to 9, so leading zeros stay: n = 3 can give "007"; n of 0 or less
			// gives an empty string.
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isEmpty(String text) {
		// Whitespace-only text counts as empty.
		return text == null || text.trim().length() == 0;
	}

	/** 弹出窗口时改变背景的透明度 */
	public static void popupWindowBackgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Sets the alpha of the whole activity window, from 0 for clear to 1 for opaque.
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	/** 让ListView的高度等于所有行的高度之和（放在ScrollView中时） */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built anew with no convertView, so the adapter's getView runs once per
			// row here.
			View item = adapter.getView(i, null, listView);
			// 0 is MeasureSpec.UNSPECIFIED with size 0, so each row takes its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus one divider between each pair: three rows of 50 px with 2 px dividers give
		// 154.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 上传图片的文件名：用户id/时间_类型_随机数.png */
	public static String upDataImageName(int type) {
		// Locale.CHINA keeps the digits ASCII; the 14-digit time goes down to the second, and
		// three random digits let names made in the same second differ.
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		// UserCostants.userId becomes the folder part before the slash.
		return UserCostants.userId + "/" + time + "_" + type + "_" + getRandNum(3) + ".png";
	}

	/** 带宽高的上传图片文件名 */
	public static String upDataImageName(int type, int width, int height) {
		String name = upDataImageName(type);
		// Drops the final ".png" (4 chars) and appends the size: "..._2_123.png" becomes
		// "..._2_123_640x480.png".
		return name.substring(0, name.length() - 4) + "_" + width + "x" + height + ".png";
	}

	/** 用户id对应的聊天用户名 */
	public static String userNameEncryption(int userId) {
		// Returns the id's decimal text: 42 gives "42".
		return String.valueOf(userId);
	}
}
