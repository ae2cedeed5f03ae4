/*
 * Holds the title, description, container and image views of one about-list row. They are looked
 * up once from the inflated item layout, so the about adapter can bind rows without searching the
 * view tree again.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;

public class RankgeaAboutListViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView description;
    RelativeLayout about_item_relativelayout;
    /**
     * The about adapter swaps this image, its height and its click handler according to position.
     */
    ImageView imageView;
    RankgeaAboutListViewHolder(View itemView, Context mContext){
        super(itemView);
        title = (TextView)itemView.findViewById(R.id.rankgea_about_item_title_text);
        description = (TextView)itemView.findViewById(R.id.rankgea_about_item_child_text);
        about_item_relativelayout = (RelativeLayout)itemView.findViewById(R.id.about_item_relativelayout);
        imageView = (ImageView)itemView.findViewById(R.id.rankgea_about_item_imageview);
    }
}
