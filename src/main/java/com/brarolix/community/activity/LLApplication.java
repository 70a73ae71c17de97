/*
 * Sets up the app process at startup and then holds process-wide state that screens read through
 * static fields. onCreate runs in a fixed order. It returns at once in LeakCanary's analysis
 * process. Otherwise it reads app and device versions, starts the activity tracker, registers
 * push, and opens the preference files. Only after the files are open does it load the shopping
 * cart, check the network, install the crash handler and load the shielded group ids. The tracker
 * counts started activities to tell foreground from background; the crash handler clears cached
 * data, relaunches the splash screen and kills the process.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.veltelio.Session;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.baidu.mapapi.SDKInitializer;
import com.bugtags.library.Bugtags;
import com.easemob.DemoHXSDKHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarolix.community.model.PostMultipleStatusBean;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.util.RequestQueueHolder;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.DebugLog;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.UploadManager;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Everything in the static fields below is shared by all screens and outlives any one of them;
 * most of it is filled in onCreate, so reading it earlier yields the initial values.
 */
public class LLApplication extends MultiDexApplication {

    public static DemoHXSDKHelper hxSdkHelper;
    public static Context appContext;
    /**
     * The "config" file; communityId, userId, shopCarList, groupNotifyCount and lifeCirclePost are
     * read or written through it here.
     */
    public static SharedPreferences configPrefs;
    public static SharedPreferences dataCachePrefs;
    public static SharedPreferences newTipsPrefs;
    public static SharedPreferences commonPrefs;
    public static SharedPreferences postPrefs;
    /**
     * Emptied completely by the crash handler, so nothing kept here survives a crash.
     */
    public static SharedPreferences shareDataPrefs;

    public static BadgeView imageOptions, avatarOptions, cartBadge, couponBadge, feedMessageBadge, messageBadge;
    public static UploadManager uploadManager;

    public static ArrayList<WeakReference<Activity>> createdActivities, foregroundActivities;

    /**
     * Start as empty strings so readers never get null; loadAppInfo fills appVersion, deviceModel
     * and systemVersion.
     */
    public static String appVersion = "", extraInfo = "", deviceId = "", channelId = "", deviceModel = "",
            buildTag = "",  systemVersion = "";
    /**
     * Number of activities between onStart and onStop, kept by ActivityTracker; zero means nothing
     * is visible.
     */
    private int startedActivityCount;
    private boolean inForeground;

    /**
     * networkAvailable reflects only the single check made by checkNetwork during onCreate.
     */
    public static boolean networkAvailable = true, debugMode = false, loggedIn = true;

    /**
     * Product id to product, rebuilt from the stored "shopCarList" JSON on every start.
     */
    public static HashMap<Integer, ProductList.ProductBean> shopCartMap;

    public static List<String> shieldGroupIds = new ArrayList<>();

    public static Typeface defaultTypeface = Typeface.DEFAULT;

    // Other names the screens read the same objects under: the typeface, configPrefs (the older
    // lowercase keys live there too), postPrefs (the feed filter a set-info card selects and the
    // feed reads) and appContext.
    public static Typeface typeface = defaultTypeface, appTypeface = defaultTypeface;
    public static SharedPreferences preferences, prefs, sharedPreferences, loupiPostPrefs, postFilterPrefs;
    public static Context context;

    // The screens of one publishing flow, finished together when it ends.
    public static List<Activity> activityStack, publishActivities;

    // Where the old message screen finds the level icons ("<lvImg>/<level>.png"); nothing in
    // this version's configuration gives them, so they stay empty.
    public static String lvImg = "", lvImgHoly = "";

    private ActivityTracker activityTracker;

    /**
     * groupNotifyCount is read from the config file at startup and defaults to 0.
     */
    public static int unreadCount = 0, groupNotifyCount;

    public static String pushToken = "";

    public static HashMap<Integer, PostMultipleStatusBean> postStatusMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();


        // Returning here skips every later step, so in that process the preferences and other
        // static fields stay null.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);

        loadAppInfo();

        registerActivityTracker();

        initPush(this);

        appContext = getApplicationContext();
        context = appContext;

