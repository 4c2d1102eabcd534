/*
 * Stand-in for the Alipay app-pay SDK (a billing service, not served in a form that runs here).
 * It does not pay: every order answers unpaid (6001, cancelled by the user). Only a test's own
 * call to setResultStatus may make it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={" + ("6001".equals(resultStatus) ? "用户取消" : "")
                + "};result={}";
    }
}
