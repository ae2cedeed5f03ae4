/*
 * Binds RankgeaItemSearch results to search rows in a RecyclerView. Each row shows brand, model
 * and score, RAM and storage converted by RankgeaUtils.mbToGb, a minimum price in the user's
 * chosen currency, and a device image loaded through Picasso. The currency code and rate are read
 * again from the default shared preferences on every bind, so a change there appears the next time
 * a row is bound. Tapping a row starts Rankgea4 with the item's id and its brand and model, and
 * then sends a "refresca" broadcast.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea2TabFragment;
import com.obradex.rankgeawishbestbuy.Rankgea4;
import com.obradex.rankgeawishbestbuy.RankgeaItemSearch;
import com.obradex.rankgeawishbestbuy.RecyclerViewHolders;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class RankgeaSearchAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
    private static final String TAG = "rankgea";
    /**
     * The caller's list, held by reference. Its size is the row count.
     */
    private List<RankgeaItemSearch> itemList; // tiene todos los datos
    /**
     * Static, so every instance shares it. It is copied from Rankgea2TabFragment.devicetype each
     * time a holder is created and is read here only in a log line.
     */
    private static String devicetype;
    private Context context;

    /**
     * These three fields are reassigned on every bind, not set up once at construction.
     */
    SharedPreferences sharedpreferences;
    float currency_rate;
    NumberFormat format;

    public RankgeaSearchAdapter(Context context, List<RankgeaItemSearch> itemList) { // todos los datos y contexto
        this.itemList = itemList;    // todo los datos
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea_search_list_item, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);

        devicetype = Rankgea2TabFragment.devicetype;

        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        Log.d(TAG, "traza 1 Rankgea2 RANKGEA SEARCH ADAPTER onBindViewHolder " + devicetype);

        holder.items_brand.setText(itemList.get(position).getBrand());
        holder.items_model.setText(itemList.get(position).getModel());
        holder.items_devicescore.setText(itemList.get(position).getDevicescore());
        holder.items_ram.setText(String.valueOf(RankgeaUtils.mbToGb(itemList.get(position).getRam())));
        holder.items_rom.setText(String.valueOf(RankgeaUtils.mbToGb(itemList.get(position).getrom_capacity())));

        // A missing currency_code falls back to USD, and a missing currency_rate falls back to
        // "1.000". Currency.getInstance throws for a code that is not a known ISO 4217 currency,
        // and parseFloat throws for a rate that is not numeric.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);

        format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(sharedpreferences.getString("currency_code", "USD")));
        currency_rate = Float.parseFloat(sharedpreferences.getString("currency_rate", "1.000"));

        Log.d(TAG, "comprobandosearch itemlist size=" +  itemList.size());
        Log.d(TAG, "comprobandosearch itemlist get position=" +   String.valueOf(itemList.get(position)));
        Log.d(TAG, "comprobandosearch itemlist get position getminprice=" +   itemList.get(position).getminprice());

        // A null minimum price shows the "unavailable" text instead of a number.
        if ( itemList.get(position).getminprice() == null) {
            holder.items_min_price.setText(context.getString(R.string.rankgea_unavailable_prices_text));

        }
        else {
            // The stored price is divided by the rate. For example, a min price of "300" with a
            // rate of 1.5 shows 200, formatted in the chosen currency for the device locale. A
            // rate of exactly 0 skips the division, so the raw price is shown instead of infinity.
            if (currency_rate != 0.0)
                holder.items_min_price.setText(format.format(Float.parseFloat((itemList.get(position).getminprice())) / currency_rate));
            else
                holder.items_min_price.setText(format.format(Float.parseFloat((itemList.get(position).getminprice()))));
        }

        // The item's image name is appended to a fixed base path. The launcher icon is shown while
        // the image loads and also if loading fails.
        Picasso.get().load("https://catalog.example/img/devicesdb/"+itemList.get(position).getdevice_image()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.items_imageview);

        // A new listener replaces the old one on every bind, so a recycled row opens the item it
        // was last bound to.
        holder.rlsearch.setOnClickListener(new View.OnClickListener() { // click en una fila y pasa el id
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Rankgea4.class);
                intent.putExtra("idpassed", itemList.get(position).getid() );
                // Brand and model are trimmed, and every space, dot and comma becomes a hyphen.
                // For example, " Model X1.5, Pro " becomes "Model-X1-5--Pro".
                intent.putExtra("Brandpassed", itemList.get(position).getBrand().trim().replaceAll(" ", "-").replaceAll("\\.", "-").replaceAll("\\,", "-") );
                intent.putExtra("Modelpassed", itemList.get(position).getModel().trim().replaceAll(" ", "-").replaceAll("\\.", "-").replaceAll("\\,", "-") );

                // Required because context may not be an Activity, and starting an activity from a
                // context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Log.d(TAG, "search id=" + itemList.get(position).getid() + "| brand =" + itemList.get(position).getBrand() + " | model=" + itemList.get(position).getModel());

                context.startActivity(intent);

                // Sent only after the activity start has been requested. It carries no extras,
                // just the action "refresca".
                context.sendBroadcast(new Intent("refresca"));
            }
        });

        Log.d(TAG, "traza 1 Rankgea2 RANKGEA SEARCH ADAPTER FIN");
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


}
