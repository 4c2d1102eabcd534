/*
 * Stand-in for the Alipay app-pay SDK (a billing service, not served in a form that runs here).
 * It does not pay: every order answers unpaid (6001, cancelled by the user).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
