/*
 * Supplies the rows of a price spinner from an array of store prices. getView draws the closed
 * spinner's current row and getDropDownView draws each row of the open list. Both inflate the same
 * row layout, reuse a recycled row through the ViewHolder kept in its tag, convert the price using
 * the currency settings in the default shared preferences, and load the store logo with Picasso.
 * Only drop-down rows get click listeners, and each one opens the row's store link in a viewing
 * app.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class Rankgea4PricesSpinnerAdapter extends BaseAdapter {
    private static final String TAG = "rankgea";
    /**
     * holder is static and shared by all instances; each adapter keeps its own prices and context.
     */
    RankgeaUtils.itemprice[] itemprices;
    Context context;
    float currency_rate;
    NumberFormat format;
    SharedPreferences sharedpreferences;

    static ViewHolder holder;

    public Rankgea4PricesSpinnerAdapter(RankgeaUtils.itemprice[] itemprices, Context context) {
        this.itemprices = itemprices;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Item count is the array length; getItem returns the price entry itself and getItemId
        // uses the position as the ID, so IDs follow positions.
        return itemprices.length;
    }

    @Override
    public Object getItem(int position) {
        return itemprices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row: inflate one, resolve its views once and store
        // the holder as the tag, so later reuse of this row only reads the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rankgea3_4_prices_list_item, parent, false);
            holder.rankgea3_4_device_price_textview = (TextView) convertView.findViewById(R.id.rankgea3_4_device_price_textview);
            holder.rankgea3_4_device_url_textview = (TextView) convertView.findViewById(R.id.rankgea3_4_device_url_textview);
            holder.rankgea3_4_list_item_prices_parent_clickable = (RelativeLayout) convertView.findViewById(R.id.rankgea3_4_list_item_prices_parent_clickable);
            holder.rankgea3_4_shopimage_imageview = (ImageView) convertView.findViewById(R.id.rankgea3_4_shopimage_imageview);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Settings are read on every call, so a currency change shows the next time a row is
        // drawn. A code that is not ISO 4217 makes Currency.getInstance throw, and a non-numeric
        // rate or price makes Float.parseFloat throw NumberFormatException.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(sharedpreferences.getString("currency_code", "USD")));
        currency_rate = Float.parseFloat(sharedpreferences.getString("currency_rate", "1.000"));


        // Price 50 with rate 0.5 shows 100 in the chosen currency; a rate of 0 skips the division
        // and shows the raw price.
        if(currency_rate != 0) {
            holder.rankgea3_4_device_price_textview.setText(format.format(Float.parseFloat(itemprices[position].price) / currency_rate));
        } else {
            holder.rankgea3_4_device_price_textview.setText(format.format(Float.parseFloat(itemprices[position].price)));
        }
        holder.rankgea3_4_device_url_textview.setText(itemprices[position].buy_url);

        // Picasso shows the launcher icon while loading and again if the logo fails to load. A new
        // request into the same ImageView replaces any pending one, so a recycled row does not end
        // up with an older logo.
        Picasso.get().load("https://logos.example/img/logos/" + itemprices[position].logo_url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.rankgea3_4_shopimage_imageview);
        return convertView;
    }

    /**
     * Binds like getView, then adds click listeners that only the open list's rows get.
     */
    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rankgea3_4_prices_list_item, parent, false);
            holder.rankgea3_4_device_price_textview = (TextView) convertView.findViewById(R.id.rankgea3_4_device_price_textview);
            holder.rankgea3_4_device_url_textview = (TextView) convertView.findViewById(R.id.rankgea3_4_device_url_textview);
            holder.rankgea3_4_list_item_prices_parent_clickable = (RelativeLayout) convertView.findViewById(R.id.rankgea3_4_list_item_prices_parent_clickable);
            holder.rankgea3_4_shopimage_imageview = (ImageView) convertView.findViewById(R.id.rankgea3_4_shopimage_imageview);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(sharedpreferences.getString("currency_code", "USD")));
        currency_rate = Float.parseFloat(sharedpreferences.getString("currency_rate", "1.000"));


        if (currency_rate != 0) {
            holder.rankgea3_4_device_price_textview.setText(format.format(Float.parseFloat(itemprices[position].price) / currency_rate));
        } else {
            holder.rankgea3_4_device_price_textview.setText(format.format(Float.parseFloat(itemprices[position].price)));
        }
        holder.rankgea3_4_device_url_textview.setText(itemprices[position].buy_url);

        Picasso.get().load("https://logos.example/img/logos/" + itemprices[position].logo_url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.rankgea3_4_shopimage_imageview);

        // The final position is captured per bind; because setOnClickListener replaces the
        // previous listener, a recycled row opens the link of the position it was last bound to.
        holder.rankgea3_4_list_item_prices_parent_clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(itemprices[position].buy_url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The logo and the price open the same link as the row, so a tap on any of these views
        // leads to the store.
        holder.rankgea3_4_shopimage_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(itemprices[position].buy_url));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        });

        holder.rankgea3_4_device_price_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(itemprices[position].buy_url));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        });

        return convertView;
    }

    /**
     * Per-row view references, filled once when a row is inflated and kept in the row's tag.
     */
    static class ViewHolder {
        TextView rankgea3_4_device_price_textview, rankgea3_4_device_url_textview;
        RelativeLayout rankgea3_4_list_item_prices_parent_clickable;
        ImageView rankgea3_4_shopimage_imageview;
    }
}
