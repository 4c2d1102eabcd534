/*
 * Builds order forms from GrPayParams and posts them through the inherited BaseApi.post, which
 * prepends appid and channel and calls back on the main thread. Both web-order paths share
 * uploadWeb, which adds the QR code flag and turns the JSON body into a RechargeWebJavaBean before
 * calling the caller's callback. The Alipay app order instead hands back the raw body string. The
 * biz code given to post comes back in each callback, so one callback can tell the requests apart.
 */
package com.solsavio.gamesdk.service;

import com.google.gson.Gson;
import com.solsavio.gamesdk.bean.RechargeWebJavaBean;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.interfaces.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits orders to the server: WeChat (24) and Alipay (25) web orders, Alipay app orders (30).
 */
public class GrPayService extends BaseApi {

    /**
     * Separate from BaseApi's own instance: getInstance here returns a GrPayService, so both
     * singletons can exist at once.
     */
    private static GrPayService instance;

    public static synchronized GrPayService getInstance() {
        if (instance == null) {
            instance = new GrPayService();
        }
        return instance;
    }

    /**
     * Six fields sent with every order; a null from a getter is sent as an empty value, because
     * BaseApi.request encodes null as "".
     */
    private Map<String, String> order(GrPayParams params) {
        Map<String, String> form = new HashMap<>();
        form.put("order_id", params.getOrderID());
        form.put("uid", params.getUser_id());
        form.put("user_name", params.getUser_name());
        form.put("amount", params.getPaid_amount());
        form.put("price", params.getPrice());
        form.put("role_name", params.getRoleName());
        return form;
    }

    /**
     * needQrCode is sent as decimal text in need_qrcode, so 1 becomes "1".
     */
    public void weChatUploadWeb(GrPayParams params, int needQrCode, HttpCallBack cb) {
        uploadWeb("pay/wechat", params, needQrCode, 24, cb);
    }

    public void aliPayUploadWeb(GrPayParams params, int needQrCode, HttpCallBack cb) {
        uploadWeb("pay/alipay_web", params, needQrCode, 25, cb);
    }

    public void aliPayUpload(GrPayParams params, HttpCallBack cb) {
        // No need_qrcode and no parsing: cb.onResponse receives the body String as it is, and
        // parsing is left to the caller.
        post("pay/alipay", order(params), 30, cb);
    }

    private void uploadWeb(String path, GrPayParams params, int needQrCode, int biz, final HttpCallBack cb) {
        Map<String, String> form = order(params);
        form.put("need_qrcode", String.valueOf(needQrCode));
        post(path, form, biz, new HttpCallBack() {
            @Override
            public void onResponse(int biz, Object result) {
                RechargeWebJavaBean bean;
                try {
                    // A body that is not valid JSON for the bean goes to onFailure with the
                    // exception text, while an empty body makes Gson return null, which reaches
                    // onResponse as null.
                    bean = new Gson().fromJson((String) result, RechargeWebJavaBean.class);
                } catch (Exception e) {
                    cb.onFailure(biz, e.toString());
                    return;
                }
                cb.onResponse(biz, bean);
            }

            @Override
            public void onFailure(int biz, String msg) {
                cb.onFailure(biz, msg);
            }
        });
    }
}
