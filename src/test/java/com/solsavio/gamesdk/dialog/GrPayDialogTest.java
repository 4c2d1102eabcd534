/*
 * Shows GrPayDialog orders on a Robolectric activity and clicks its WeChat, Alipay and close
 * controls. It then checks the views, the next dialog, toasts, the result codes, the parameters
 * the test server received and the rows saved in gr_pay_order. server, codes and waitFor are
 * inherited from SdkTestBase.
 */
package com.solsavio.gamesdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.SdkTestBase;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.stub.SdkServerStub;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GrPayDialogTest extends SdkTestBase {

    private static final int WX = GRR.id.solsavio_pay_solsavio_layout_wechat;
    private static final int ALI = GRR.id.solsavio_pay_solsavio_layout_alipay;
    /**
     * Counts the orders made in the current test. The saved-row check in weChatPay relies on the
     * ids running O1, O2, O3 in creation order.
     */
    private int orders;

    /**
     * Every order costs 10 for role Hero; only the paid amount changes, given as a string with the
     * 元 suffix, such as 6元.
     */
    private GrPayParams order(String amount) {
        GrPayParams p = new GrPayParams();
        p.setOrderID("O" + ++orders);
        p.setPrice("10");
        p.setPaid_amount(amount);
        p.setRoleName("Hero");
        return p;
    }

    private GrPayDialog show(GrPayParams p) {
        GrPayDialog d = new GrPayDialog(activity, p);
        d.show();
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int vis(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsOrder() {
        initSdk();
        GrPayParams p = order("6元");
        p.setDiscount("6折");
        p.setHideWx(1);
        GrPayDialog d = show(p);
        assertEquals("6", text(d, GRR.id.solsavio_pay_paymoney_solsavio));
        assertEquals("6折", text(d, GRR.id.solsavio_pay_discount));
        // The saving is price minus paid amount: 10 - 6 gives 4.0, shown with one decimal place.
        assertEquals("优惠4.0元", text(d, GRR.id.solsavio_pay_discount_money));
        assertEquals("Hero", text(d, GRR.id.solsavio_pay_rolename_solsavio));
        assertEquals("GameSDK", text(d, GRR.id.solsavio_pay_gamename_solsavio));
        // Only the shape of the support number is checked, so its last four digits are left free.
        assertTrue(text(d, GRR.id.solsavio_pay_solsavio_kf_phone).matches("客服电话：400-800-\\d{4}"));
        assertEquals("D1.0.0", text(d, GRR.id.solsavio_pay_sdkversion));
        assertEquals("支付中心", text(d, GrR.id.gr_dialog_title_bar));
        assertEquals(View.GONE, vis(d, WX));
        assertEquals(View.VISIBLE, vis(d, ALI));

        // This order sets no discount: the discount row is GONE, while the saving is INVISIBLE and
        // so still takes its space.
        p = order("6元");
        p.setHideAlipay(1);
        d = show(p);
        assertEquals(View.GONE, vis(d, GRR.id.discount_layout));
        assertEquals(View.INVISIBLE, vis(d, GRR.id.solsavio_pay_discount_money));
        assertEquals(View.VISIBLE, vis(d, WX));
        assertEquals(View.GONE, vis(d, ALI));
    }

    @Test
    public void closeCancelsPay() {
        initSdk();
        GrPayDialog d = show(order("6元"));
        d.findViewById(GrR.id.gr_dialog_title_bar_button_right).performClick();
        // Code 11 arrives asynchronously, so the test waits for it before checking that the dialog
        // has closed.
        waitFor(() -> codes.contains(11));
        assertFalse(d.isShowing());
    }

    @Test
    public void weChatPay() {
        initSdk();
        GrPayDialog d = show(order("6元"));
        d.findViewById(WX).performClick();
        // Records the progress dialog opened by the first click; a second click while it is up
        // must not open another.
        Dialog progress = latest();
        d.findViewById(WX).performClick();
        assertSame(progress, latest());
        // The default pay way answers with a QR code, requested with need_qrcode=1. It is shown in
        // a GrInterceptDialog together with the amount and a bitmap.
        waitFor(() -> latest() instanceof GrInterceptDialog);
        assertEquals("1", server.lastParams("pay/wechat").get("need_qrcode"));
        Dialog qr = latest();
        assertEquals("请使用微信扫描二维码以完成支付", text(qr, GRR.id.gr_intercept_content));
        assertEquals("6元", text(qr, GRR.id.gr_intercept_money));
        ImageView img = qr.findViewById(GRR.id.gr_intercept_qrcode);
        assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
        // Confirming completion reports -290 and closes both the QR dialog and the pay dialog.
        qr.findViewById(GRR.id.gr_intercept_complete).performClick();
        waitFor(() -> codes.contains(-290));
        assertFalse(d.isShowing() || qr.isShowing());

        // With pay way weixin_h5, the second order's page opens in a GrWebReDialog. Its URL
        // carries O2, and the Referer header is the server's base URL.
        server.payWay = "weixin_h5";
        show(order("6元")).findViewById(WX).performClick();
        waitFor(() -> latest() instanceof GrWebReDialog);
        WebView web = (WebView) ((ViewGroup) latest().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(SdkServerStub.BASE + "pay/page?order=SSO2", shadowOf(web).getLastLoadedUrl());
        assertEquals(SdkServerStub.BASE, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // With weixin_app, the pay dialog closes itself after the click.
        server.payWay = "weixin_app";
        GrPayDialog app = show(order("6元"));
        app.findViewById(WX).performClick();
        waitFor(() -> !app.isShowing());

        // A 0元 order fails with the toast "amount error"; with the server stopped, the next order
        // fails with the submit-failed toast.
        show(order("0元")).findViewById(WX).performClick();
        waitFor(() -> "amount error".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        show(order("6元")).findViewById(WX).performClick();
        waitFor(() -> "提交数据失败，请重新下单".equals(ShadowToast.getTextOfLatestToast()));
        // Only the three 6元 orders the server accepted were saved: O1, O2 and O3, each joined with
        // amount 6, give O16, O26, O36.
        try (SQLiteDatabase db = new DatabaseAdapter(activity.getApplication()).getReadableDatabase()) {
            assertEquals("O16,O26,O36", DatabaseUtils.stringForQuery(db,
                    "select group_concat(order_id || amount) from gr_pay_order", null));
        }
    }

    @Test
    public void aliPay() {
        initSdk();
        // A plain Alipay order goes to pay/alipay with amount 6, the 元 suffix dropped, and with
        // the default PayTask reply it reports -978.
        show(order("6元")).findViewById(ALI).performClick();
        waitFor(() -> codes.contains(-978));
        assertEquals("6", server.lastParams("pay/alipay").get("amount"));

        GrPayParams p = order("6元");
        // setAliPayWay(1) routes the order to pay/alipay_web, which asks for a QR code and shows
        // it in a GrInterceptDialog.
        p.setAliPayWay(1);
        show(p).findViewById(ALI).performClick();
        waitFor(() -> latest() instanceof GrInterceptDialog);
        assertEquals("1", server.lastParams("pay/alipay_web").get("need_qrcode"));
        assertEquals("请使用支付宝扫描二维码以完成支付", text(latest(), GRR.id.gr_intercept_content));
    }

    /** Alipay's answer for a paid order; the stand-in itself never gives it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces PayTask.pay under Robolectric, so the dialog receives status 9000 with an empty
         * result.
         */
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aliPayPaid() {
        initSdk();
        show(order("6元")).findViewById(ALI).performClick();
        waitFor(() -> codes.contains(-979));
    }
}
