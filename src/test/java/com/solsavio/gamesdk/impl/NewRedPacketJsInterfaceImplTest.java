/*
 * Drives the JavaScript bridge that both red packet dialog classes register as gr, calling its
 * methods the way page script would. It checks the float view's countdown, page reloads and pay
 * pages, the JSON handed to the page, logout and exit, and the customer-service actions. dialogs
 * shows one dialog of each class on the same URL, and every check runs on both.
 */
package com.solsavio.gamesdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrNewRedPacket2Dialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.SdkTestBase;
import com.solsavio.sdk.activity.GrOnlineServiceActivity;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.Constants;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.MD5Util;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.stub.SdkServerStub;
import com.solsavio.stub.SignInStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

public class NewRedPacketJsInterfaceImplTest extends SdkTestBase {

    private static final String H5 = SdkServerStub.BASE + "h5/";
    private static final String URL = H5 + "redpacket?appid=1001";

    @Before
    public void signedOut() {
        // Both SDK objects are singletons, so a user token or role data left by an earlier test
        // would otherwise leak in.
        GrSDK.getInstance().setUToken(null);
        GrConnectSDK.getInstance().setExtraData(null);
    }

    @After
    public void closeFloatView() {
        // Destroying the singleton float view also ends its countdown, so nothing from this test
        // fires during the next one.
        GrRPFloatView.getInstance().onDestroyFloatView();
    }

    private List<GrNewRedPacketDialog> dialogs() {
        List<GrNewRedPacketDialog> list = List.of(new GrNewRedPacketDialog(activity, URL), new GrNewRedPacket2Dialog(activity, URL));
        list.forEach(Dialog::show);
        return list;
    }

    private static NewRedPacketJsInterface gr(GrNewRedPacketDialog d) {
        // Fetches, through Robolectric's ShadowWebView, the object the dialog added to its web
        // view under the JavaScript name gr.
        return (NewRedPacketJsInterface) shadowOf(d.getWebView()).getJavascriptInterface("gr");
    }

