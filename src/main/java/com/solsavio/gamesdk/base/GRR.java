/*
 * Republishes resource ids of the com.solsavio.gamesdk R class under nested groups that mirror R's
 * own: layout, id, style, string and drawable. Each field is initialised from the R field of the
 * same name, so other code can refer to GRR instead of R. The dialogs in this SDK inflate layouts
 * from here and look up the ids here inside them.
 */
package com.solsavio.gamesdk.base;

import com.solsavio.gamesdk.R;

/**
 * The resource ids the game layer uses.
 */
public class GRR {

    /**
     * Layouts inflated by the dialogs: GrCustomTipDialog inflates the custom tip layout and
     * GrInterceptDialog the intercept layout, and each expects its own ids below to be present in
     * it.
     */
    public static class layout {
        public static final int solsavio_pay_frame_solsavio = R.layout.solsavio_pay_frame_solsavio;
        public static final int solsavio_service_floatwindow = R.layout.solsavio_service_floatwindow;
        public static final int solsavio_custom_tip_dialog = R.layout.solsavio_custom_tip_dialog;
        public static final int solsavio_intercept_dialog = R.layout.solsavio_intercept_dialog;
    }

    /**
     * Ids for findViewById. The gr_tip_ ids must exist in the tip layout and the gr_intercept_ ids
     * in the intercept layout, because those dialogs cast and use the result without a null check.
     */
    public static class id {
        public static final int discount_layout = R.id.discount_layout;
        public static final int solsavio_pay_discount = R.id.solsavio_pay_discount;
        public static final int solsavio_pay_discount_money = R.id.solsavio_pay_discount_money;
        public static final int solsavio_pay_gamename_solsavio = R.id.solsavio_pay_gamename_solsavio;
        public static final int solsavio_pay_paymoney_solsavio = R.id.solsavio_pay_paymoney_solsavio;
        public static final int solsavio_pay_rolename_solsavio = R.id.solsavio_pay_rolename_solsavio;
        public static final int solsavio_pay_sdkversion = R.id.solsavio_pay_sdkversion;
        public static final int solsavio_pay_solsavio_kf_phone = R.id.solsavio_pay_solsavio_kf_phone;
        public static final int solsavio_pay_solsavio_layout_alipay = R.id.solsavio_pay_solsavio_layout_alipay;
        public static final int solsavio_pay_solsavio_layout_wechat = R.id.solsavio_pay_solsavio_layout_wechat;
        public static final int gr_fl_floatwindows = R.id.gr_fl_floatwindows;
        public static final int gr_img_floatwindows = R.id.gr_img_floatwindows;
        public static final int gr_img2_floatwindows = R.id.gr_img2_floatwindows;
        public static final int gr_rainbow = R.id.gr_rainbow;
        public static final int gr_tip_message = R.id.gr_tip_message;
        public static final int gr_tip_confirm = R.id.gr_tip_confirm;
        public static final int gr_tip_cancel = R.id.gr_tip_cancel;
        public static final int gr_intercept_content = R.id.gr_intercept_content;
        public static final int gr_intercept_money = R.id.gr_intercept_money;
        public static final int gr_intercept_qrcode = R.id.gr_intercept_qrcode;
        public static final int gr_intercept_complete = R.id.gr_intercept_complete;
    }

    /**
     * Style ids go in their own group, as in R, so a lookup reads GRR.style.name.
     */
    public static class style {
        public static final int solsavio_LoginDialog = R.style.solsavio_LoginDialog;
    }

    /**
     * String resource ids, read through a Context or Resources rather than used as text directly.
     */
    public static class string {
        public static final int solsavio_is_loading = R.string.solsavio_is_loading;
    }

    /**
     * Drawable ids; each value is the same int as the R field it copies, so it can be passed
     * anywhere R.drawable ids are accepted.
     */
    public static class drawable {
        public static final int solsavio_count_down_bg1_1 = R.drawable.solsavio_count_down_bg1_1;
        public static final int solsavio_count_down_bg1_2 = R.drawable.solsavio_count_down_bg1_2;
        public static final int solsavio_count_down_bg2 = R.drawable.solsavio_count_down_bg2;
        public static final int solsavio_dormancy_red_packet_left = R.drawable.solsavio_dormancy_red_packet_left;
        public static final int solsavio_dormancy_red_packet_right = R.drawable.solsavio_dormancy_red_packet_right;
        public static final int solsavio_notice_red_packet_left = R.drawable.solsavio_notice_red_packet_left;
        public static final int solsavio_notice_red_packet_right = R.drawable.solsavio_notice_red_packet_right;
        public static final int solsavio_wake_up_red_packet = R.drawable.solsavio_wake_up_red_packet;
    }
}
