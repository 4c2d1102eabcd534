package com.solsavio.gamesdk.control;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.utils.LogUtil;

/**
 * Runs the pay apps' SDKs and hands their results to the pay dialog's handler.
 */
public class GrControlAllPay {

    private Activity activity;
    private WeakHandler handler;

    public GrControlAllPay(Activity activity, WeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Pays the order with the Alipay SDK; its result string goes to the handler as -973. */
    public void alipay(final String orderString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderString, true);
                handler.sendMessage(handler.obtainMessage(-973, result));
            }
        }).start();
    }

    /** No UnionPay plug-in is part of this SDK, so the order stays unpaid (-978). */
    public void upmpPay(GrPayParams params) {
        LogUtil.i("upmpPay: no UnionPay plug-in, order " + params.getOrderID() + " unpaid");
        handler.sendEmptyMessage(-978);
    }
}
