/*
 * Acts as the JavaScript bridge for the red packet web page held by a GrNewRedPacketDialog, whose
 * @JavascriptInterface methods are called from the page's script. Query methods build JSON strings
 * from stored session values, the role data in GrConnectSDK and device details in PhoneModel, and
 * return them straight to the page. Action methods hand their work to HandlerUtil.runOnMainThread,
 * because bridge calls arrive on a WebView background thread rather than the UI thread. All calls
 * share the activity and dialog given to the constructor: the dialog supplies the web view for
 * reloads and pay pages and is dismissed on close or logout. Countdown and vibration calls go to
 * the GrRPFloatView singleton.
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
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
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

public class NewRedPacketJsInterfaceImpl implements NewRedPacketJsInterface {

    /**
     * Used for intents, toasts, clipboard, battery and screen lookups and new dialogs; several
     * methods return early when it is null.
     */
    private Activity activity;
    /**
     * The dialog hosting the page; reLoadUrl and openPayWebView take its web view, and
     * closeWebView and grLogout dismiss it.
     */
    private GrNewRedPacketDialog dialog;

    public NewRedPacketJsInterfaceImpl(Activity activity, GrDialog dialog) {
        this.activity = activity;
        // The cast requires a GrNewRedPacketDialog: any other GrDialog subtype throws
        // ClassCastException here, while null passes the cast and leaves the field null.
        this.dialog = (GrNewRedPacketDialog) dialog;
    }

    /**
     * 设置倒计时
     *
     * @param time 时间戳
     */
    @JavascriptInterface
    public void setRoleOnlineCountdown(final long time) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "setRoleOnlineCountdown: " + time);
                // With no server time given, the device clock in seconds is the current time, e.g.
                // 12345678 ms gives 12345; a wrong device clock therefore shifts the countdown.
                GrRPFloatView.getInstance().startCountDownTimer(time, System.currentTimeMillis() / 1000);
            }
        });
    }

    /**
     * 设置倒计时
     *
     * @param serverTime 当前时间
     * @param time 时间戳
     */
    @JavascriptInterface
    public void setRoleOnlineCountdown(final long serverTime, final long time) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "setRoleOnlineCountdown: " + time + ", " + serverTime);
                // Uses the page-supplied server time instead of the device clock. WebView picks
                // this overload over the one-argument form by the number of arguments the script
                // passes.
                GrRPFloatView.getInstance().startCountDownTimer(time, serverTime);
            }
        });
    }

    /**
     * 暂停倒计时
     */
    @JavascriptInterface
    public void pauseCountDown() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "pauseCountDown");
                GrRPFloatView.getInstance().pauseCountDownTimer();
            }
        });
    }

    /**
     * 结束倒计时
     */
    @JavascriptInterface
    public void stopCountDown() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "stopCountDown");
                GrRPFloatView.getInstance().stopCountDownTimer();
            }
        });
    }

    /**
     * 停止震动
     */
    @JavascriptInterface
    public void stopVibration() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "stopVibration");
                GrRPFloatView.getInstance().stopVibration();
            }
        });
    }


    /**
     * 打开游览器
     *
     * @param url 链接
     */
    @JavascriptInterface
    public void openBrowser(final String url) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "openBrowser");
                // startActivity throws ActivityNotFoundException when nothing handles the URI; the
                // catch prints it so the bridge call does not crash the app.
                try {
                    // A null or empty URL is logged and skipped, since Uri.parse cannot build a
                    // usable view intent from it.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        Log.e("rp_hb", "openBrowser url is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closeWebView() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "closeWebView");
                // Closing only dismisses the dialog; the float view countdown is left as it is.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 重新加载URL
     */
    @JavascriptInterface
    public void reLoadUrl() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "reLoad");
                // The cache is cleared before loading, so the reload fetches the page URL again
                // instead of reusing cached content.
                dialog.getWebView().clearCache();
                dialog.getWebView().load(dialog.getH5_sdk_url());
            }
        });
    }

    /**
     * 打开支付页
     *
     * @param url 支付页链接
     */
    @JavascriptInterface
    public void openPayWebView(final String url) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "openPayWebView");
                // The one-argument form passes 0L as the time. The red packet web view goes to the
                // pay dialog along with the URL, so the pay page can work with the page it was
                // opened from.
                new GrNewRedPacketPayDialog(activity, url, 0L, dialog.getWebView()).show();
            }
        });
    }

    /**
     * 打开支付页
     *
     * @param url 支付页链接
     */
    @JavascriptInterface
    public void openPayWebView(final String url, final int time) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "openPayWebView: " + time);
                new GrNewRedPacketPayDialog(activity, url, time, dialog.getWebView()).show();
            }
        });
    }

    /**
     * 检查登录状态
     *
     * @return JSON String
     */
    @Override
    @JavascriptInterface
    public String grGetLoginStatus() {
        Log.d("rp_hb", "grGetLoginStatus");
        // Runs synchronously on the bridge thread and returns an empty string if JSON building
        // throws, which the page must treat as failure.
        try {
            String token = SPUtil.getString("SOLSAVIO_LOGIN_RETURN_SESSIONID");
            // Seconds since the epoch. The same value goes into the "time" field and the sign, so
            // the receiver can recompute the sign.
            long time = System.currentTimeMillis() / 1000;
            String gameId = GrBaseInfo.getInstance().getAppId();
            String username = SPUtil.getString("solsavio_account");

            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("time", time);
            object.put("game_id", gameId);
            object.put("user_name", username);
            // The sign is the MD5 of token, game id, user name and seconds, in that order,
            // followed by a salted string formatted around the app id. A null stored value
            // concatenates as the text "null".
            String sign = MD5Util.getMD5String(token + gameId + username + time + String.format("SIGN_SALT_PREFIX#%s#SIGN_SALT_SUFFIX", GrBaseInfo.getInstance().getAppId()));
            object.put("sign", sign);
            return object.toString();
        } catch (Exception e) {
            Log.d("rp_hb", e.toString());
            return "";
        }
    }

    /**
     * 获取玩家信息
     *
     * @return JSON String
     */
    @Override
    @JavascriptInterface
    public String grGetPlayerInfo() {
        // Both guards return an empty string: no activity for the screen and battery lookups, or
        // no role data reported yet through GrConnectSDK.
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return "";
        }
        Log.d("rp_hb", "grGetPlayerInfo");
        GrUserExtraData userExtraData = GrConnectSDK.getInstance().getExtraData();
        if (null == userExtraData) {
            Log.d("rp_hb", "userExtraData == null");
            return "";
        }

        try {
            long currentTime = System.currentTimeMillis() / 1000;
            String appID = GrBaseInfo.getInstance().getAppId();
            String channelID = GrBaseInfo.getInstance().getChannelId();

            // For example appID "10", time 1234 and channel "7" are signed as MD5 of "1012347".
            // Changing this order breaks verification against the same concatenation.
            String jsonsign = appID + currentTime + channelID;
            String sign = MD5Util.getMD5String(jsonsign);
            int role_sex = 0;
            // A null gender leaves 0. Only exact matches of the two strings map to 1 or 2, and any
            // other value also gives 0.
            if (userExtraData.getGender() != null) {
                if (userExtraData.getGender().equals("男")) {
                    role_sex = 1;
                } else if (userExtraData.getGender().equals("女")) {
                    role_sex = 2;
                } else {
                    role_sex = 0;
                }
            }

            JSONObject data = new JSONObject();
            data.put("sign", sign);
            data.put("time", currentTime);//秒级时间戳
            data.put("dataType", userExtraData.getDataType());//用户角色数据标识 场景值
            data.put("appid", appID);//全民官网 AppId
            data.put("mtype", channelID);//全民官网 渠道id
            data.put("serverID", userExtraData.getServerID());//游戏区服 id
            data.put("serverName", userExtraData.getServerName());//游戏区服名称
            // Without a user token the field is the literal "nologin". Otherwise the empty-string
            // prefix turns the user ID into a string.
            data.put("userid", GrSDK.getInstance().getUToken() == null ? "nologin" : "" + GrSDK.getInstance().getUToken().getUserID());
            data.put("roleID", userExtraData.getRoleID());//玩家角色 id
            data.put("roleName", userExtraData.getRoleName());//玩家角色名称
            data.put("roleLevel", userExtraData.getRoleLevel());//玩家角色等级
            data.put("moneyNum", userExtraData.getMoneyNum());//玩家游戏币余额
            data.put("uid", GrBaseInfo.getInstance().getAgentId());//全民官网 用户 id
            data.put("sid", GrBaseInfo.getInstance().getSiteId());//全民官网 子渠道 id
            data.put("model", Build.MODEL);// 玩家设备型号，如SM6580
            // Live screen, battery and CPU readings here sit next to the PhoneModel fields below,
            // which hold values stored elsewhere.
            data.put("screen_resolution", ScreenUtils.getScreenResolution(activity));//屏幕大小，如：2224*1080
            data.put("electric", PhoneUtil.getBattery(activity));
            data.put("processor_model", PhoneUtil.getCpuName(activity));
            data.put("user_name", GrSDK.getInstance().getUToken() == null ? "nologin" : "" + GrSDK.getInstance().getUToken().getUsername());//全民官网 user name
            data.put("role_career", userExtraData.getProfession());//角色职业 剑士..
            data.put("role_create_time", userExtraData.getRoleCreateTime());//角色创建时间
            data.put("fight", userExtraData.getPower());//战力
            data.put("role_sex", role_sex);//玩家角色性别： 1男 2女 0不设置
            data.put("vip_level", userExtraData.getVip());//vip等级
            data.put("zhuansheng_lv", userExtraData.getReincarnationLevel());//转生等级
            data.put("zhuanshengName", userExtraData.getReincarnationDesc());//转生称号
            data.put("os", "android");//系统 ios 或者 android
            data.put("baseband", PhoneModel.baseband); //基带版本
            data.put("device_id", PhoneModel.device_id);
            data.put("device_model", PhoneModel.device_model);
            data.put("device_brand", PhoneModel.device_brand);
            data.put("system_version", PhoneModel.system);
            data.put("oaid", Util.getMSADeviceParams());
            data.put("memory", PhoneModel.memory);
            data.put("cpu_count", PhoneModel.cpu_count);
            data.put("remain_memory", PhoneModel.remain_memory);
            data.put("cpu_name", PhoneModel.processor_model);
            data.put("cpu_max_frequency", PhoneModel.cpu_max_frequency);
            data.put("disk_size", PhoneModel.disk_size);
            data.put("remain_disk_size", PhoneModel.remain_disk_size);
            data.put("resolution", PhoneModel.screen_resolution);
            data.put("network", PhoneModel.network);
            data.put("app_version", PhoneModel.app_version);
            // Any JSONException from the puts above ends in an empty string, so the page gets all
            // the fields or none.
            data.put("platform", "GR");
            return data.toString();
        } catch (Exception e) {
            Log.d("rp_hb", e.toString());
            return "";
        }

    }

    /**
     * 注销
     */
    @Override
    @JavascriptInterface
    public void grLogout() {
        // The body runs on the main thread because it dismisses the dialog and calls into GrAPI
        // with the activity.
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grLogout");
                // Returns silently unless the stored "GR_COM_PLATFORM_SUCCESS" flag is true, so
                // the page gets no error back.
                if (!SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS")) {
                    return;
                }
                Log.d("rp_hb", "go grLogout");
                // Role data and the red packet flags are reset before the SDK logout runs, so
                // grGetPlayerInfo returns an empty string until new role data arrives.
                GrConnectSDK.getInstance().setExtraData(null);
                GrConnectSDK.getInstance().setGetRedPaket(false);
                GrConnectSDK.getInstance().setRpShow(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                GrAPI.getInstance().grLogout(activity);
            }
        });
    }

    /**
     * 退出
     */
    @Override
    @JavascriptInterface
    public void grExit() {
        // The activity is checked on the bridge thread before posting, so no main-thread work is
        // queued without an activity.
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grExit");
                if (!SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS")) {
                    return;
                }
                // Clears the same state as grLogout but leaves the dialog open and calls grExit
                // instead of grLogout.
                GrConnectSDK.getInstance().setExtraData(null);
                GrConnectSDK.getInstance().setGetRedPaket(false);
                GrConnectSDK.getInstance().setRpShow(false);
                GrAPI.getInstance().grExit(activity);
            }
        });


    }

    /**
     * 获取设备信息
     *
     * @return JSON String
     */
    @Override
    @JavascriptInterface
    public String grGetDeviceInfo() {
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return "";
        }
        Log.d("rp_hb", "grGetDeviceInfo");
        try {
            JSONObject data = new JSONObject();
            // Most values are the stored PhoneModel fields; only battery, device ID params and
            // user agent are read at call time.
            data.put("network", PhoneModel.network);
            data.put("screen_resolution", PhoneModel.screen_resolution);
            data.put("system", PhoneModel.system);
            data.put("electric", PhoneUtil.getBattery(activity));
            data.put("processor_model", PhoneModel.processor_model);
            data.put("baseband", PhoneModel.baseband);
            data.put("model", PhoneModel.device_model);
            data.put("oaid", Util.getMSADeviceParams());
            // These keys are always sent as empty strings, so the JSON shape stays fixed.
            data.put("adinfo", "");
            data.put("ad_device", "");
            data.put("user-agent", getUserAgent(activity));
            data.put("ipua_md5", "");
            return data.toString();
        } catch (Exception e) {
            Log.d("rp_hb", e.toString());
            return "";
        }
    }

    /**
     * Builds the WebView default user agent plus "; " and the SDK suffix. If
     * WebSettings.getDefaultUserAgent throws, it falls back to Constants.USER_AGENT_DEFAULT.
     */
    private String getUserAgent(Context ctx) {
        String ua = Constants.USER_AGENT_DEFAULT;
        try {
            String webUserAgent = WebSettings.getDefaultUserAgent(ctx);
            ua = webUserAgent + "; " + Constants.SOLSAVIO_USER_AGENT;
        } catch (Exception e) {
            ua = Constants.USER_AGENT_DEFAULT;
            e.printStackTrace();
        }
        return ua;
    }

    /**
     * 显示退出弹窗
     */
    @Override
    @JavascriptInterface
    public void grShowExitDialog() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This local tip dialog shadows the field, so only the new dialog is shown; the
                // red packet dialog is left as it is.
                GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "确认退出？", "确认", "取消", new GrCustomTipDialog.Callback() {
                    @Override
                    public void confirm() {
                        // System.exit(0) ends the whole process at once.
                        System.exit(0);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 显示微信公众号引导弹窗
     */
    @Override
    @JavascriptInterface
    public void grShowWXBindingStepDialog() {

    }

    /**
     * 显示微信公众号关注弹窗
     */
    @Override
    @JavascriptInterface
    public void grShowCJTWDialog() {

        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "微信公众号 \"星辰乐园\" 复制成功，是否打开微信搜索公众号并关注", "打开", "取消", new GrCustomTipDialog.Callback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * 拷贝文本并跳转微信
     *
     * @param msg 复制的文本
     */
    @Override
    @JavascriptInterface
    public void grCopyJumpToWechat(final String msg) {
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grCopyJumpToWechat");

                //复制到剪切板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text goes in as a plain-text clip and replaces whatever the clipboard held
                // before.
                ClipData clipData = ClipData.newPlainText("kkk", msg);
                clipboard.setPrimaryClip(clipData);

                // The clipboard is filled whether or not the package is installed, so the text
                // stays available even when only the toast appears.
                if (AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                    //跳转微信
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    activity.startActivity(intent);
                } else {
                    // From API level S_V2 onward the toast uses the application context; older
                    // levels use the activity. The same split is repeated in the other toasts
                    // below.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
                    {
                        Toast.makeText(activity.getApplicationContext(), "您尚未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(activity, "您尚未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    }

                    return;
                }
            }
        });
    }

    /**
     * 获取客服信息
     */
    @Override
    @JavascriptInterface
    public String grGetKeFuInfo() {
        Log.d("rp_hb", "grGetKeFuInfo");
        try {
            JSONObject object = new JSONObject();
            // Each value is read from storage at call time, so changes saved elsewhere show up on
            // the next call.
            object.put("phone_num", SPUtil.getString("solsavio_kfaddress_phonenum"));
            object.put("qq_url", SPUtil.getString("solsavio_kfqqaddress_url"));
            object.put("contact_url", SPUtil.getString("solsavio_kfaddress_url"));
            return object.toString();
        } catch (Exception e) {
            Log.d("rp_hb", e.toString());
            return "";
        }
    }

    /**
     * 显示全民toast消息
     */
    @Override
    @JavascriptInterface
    public void grShowToast(final String msg, final int duration) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grShowToast");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
                {
                    // The duration is passed straight to Toast.makeText, which expects
                    // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
                    Toast.makeText(activity.getApplicationContext(), msg, duration).show();
                }else{
                    Toast.makeText(activity, msg, duration).show();
                }
            }
        });
    }

    /**
     * 电话客服
     */
    @Override
    @JavascriptInterface
    public void grPhoneKf() {
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grPhoneKf");
                // The behavior code is reported before the phone number is checked, so it is sent
                // even when only the toast is shown.
                BaseApi.getInstance().uploadSDKBehavior(40);
                try {
                    String phoneNum = SPUtil.getString("solsavio_kfaddress_phonenum");
                    // An empty number shows the gr_coming_soon toast. A null result throws inside
                    // the try, where it is caught and printed.
                    if (phoneNum.equals("")) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
                        {
                            Toast.makeText(activity.getApplicationContext(), GrRUtil.string("gr_coming_soon"), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(activity, GrRUtil.string("gr_coming_soon"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. The number is read from storage a second time here.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SPUtil.getString("solsavio_kfaddress_phonenum"))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * QQ客服
     */
    @Override
    @JavascriptInterface
    public void grQQKf() {
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grQQKf");
                // When AppUtils.isQQClientAvailable is false it shows a toast and returns before
                // reporting code 41 or opening the dialog.
                if (!AppUtils.isQQClientAvailable(activity)) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
                    {
                        Toast.makeText(activity.getApplicationContext(), GrRUtil.string("gr_install_qq"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(activity, GrRUtil.string("gr_install_qq"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                BaseApi.getInstance().uploadSDKBehavior(41);
                // Opens GrOnlineServiceDialog with mode argument 2.
                new GrOnlineServiceDialog(activity, 2).show();
            }
        });
    }


    /**
     * 在线客服
     */
    @Override
    @JavascriptInterface
    public void grOnlineKf() {
        if (activity == null) {
            Log.d("rp_hb", "activity == null");
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rp_hb", "grOnlineKf");
                // Each customer-service entry reports its own code (40, 41 or 42) through BaseApi
                // before opening its screen.
                BaseApi.getInstance().uploadSDKBehavior(42);
                activity.startActivity(new Intent(activity, GrOnlineServiceActivity.class));
            }
        });
    }

    /**
     * 获取SDK版本
     */
    @Override
    @JavascriptInterface
    public String grSDKVersion() {
        // Logs at error level and then asks GrControlCenter again for the version it returns.
        Log.e("rp_hb", "grSDKVersion：" + GrControlCenter.getInstance().getVersion());
        return GrControlCenter.getInstance().getVersion();
    }

    /**
     * 登录
     */
    @Override
    @JavascriptInterface
    public void grLogin() {

    }

    /**
     * 重新登录
     */
    @Override
    @JavascriptInterface
    public void grReLogin() {

    }

    @Override
    @JavascriptInterface
    public void gr53Online(String qq) {

    }

    @Override
    @JavascriptInterface
    public void grQQOnline(String qq) {

    }

    @Override
    @JavascriptInterface
    public void pay(String paramStr, String productId, String productName, String productDesc, String price, String currency, String roleId, String roleName, String serverId, String serverName, String notifyUrl, String extra, String sign) {

    }

    @Override
    @JavascriptInterface
    public void grSubmitExtendData(String dataType, String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8, String data9, String data10, String data11, String data12, String data13, String data14, String data15, String data16, String data17, String data18, String data19, String data20) {

    }

    @Override
    @JavascriptInterface
    public void playerInfo(String roleId, String roleName, String roleLevel, String serverId) {

    }

}
