package com.obradex.rankgeawishbestbuy.view.pzv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the pull-to-zoom list of com.github.frank-zhu:pullzoomview.
 */
public class PullToZoomListViewEx extends com.ecloud.pulltozoomview.PullToZoomListViewEx {
    public PullToZoomListViewEx(Context context) {
        super(context);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
