/*
 * Shows one row per store price of an item in a RecyclerView. Each row gets a price converted by a
 * rate from the default shared preferences, the store link as text, and the store logo, and
 * tapping the row opens the link. onCreateViewHolder reads the currency code and rate into fields
 * that onBindViewHolder then uses, so bound rows reflect the preferences as they stood when the
 * latest holder was made. Logos come from loadBitmap, which checks an in-memory LRU cache and
 * otherwise downloads on a worker thread, fills the cache and posts the bitmap back to the main
 * thread.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Rankgea3ListRecyclerViewPricesAdapter extends RecyclerView.Adapter<Rankgea3ListViewPricesHolder> {
    private static final String TAG = "rankgea";
    /**
     * Backing data, indexed by adapter position; its length is the item count.
     */
    RankgeaUtils.itemprice itemprices[];
    Context context;
    private LruCache<String, Bitmap> mMemoryCache;

    float currency_rate;
    NumberFormat format;
    SharedPreferences sharedpreferences;

    public Rankgea3ListRecyclerViewPricesAdapter(RankgeaUtils.itemprice[] itemprices, Context context) {
        this.itemprices = itemprices;
        this.context = context;
        // The logo cache, sized in KiB, takes an eighth of the heap.
        mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Weighs each entry in KiB to match the cache limit; a 200x200 ARGB_8888 bitmap is
                // 160000 bytes, so it counts as 156.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @NonNull
    @Override // This is called by the layout manager when it needs a new view holder.
    public Rankgea3ListViewPricesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea3_4_prices_list_item, parent, false);
        Rankgea3ListViewPricesHolder pvh = new Rankgea3ListViewPricesHolder(v);

        // Reads the currency settings here, not in onBindViewHolder, so a preference change only
        // applies once the RecyclerView creates another holder. Currency.getInstance throws
        // IllegalArgumentException for a code that is not an ISO 4217 code.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(sharedpreferences.getString("currency_code", "USD")));
        currency_rate = Float.parseFloat(sharedpreferences.getString("currency_rate", "1.000"));

        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull Rankgea3ListViewPricesHolder holder, final int position) {

        // this method fetches the data from the adapter based on the position passed
        // and swaps the content of the ViewHolder's views to the new data
        if (currency_rate != 0) {
            // Divides the parsed price by the stored rate: price 120 with rate 1.2 gives 100,
            // which the locale's currency format prints with the chosen currency. The default rate
            // 1.000 leaves the price as is, and a rate of 0 takes the else branch, showing the
            // price unconverted rather than dividing by zero.
            holder.rankgea3_4_device_price_textview.setText(format.format(Float.parseFloat(itemprices[position].price) / currency_rate));
        } else {
            holder.rankgea3_4_device_price_textview.setText(format.format(Float.parseFloat(itemprices[position].price)));
        }
        holder.rankgea3_4_device_url_textview.setText(itemprices[position].buy_url);
        holder.rankgea3_4_shopimage_imageview.setImageResource(R.mipmap.ic_launcher);

        holder.rankgea3_4_list_item_prices.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(itemprices[position].buy_url));
                // NEW_TASK lets the intent start from a context that may not be an Activity;
                // starting an activity from such a context without it can throw.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // load bitmap
        final String imageKey = "https://logos.example/img/logos/" + itemprices[position].logo_url;
        loadBitmap(imageKey, holder.rankgea3_4_shopimage_imageview);
        // end of load bitmap
    }

    @Override
    public int getItemCount() {
        return itemprices.length;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // Attaches the bounce animation to the item view
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_interpolator);
        viewHolder.itemView.setAnimation(myAnim);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Stores only when the key is absent, so the first bitmap cached for a URL stays until the
        // LRU evicts it.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }


    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }


    public void loadBitmap(String urls, ImageView bmImage) {

        Bitmap bitmap = getBitmapFromMemCache(urls);

        if (bitmap != null) {
            bmImage.setImageBitmap(bitmap);
        } else {
            // On a miss the launcher icon is shown until the download posts the real logo.
            bmImage.setImageResource(R.mipmap.ic_launcher);
            DownloadImageTask(bmImage, urls);
        }
    }

    private void DownloadImageTask(@NonNull ImageView bmImage, String... urls) {

        // Each call makes its own single-thread executor; the shutdown at the end lets the
        // already-queued download finish and then ends the thread instead of accepting more work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        final String url = urls[0];
        final Bitmap[] bitmap = new Bitmap[1];
        bitmap[0] = null;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                //Background work here
                String urldisplay = urls[0];

                try {
                    InputStream in = new java.net.URL(urldisplay).openStream();
                    bitmap[0] = BitmapFactory.decodeStream(in);
                    in.close();
                    // Caches under the full URL, the same key loadBitmap looks up, so later binds
                    // of that logo skip the network.
                    addBitmapToMemoryCache(urls[0], bitmap[0]);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }

                // Views may only be touched on the main thread. bitmap[0] may be null here if
                // the fetch or decode failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread work here
                        bmImage.setImageBitmap(bitmap[0]);
                    }
                });
            }
        });
        executor.shutdown();
    }
}
