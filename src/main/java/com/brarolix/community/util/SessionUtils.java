/*
 * Handles chat login and two ways of signing out. Each sign-out logs out of EMClient, wipes the
 * app's SharedPreferences stores, starts an entry screen and kills the current process. A failed
 * chat login itself triggers logoutAndRestart. The remaining helpers delete files in the app's
 * shared_prefs, databases, files and external cache directories.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.veltelio.Session;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.SplashAty;

import java.io.File;

public class SessionUtils {

    /**
     * 聊天登录
     */
    public static void loginChat() {
        // The chat id is the stored numeric userId as a string, or "0" when none is stored.
        String cid = String.valueOf(LLApplication.configPrefs.getInt("userId", 0));
        String pwd = LLApplication.configPrefs.getString("msgPassword", "");
        DebugLog.logError("环信登录 : "+cid);
        EMClient.getInstance().login(cid, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    // Groups and conversations are loaded only after login succeeds; an exception
                    // here is only printed.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                DebugLog.logError("环信登录失败 code :"+code+"  , message :"+message);
                // Any login error ends the process through logoutAndRestart.
                logoutAndRestart();
            }
        });
    }

    /**
     * 退出登录，清除本地数据后重新启动应用
     */
    public static void logoutAndRestart() {
        AppConstants.emptyText = "";
        EMClient.getInstance().logout(false);
        // Local data is cleared before the splash screen starts, so the restarted app sees empty
        // preferences.
        clearLocalData();
        Intent intent = new Intent(LLApplication.appContext, SplashAty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LLApplication.appContext.startActivity(intent);

        Session.onKillProcess();
        // The activity start is issued before the process is killed; nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 退出登录，清除本地数据后以异地登录状态打开登录页
     */
    public static void logoutOtherDevice() {
        EMClient.getInstance().logout(false);
        clearLocalData();
        Intent intent = new Intent(LLApplication.appContext, LoginAty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike logoutAndRestart, this does not reset AppConstants.emptyText, and it opens
        // LoginAty with the otherDeviceLogin flag instead of the splash screen.
        intent.putExtra("otherDeviceLogin", true);
        LLApplication.appContext.startActivity(intent);

        Session.onKillProcess();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 清除掉本地存储
     */
    public static void clearLocalData() {
        // configPrefs is cleared with commit, which writes before returning; the other stores use
        // apply, which writes in the background.
        LLApplication.configPrefs.edit().clear().commit();
        LLApplication.dataCachePrefs.edit().clear().apply();
        LLApplication.newTipsPrefs.edit().clear().apply();
        LLApplication.commonPrefs.edit().clear().apply();
        LLApplication.loupiPostPrefs.edit().clear().apply();
        LLApplication.shareDataPrefs.edit().clear().apply();
    }

    /**
     * 清除shared_prefs文件
     */
    public static void clearSharedPrefs(Context context){
        // The path is built from a fixed /data/data prefix and the package name.
        File sharedPrefs = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        deleteFiles(sharedPrefs);
    }

    /**
     * 清除databases文件（数据库文件）
     */
    public static void clearDatabases(Context context){
        File databases = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteFiles(databases);
    }

    /**
     * 清除files目录下的文件
     */
    public static void clearFiles(Context context){
        deleteFiles(context.getFilesDir());
    }

    /**
     * 清除外部缓存目录
     */
    public static void clearExternalCache(Context context){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCache = context.getExternalCacheDir();
            deleteFiles(externalCache);
        }
    }

    /**
     * 删除指定目录下的所有文件
     */
    private static void deleteFiles(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Deletes direct children only; File.delete fails on a non-empty subdirectory, and its
            // result is ignored, so such folders remain.
            for (File item : dir.listFiles()) {
                item.delete();
            }
        }
    }
}
