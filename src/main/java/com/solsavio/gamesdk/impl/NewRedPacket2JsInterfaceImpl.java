/*
 * Bridges a WebView page inside a red-packet dialog to the game SDK: the page calls these methods
 * from JavaScript to log out, exit, drive the floating red-packet countdown, open browsers, pay
 * views and customer-service channels, and read login, player and device data. Every method that
 * touches the UI posts its work to the main thread through HandlerUtil.runOnMainThread and returns
 * at once. The getters run on the calling thread and return a JSON string synchronously, or an
 * empty string on failure. State lives in the two constructor fields plus the shared GrConnectSDK,
 * GrRPFloatView, GrBaseInfo and PhoneModel singletons and SPUtil keys, which logout and exit clear
 * and the getters read.
 */
package com.solsavio.gamesdk.impl;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.solsavio.gamesdk.dialog.GrCustomTipDialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacket2Dialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketPayDialog;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.activity.GrOnlineServiceActivity;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.bean.PhoneModel;
import com.solsavio.sdk.common.Constants;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.control.GrControlCenter;
import com.solsavio.sdk.dialog.GrDialog;
import com.solsavio.sdk.dialog.GrOnlineServiceDialog;
import com.solsavio.sdk.utils.AppUtils;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.MD5Util;
import com.solsavio.sdk.utils.PhoneUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ScreenUtils;
import com.solsavio.sdk.utils.Util;

import org.json.JSONObject;

public class NewRedPacket2JsInterfaceImpl implements NewRedPacketJsInterface {

    /**
     * Host activity; it is the context for started activities, toasts, dialogs, the clipboard and
     * the battery, CPU and screen queries.
     */
    private Activity activity;
    /**
     * Dialog whose WebView hosts the page; closeWebView and grLogout dismiss it, and reLoadUrl and
     * both openPayWebView overloads reach its WebView through it.
     */
    private GrNewRedPacket2Dialog dialog;

    /**
     * The dialog argument must be a GrNewRedPacket2Dialog or null; any other GrDialog subtype
     * makes this cast throw ClassCastException at construction.
     */
    public NewRedPacket2JsInterfaceImpl(Activity activity, GrDialog dialog) {
        this.activity = activity;
        this.dialog = (GrNewRedPacket2Dialog) dialog;
    }


    /**
     * grLogin and grReLogin have empty bodies, so page calls to them do nothing in this
     * implementation.
     */
    @Override
    @JavascriptInterface
    public void grLogin() {

    }

    @Override
    @JavascriptInterface
    public void grReLogin() {

    }