        // Mode 0 is MODE_PRIVATE. These files must be open before loadShopCart, the crash handler
        // and loadShieldGroups, which all read or write them.
        configPrefs = getSharedPreferences("config", 0);
        dataCachePrefs = getSharedPreferences("dataCache", 0);
        newTipsPrefs = getSharedPreferences("newtipsp", 0);
        commonPrefs = getSharedPreferences("commonsp", 0);
        postPrefs = getSharedPreferences("loulipostsp", 0);
        shareDataPrefs = getSharedPreferences("shareDataSp", 0);
        // The aliases are the same objects, not copies, so a write through any name is seen under
        // every other.
        preferences = prefs = sharedPreferences = configPrefs;
        loupiPostPrefs = postFilterPrefs = postPrefs;
        groupNotifyCount = configPrefs.getInt("groupNotifyCount", 0);

        MSDKDnsResolver.getInstance().init(appContext);

        RequestQueueHolder.init(this);

        initImageLoader();

        loadShopCart();

        // Runs after appContext is set because its failure toast uses appContext.
        checkNetwork();

        // Installed only after the preferences are open, since the handler writes to
        // shareDataPrefs and configPrefs.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        // initialize other modules

        initCrashReport();
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0);

        SDKInitializer.initialize(getApplicationContext());
        // 初始化环信SDK
        hxSdkHelper = new DemoHXSDKHelper();
        hxSdkHelper.onInit(getApplicationContext());
        // Needs commonPrefs, opened above.
        loadShieldGroups();
    }

    private void initCrashReport() {
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void loadAppInfo() {

        deviceModel = Build.MODEL;
        PackageManager pm = this.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure appVersion keeps its initial empty string.
            e.printStackTrace();
        }
        systemVersion = Build.VERSION.RELEASE;
    }

    private void registerActivityTracker() {
        // The guard keeps a single tracker instance, so its counter is not split across two
        // objects.
        if (activityTracker == null) {
            activityTracker = new ActivityTracker();
        }
        registerActivityLifecycleCallbacks(activityTracker);
    }

    private void initImageLoader() {
        // 七牛上传配置
        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .chunkSize(262144) // 分片上传时，每片的大小
                .putThreshhold(524288) // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .zone(FixedZone.zone0) // 设置区域
                .build();
        // With these sizes, a file up to 524288 bytes goes up in one request, while a 1000000-byte
        // file is split into 262144-byte chunks: three full chunks (786432 bytes) plus one of
        // 213568.
        uploadManager = new UploadManager(config);
    }

    /**
     * Builds an upload key from the stored community and user ids. For example, communityId 12,
     * userId 345 and sign 2 give "12/345/<yyyyMMddHHmmss>_2_<three digits>.png"; with both ids
     * unset it starts "user/register/".
     */
    public static String buildImagePath(int sign) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        // An id of 0, the default when the key is absent, counts as unset.
        if (configPrefs.getInt("communityId", 0) == 0) {
            sb.append("user/");
        } else {
            sb.append(configPrefs.getInt("communityId", 0) + "/");
        }
        if (configPrefs.getInt("userId", 0) == 0) {
            sb.append("register/");
        } else {
            sb.append(configPrefs.getInt("userId", 0) + "/");
        }
        return sb.append(simpleDateFormat.format(curDate)).append("_" + sign + "_").append(randomDigits(3)).append(".png")
                .toString();

    }

    /**
     * Each pass picks a number 0 to 9 and offsets the '0' character by it. For example, picks 0,
     * 4, 7 give "047", so the result always has exactly count digits, leading zeros included.
     */
    private static String randomDigits(int count) {
        String digits = "";
        for (int i = 0; i < count; i++) {
            digits += (String.valueOf((char) ('0' + randomInt(0, 10))));
        }
        return digits;
    }

    private static int randomInt(int min, int max) {
        Random rand = new Random();
        // nextInt(max - min) gives 0 to max-min-1; adding min shifts that to min to max-1, so max
        // itself is never returned.
        int randNum = rand.nextInt(max - min) + min;
        return randNum;

    }

    /**
     * Replaces shopCartMap with a fresh map before parsing, so a failed parse leaves an empty cart
     * rather than a stale one.
     */
    private void loadShopCart() {
        shopCartMap = new HashMap<>();
        String str = configPrefs.getString("shopCarList", "");
        try {
            // An empty stored string is not valid JSON and throws JSONException here, which the
            // catch turns into an empty cart.
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductList.ProductBean shopGoodsBean = GsonUtils.getGson().fromJson(jsonArray.get(i).toString(), ProductList.ProductBean.class);
                // If two entries share a product id, the later one overwrites the earlier.
                shopCartMap.put(shopGoodsBean.getProductId(), shopGoodsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that reports unavailable, shows a toast and records the app as
        // offline.
        if (activeInfo == null || !activeInfo.isAvailable()) {
            ToastUtil.showToast(appContext, "无法连接到网络！");
            networkAvailable = false;
            return;
        }
        if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI || activeInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            // WIFI, 以太网

        } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 移动网络

        }
        // Reached for every connected type, whatever the branches above matched, since they do
        // nothing.
        networkAvailable = true;
    }

    class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // When one screen opens another, the new one starts before the old one stops, so the
            // count stays above zero during the switch.
            startedActivityCount++;
            inForeground = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // Zero means the last visible activity has stopped; the app is now in the background,
            // and any open call dialog is closed.
            if (startedActivityCount == 0) {
                inForeground = false;
                CallDialogUtil.dismissDialog();

            }
        }

    }

    /**
     * 异常捕获时间处理
     */
    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread                                                                                                                                                           .UncaughtExceptionHandler() {
        // Handles any exception no thread catches. It logs the error, drops cached share data and
        // the saved lifeCirclePost, then relaunches the splash screen before killing this process.
        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            DebugLog.logError(error.getLocalizedMessage() + "\n" + error.getMessage());
            shareDataPrefs.edit().clear().apply();
            configPrefs.edit().putString("lifeCirclePost", "").apply();
            // 异常结束，把当前的Activity都关了。
            Session.onKillProcess();

            Intent intent = new Intent(LLApplication.this.getApplicationContext(), SplashAty.class);
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
            // removes the old screens so the splash opens a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The start request is issued before the kill, so the relaunch is already queued when
            // the process dies.
            appContext.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the extra dex files before onCreate runs, so classes outside the main dex can be
        // found.
        MultiDex.install(this);
    }

    private void initPush(Context context) {
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration reports back later through this callback, which only logs the outcome;
        // onCreate does not wait for it.
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                DebugLog.logError("init cloudchannel success   : " + s);

            }

            @Override
            public void onFailed(String s, String s1) {
                DebugLog.logError("init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
            }
        });
        // Also registers two vendor push channels alongside the main push service.
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //HuaWei
        HuaWeiRegister.register(context);
    }

    /**
     * Rebuilds shieldGroupIds from the comma-separated "beShieldGroups" value; clearing first
     * stops repeated calls from piling up duplicates. For example, "12,34" gives ["12","34"],
     * while an empty stored value gives one empty-string entry, since splitting "" yields [""].
     */
    public static void loadShieldGroups() {
        shieldGroupIds.clear();
        String groupIDStr = commonPrefs.getString("beShieldGroups", "");
        try {
            String[] groupidAry = groupIDStr.split(",");
            Collections.addAll(shieldGroupIds, groupidAry);
        } catch (Exception e) {
        }
    }

    //         保证系统字体大小不变
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {//非默认值
            // Called only for its side effect, which resets the font scale through the override
            // below.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = null;
        try {
            res = super.getResources();
            // Any scale other than 1 is replaced by a default configuration, so text keeps its
            // default size whatever the system font setting is.
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();//设置默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        } catch (Exception e) {
            // If reading or updating the configuration throws, the plain resources are returned
            // unchanged.
            res = super.getResources();
        }
        return res;
    }

    /**
     * The hierarchy of a plain image view of the old message screen.
     */
    public static GenericDraweeHierarchy buildNormalHierarchy(Resources res) {
        return new GenericDraweeHierarchyBuilder(res).build();
    }

    public static void setImageUrl(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }

    /**
     * The icon of a level name.
     */
    public static String getVipLvIcon(String levelname) {
        // With lvImg empty, level "3" yields "/3.png".
        return lvImg + "/" + levelname + ".png";
    }
}
