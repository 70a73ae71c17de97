// Stand-in for the Alipay SDK (not served by any registry), a billing stand-in. pay() answers at
// once, in Alipay's result format "resultStatus={..};memo={..};result={..}", with status 6001
// (the user cancelled): nothing is paid. Only a test may set another status (setResultStatus);
// nothing else calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "6001";

    private static String resultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the following payments answer. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return pay(orderInfo);
    }

    public String pay(String orderInfo) {
        String status = resultStatus;
        String memo = CANCELLED.equals(status) ? "cancelled" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
