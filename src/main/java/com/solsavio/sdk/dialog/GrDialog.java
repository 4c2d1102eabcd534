/*
 * onCreate sets the order for every subclass: drop the title, build the view with bindLayout, make
 * it the content, wire it in initView, then fill it in updata.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * The SDK's dialogs: a subclass gives its view, then binds and fills it.
 */
public abstract class GrDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    public GrDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract View bindLayout(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void updata(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = bindLayout(getLayoutInflater(), savedInstanceState);
        setContentView(view);
        initView(view);
        updata(view);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Does nothing by default; a subclass that sets itself as a click listener overrides it.
     */
    @Override
    public void onClick(View v) {
    }
}
