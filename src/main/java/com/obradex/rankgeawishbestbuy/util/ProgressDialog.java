package com.obradex.rankgeawishbestbuy.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A loading wheel shown inside a given LinearLayout: setProgressDialog adds it, Progresdialogdissmiss
 * takes it away again.
 */
public class ProgressDialog {
    Context mContext;
    LinearLayout ll;
    ProgressBar progressBar;

    public ProgressDialog(Context context) {
        mContext = context;
    }

    public void setProgressDialog(LinearLayout layout, Context context) {
        ll = layout;
        progressBar = new ProgressBar(context);
        ll.setGravity(Gravity.CENTER);
        ll.addView(progressBar);
    }

    public void Progresdialogdissmiss() {
        ll.removeView(progressBar);
    }
}
