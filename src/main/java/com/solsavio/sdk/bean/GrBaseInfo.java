/*
 * Holds the signed-in session as a process-wide singleton and reads the app, channel, agent and
 * site ids fresh on every call through Util.getStringFromMateData, using the application that
 * GrSDK.init stored.
 */
package com.solsavio.sdk.bean;

import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.Util;

public class GrBaseInfo {

    private static GrBaseInfo instance;
    /**
     * Starts as an empty session, not null, and grLogout puts back an empty one rather than null.
     */
    private SessionObj sessionObj = new SessionObj("", "");

    public static synchronized GrBaseInfo getInstance() {
        if (instance == null) {
            instance = new GrBaseInfo();
        }
        return instance;
    }

    /**
     * Depends on GrSDK.init having run, since before it the stored application is still null.
     */
    private String meta(String key) {
        return Util.getStringFromMateData(GrSDK.getInstance().getApplication(), key);
    }

    public String getAppId() {
        return meta("SOLSAVIO_APPID");
    }

    public String getChannelId() {
        return meta("SOLSAVIO_CHANNELID");
    }

    public String getAgentId() {
        return meta("SOLSAVIO_AGENTID");
    }

    public String getSiteId() {
        return meta("SOLSAVIO_SITEID");
    }

    public SessionObj getSessionObj() {
        return sessionObj;
    }

    public void setSessionObj(SessionObj sessionObj) {
        this.sessionObj = sessionObj;
    }
}
