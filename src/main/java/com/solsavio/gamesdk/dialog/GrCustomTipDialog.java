/*
 * Shows a message with two buttons whose texts come from the constructor, and reports the tap to a
 * Callback. bindLayout inflates the tip layout, and initView makes this dialog the click listener
 * of both buttons while keeping the confirm button. updata then fills in the three texts, and
 * onClick closes the dialog before calling confirm or cancel.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.dialog.GrDialog;

/**
 * A message with a confirm and a cancel button.
 */
public class GrCustomTipDialog extends GrDialog {

    public interface Callback {
        void confirm();

        void cancel();
    }

    private String msg;
    private String confirm;
    private String cancel;
    private Callback callback;
    /**
     * Kept so that onClick can tell the buttons apart and updata can set the button's text without
     * a second lookup.
     */
    private View confirmBtn;

    public GrCustomTipDialog(Activity activity, String msg, String confirm, String cancel, Callback callback) {
        super(activity);
        this.msg = msg;
        this.confirm = confirm;
        this.cancel = cancel;
        this.callback = callback;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GRR.layout.solsavio_custom_tip_dialog, null);
    }

    @Override
    public void initView(View view) {
        confirmBtn = view.findViewById(GRR.id.gr_tip_confirm);
        confirmBtn.setOnClickListener(this);
        view.findViewById(GRR.id.gr_tip_cancel).setOnClickListener(this);
    }

    /**
     * Reads confirmBtn, so it relies on initView having run first; otherwise the cast of a null
     * field throws.
     */
    @Override
    public void updata(View view) {
        ((TextView) view.findViewById(GRR.id.gr_tip_message)).setText(msg);
        ((TextView) confirmBtn).setText(confirm);
        ((TextView) view.findViewById(GRR.id.gr_tip_cancel)).setText(cancel);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before either callback runs, so the dialog is already closing when the
        // callback starts.
        dismiss();
        if (v == confirmBtn) {
            callback.confirm();
        } else {
            callback.cancel();
        }
    }
}
