/*
 * Handles one response stream from ApiService. onNext reads the body, parses the wrapper fields c,
 * z, mc and mt, and for c 1000 hands the d payload to onSuccess, decoding it with UrlCodec when z
 * is nonzero. Other codes go to dealError, which logs the user out, opens GeetestAty or shows a
 * toast. Subclasses supply onSuccess and onFinished, and onFinished also follows JSON failures and
 * stream errors.
 */
package com.brarolix.community.net;

import android.content.Intent;
import android.text.TextUtils;

import com.brarolix.community.activity.GeetestAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.UrlCodec;
import com.brarolix.community.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiObserver implements Observer<ResponseBody> {

    private int code;
    private int zipCode;
    private String responseData = "";
    private String data = "";
    private String mc = "";
    private String mt;
    private JSONObject json;


    public void onSubscribe(Disposable d) {
    }

    public void onNext(ResponseBody value) {
        try {
            // string() consumes the body; if reading fails, responseData keeps its earlier value,
            // which is empty on first use, and nothing is parsed.
            responseData = value.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!"".equals(responseData)) {
            try {
                json = new JSONObject(responseData);
                // c and z arrive as JSON strings and are parsed to ints; a missing c, z, mc or mt
                // key throws JSONException, which skips dispatch but still reaches onFinished.
                code = Integer.parseInt(json.getString("c"));
                zipCode = Integer.parseInt(json.getString("z"));
                mc = json.getString("mc");
                mt = json.getString("mt");
                // Example: c "1000", z "0", d "abc" calls onSuccess("abc"); with z "1" the d text
                // goes through UrlCodec.decode first.
                if (code == 1000) {
                    if (zipCode == 0) {
                        data = json.getString("d");
                    } else {
                        try {
                            data = UrlCodec.decode(json.getString("d"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty payload skips onSuccess and calls no error handler either.
                    if (!TextUtils.isEmpty(data)) {
                        onSuccess(data);
                    }
                } else {
                    dealError(code, json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onFinished();
    }

    /**
     * Transport and stream errors are only logged under the mt label before onFinished; dealError
     * is never reached from here.
     */
    public void onError(Throwable e) {
        DebugLog.logError(getMt() + " getError :" + e.toString());
        onFinished();
    }

    public void onComplete() {
    }

    public int getCode() {
        return code;
    }

    public int getZipCode() {
        return zipCode;
    }

    public String getData() {
        return data;
    }

    public String getMc() {
        return mc;
    }

    public String getMt() {
        if (TextUtils.isEmpty(mt)) {
            return "mt == null";
        }
        return mt;
    }

    /**
     * Public so subclasses can override the code handling; mc is read first, so a missing mt, ts
     * or t key still leaves the message for the toast.
     */
    public void dealError(int code, JSONObject json) {

        String mc = "";
        try {
            mc = json.getString("mc");
            json.getString("mt");
            json.getString("ts");
            json.getLong("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (code) {
            case 9000:
            case 9001:
                // Both session codes end the local session through SessionUtils.logoutOtherDevice.
                SessionUtils.logoutOtherDevice();
                break;
            case 2000:
                String api = "";
                try {
                    api = json.getString("d");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For 2000 the d value is passed to GeetestAty as apiName; it stays empty if d is
                // absent.
                showGeetest(api);
                break;
            case 4000:
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4444:
                //需要直接弹 Toast
                if (!TextUtils.isEmpty(mc)) {
                    ToastUtil.showToast(LLApplication.appContext, mc);
                }
                break;
            case 5000:
            case 5001:
            case 5002:
                if (!TextUtils.isEmpty(mc)) {
                    ToastUtil.showToast(LLApplication.appContext, mc);
                }
                break;
            // Any code not listed here is ignored without feedback.
            default:
                break;
        }
    }

    private void showGeetest(String api) {
        Intent i = new Intent(LLApplication.appContext, GeetestAty.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("apiName", api);
        LLApplication.appContext.startActivity(i);
    }

    public abstract void onSuccess(String str);

    public abstract void onFinished();

}
