/*
 * Request reply: raw result or failure message, each tagged with the biz code.
 */
package com.solsavio.sdk.interfaces;

public interface HttpCallBack {

    void onResponse(int biz, Object result);

    void onFailure(int biz, String msg);
}
