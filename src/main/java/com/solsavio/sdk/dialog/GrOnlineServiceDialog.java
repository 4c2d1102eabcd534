/*
 * Inflates the kefu dialog, binds its open button to this dialog's onClick and closes itself after
 * any tap; only type 2 first starts a view intent.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.utils.SPUtil;

/**
 * Kefu contact; type 2 is QQ, whose button opens the QQ kefu URL from init.
 */
public class GrOnlineServiceDialog extends GrSmallDialog {

    private int type;

    public GrOnlineServiceDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GrR.layout.solsavio_online_service_dialog, null);
    }

    @Override
    public void initView(View view) {
        view.findViewById(GrR.id.gr_online_service_open).setOnClickListener(this);
    }

    @Override
    public void updata(View view) {
    }

    @Override
    public void onClick(View v) {
        // Any other type just dismisses, e.g. type 1 closes the dialog without opening anything.
        if (type == 2) {
            // The URL is the kf_qq_url value that init stored under solsavio_kfqqaddress_url.
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SPUtil.getString("solsavio_kfqqaddress_url"))));
        }
        dismiss();
    }
}
