package com.brarolix.community.util;

import android.content.Context;
import android.widget.Toast;

import com.brarolix.community.activity.LLApplication;

public class ToastUtil {
    public static Toast toast;
    public static Toast showToast(Context context, String string) {
        if (toast == null) {
            toast = Toast.makeText(LLApplication.appContext, string, Toast.LENGTH_LONG);
        } else {
            toast.setText(string);
        }
        toast.show();

        return toast;
    }
}
