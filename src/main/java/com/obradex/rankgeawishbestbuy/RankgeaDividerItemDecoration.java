package com.obradex.rankgeawishbestbuy;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of a RecyclerView in the given orientation.
 */
public class RankgeaDividerItemDecoration extends DividerItemDecoration {

    public RankgeaDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
