/*
 * Keeps direct references to the views of one search-result row, looked up once when the holder is
 * made so that binding a row needs no further view lookups.
 */
package com.obradex.rankgeawishbestbuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the search results (rankgea_search_list_item); RankgeaSearchAdapter fills it.
 */
public class RecyclerViewHolders extends RecyclerView.ViewHolder {

    public TextView items_brand, items_model, items_devicescore, items_ram, items_rom, items_min_price;
    public ImageView items_imageview;
    public View rlsearch;

    /**
     * Each id must exist in the row layout; a missing one leaves its field null.
     */
    public RecyclerViewHolders(View itemView) {
        super(itemView);
        items_brand = (TextView) itemView.findViewById(R.id.items_brand);
        items_model = (TextView) itemView.findViewById(R.id.items_model);
        items_devicescore = (TextView) itemView.findViewById(R.id.items_devicescore);
        items_ram = (TextView) itemView.findViewById(R.id.items_ram);
        items_rom = (TextView) itemView.findViewById(R.id.items_rom);
        items_min_price = (TextView) itemView.findViewById(R.id.items_min_price);
        items_imageview = (ImageView) itemView.findViewById(R.id.items_imageview);
        // rlsearch is kept as a plain View, so any view type with that id works.
        rlsearch = itemView.findViewById(R.id.rlsearch);
    }
}
