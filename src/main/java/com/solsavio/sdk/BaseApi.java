/*
 * Sends form-encoded POST requests to the server URL read from the app meta-data. The network work
 * runs on a new thread per call, and each call's result is delivered to its callback on the main
 * thread. post builds the form and the URL, request does the HTTP exchange and returns the body,
 * and uploadSDKBehavior is one caller that only logs the outcome. Subclasses such as GrPayService
 * reuse post for their own endpoints.
 */
package com.solsavio.sdk;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts form requests to the SDK server (meta-data SOLSAVIO_SERVER_URL) and hands the answer
 * body back on the main thread.
 */
public class BaseApi {

    /**
     * Lazily created under the class lock; a subclass keeps its own static instance, so this one
     * covers plain BaseApi calls only.
     */
    private static BaseApi instance;

    public static synchronized BaseApi getInstance() {
        if (instance == null) {
            instance = new BaseApi();
        }
        return instance;
    }

    /**
     * Returns at once. The request runs on a new thread, and afterwards cb.onResponse or
     * cb.onFailure runs on the main thread with the biz value passed in here.
     */
    public void post(final String path, Map<String, String> params, final int biz, final HttpCallBack cb) {
        // Insertion order fixes the body order: appid and channel first, then params in their own
        // iteration order; a params key named appid or channel replaces that value but keeps the
        // first position.
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("appid", GrBaseInfo.getInstance().getAppId());
        form.put("channel", GrBaseInfo.getInstance().getChannelId());
        if (params != null) {
            form.putAll(params);
        }
        // Plain concatenation, so the meta-data value must end with the separator: a base ending
        // in "/api/" with path "sdk/behavior" gives ".../api/sdk/behavior".
        final String url = Util.getStringFromMateData(GrSDK.getInstance().getApplication(), "SOLSAVIO_SERVER_URL") + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All network input and output stays on this worker thread; only the callbacks
                    // are posted to the main thread.
                    final String body = request(url, form);
                    HandlerUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(biz, body);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.i(path + " failed: " + e);
                    HandlerUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message is the exception's toString, for example
                            // "java.lang.Exception: http 500" for a non-200 status.
                            cb.onFailure(biz, e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private String request(String url, Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are URL-encoded as UTF-8 and a null value becomes empty; for example
            // appid "a b" and a null uid encode as appid=a+b&uid=.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10 seconds, and the exception thrown then becomes
        // onFailure in post.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200, including other 2xx codes, counts as a failure, and the body is not
        // read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("http " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; until then the body is copied in chunks of
            // up to 4096 bytes.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            // The whole body is decoded as UTF-8, whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Reports one user action to the server; the answer is only logged. */
    public void uploadSDKBehavior(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // The uid is read from GrBaseInfo's current session object at call time, on the calling
        // thread, before the request thread starts.
        params.put("uid", GrBaseInfo.getInstance().getSessionObj().getUid());
        // biz 2 tags these requests; both callbacks only log, so a failed report is neither
        // retried nor shown to the user.
        post("sdk/behavior", params, 2, new HttpCallBack() {
            @Override
            public void onResponse(int biz, Object result) {
                LogUtil.d("behavior: " + result);
            }

            @Override
            public void onFailure(int biz, String msg) {
                LogUtil.d("behavior failed: " + msg);
            }
        });
    }
}
