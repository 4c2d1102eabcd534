/*
 * Sends the SDK's requests through BaseApi.post, each with a path and a biz code: 1 for init with
 * no form, 37 for the red-packet request with the role id.
 */
package com.solsavio.sdk.service;

import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class SystemService extends BaseApi {

    private static SystemService instance;

    public static synchronized SystemService getInstance() {
        if (instance == null) {
            instance = new SystemService();
        }
        return instance;
    }

    public void init(HttpCallBack cb) {
        post("sdk/init", null, 1, cb);
    }

    /** Asks for the red-packet settings of the current role. */
    public void getRedPaket(Map<String, String> params, HttpCallBack cb) {
        // The form is built fresh from GrConnectSDK's role; role_id is added only when a role with
        // a non-null id is set, otherwise the form is sent empty.
        Map<String, String> form = new HashMap<>();
        GrUserExtraData role = GrConnectSDK.getInstance().getExtraData();
        if (role != null && role.getRoleID() != null) {
            form.put("role_id", role.getRoleID());
        }
        post("sdk/redpacket", form, 37, cb);
    }
}
