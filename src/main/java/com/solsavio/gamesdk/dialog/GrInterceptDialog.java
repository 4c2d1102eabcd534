/*
 * Shows a message, an amount and a QR code generated on the device from a text given at
 * construction. Its one button calls the listener and closes the dialog. bindLayout inflates the
 * intercept layout, initView wires the button, and updata fills the views, drawing the QR bitmap
 * with ZXing each time it runs.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.dialog.GrDialog;

/**
 * Shows a pay QR code to scan with the pay app; its button says the user has paid.
 */
public class GrInterceptDialog extends GrDialog {

    public interface OnComleteListener {
        void onComplete();
    }

    private String content;
    private String qrCode;
    private String money;
    private OnComleteListener listener;

    public GrInterceptDialog(Activity activity, String content, String qrCode, String money, OnComleteListener listener) {
        super(activity);
        this.content = content;
        this.qrCode = qrCode;
        this.money = money;
        this.listener = listener;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GRR.layout.solsavio_intercept_dialog, null);
    }

    @Override
    public void initView(View view) {
        view.findViewById(GRR.id.gr_intercept_complete).setOnClickListener(this);
    }

    /**
     * Fills the message and the amount with the yuan sign appended, so money "6" shows as "6元",
     * then sets a 400 by 400 pixel QR image of qrCode.
     */
    @Override
    public void updata(View view) {
        ((TextView) view.findViewById(GRR.id.gr_intercept_content)).setText(content);
        ((TextView) view.findViewById(GRR.id.gr_intercept_money)).setText(money + "元");
        ((ImageView) view.findViewById(GRR.id.gr_intercept_qrcode)).setImageBitmap(qrBitmap(qrCode, 400));
    }

    /**
     * Renders the text as a size by size QR image. Each true matrix cell becomes a black pixel and
     * each false one white. Pixels are laid out row by row, so (x, y) lands at index y * size + x;
     * for size 400 that is 160000 ints.
     */
    private static Bitmap qrBitmap(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            // On any encode failure the method returns null, and setImageBitmap(null) then leaves
            // the image view empty instead of failing the dialog.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, the reverse of GrCustomTipDialog, which dismisses
        // first.
        listener.onComplete();
        dismiss();
    }
}
