/*
 * Holds the four views of one store price row, which are the price text, the link text, the row
 * container that receives clicks and the shop logo, so the prices adapter fills them by field
 * instead of searching the row layout on each bind.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;

public class Rankgea3ListViewPricesHolder extends RecyclerView.ViewHolder {

    TextView rankgea3_4_device_price_textview, rankgea3_4_device_url_textview;
    RelativeLayout rankgea3_4_list_item_prices;
    ImageView rankgea3_4_shopimage_imageview;


    Rankgea3ListViewPricesHolder(View itemView) {
        // Each ID must exist in the row layout, or its field stays null.
        super(itemView);
        rankgea3_4_device_price_textview = itemView.findViewById(R.id.rankgea3_4_device_price_textview);
        rankgea3_4_device_url_textview = itemView.findViewById(R.id.rankgea3_4_device_url_textview);
        rankgea3_4_list_item_prices = itemView.findViewById(R.id.rankgea3_4_list_item_prices);
        rankgea3_4_shopimage_imageview = itemView.findViewById(R.id.rankgea3_4_shopimage_imageview);
    }

    public void onClick(View v) {
    }
}
