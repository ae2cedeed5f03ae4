/*
 * Binds a list of picture-and-text models to list rows, reusing recycled rows and loading each
 * picture with Picasso.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.model.RankgeaDummyModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The shop items of ParallaxShopActivity: a picture and a name per row.
 */
public class SwipeToDissmissShopAdapter extends ArrayAdapter<RankgeaDummyModel> {

    public SwipeToDissmissShopAdapter(Context context, List<RankgeaDummyModel> items) {
        // Resource 0 is passed because getView below inflates the row layout itself.
        super(context, 0, items);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model rather than the position, so an id stays with its item when the
        // list order changes.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused as it is; the picture and the text are both set again below,
        // and Picasso cancels any earlier load into the same ImageView.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_swipe_to_dissmiss_shop, parent, false);
        }
        RankgeaDummyModel model = getItem(position);
        Picasso.get()
                .load(model.getImageURL())
                .into((ImageView) v.findViewById(R.id.list_item_shop_image));
        ((TextView) v.findViewById(R.id.list_item_shop_text)).setText(model.getText());
        return v;
    }
}
