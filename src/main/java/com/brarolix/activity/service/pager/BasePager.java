/*
 * Base class for the pages: each subclass builds its own view and loads its own data, and this
 * class supplies the shared network response handling. getView calls initPagerView and then
 * initPagerData, so listeners and requests set up in the second step can rely on the views built
 * in the first. Subclasses wrap request paths with getServiceURL and pass each response to
 * successListener, which unpacks the server envelope and returns its data string, or an empty
 * string after showing a toast, a dialog or logging out. errorListener handles failed requests.
 */
package com.brarolix.activity.service.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.brarolix.community.BrarolixApp;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ZLibUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePager {
    
    /** 上下文 **/
    public Context context;
    /**
     * Created anew on every logout; it is used only there.
     */
    private RWSharedPreferences sharedPreferences;
    public BaseAdapter ba;
    /**
     * 子类初始化后的界面
     */
    public View view;
    /**
     * Set only by the two-argument constructor and left null otherwise, so hideKeyboard needs that
     * constructor.
     */
    Activity activity;
    /**
     * * 构造函数
     * 
     * @param context
     *            总上下文
     */
    public BasePager(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }
    
    public BasePager(Context context){
        this.context = context;
    }

    /**
     * 各个子界面分别实现分别初始化界面
     */
    public abstract View initPagerView();

    /**
     * Each call rebuilds the view and runs initPagerData again, and stores the result in view.
     */
    public View getView() {
        view = this.initPagerView();
        initPagerData();
        return view;
    }

    /**
     * * 各个子界面分别实现对自身的数据对数据的请求工作
     */
    public abstract void initPagerData();

    /**
     * 拼接服务器URL地址
     * 
     * @param urlAddress
     *            功能接口地址
     * @return String 拼接后的服务器URL地址
     */
    public String getServiceURL(String urlAddress) {
        // Prefixes the fixed API base to the given path. No separator is added or removed.
        return "http://api.community-app.example/" + urlAddress;
    }

    /**
     * 网络请求失败监听方法
     * 
     * @param responseStr
     *            错误信息JSON
     */
    public void errorListener(String responseStr) {
        // The progress indicator is dismissed even when responseStr is null or empty, and in that
        // case no toast appears.
        CustomProgress.progressDismiss();
        String msg = "";
        if (responseStr != null && !responseStr.equals("")) {
            try {
                JSONObject json = new JSONObject(responseStr);
                // The code in c and the data in d are read but discarded; only mc is kept. A
                // JSONException leaves msg empty, and the toast below still shows that empty text.
                Integer.parseInt(json.getString("c"));
                msg = json.getString("mc");
                json.getString("d");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网络请求结果监听方法
     * 
     * @param networkState
     *            网络请求状态码 200为正常
     * @param response
     *            服务器返回信息JSON
     */
    public String successListener(int networkState, String response) {
        // In debug builds, every successful response is logged before it is parsed.
        if (Constants.isDebug) {
            if (response != null) {
                DebugLog.e("responseSuccessStr", response);
            }
        }
        int msgCode = 0;
        String msgContent = "";
        String msgTitle = "";
        String msgData = "";
        // Only HTTP 200 is parsed. Any other status shows the status code in a toast and returns
        // an empty string.
        if (networkState == 200) {
            try {
                JSONObject json = new JSONObject(response);
                // The keys are read in the order c, mt, mc, z, d. A missing key throws a
                // JSONException that leaves msgData empty, even when c was already read as 1000.
                msgCode = Integer.parseInt(json.getString("c"));
                msgTitle = json.getString("mt");
                msgContent = json.getString("mc");
                // z equal to "0" means d is plain text; any other value means d is
                // gzip-compressed, and it is decoded by ZLibUtils. A failed decode leaves msgData
                // empty.
                if (json.getString("z").equals("0")) {
                    msgData = json.getString("d");
                } else {
                    try {
                        String zipdata = json.getString("d");
                        msgData = ZLibUtils.gzDecode(zipdata);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only code 1000 keeps msgData. Example: c "1000", z "0", d "[...]" returns "[...]",
            // while c "1001" with the same d returns an empty string. A failed parse leaves
            // msgCode at 0, which falls to the default branch.
            switch (msgCode) {
            // 正常
            case 1000:
                break;
            // 1001 discards the data without showing anything.
            case 1001:
                msgData = "";
                break;
            case 2000:
                msgData = "";
                Toast.makeText(context, msgContent, Toast.LENGTH_SHORT).show();
                break;
            // 2010 shows mt and mc in a dialog with an empty cancel label and an OK button; either
            // button only closes the dialog.
            case 2010:
                msgData = "";
                final  CustomDialog dialogs = new CustomDialog(context);
                dialogs.show();
                dialogs.setCustomTitleText(msgTitle).setCustomTitleTextSize(18).
                setCustomContentText(msgContent).
                setCustomCancleBtnText("").
                setCustomOkBtnText("确定");
                dialogs.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        dialogs.cancel();
                    }
                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialogs.cancel();
                    }
                });
                break;
            // 970, 971, 960 and 961 all log the user out and return nothing.
            case 970:
            case 971:
                userLogout();
                msgData = "";
                break;
            case 960:
            case 961:
                userLogout();
                msgData = "";
                break;
            // 950, 951 and any unlisted code show mc in a toast when it is not empty, and return
            // nothing.
            case 950:
            case 951:
                if (msgContent != null && !msgContent.equals("")) {
                    Toast.makeText(context, msgContent, Toast.LENGTH_SHORT).show();
                };
                msgData = "";
                break;
            default:
                if (msgContent != null && !msgContent.equals("")) {
                    Toast.makeText(context, msgContent, Toast.LENGTH_SHORT).show();
                };
                msgData = "";
                break;
            }
        } else {
            // The returned string is empty in every path except code 1000, so callers test for ""
            // to decide whether to parse.
            Toast.makeText(context, "NetworkState：" + networkState, Toast.LENGTH_SHORT).show();
            msgData = "";
        }
        return msgData;
    }

    /**
     * 用户注销方法(清空用户信息返回登录页面)
     */
    private synchronized void userLogout() {
        // Turning off auto-login before restarting keeps the relaunched app from signing the user
        // straight back in.
        sharedPreferences = new RWSharedPreferences(context, RWSharedPreferencesConstants.AUTO_LOGIN);
        sharedPreferences.putBooleanValue(RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
        Constants.isLogin = false;
        EMChatManager.getInstance().logout();
        // Every tracked activity is finished before the launcher activity is started again with
        // CLEAR_TOP, so the app reopens at its entry screen.
        BrarolixApp.getInstance().finishAllActivity();
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        // The keyboard is hidden only when the activity has a focused view that has a window
        // token. The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (activity.getCurrentFocus() != null)
            if (activity.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            }
    }
}
