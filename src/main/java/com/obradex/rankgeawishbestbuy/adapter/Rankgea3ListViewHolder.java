/*
 * Holds the views of one device card so binding code reaches them through fields instead of
 * searching the layout on every bind. The constructor resolves each view once by ID from the
 * inflated card. The fields are package-private, so code in this package reads and fills them
 * directly.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;

/**
 * This class defines a custom {@link androidx.recyclerview.widget.RecyclerView.ViewHolder},
 * holding references to the views of a device {@link CardView} in the UI.
 */
public class Rankgea3ListViewHolder extends RecyclerView.ViewHolder {
    RecyclerView.LayoutManager layoutManager;
    CardView cv;
    /**
     * Text slots of the card: row id, rank number, brand, model, the five spec values plus
     * battery, the device score, and the message shown when no prices are available.
     */
    TextView rankgea3_id_textview, rankgea3_topnumber_textview, rankgea3_brand_textview, rankgea3_model_textview,
            rankgea3_speccameravalue_textview, rankgea3_specromvalue_textview, rankgea3_speccpuvalue_textview,
            rankgea3_specdisplayvalue_textview, rankgea3_specramvalue_textview, rankgea3_bateryvalue_textview,
            rankgea3_devicescore_textview, rankgea_unavailable_prices_text;

    /**
     * Icons beside each spec value, plus the device photo.
     */
    ImageView rankgea3_speccamera_imageview, rankgea3_specrom_imageview, rankgea3_speccpu_imageview, rankgea3_display_imageview,
            rankgea3_specram_imageview, rankgea3_deviceimage_imageview, rankgea3_battery_imageview;

    /**
     * Price list for the device, with an image button beside it.
     */
    Spinner rankgea4_prices_spinner;

    ImageView rankgea4_prices_spinner_button;

    ImageView rankgea_zoom_imageview;

    ImageView rankgea_favourite_button;

    ImageView rankgea3_more_prices_button, rankgea3_more_details;

    private boolean ArePricesExpanded = false;

    private int originalHeight = 0;

    Rankgea3ListViewHolder(View itemView, Context context) {
        // Every lookup needs the card layout to contain the ID; findViewById returns null for a
        // missing one, and the field then stays null.
        super(itemView);
        cv = itemView.findViewById(R.id.card_view);
        rankgea3_id_textview = itemView.findViewById(R.id.rankgea3_id_textview);
        rankgea3_topnumber_textview = itemView.findViewById(R.id.rankgea3_topnumber_textview);
        rankgea3_brand_textview = itemView.findViewById(R.id.rankgea3_brand_textview);
        rankgea3_model_textview = itemView.findViewById(R.id.rankgea3_model_textview);
        rankgea3_speccameravalue_textview = itemView.findViewById(R.id.rankgea3_speccameravalue_textview);
        rankgea3_specromvalue_textview = itemView.findViewById(R.id.rankgea3_specromvalue_textview);
        rankgea3_speccpuvalue_textview = itemView.findViewById(R.id.rankgea3_speccpuvalue_textview);
        rankgea3_specdisplayvalue_textview = itemView.findViewById(R.id.rankgea3_specdisplayvalue_textview);
        rankgea3_specramvalue_textview = itemView.findViewById(R.id.rankgea3_specramvalue_textview);
        // Some IDs are named differently from their fields, as here and for the score,
        // unavailable-prices text and battery icon; renaming either side must keep the pairing.
        rankgea3_bateryvalue_textview = itemView.findViewById(R.id.rankgea3_specbateryvalue_textview);
        rankgea3_devicescore_textview = itemView.findViewById(R.id.rankgea_devicescore_textview);
        rankgea_unavailable_prices_text = itemView.findViewById(R.id.rankgea4_prices_unavailable_textview);

        rankgea3_speccamera_imageview = itemView.findViewById(R.id.rankgea3_speccamera_imageview);
        rankgea3_specrom_imageview = itemView.findViewById(R.id.rankgea3_specrom_imageview);
        rankgea3_speccpu_imageview = itemView.findViewById(R.id.rankgea3_speccpu_imageview);
        rankgea3_display_imageview = itemView.findViewById(R.id.rankgea3_display_imageview);
        rankgea3_specram_imageview = itemView.findViewById(R.id.rankgea3_specram_imageview);
        rankgea3_deviceimage_imageview = itemView.findViewById(R.id.rankgea3_deviceimage_imageview);
        rankgea3_speccamera_imageview = itemView.findViewById(R.id.rankgea3_speccamera_imageview);
        rankgea3_battery_imageview = itemView.findViewById(R.id.rankgea3_specbattery_imageview);

        rankgea4_prices_spinner = itemView.findViewById(R.id.rankgea4_prices_spinner);
        rankgea4_prices_spinner_button = itemView.findViewById(R.id.rankgea4_prices_spinner_button);

        rankgea_zoom_imageview = itemView.findViewById(R.id.rankgea_zoom_imageview);

        rankgea_favourite_button = itemView.findViewById(R.id.rankgea_favourite_button);

    }
}
