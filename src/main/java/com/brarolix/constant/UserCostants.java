/*
 * Keeps the signed-in user's profile, in-progress form values and order values as public static
 * fields shared by every screen. setUserInfo parses the server's user JSON with Gson and copies
 * its fields over the login group. The certification, community-choice and order fields are
 * written elsewhere and keep their values until overwritten.
 */
package com.brarolix.constant;

import android.content.Context;

import com.brarolix.community.util.AppConstants;
import com.brarolix.model.UserInfoModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 当前登录用户的信息，以及注册、认证、下单过程中暂存的值
 */
public class UserCostants {

	/** 认证身份的名称，下标为认证类型 */
	public static final String[] userGroupName = AppConstants.roleNames;
	/** 商家认证可选的经营类型 */
	public static final List<String> userBusinessType = new ArrayList<String>(
			Arrays.asList("超市便利", "餐饮美食", "家政服务", "维修服务", "其他"));

	// 登录用户
	public static int userId;
	/**
	 * Strings start as empty rather than null, but setUserInfo copies whatever the JSON holds, and
	 * a missing key leaves them null.
	 */
	public static String userToken = "";
	public static String nickName = "";
	public static String logo = "";
	public static int sex;
	public static String birthday = "";
	public static String content = "";
	public static String tempContent = "";
	public static long mobile;
	public static int brarolixNo;
	public static int communityId;
	public static String communityName = "";
	public static int lifeId;
	public static int groupId;
	public static int authLevel;
	public static int authType;
	public static int tempAuthType;
	public static int vipLevel;
	public static int msgOnlyAuth;

	// 认证资料
	public static String userName = "";
	public static String name = "";
	public static String phone = "";
	public static String about = "";
	public static String companyName = "";
	public static String companyJobs = "";
	public static int companyType;
	public static String shopName = "";
	public static String shopAddress = "";
	public static String shoptelPhone = "";

	// 小区选择
	public static String cityId = "";
	public static String areaId = "";
	public static int submitCityId;
	public static int submitCitySelectId;
	public static int submitAreaSelectId;
	public static String submitCityAreaName = "";

	// 订单
	public static String orderid = "";
	public static String tradeno = "";
	public static String totalfee = "";

	/** 从服务器返回的用户信息JSON中取出当前用户的信息 */
	public static void setUserInfo(String json, Context context) {
		UserInfoModel info = new Gson().fromJson(json, UserInfoModel.class);
		// Only the login fields are replaced here; tempContent, tempAuthType and every other group
		// keep their earlier values.
		userId = info.userid;
		userToken = info.usertoken;
		nickName = info.nickname;
		logo = info.logo;
		sex = info.sex;
		birthday = info.birthday;
		content = info.content;
		// The model's mobile is a boxed value, so a missing phone number becomes 0 here instead of
		// throwing on unboxing.
		mobile = info.mobile == null ? 0L : info.mobile;
		brarolixNo = info.loulino;
		communityId = info.communityid;
		communityName = info.communityname;
		lifeId = info.lifeid;
		groupId = info.groupid;
		authLevel = info.authlevel;
		authType = info.authtype;
		vipLevel = info.viplevel;
		msgOnlyAuth = info.msgonlyauth;
	}
}