    /** Calls a bridge method by name, as the page does. */
    private static void call(Object js, String name, Object... args) throws Exception {
        // Takes the first public method with that name and argument count. invoke unboxes
        // arguments such as 1000L into long parameters, and a missing method fails the test with
        // its name.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.invoke(js, args);
                return;
            }
        }
        fail(name);
    }

    private static void idleFor(int seconds) {
        // Runs the main looper with its clock moved ahead by that many seconds, firing delayed
        // work such as countdown ticks; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String started() {
        // Takes the next intent started from the activity as its action followed by its data, such
        // as the dial action and a tel: URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    private static String loaded(Window w) {
        ViewGroup content = w.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private static String values(String json, String... keys) throws Exception {
        // Joins the values of the keys with |, so keys a and b of {"a":1,"b":"x"} give 1|x. A
        // missing key throws JSONException.
        String s = "";
        for (String key : keys) {
            s += "|" + new JSONObject(json).get(key);
        }
        return s.substring(1);
    }

    @Test
    public void countdownCalls() throws Exception {
        initSdk();
        GrRPFloatView floatView = GrRPFloatView.getInstance();
        // Starts the float view and waits until it shows; its gr_rainbow label is where the
        // bridge's countdown appears.
        floatView.startFloatView();
        waitFor(floatView::isShowing);
        TextView rainbow = floatView.getFloatLayout().findViewById(GRR.id.gr_rainbow);
        for (GrNewRedPacketDialog d : dialogs()) {
            NewRedPacketJsInterface js = gr(d);
            // Start 1000 and end 1090 give a 90-second countdown; 2 seconds run before the pause.
            call(js, "setRoleOnlineCountdown", 1000L, 1090L);
            idleFor(2);
            call(js, "pauseCountDown");
            idleFor(5);
            // 90 minus the 2 seconds before the pause leaves 88, shown as 01:28; the 5 paused
            // seconds did not count.
            assertEquals("01:28", rainbow.getText().toString());
            call(js, "stopCountDown");
            assertEquals(View.GONE, rainbow.getVisibility());
            // With one argument the end is an epoch time in seconds; an end 2 seconds from now
            // shows the label at once.
            call(js, "setRoleOnlineCountdown", System.currentTimeMillis() / 1000 + 2);
            assertTrue(rainbow.isShown());
            idleFor(3);
            // After 3 seconds the countdown is over: the label hides and the float view flags a
            // notice, which stopVibration then clears.
            assertTrue(rainbow.getVisibility() == View.GONE && floatView.isHasNotice());
            call(js, "stopVibration");
            assertFalse(floatView.isHasNotice());
        }
    }

    @Test
    public void pageControlCalls() throws Exception {
        initSdk();
        String pay = H5 + "pay";
        for (GrNewRedPacketDialog d : dialogs()) {
            NewRedPacketJsInterface js = gr(d);
            ShadowWebView web = shadowOf(d.getWebView());
            d.getWebView().loadUrl(pay);
            // reLoadUrl clears the cache, disk files included, and goes back to the dialog's first
            // URL, not the pay page loaded just before.
            call(js, "reLoadUrl");
            assertTrue(web.didClearCacheIncludeDiskFiles());
            assertEquals(URL, web.getLastLoadedUrl());

            // With one argument the pay page opens in a new dialog. Dismissing that dialog reloads
            // the red packet page once, after idleFor(0) runs the posted work.
            call(js, "openPayWebView", pay);
            Dialog payDialog = getLatestDialog();
            assertEquals(pay, loaded(payDialog.getWindow()));
            payDialog.dismiss();
            idleFor(0);
            assertEquals(1, web.getReloadInvocations());
            // A second argument of 3 makes the pay dialog close by itself: still open at 2
            // seconds, gone at 3. That close causes the second reload.
            call(js, "openPayWebView", pay, 3);
            payDialog = getLatestDialog();
            idleFor(2);
            assertTrue(payDialog.isShowing());
            idleFor(1);
            assertFalse(payDialog.isShowing());
            assertEquals(2, web.getReloadInvocations());

            // An empty URL starts nothing; a real one starts an ACTION_VIEW intent for it.
            call(js, "openBrowser", "");
            assertNull(shadowOf(activity).getNextStartedActivity());
            call(js, "openBrowser", pay);
            assertEquals(Intent.ACTION_VIEW + " " + pay, started());
            call(js, "closeWebView");
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void dataForThePage() throws Exception {
        initSdk();
        // Battery capacity 77 is what the device info reports under electric.
        shadowOf(activity.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 77);
        List<GrNewRedPacketDialog> ds = dialogs();
        for (GrNewRedPacketDialog d : ds) {
            NewRedPacketJsInterface gr = gr(d);
            assertEquals("", gr.grGetPlayerInfo());
            String dev = gr.grGetDeviceInfo();
            assertEquals(Build.MODEL + "|" + Build.VERSION.RELEASE + "|77", values(dev, "model", "system", "electric"));
            // Only the end of the user agent is fixed: "; " followed by the SDK's agent string.
            assertTrue(values(dev, "user-agent").endsWith("; " + Constants.SOLSAVIO_USER_AGENT));
            assertEquals("1.0.0", gr.grSDKVersion());
        }
        GrUserExtraData role = new GrUserExtraData();
        role.setRoleID("r7");
        role.setPower("9000");
        GrConnectSDK.getInstance().setExtraData(role);
        String[] genders = {"男", "女", "保密", null}; // role_sex 1, 2, 0, 0
        String token = "";
        for (int n = 0; n < 4; n++) {
            // token is empty for n 0 and 1, set by the sign-in at n 2 and kept for n 3.
            token = n == 2 ? SignInStub.signIn(7, "ann") : token;
            String name = n < 2 ? "" : "ann";
            // Even n uses the first dialog with an empty salt; odd n uses the second dialog with
            // salt YOUR_, so the two classes sign differently.
            String salt = n % 2 == 0 ? "" : "YOUR_";
            NewRedPacketJsInterface gr = gr(ds.get(n % 2));
            String login = gr.grGetLoginStatus();
            // For n 0 the sign input is 1001, the returned time and SIGN_SALT_PREFIX#1001#. For n
            // 3 it is the token, 1001, ann, the time, YOUR_, the prefix and YOUR_ again. The MD5
            // covers that input plus SIGN_SALT_SUFFIX.
            String signed = token + "1001" + name + values(login, "time") + salt + "SIGN_SALT_PREFIX#1001#" + salt;
            assertEquals(token + "|1001|" + name + "|" + MD5Util.getMD5String(signed + "SIGN_SALT_SUFFIX"),
                    values(login, "token", "game_id", "user_name", "sign"));
            role.setGender(genders[n]);
            // role_sex is the n-th character of 1200, matching the gender set just above;
            // device_id and app_version are expected to be empty.
            assertEquals((n < 2 ? "nologin|nologin" : "7|ann") + "|r7|9000|1|" + "1200".charAt(n) + "||",
                    values(gr.grGetPlayerInfo(), "userid", "user_name", "roleID", "fight", "mtype", "role_sex",
                            "device_id", "app_version"));
        }
    }

    @Test
    public void logoutAndExitAfterInit() {
        // With the server down, init yields only code 2, and grLogout and grExit change nothing:
        // the dialogs stay open and the role data stays set.
        server.stop();
        initSdk();
        GrConnectSDK sdk = GrConnectSDK.getInstance();
        sdk.setExtraData(new GrUserExtraData());
        for (GrNewRedPacketDialog d : dialogs()) {
            gr(d).grLogout();
            gr(d).grExit();
            assertTrue(d.isShowing() && sdk.getExtraData() != null);
        }
        assertEquals(List.of(2), codes);
        // Restarts the server and clears codes, so the second half counts only its own results.
        server = SdkServerStub.start();
        codes.clear();
        initSdk();
        for (GrNewRedPacketDialog d : dialogs()) {
            SignInStub.signIn(7, "ann");
            for (Runnable call : List.<Runnable>of(gr(d)::grLogout, gr(d)::grExit)) {
                // Role data and the red packet flag are set again before each call, so logout and
                // exit are each shown to clear both.
                sdk.setExtraData(new GrUserExtraData());
                sdk.setRpShow(true);
                call.run();
                assertFalse(sdk.isRpShow() || sdk.getExtraData() != null);
            }
            assertFalse(d.isShowing());
        }
        // 1 appears once, then a 5 and 6 pair for each of the two dialogs, in call order.
        assertEquals(List.of(1, 5, 6, 5, 6), codes);
    }

    @Test
    public void dialogsAndKefu() throws Exception {
        initSdk();
        String phoneKey = "solsavio_kfaddress_phonenum";
        // The phone number stored during init; it is emptied and then restored below, so each
        // dialog starts with it.
        String phone = SPUtil.getString(phoneKey);
        String qqUrl = H5 + "qq?appid=1001", kefuUrl = H5 + "kefu?appid=1001";
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "QQ");
        for (GrNewRedPacketDialog d : dialogs()) {
            NewRedPacketJsInterface gr = gr(d);
            // Kefu info holds the stored phone plus the QQ and contact pages on the H5 base, each
            // with appid 1001.
            assertEquals(phone + "|" + qqUrl + "|" + kefuUrl,
                    values(gr.grGetKeFuInfo(), "phone_num", "qq_url", "contact_url"));
            gr.grShowExitDialog();
            Dialog tip = getLatestDialog();
            assertEquals("确认退出？|确认|取消", texts(tip));
            tip.findViewById(GRR.id.gr_tip_cancel).performClick();
            gr.grShowCJTWDialog();
            // The account name in the copy prompt depends on the dialog class.
            String name = d instanceof GrNewRedPacket2Dialog ? "星河互娱" : "星辰乐园";
            assertEquals("微信公众号 \"" + name + "\" 复制成功，是否打开微信搜索公众号并关注|打开|取消", texts(getLatestDialog()));

            // Copies the name to the clipboard; without WeChat installed, a toast then says it is
            // missing.
            gr.grCopyJumpToWechat(name);
            ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
            assertEquals(name, clip.getItemAt(0).getText().toString());
            assertEquals("您尚未安装微信，请安装后重试", getTextOfLatestToast());
            gr.grShowToast("hi", 0);
            assertEquals("hi", getTextOfLatestToast());

            // Dials the stored number. With the number emptied, a toast shows instead, and then
            // the number is put back for the next dialog.
            gr.grPhoneKf();
            assertEquals(Intent.ACTION_DIAL + " tel:" + phone, started());
            SPUtil.putString(phoneKey, "");
            gr.grPhoneKf();
            assertEquals("敬请期待", getTextOfLatestToast());
            SPUtil.putString(phoneKey, phone);

            // Without QQ, a toast asks the user to install it. Once an activity of its package
            // exists, a dialog appears whose open button views the QQ URL. The package is then
            // removed, so the second dialog starts without QQ again.
            gr.grQQKf();
            assertEquals("请先安装QQ", getTextOfLatestToast());
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
            gr.grQQKf();
            getLatestDialog().findViewById(GrR.id.gr_online_service_open).performClick();
            assertEquals(Intent.ACTION_VIEW + " " + qqUrl, started());
            shadowOf(activity.getPackageManager()).removePackage(qq.getPackageName());

            // Online kefu starts GrOnlineServiceActivity, and that activity, built from the same
            // intent, loads the contact URL.
            gr.grOnlineKf();
            Intent online = shadowOf(activity).getNextStartedActivity();
            assertEquals(GrOnlineServiceActivity.class.getName(), online.getComponent().getClassName());
            GrOnlineServiceActivity page = Robolectric.buildActivity(GrOnlineServiceActivity.class, online).setup().get();
            assertEquals(kefuUrl, loaded(page.getWindow()));
            // Clearing the recorded behaviors makes the second dialog report 40, 41 and 42 on its
            // own.
            waitFor(() -> server.behaviors.containsAll(List.of("40", "41", "42")));
            server.behaviors.clear();
        }
    }

    private static String texts(Dialog tip) {
        String s = "";
        for (int id : new int[] {GRR.id.gr_tip_message, GRR.id.gr_tip_confirm, GRR.id.gr_tip_cancel}) {
            s += "|" + ((TextView) tip.findViewById(id)).getText();
        }
        return s.substring(1);
    }
}
