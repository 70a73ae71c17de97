package com.brarolix.community.activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * The answer of one netroid request of a screen, {code, message, result}: it closes the loading
 * dialog and hands the result of an answer with code 1 to onResult.
 */
public abstract class ResultListener extends Listener<JSONObject> {

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialog.dismiss();
        if (response.optInt("code") == 1) {
            onResult(response.optJSONObject("result"));
        }
    }

    @Override
    public void onError(NetroidError error) {
        LoadingDialog.dismiss();
        ToastUtil.defaultToast("网络不给力");
    }

    /** @param result the answer's result object, null where it has none */
    protected abstract void onResult(JSONObject result);

    /** The bean a part of the result holds; null for a missing part. */
    protected static <T> T parse(Object json, Type type) {
        return json == null ? null : GsonUtils.getGson().<T>fromJson(json.toString(), type);
    }
}
