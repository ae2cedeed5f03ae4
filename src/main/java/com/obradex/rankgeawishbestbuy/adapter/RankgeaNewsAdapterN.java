/*
 * Binds news items into cards: the title, the HTML content with its first alt-tagged image
 * removed, the date, and the featured image through the shared Volley image loader. Tapping a card
 * opens the details screen with the item's raw fields as extras. The constructor also loads the
 * saved favourite ids, lowercased and split on commas, into static fields. The shown binding code
 * never reads those fields.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.RankgeaItemNews;
import com.obradex.rankgeawishbestbuy.RankgeaNewsDetails;
import com.obradex.rankgeawishbestbuy.model.images.ImageCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RankgeaNewsAdapterN extends RecyclerView.Adapter<RankgeaNewsViewHolder> {
    private static final String TAG = "rankgea";
    /**
     * The current item's raw content while binding. It is an instance field that every bind
     * overwrites.
     */
    String contentpassed_aux;
    StringBuilder sb;
    List<RankgeaItemNews> itemsNews;
   static Context mContext;
   public static List<String> listtemp;
    public static ArrayList<String> listids;
    public static String pref_id = "";
    public static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    /**
     * Content with the image removed; it is set only when "<img alt=" is found.
     */
    String processedContent="";
    public RankgeaNewsAdapterN (List<RankgeaItemNews> itemsNews, Context mContext) {
        // The empty list is replaced at once by the argument, so itemsNews is whatever the caller
        // passes, null included.
        this.itemsNews = Collections.emptyList();;
        this.itemsNews = itemsNews;
        this.mContext = mContext;
        listids=new ArrayList<String>();
        pref = mContext.getSharedPreferences("ColeccionMarcas",0); // 0 - for private mode
        editor = pref.edit();
        // Unlike the favourites adapter, ids are lowercased and braces are not stripped, e.g.
        // "{A1, b2}" gives "{a1" and " b2}".
        pref_id = pref.getString("id","grid").toLowerCase();
        if(!pref_id.equals("grid")) {

            listtemp = Arrays.asList(pref_id.split(","));



            for (int i=0;i<listtemp.size();i++){
                listids.add(listtemp.get(i));
            }
        }
    }

@NonNull
   @Override
    public RankgeaNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.rankgea_news_item, parent, false);
        RankgeaNewsViewHolder itemRankgea = new RankgeaNewsViewHolder(v, mContext);
        if(itemsNews==null){
            v.setVisibility(View.GONE);}

        return itemRankgea;
    }

  @Override
    public void onBindViewHolder(@NonNull final RankgeaNewsViewHolder holder, final int position) {
      Log.d(TAG, "onBindViewHolder Adaptador VIEW HOLDER view" );
      itemsNews.get(position).getid();
      Log.d(TAG, "items news value=" + itemsNews.size());
      holder.rankgea_news_title.setText(itemsNews.get(position).gettitle());
      contentpassed_aux=itemsNews.get(position).getcontent();
      sb = new StringBuilder(contentpassed_aux);
          // Replaces the attributes of the first "<img alt=" up to its closing ">" with "/>", then
          // deletes the leftover "<img alt=/>". For example, 'x<img alt="a" src="b"/>y' and
          // 'x<img alt="a" src="b">y' both become "xy".
          if (contentpassed_aux.contains("<img alt=")) {
              // The indexes come from contentpassed_aux and stay valid in sb because this is the
              // only edit to sb. The +9 skips the length of "<img alt=". Only the first such tag
              // is handled; any later ones stay in the text.
              sb.replace(contentpassed_aux.indexOf("<img alt=") + 9, contentpassed_aux.indexOf(">", contentpassed_aux.indexOf("<img alt=")) + 1, "/>");
              processedContent = sb.toString().replaceAll("<img alt=/>", "");
              // Uses HtmlCompat in compact mode from Android N up, and the one-argument
              // Html.fromHtml below that.
              if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  holder.rankgea_news_content.setText(HtmlCompat.fromHtml(processedContent, HtmlCompat.FROM_HTML_MODE_COMPACT));
              }
              else {
                  holder.rankgea_news_content.setText(Html.fromHtml(processedContent));
              }
          } else {
              if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  holder.rankgea_news_content.setText(HtmlCompat.fromHtml(contentpassed_aux, HtmlCompat.FROM_HTML_MODE_COMPACT));
              }
              else {
                  holder.rankgea_news_content.setText(Html.fromHtml(contentpassed_aux));
              }
          }
      holder.rankgea_news_date.setText(itemsNews.get(position).getdate());

      // NetworkImageView fetches the featured image through the app-wide loader from
      // ImageCacheManager.
      holder.rankgea_news_image.setImageUrl(itemsNews.get(position).getfeatured_image(),
              ImageCacheManager.getInstance().getImageLoader());

   // The extras carry the raw content, image tags included, not the stripped text shown in the
   // card.
   holder.cv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent= new Intent(mContext, RankgeaNewsDetails.class);
            intent.putExtra("title", itemsNews.get(position).gettitle());
            intent.putExtra("content",itemsNews.get(position).getcontent());
            intent.putExtra("date",itemsNews.get(position).getdate());
            intent.putExtra("image",itemsNews.get(position).getfeatured_image());
            intent.putExtra("url",itemsNews.get(position).geturl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         mContext.startActivity(intent);
        }
    });
    }
  @Override
 public int getItemCount() {
        // itemsNews must be non-null here; there is no null check as there is in
        // onCreateViewHolder.
        return itemsNews.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
