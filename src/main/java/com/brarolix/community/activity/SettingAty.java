/*
 * Runs the settings screen: it shows the installed version name and the cache size, and reacts to
 * taps on about, back, check update, clear cache and log out. Check update sends a signed GET, and
 * when the reply reports a new version it fills the shared confirm dialog, whose confirm button
 * starts downloadApk. The downloaded file goes under external storage and must carry this app's
 * package name and signatures before it is handed to the package installer and the process ends.
 * Clearing the cache splits Glide work between the main thread and a worker thread and reports the
 * new size back on the UI thread.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.RequestQueueHolder;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public class SettingAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.me_setting_back)
    ImageView settingBack;
    @Bind(R.id.me_setting_titletv)
    TextView titletv;
    @Bind(R.id.me_setting_about_btn)
    RelativeLayout aboutBtn;
    @Bind(R.id.user_logout_btn)
    TextView userLogoutBtn;
    @Bind(R.id.me_setting_del_cache)
    RelativeLayout delcache;
    @Bind(R.id.me_setting_now_version_tv)
    TextView nowVersion;
    @Bind(R.id.me_setting_check_update_btn_rl)
    RelativeLayout checkUpdetBtn;
    @Bind(R.id.me_setting_cache_size)
    TextView cacheSize;
    /**
     * Created once and shared by the logout and update prompts; each use overwrites the title,
     * texts and listener, so a flow must set all of them rather than rely on values left by
     * another.
     */
    ConfirmDialog dialog;

    /**
     * Written by the cache-clearing worker thread and then read on the UI thread to refresh the
     * size label.
     */
    String cacheText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_me_setting_layout);
        ButterKnife.bind(this);
        dialog = new ConfirmDialog(SettingAty.this);

        // A single try covers both lookups, so a failure while reading the version name also
        // leaves the cache size label unset.
        try {
            nowVersion.setText("当前版本v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            cacheText = CacheUtil.getCacheSize(this);
            cacheSize.setText(cacheText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aboutBtn.setOnClickListener(this);
        userLogoutBtn.setOnClickListener(this);
        delcache.setOnClickListener(this);
        checkUpdetBtn.setOnClickListener(this);
        settingBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_setting_about_btn:
                Intent intent = new Intent(SettingAty.this, CustomWebViewAty.class);
                // An unset about URL is passed on as an empty string.
                intent.putExtra("linkurl", LLApplication.configPrefs.getString("aboutPageUrl", ""));
                intent.putExtra("title", "关于Example");
                startActivity(intent);
                break;
            case R.id.me_setting_back:
                finish();
                break;
            case R.id.me_setting_check_update_btn_rl:
                LoadingDialog.create(this, "正在检查，请稍后...").show();
                checkVersion();
                break;
            case R.id.me_setting_del_cache:
                LoadingDialog.create(this, "缓存清理中....").show();
                // Glide's memory cache is cleared here on the main thread, while clearDiskCache
                // and the file work go to a new thread, since Glide requires its disk cache to be
                // cleared off the main thread.
                Glide.get(LLApplication.appContext).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Glide.get(LLApplication.appContext).clearDiskCache();
                            CacheUtil.clearCache(SettingAty.this);
                            cacheText = CacheUtil.getCacheSize(SettingAty.this);
                            // The label and the toast are UI work, so they are posted back to the
                            // UI thread once the new size is known.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    cacheSize.setText(cacheText);
                                    ToastUtil.showToast(SettingAty.this, "缓存清理完成");
                                }
                            });
                        } catch (Exception e) {
                            // On failure the size label keeps its previous text.
                            e.printStackTrace();
                            LoadingDialog.dismiss();
                        }
                    }
                }).start();
                break;
            case R.id.user_logout_btn:
                dialog.show();
                dialog.setTitle("退出登录").setMessage("确定退出此账号？").
                        setCancelText("取消").setOkText("确定");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        // Confirming cancels the dialog, clears stored preferences and logs out
                        // before this screen finishes.
                        dialog.cancel();
                        SessionUtils.clearSharedPrefs(SettingAty.this);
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

    private void checkVersion() {
        String query = "";
        try {
            // Signs a request with no extra parameters; if encoding fails, query stays empty.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(null));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance()
                .createService()
                .get("/app/common/check-version?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty reply does nothing beyond onFinished closing the loading
                        // dialog; hasnew and force only count when equal to the exact string yes.
                        if (!"".equals(result)) {
                            final Update update = GsonUtils.getGson().fromJson(result, Update.class);
                            if (update.getHasnew().equals("yes")) {

                                // For a forced update the cancel label is blank and its handler
                                // does nothing, so only the update button acts; an optional update
                                // gets a cancel button that dismisses the dialog.
                                if (update.getForce().equals("yes")) {
                                    // show is skipped once the activity is finishing, but the
                                    // dialog is still filled in and given its listener.
                                    if (!isFinishing()) dialog.show();
                                    dialog.progressBar.setVisibility(View.VISIBLE);
                                    dialog.setMessage(update.getContent()).setTitle("发现新版本！").
                                            setOkText("更新").setCancelText("");
                                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void okBtnOnClickLinster() {
                                            // While the download runs, cancel is blanked and the
                                            // ok label becomes a progress note; the progress bar
                                            // made visible above follows onProgressChange.
                                            dialog.setCancelText("");
                                            dialog.setOkText("下载中...");
                                            downloadApk(update.getDownload(), update.getMajor());

                                        }

                                        @Override
                                        public void cancelBtnOnClickLinster() {

                                        }
                                    });
                                } else {
                                    if (dialog != null) {
                                        if (!isFinishing()) dialog.show();
                                        dialog.progressBar.setVisibility(View.VISIBLE);
                                        dialog.setMessage(update.getContent()).setTitle("发现新版本！").
                                                setOkText("更新").setCancelText("取消");

                                        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void okBtnOnClickLinster() {
                                                dialog.setCancelText("");
                                                dialog.setOkText("下载中...");
                                                downloadApk(update.getDownload(), update.getMajor());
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
                                ToastUtil.showToast(SettingAty.this, "已是最新版本！");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private void downloadApk(String uri, String major) {

        // The file name is built from the major string, so major 2 gives example2.apk at the
        // storage root; the check below rejects any major that would resolve outside that
        // directory, such as one containing /../, before any download starts.
        final String filePath = Environment.getExternalStorageDirectory().getPath() + "/example" + major + ".apk";
        if (!isInsideDir(Environment.getExternalStorageDirectory(), new File(filePath))) {
            dialog.dismiss();
            ToastUtil.showToast(SettingAty.this, "下载失败");
            return;
        }
        FileDownloader fileDownloader = new FileDownloader(RequestQueueHolder.getQueue(), 3);
        fileDownloader.add(filePath, uri, new Listener<Void>() {
            @Override
            public void onSuccess(Void response) {

            }

            @Override
            public void onFinish() {
                // Verification happens here: a missing, unparsable or differently signed archive
                // fails hasSameSignature and is deleted, so only a package that matches this app
                // reaches the installer.
                if (!hasSameSignature(filePath)) {
                    new File(filePath).delete();
                    dialog.dismiss();
                    ToastUtil.showToast(SettingAty.this, "安装包校验失败");
                    return;
                }
                dialog.setOkText("完成");
                ToastUtil.showToast(SettingAty.this, "下载完成");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the installer start from this context; right after, the activity
                // finishes and the whole process is killed, with Session.onKillProcess called
                // first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                startActivity(intent);
                finish();
                Session.onKillProcess();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onError(NetroidError error) {

            }

            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
                // Float percentage: 512 of 2048 bytes gives 0.25 times 100, that is 25. A fileSize
                // of 0 gives infinity, which the cast turns into Integer.MAX_VALUE, or NaN at 0 of
                // 0, which it turns into 0.
                dialog.progressBar.setProgress((int) (downloadedSize * 1.0F / fileSize * 100.0F));
            }
        });
    }

    /**
     * Both paths are made canonical, and the separator is added to the base so a sibling directory
     * does not match: with base /sdcard/, /sdcard/example2.apk passes but /sdcardX/a.apk fails
     * even though it starts with /sdcard. An I/O error during the lookup counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True only when the archive parses, names this app's package and carries at least one
     * signature, and its signatures equal the installed ones as sets, so order and duplicates do
     * not matter; a failed lookup of the installed package returns false.
     */
    private boolean hasSameSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
