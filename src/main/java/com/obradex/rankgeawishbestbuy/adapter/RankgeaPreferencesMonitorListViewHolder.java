/*
 * Holds the single text view of a preference monitor row, so the adapter sets its text on each
 * bind without looking it up again.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;

public class RankgeaPreferencesMonitorListViewHolder  extends RecyclerView.ViewHolder {
        private static final String TAG = "rankgea";

        TextView rankgea_preference_monitor_item_text;

       /**
        * Finds the text view by id once, when the row is created. The field is package-private so
        * the adapter in the same package writes to it directly.
        */
       RankgeaPreferencesMonitorListViewHolder(View itemView, Context context) {
            super(itemView);

            Log.d(TAG, " RankgeaPreferencesMonitorListViewHolder RankgeaPreferencesMonitorListViewHolder");
            rankgea_preference_monitor_item_text = (TextView) itemView.findViewById(R.id.rankgea_preference_monitor_item_text);
        }

   }
