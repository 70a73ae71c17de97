/*
 * Shared static values for the community app: broadcast action names, request-code bases, the page
 * size, post category labels and hint texts, and lookup arrays of role and category names read by
 * index. Most fields are final constants. The arrays, the list and the string fields at the end
 * are plain statics that any caller can reassign or change, so they act as process-wide shared
 * state.
 */
package com.brarolix.community.util;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConstants {
    public static final String promoTipText = "发布店铺优惠比硬广告更有效";

    //广播用的Action
    public static final String postStatusChangedAction = "broadcast.post.status.changed";

    public static final String postDeletedChangedAction = "broadcast.post.deleted.changed";

    public static final String postAddChangedAction = "broadcast.post.add.changed";

    //request_code 起始值
    public static final int baseRequestCode = 100;
    /**
     * Each request-code base is paired with the value one above it, giving two distinct codes
     * starting at 100 here and at 1000 below.
     */
    public static final int baseRequestCodeNext = 101;

    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    public static final long threeDaysMillis = 259200000L;

    //分页大小
    public static final int pageSize = 15;

    //request_code 起始值
    public static final int baseRequestCodeAlt = 1000;
    public static final int baseRequestCodeAltNext = 1001;

    //发帖分类文案
    public static final String labelText1 = "全部类型";
    public static final String labelText2 = "爆料台";
    public static final String labelText3 = "求助求购";
    public static final String labelText4 = "消费点评";
    public static final String labelText5 = "大杂烩";
    public static final String labelText6 = "闲置转让";
    public static final String labelText7 = "商铺优惠";
    public static final String labelText8 = "官方发布";
    public static final String labelText9 = "曝光安全隐患，分享社区新闻";
    public static final String labelText10 = "社区百事问邻居";
    public static final String labelText11 = "商品试用，店铺点评";
    public static final String labelText12 = "给大家讲个笑话吧";
    public static final String labelText13 = "邻里闲置转让，店铺微商请勿在此发布";
    //身份名称
    public static String[] roleNames = {"未知","业主","普通住户","普通住户","商户老板","商户员工","物业经理","物业员工","楼长","警察","官方账号","","","",""};
    //类别名字
    public static String[] categoryNames = {"未知","餐饮", "休闲娱乐", "美容美发", "零售百货", "干洗店"};

    /**
     * A mutable list built from a fixed array, so entries can be added or removed at run time and
     * every reader sees the change.
     */
    public static ArrayList<String> favoriteCategories = new ArrayList<>(
            Arrays.asList("餐饮", "休闲娱乐", "美容美发", "零食百货", "干洗店"));

    public static String emptyText = "";

    // 最近一次选中/裁剪的图片路径
    public static String CUT_PHOTO_PATH = "";
    /**
     * Non-final and empty until some caller assigns a path.
     */
    public static String filePath = "";
}
