package com.solsavio.gamesdk.dialog;

import android.app.Activity;

import com.solsavio.gamesdk.impl.NewRedPacket2JsInterfaceImpl;

/**
 * The H5 SDK page: the red-packet dialog with the second bridge.
 */
public class GrNewRedPacket2Dialog extends GrNewRedPacketDialog {

    public GrNewRedPacket2Dialog(Activity activity, String h5_sdk_url) {
        super(activity, h5_sdk_url);
    }

    @Override
    protected Object createJsInterface() {
        return new NewRedPacket2JsInterfaceImpl(getActivity(), this);
    }
}