    @Override
    @JavascriptInterface
    public void grLogout() {
        // The whole sequence is gated by the stored flag GR_COM_PLATFORM_SUCCESS; when it is false
        // the call only logs.
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grLogout");
                if (SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS")) {
                    Log.d("xyy_hb", "go grLogout");
                    // Clears the role data and both red-packet flags in the GrConnectSDK
                    // singleton; grGetPlayerInfo returns an empty string while getExtraData yields
                    // null.
                    GrConnectSDK.getInstance().setExtraData(null);
                    GrConnectSDK.getInstance().setGetRedPaket(false);
                    GrConnectSDK.getInstance().setRpShow(false);
                    // 关闭网页浮标页面
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The page dialog is closed first, then the SDK logout runs against the same
                    // activity.
                    GrAPI.getInstance().grLogout(activity);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void grExit() {
        // The activity check happens on the calling thread before anything is posted, so a null
        // activity skips the flag check and state clearing as well.
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grExit");
                if (SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS")) {
                    GrConnectSDK.getInstance().setExtraData(null);
                    GrConnectSDK.getInstance().setGetRedPaket(false);
                    GrConnectSDK.getInstance().setRpShow(false);
                    // Unlike grLogout, the page dialog is not dismissed; the same three
                    // GrConnectSDK fields are cleared before the SDK exit call.
                    GrAPI.getInstance().grExit(activity);
                }
            }
        });
    }


    /**
     * Uses the device clock in whole seconds as the reference time, so 1,000,500 ms since the
     * epoch is passed as 1000 alongside the page's redDowTime.
     */
    @JavascriptInterface
    public void setRoleOnlineCountdown(long redDowTime) {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "setRoleOnlineCountdown: " + redDowTime);
                GrRPFloatView.getInstance().startCountDownTimer(redDowTime,  System.currentTimeMillis()/1000);
            }
        });
    }

    /**
     * The page supplies its own reference time here; note that the arguments arrive as
     * (currentTime, redDowTime) but are passed on as (redDowTime, currentTime).
     */
    @JavascriptInterface
    public void setRoleOnlineCountdown(long currentTime, long redDowTime) {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "setRoleOnlineCountdown: " + redDowTime + ", " + currentTime);
                GrRPFloatView.getInstance().startCountDownTimer(redDowTime,  currentTime);
            }
        });
    }

    /**
     * Pause, stop and stopVibration each forward to the GrRPFloatView singleton on the main
     * thread; this class keeps no timer state of its own.
     */
    @JavascriptInterface
    public void pauseCountDown() {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "pauseCountDown");
                GrRPFloatView.getInstance().pauseCountDownTimer();
            }
        });
    }


    @JavascriptInterface
    public void stopCountDown() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "stopCountDown");
                GrRPFloatView.getInstance().stopCountDownTimer();
            }
        });
    }

    @JavascriptInterface
    public void stopVibration() {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "stopVibration");
                GrRPFloatView.getInstance().stopVibration();
            }
        });
    }

    /**
     * A null or empty url only logs an error; otherwise an ACTION_VIEW intent goes to whatever app
     * handles the URI, and exceptions such as ActivityNotFoundException are caught and printed.
     */
    @JavascriptInterface
    public void openBrowser(final String url) {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "openBrowser");
                try {
                    if(!TextUtils.isEmpty(url))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    }else{
                        Log.e("xyy_hb", "openBrowser url is null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWebView() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "closeWebView");
                // A null dialog is skipped, so the call then only logs.
                if(dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
    }

    @JavascriptInterface
    public void reLoadUrl() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Requires a non-null dialog; the WebView wrapper's cache is cleared before the
                // dialog's H5 SDK URL is loaded again into the same view.
                Log.d("xyy_hb", "reLoad");
                dialog.getWebView().clearCache();
                dialog.getWebView().load(dialog.getH5_sdk_url());
            }
        });
    }

    @JavascriptInterface
    public void openPayWebView(final String url) {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "openPayWebView");
                // Opens the pay dialog with a time of 0L and hands it the page's WebView.
                new GrNewRedPacketPayDialog(activity, url, 0L, dialog.getWebView()).show();
            }
        });
    }

    @JavascriptInterface
    public void openPayWebView(final String url, final int time) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "openPayWebView: " + time);
                // The page's int time is widened to long for the pay dialog constructor; otherwise
                // this matches the one-argument overload.
                new GrNewRedPacketPayDialog(activity, url, time, dialog.getWebView()).show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public String grGetLoginStatus()
    {
        // Runs synchronously on the JavaScript bridge thread, reading the stored session id and
        // account name from SPUtil.
        Log.d("xyy_hb", "grGetLoginStatus");
        try {
            String token = SPUtil.getString("SOLSAVIO_LOGIN_RETURN_SESSIONID");
            // Computed once so the time sent in the JSON is the same value that went into the
            // signature.
            long time = System.currentTimeMillis() / 1000;
            String game_id = GrBaseInfo.getInstance().getAppId();
            String user_name = SPUtil.getString("solsavio_account");

            // Signature input is token, game id, user name and time concatenated in that order,
            // followed by the format string with the app id inserted between its # markers; for
            // token "t", game id "9", user "u" and time 100 it starts "t9u100". Only the MD5
            // digest is sent, never this raw string.
            String sign = token + game_id + user_name + time + String.format("YOUR_SIGN_SALT_PREFIX#%s#YOUR_SIGN_SALT_SUFFIX", GrBaseInfo.getInstance().getAppId());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("time", time);
            jsonObject.put("game_id", game_id);
            jsonObject.put("user_name", user_name);
            jsonObject.put("sign", MD5Util.getMD5String(sign));
            return jsonObject.toString();
        } catch (Exception e) {
            Log.d("xyy_hb", e.toString());
        }
        // Reached only when a JSON put or the MD5 step throws; the page then receives an empty
        // string.
        return "";
    }

    @Override
    @JavascriptInterface
    public String grGetPlayerInfo(){

        // Returns an empty string with no activity or when no role data has been submitted, so the
        // page must treat "" as unavailable.
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return "";
        }
        Log.d("xyy_hb", "grGetPlayerInfo");
        GrUserExtraData userExtraData = GrConnectSDK.getInstance().getExtraData();
        if (userExtraData == null) {
            Log.d("xyy_hb", "userExtraData == null");
            return "";
        }
        try {
            long time = System.currentTimeMillis() / 1000;
            String appId = GrBaseInfo.getInstance().getAppId();
            String m_type = GrBaseInfo.getInstance().getChannelId();
            // Signed fields are app id, time and channel id concatenated; app id "10", time 1000
            // and channel "3" hash the string "1010003".
            String sign = MD5Util.getMD5String(appId + time + m_type);

            // role_sex stays 0 for a null or unrecognised gender; only the exact strings 男 and 女
            // map to 1 and 2.
            int role_sex = 0;
            if (userExtraData.getGender() != null) {
                if (userExtraData.getGender().equals("男"))
                    role_sex = 1;
                else if (userExtraData.getGender().equals("女"))
                    role_sex = 2;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sign", sign);
            jsonObject.put("time", time);
            jsonObject.put("dataType", userExtraData.getDataType());
            jsonObject.put("appid", appId);
            jsonObject.put("mtype", m_type);
            jsonObject.put("serverID", userExtraData.getServerID());
            jsonObject.put("serverName", userExtraData.getServerName());
            // Without a user token the value is "nologin"; the "" + prefix turns a null user id
            // into the text "null".
            String userID = "" + (GrSDK.getInstance().getUToken() == null ? "nologin" : GrSDK.getInstance().getUToken().getUserID());
            jsonObject.put("userid", userID);
            jsonObject.put("roleID", userExtraData.getRoleID());
            jsonObject.put("roleName", userExtraData.getRoleName());
            jsonObject.put("roleLevel", userExtraData.getRoleLevel());
            jsonObject.put("moneyNum", userExtraData.getMoneyNum());
            jsonObject.put("uid", GrBaseInfo.getInstance().getAgentId());
            jsonObject.put("sid", GrBaseInfo.getInstance().getSiteId());
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("screen_resolution", ScreenUtils.getScreenResolution(activity));
            jsonObject.put("electric", PhoneUtil.getBattery(activity));
            jsonObject.put("processor_model", PhoneUtil.getCpuName(activity));
            // Same fallback as userid, applied to the token's username.
            jsonObject.put("user_name", GrSDK.getInstance().getUToken() == null ? "nologin" : "" + GrSDK.getInstance().getUToken().getUsername());

            jsonObject.put("role_career", userExtraData.getProfession());
            jsonObject.put("role_create_time", userExtraData.getRoleCreateTime());
            jsonObject.put("fight", userExtraData.getPower());
            jsonObject.put("role_sex", role_sex);
            jsonObject.put("vip_level", userExtraData.getVip());
            jsonObject.put("zhuansheng_lv", userExtraData.getReincarnationLevel());
            jsonObject.put("zhuanshengName", userExtraData.getReincarnationDesc());

            // The remaining device fields are read as-is from PhoneModel statics; this method does
            // not fill them, so they hold whatever was set earlier, or their defaults.
            jsonObject.put("os", "android");
            jsonObject.put("baseband", PhoneModel.baseband);
            jsonObject.put("device_id", PhoneModel.device_id);
            jsonObject.put("device_model", PhoneModel.device_model);
            jsonObject.put("device_brand", PhoneModel.device_brand);
            jsonObject.put("system_version", PhoneModel.system);
            // The oaid value comes from Util.getMSADeviceParams rather than PhoneModel.
            jsonObject.put("oaid", Util.getMSADeviceParams());
            jsonObject.put("memory", PhoneModel.memory);
            jsonObject.put("cpu_count", PhoneModel.cpu_count);
            jsonObject.put("remain_memory", PhoneModel.remain_memory);
            jsonObject.put("cpu_name", PhoneModel.processor_model);
            jsonObject.put("cpu_max_frequency", PhoneModel.cpu_max_frequency);
            jsonObject.put("disk_size", PhoneModel.disk_size);
            jsonObject.put("remain_disk_size", PhoneModel.remain_disk_size);
            jsonObject.put("resolution", PhoneModel.screen_resolution);
            jsonObject.put("network", PhoneModel.network);
            jsonObject.put("app_version", PhoneModel.app_version);
            jsonObject.put("platform", "GR");

            return jsonObject.toString();
        } catch (Exception e) {
            Log.d("xyy_hb", e.toString());
        }
        return "";

    }

    @Override
    @JavascriptInterface
    public String grGetDeviceInfo() {
        // A smaller device-only payload; no role data is needed, so only the activity is checked.
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return "";
        }
        Log.d("xyy_hb", "grGetDeviceInfo");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("network", PhoneModel.network);
            jsonObject.put("screen_resolution", PhoneModel.screen_resolution);
            jsonObject.put("system", PhoneModel.system);
            // Battery level is queried live from the activity, while the other hardware fields
            // come from PhoneModel statics.
            jsonObject.put("electric", PhoneUtil.getBattery(activity));
            jsonObject.put("processor_model", PhoneModel.processor_model);
            jsonObject.put("baseband", PhoneModel.baseband);
            jsonObject.put("model", PhoneModel.device_model);
            jsonObject.put("oaid", Util.getMSADeviceParams());
            // adinfo, ad_device and ipua_md5 are always sent as empty strings.
            jsonObject.put("adinfo", "");
            jsonObject.put("ad_device", "");
            jsonObject.put("user-agent", getUserAgent(activity));
            jsonObject.put("ipua_md5", "");
            return jsonObject.toString();
        } catch (Exception e) {
            Log.d("xyy_hb", e.toString());
        }

        return "";
    }

    /**
     * Appends the SDK's user-agent token to the platform's default WebView user agent after "; ";
     * if getDefaultUserAgent throws, the result is Constants.USER_AGENT_DEFAULT with no suffix.
     */
    private String getUserAgent(Context context) {
        String userAgentString = "";
        try {
            userAgentString = WebSettings.getDefaultUserAgent(context) + "; " + Constants.SOLSAVIO_USER_AGENT;
        } catch (Exception e) {
            userAgentString = Constants.USER_AGENT_DEFAULT;
            e.printStackTrace();
        }
        return userAgentString;
    }

    @Override
    @JavascriptInterface
    public void grShowExitDialog() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The local dialog shadows the field, so this confirmation box is separate from
                // the page dialog.
                GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "确认退出？", "确认", "取消", new GrCustomTipDialog.Callback() {

                    @Override
                    public void cancel() {
                    }

                    // Confirm ends the process with System.exit(0) directly, without grExit's
                    // clearing of GrConnectSDK state or the SDK exit call; cancel only closes the
                    // box.
                    @Override
                    public void confirm() {
                        //点击的是退出按钮
                        System.exit(0);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void grShowCJTWDialog() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Both callbacks are empty, so either button just closes the box; the copy its
                // text mentions is not performed here.
                GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "微信公众号 \"星河互娱\" 复制成功，是否打开微信搜索公众号并关注", "打开", "取消", new GrCustomTipDialog.Callback() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }

                });
                dialog.show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void grCopyJumpToWechat(final String code) {
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grCopyJumpToWechat");
                // The code is copied to the clipboard first, under the label "kkk", whether or not
                // the target app is installed.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("kkk", code);
                cm.setPrimaryClip(clipData);

                // Checks for the package com.tencent.mm; when present its launcher intent is
                // started, otherwise a toast is shown.
                boolean appInstalled = AppUtils.isAppInstalled(activity, "com.tencent.mm");

                if (!appInstalled) {

                    // From API level S_V2 (32) up the toast uses the application context, below
                    // that the activity; the same split is repeated for every toast in this class.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        Toast.makeText(activity.getApplicationContext(), "您尚未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "您尚未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    activity.startActivity(launchIntent);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public String grGetKeFuInfo() {
        // Reads three stored customer-service strings; no activity is needed, so there is no null
        // check.
        Log.d("xyy_hb", "grGetKeFuInfo");
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_num", SPUtil.getString("solsavio_kfaddress_phonenum"));
            jsonObject.put("qq_url", SPUtil.getString("solsavio_kfqqaddress_url"));
            jsonObject.put("contact_url", SPUtil.getString("solsavio_kfaddress_url"));
            return jsonObject.toString();
        }catch (Exception e){
            Log.d("xyy_hb", e.toString());
        }
        return "";

    }

    @Override
    @JavascriptInterface
    public void grShowToast(final String msg, final int duration) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grShowToast");
                // duration is passed straight to Toast.makeText, whose documented values are
                // LENGTH_SHORT (0) and LENGTH_LONG (1).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(activity.getApplicationContext(), msg, duration).show();
                } else {
                    Toast.makeText(activity, msg, duration).show();
                }
            }
        });
    }


    /**
     * playerInfo, pay and grShowWXBindingStepDialog have empty bodies, so their arguments are
     * ignored.
     */
    @Override
    @JavascriptInterface
    public void playerInfo(final String roleId,final String roleName,final String roleLevel,String serverId) {

    }

    @Override
    @JavascriptInterface
    public void pay(String paramStr, String productId, String productName, String productDesc, String price, String currency, String roleId, String roleName, String serverId, String serverName, String notifyUrl, String extra, String sign) {

    }
    @Override
    @JavascriptInterface
    public void grShowWXBindingStepDialog() {

    }

    @Override
    @JavascriptInterface
    public void grPhoneKf() {
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return;
        }

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grPhoneKf");

                // Behavior code 40 is reported before the phone number is checked, so it is sent
                // even when only the coming-soon toast appears.
                BaseApi.getInstance().uploadSDKBehavior(40);

                try {
                    // An empty stored number shows the coming-soon toast; otherwise ACTION_DIAL
                    // opens the dialer with a tel: URI prefilled, which does not place the call.
                    if (SPUtil.getString("solsavio_kfaddress_phonenum").equals("")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            Toast.makeText(activity.getApplicationContext(), GrRUtil.string("gr_coming_soon"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, GrRUtil.string("gr_coming_soon"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + SPUtil.getString("solsavio_kfaddress_phonenum"))));
                    }
                } catch (Exception e) {
                    // Failures while starting the dialer are caught and printed, and the page is
                    // not notified.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void grQQKf() {
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grQQKf");
                // Behavior code 41 is reported only when isQQClientAvailable succeeds; the service
                // dialog opens in mode 2.
                boolean isQQInstalled = AppUtils.isQQClientAvailable(activity);
                if (!isQQInstalled) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        Toast.makeText(activity.getApplicationContext(), GrRUtil.string("gr_install_qq"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, GrRUtil.string("gr_install_qq"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    BaseApi.getInstance().uploadSDKBehavior(41);
                    new GrOnlineServiceDialog(activity, 2).show();
                }

            }
        });
    }

    /**
     * grQQOnline and gr53Online have empty bodies, so the qq argument is unused.
     */
    @Override
    @JavascriptInterface
    public void grQQOnline(String qq) {

    }

    @Override
    @JavascriptInterface
    public void grOnlineKf() {
        if (activity == null) {
            Log.d("xyy_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xyy_hb", "grOnlineKf");
                // Behavior code 42 is reported, then GrOnlineServiceActivity is started with no
                // availability check.
                BaseApi.getInstance().uploadSDKBehavior(42);

                activity.startActivity(new Intent(activity, GrOnlineServiceActivity.class));
            }
        });
    }

    @Override
    @JavascriptInterface
    public void gr53Online(String qq) {

    }

    /**
     * grSubmitExtendData ignores its type and all twenty data arguments.
     */
    @Override
    @JavascriptInterface
    public void grSubmitExtendData(String dataType, String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8, String data9, String data10, String data11, String data12, String data13, String data14, String data15, String data16, String data17, String data18, String data19, String data20) {

    }

    @Override
    @JavascriptInterface
    public String grSDKVersion() {
        // getVersion is called twice, once for the log and once for the return value, and both
        // read GrControlCenter's singleton.
        Log.e("xyy_hb","grSDKVersion："+ GrControlCenter.getInstance().getVersion());
        return GrControlCenter.getInstance().getVersion();
    }
}
