package com.solsavio.gamesdk.rpfloatview;

import android.app.Activity;
import android.view.View;

import com.solsavio.gamesdk.dialog.GrNewRedPacket2Dialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.utils.SPUtil;

/**
 * A click on the float view opens the red-packet page when red packets are on, else the H5 SDK page.
 */
public class GrRPFloatMenuOnClick implements View.OnClickListener {

    private boolean isRedPacket;
    private Activity activity;

    public GrRPFloatMenuOnClick(boolean isRedPacket, Activity activity) {
        this.isRedPacket = isRedPacket;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (isRedPacket || GrConnectSDK.getInstance().isRpShow()) {
            new GrNewRedPacketDialog(activity, SPUtil.getString("solsavio_red_packet_url")).show();
        } else {
            new GrNewRedPacket2Dialog(activity, SPUtil.getString("solsavio_h5_sdk_url")).show();
        }
    }
}
