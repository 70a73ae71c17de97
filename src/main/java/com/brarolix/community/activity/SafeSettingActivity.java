/*
 * Runs the account settings screen: onCreate inflates the layout, binds the view fields and calls
 * initView, which fills the version and cache-size labels and makes the activity the click
 * listener for every row. onClick routes each row to another screen or to an action: clearing
 * caches on a worker thread, confirming logout, or checking for a new version. checkUpdate,
 * downloadApk, isSignedLikeThisApp and onRequestPermissionsResult form the update path. The server
 * reply is kept in updateInfo, the shared ConfirmDialog asks the user, and storage permission is
 * requested. Only an APK whose package name and signatures match the installed app is handed to
 * the system installer, after which the process ends.
 */
package com.brarolix.community.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veltelio.Session;

import com.bumptech.glide.Glide;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.Update;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CacheUtil;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.runtimepermissions.PermissionRequester;
import com.brarolix.community.util.RequestQueueHolder;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用户信息设置
 */

public class SafeSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate through the matching view binder, which writes these
     * package-private fields directly; they are null before that call and after the binder's
     * unbind.
     */
    @Bind(R.id.aty_safe_setting_iv_back)
    ImageView back;
    @Bind(R.id.aty_safe_setting_rl_info)
    RelativeLayout info;
    @Bind(R.id.aty_safe_setting_rl_address)
    RelativeLayout address;
    @Bind(R.id.aty_safe_setting_rl_changepassword)
    RelativeLayout password;
    @Bind(R.id.aty_safe_setting_rl_otherload)
    RelativeLayout otherload;
    @Bind(R.id.aty_safe_setting_rl_messagescope)
    RelativeLayout messagescope;
    @Bind(R.id.aty_safe_setting_rl_blacklist)
    RelativeLayout blacklist;
    @Bind(R.id.aty_safe_setting_message_rl)
    RelativeLayout messageSettingRl;
    @Bind(R.id.me_setting_about_btn)
    RelativeLayout aboutBtn;
    @Bind(R.id.user_logout_btn)
    TextView userLogoutBtn;
    @Bind(R.id.me_setting_del_cache)
    RelativeLayout delcache;
    @Bind(R.id.me_setting_check_update_btn_rl)
    RelativeLayout checkUpdetBtn;
    @Bind(R.id.me_setting_cache_size)
    TextView cacheSize;
    @Bind(R.id.me_setting_now_version_tv)
    TextView nowVersion;


    /*
    退出登录，确认对话框
     */
    ConfirmDialog dialog;

    /**
     * Starts empty and is set from CacheUtil in initView. The cache-clearing worker thread
     * rewrites it before its UI-thread runnable copies it into cacheSize.
     */
    String cacheSizeText = "";
    /**
     * Holds the latest check-version reply. downloadApk's arguments and the storage-permission
     * callback both read it, so that callback only works after checkUpdate has parsed a reply.
     */
    private Update updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        // Must follow setContentView so the binder can find the views, and must precede initView,
        // which dereferences every bound field.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        // This one ConfirmDialog is shared by logout, the update prompts and the download progress
        // bar. Each use replaces its texts and listener, and onRequestPermissionsResult may swap
        // in a new instance.
        dialog = new ConfirmDialog(this);

        try {
            // "%s%s" joins the resource label and versionName with no separator, e.g. versionName
            // "2.3" follows the label directly. If getPackageInfo or CacheUtil throws, the catch
            // skips the remaining label updates but the listeners below are still wired.
            String ver = String.format("%s%s",
                    getResources().getString(R.string.setting_current_version),
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            nowVersion.setText(ver);

            cacheSizeText = CacheUtil.getCacheSize(this);
            cacheSize.setText(cacheSizeText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        aboutBtn.setOnClickListener(this);
        userLogoutBtn.setOnClickListener(this);
        delcache.setOnClickListener(this);
        checkUpdetBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        info.setOnClickListener(this);
        address.setOnClickListener(this);
        password.setOnClickListener(this);
        otherload.setOnClickListener(this);
        messagescope.setOnClickListener(this);
        blacklist.setOnClickListener(this);
        messageSettingRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Every bound view shares this listener, so the view ID alone picks the action; an ID
        // without a case does nothing.
        switch (view.getId()) {
            case R.id.aty_safe_setting_iv_back:
                finish();
                break;
            case R.id.aty_safe_setting_rl_info:
                startActivity(new Intent(SafeSettingActivity.this, UserInfoAty.class));
                break;
            case R.id.aty_safe_setting_rl_address://地址列表入口
                startActivity(new Intent(SafeSettingActivity.this, MyAddressAty.class));
                break;
            case R.id.aty_safe_setting_rl_changepassword:
                Intent toresetPw = new Intent(SafeSettingActivity.this, ResetPasswordAty.class);
                // Passes the stored "mobile" preference as phoneNum, or an empty string when none
                // is stored.
                toresetPw.putExtra("phoneNum", LLApplication.configPrefs.getString("mobile", ""));
                startActivity(toresetPw);
                break;
            case R.id.aty_safe_setting_rl_otherload:
                startActivity(new Intent(SafeSettingActivity.this, MeInfoThreebuildActivity.class));
                break;
            case R.id.aty_safe_setting_rl_messagescope:
                startActivity(new Intent(SafeSettingActivity.this, SetMessageScopeActivity.class));
                break;
            case R.id.aty_safe_setting_rl_blacklist:
                Intent intent = new Intent(SafeSettingActivity.this, AllSecondAty.class);
                intent.putExtra("intentTag", "已屏蔽用户");
                startActivity(intent);
                break;
            case R.id.aty_safe_setting_message_rl:
                startActivity(new Intent(SafeSettingActivity.this, PushTypeActivity.class));
                break;
            //关于
            case R.id.me_setting_about_btn:
                Intent intent7 = new Intent(SafeSettingActivity.this, CustomWebViewAty.class);
                // The page address comes from the "aboutPageUrl" preference and defaults to an
                // empty string.
                intent7.putExtra("linkurl", LLApplication.configPrefs.getString("aboutPageUrl", ""));
                intent7.putExtra("title", "关于邻邦");
                startActivity(intent7);
                break;
            //检查更新
            case R.id.me_setting_check_update_btn_rl:
                // The loading dialog opened here is closed by checkUpdate's onFinished callback,
                // not in this branch.
                LoadingDialog.create(this, "正在检查，请稍后...").show();
                checkUpdate();
                break;
            //清除缓存
            case R.id.me_setting_del_cache:
                LoadingDialog.create(this, "缓存清理中....").show();
                // Glide's memory cache must be cleared on the main thread and its disk cache off
                // it. That is why the memory clear happens here and the disk work moves to the new
                // thread.
                Glide.get(LLApplication.appContext).clearMemory();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Glide.get(LLApplication.appContext).clearDiskCache();
                            CacheUtil.clearCache(SafeSettingActivity.this);

                            // Re-measured after clearing so the label shows what remains. The
                            // value reaches the UI thread through the field because views may only
                            // be touched there.
                            cacheSizeText = CacheUtil.getCacheSize(SafeSettingActivity.this);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    cacheSize.setText(cacheSizeText);
                                    ToastUtil.showToast(SafeSettingActivity.this, "缓存清理完成");
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure the label update and toast are skipped; only the loading
                            // dialog is closed.
                            LoadingDialog.dismiss();
                        }
                    }
                }).start();

                break;
            //退出登录
            case R.id.user_logout_btn:
                // The shared dialog gets the logout texts and a fresh listener each time,
                // replacing whatever an update prompt left on it.
                dialog.show();
                dialog.setTitle("退出登录")
                        .setContent("确定退出此账号？")
                        .setCancelText("取消")
                        .setOkText("确定");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        dialog.cancel();
                        SessionUtils.clearSharedPrefs(SafeSettingActivity.this);
                        SessionUtils.logoutAndRestart();
                        finish();
                    }

                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.cancel();
                    }
                });
                break;
        }


    }

    /**
     * Sends a signed GET to the check-version endpoint on an IO thread and handles the reply on
     * the main thread; compose(bindToLifecycle()) ties the request to this activity's lifecycle.
     * If encoding the signed parameters throws, params stays empty and the request goes out with
     * nothing after the "?".
     */
    private void checkUpdate() {
        String params = "";
        try {
            params = QueryEncoder.encode(SignedParams.buildSignedParams(null));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/common/check-version?" + params)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty body shows nothing, and the loading dialog is still closed in
                        // onFinished. Any other body is parsed into updateInfo, and only the exact
                        // value "yes" in hasnew or force counts as true.
                        if (!"".equals(s)) {
                            updateInfo = GsonUtils.getGson().fromJson(s, Update.class);
                            if (updateInfo.getHasnew().equals("yes")) {
                                // Forced update: the cancel text is emptied and the cancel
                                // callback does nothing, so only the update button acts.
                                if (updateInfo.getForce().equals("yes")) {
                                    // Showing is skipped on a finishing activity, but the progress
                                    // bar, texts and listener are still set on the dialog.
                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                    dialog.progressBar.setVisibility(View.VISIBLE);
                                    dialog.setContent(updateInfo.getContent()).setTitle("发现新版本！").setOkText("更新").setCancelText("");
                                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void okBtnOnClickLinster() {
                                            // The request code 100 is never read back, because
                                            // onRequestPermissionsResult matches on the permission
                                            // name instead.
                                            byte result = PermissionRequester.requestPermission(
                                                    new WeakReference<>(SafeSettingActivity.this),
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);

                                            //权限申请已通过(有权限直接下载，不弹框请求）
                                            if (result == 1) {
                                                dialog.setCancelText("");
                                                dialog.setOkText(getString(R.string.downloading));
                                                downloadApk(updateInfo.getDownload(), updateInfo.getMajor());
                                            }
                                            else if (result == 2) {
                                                // For a result of 2 the handler calls itself again,
                                                // repeating the permission request. Any other value
                                                // starts nothing here; a grant that later arrives
                                                // through onRequestPermissionsResult starts the
                                                // download there.
                                                okBtnOnClickLinster();
                                            }

                                        }

                                        @Override
                                        public void cancelBtnOnClickLinster() {

                                        }
                                    });
                                } else {
                                    // Optional update: the same permission-then-download flow as
                                    // the forced case, but with a cancel button whose callback
                                    // dismisses the dialog.
                                    if (dialog != null) {
                                        if (!isFinishing()) {
                                            dialog.show();
                                        }
                                        dialog.progressBar.setVisibility(View.VISIBLE);
                                        dialog.setContent(updateInfo.getContent()).setTitle("发现新版本！").setOkText("更新").setCancelText("取消");
                                        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void okBtnOnClickLinster() {
                                                byte result = PermissionRequester.requestPermission(
                                                        new WeakReference<>(SafeSettingActivity.this),
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);

                                                //权限申请已通过(有权限直接下载，不弹框请求）
                                                if (result == 1) {
                                                    dialog.setCancelText("");
                                                    dialog.setOkText(getString(R.string.downloading));
                                                    downloadApk(updateInfo.getDownload(), updateInfo.getMajor());
                                                }
                                                else if (result == 2) {
                                                    okBtnOnClickLinster();
                                                }
                                            }

                                            @Override
                                            public void cancelBtnOnClickLinster() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Reached whenever hasnew is anything other than "yes".
                                ToastUtil.showToast(SafeSettingActivity.this, "已是最新版本！");
                            }
                        }

                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog opened by the check-update click, whatever the
                        // reply was.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Saves to the external storage path + "/linbang" + fileName + ".apk", with no separator after
     * linbang: a major value of "5" gives .../linbang5.apk. Progress goes to the shared dialog's
     * bar, and onFinish verifies the file before installing it.
     */
    private void downloadApk(String url, String fileName) {
        final String savePath = Environment.getExternalStorageDirectory().getPath() + "/linbang" + fileName + ".apk";
        FileDownloader downloader = new FileDownloader(RequestQueueHolder.getQueue(), 3);

        downloader.add(savePath, url, new Listener() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFinish() {
                // The file is checked in onFinish whatever the download's outcome. A file that
                // does not parse as this app's package with the same signatures is deleted, the
                // prompt closes and a failure toast appears.
                if (!isSignedLikeThisApp(savePath)) {
                    new java.io.File(savePath).delete();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(SafeSettingActivity.this, "安装包校验失败");
                    return;
                }

                if (dialog != null) {
                    dialog.setOkText("完成");
                }

                ToastUtil.showToast(SafeSettingActivity.this, "下载完成");

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse("file://" + savePath);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
                //跳转，结束当前
                finish();
                Session.onKillProcess();
                // The installer has already been started; this screen then finishes,
                // Session.onKillProcess runs, and the app's own process is ended.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onError(NetroidError networkError) {

            }

            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
                // Percentage of bytes received: 512 of 2048 gives 0.25 * 100 = 25. The float math
                // keeps the fraction; a fileSize of 0 gives Infinity or NaN, which the int cast
                // turns into Integer.MAX_VALUE or 0.
                dialog.progressBar.setProgress((int) ((downloadedSize * 1.0f) / fileSize * 100));
            }
        });
    }

    /**
     * Returns true only when all of these hold: the archive parses, it declares this app's package
     * name, it carries at least one signature, and its signature array equals the installed app's
     * element by element in order. Any exception, such as an unreadable file, also yields false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers empty permission and result arrays when a request is interrupted, and
        // handling stops here in that case.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        DebugLog.logError("onRequestPermissionsResult : " + requestCode + " == " + permissions[0] + " == " + grantResults[0]);
        // Only the first permission and result are examined, matched by permission name rather
        // than by request code.
        switch (permissions[0]) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // A denial dismisses the update prompt. If the system will no longer show a
                // rationale, a fresh ConfirmDialog replaces the shared one and offers to open this
                // app's details page in system settings.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        //点击不在提示且拒绝后走此逻辑
                        dialog = new ConfirmDialog(this);
                        dialog.show();
                        dialog.setTitle(getString(R.string.permission_title))
                                .setCancelText(getString(R.string.common_cancel))
                                .setOkText(getString(R.string.permission_to_setting))
                                .setOkColor(this, R.color.green_color);
                        dialog.setContent(getString(R.string.permission_read_external_storage));
                        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void okBtnOnClickLinster() {
                                dialog.dismiss();
                                // 根据包名打开对应的设置界面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The "package" scheme with this app's name makes the settings
                                // screen open on this app's own details page.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }

                            @Override
                            public void cancelBtnOnClickLinster() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                //授权成功后执行回调
                else {
                    // Grant path: relies on checkUpdate having already filled updateInfo and set
                    // up the dialog, then starts the same download as a direct grant.
                    dialog.setCancelText("");
                    dialog.setOkText(getString(R.string.downloading));
                    downloadApk(updateInfo.getDownload(), updateInfo.getMajor());
                }
                break;
        }
    }
}
