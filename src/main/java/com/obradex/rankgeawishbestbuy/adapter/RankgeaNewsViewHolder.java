/*
 * Holds one news card's views, looked up once when the holder is built so the adapter can fill
 * them on each bind. Only the card, title, content, image and date views are found here; the other
 * fields stay unset.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.obradex.rankgeawishbestbuy.R;

public class RankgeaNewsViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "rankgea";
    CardView cv;
    RecyclerView.LayoutManager layoutManager;
/**
 * Only the title, content and date are assigned in the constructor; the other TextViews stay null.
 */
TextView rankgea_news_title, rankgea_news_date, rankgea_news_content,rankgea_news_id,rankgea_news_url, rankgea_news_lastmod
      ,rankgea_news_parent_id, rankgea_news_author_id, rankgea_news_description,rankgea_news_language,rankgea_news_section
      ,rankgea_news_tags;

   NetworkImageView rankgea_news_image;
    private int originalHeight = 0;

    RankgeaNewsViewHolder(View itemView, Context mContext) {
        super(itemView);
        Log.d(TAG, "RankgeaNewsViewHolder"  );
        cv = (CardView) itemView.findViewById(R.id.card_view);
        rankgea_news_title = (TextView)itemView.findViewById(R.id.rankgea_news_title);
        rankgea_news_content = (TextView)itemView.findViewById(R.id.rankgea_news_content);
        rankgea_news_image = (NetworkImageView) itemView.findViewById(R.id.rankgea_news_image);

        // The date view is found under the id rankgea_news_data.
        rankgea_news_date = (TextView)itemView.findViewById(R.id.rankgea_news_data);

    }

}
