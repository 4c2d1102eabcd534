/*
 * Maps the SDK's layout and view ids onto the generated R class of the com.solsavio.gamesdk
 * package, so SDK code refers to them through GrR.layout and GrR.id instead of R directly.
 */
package com.solsavio.sdk.base;

import com.solsavio.gamesdk.R;

public class GrR {

    public static class layout {
        public static final int solsavio_online_service_dialog = R.layout.solsavio_online_service_dialog;
    }

    public static class id {
        public static final int gr_dialog_title_bar = R.id.gr_dialog_title_bar;
        public static final int gr_dialog_title_bar_iv = R.id.gr_dialog_title_bar_iv;
        public static final int gr_dialog_title_bar_button_left = R.id.gr_dialog_title_bar_button_left;
        public static final int gr_dialog_title_bar_button_right = R.id.gr_dialog_title_bar_button_right;
        public static final int gr_online_service_open = R.id.gr_online_service_open;
    }
}
