/*
 * Shows the device categories as card rows, loading each card's image from its URL with Picasso
 * and setting its title from the model. On each bind, the first three rows animate their label
 * from 0 up to a count read from the default preferences (keys "phones", "tablets",
 * "smartwatches"). Tapping one of those cards opens Rankgea2 with a "devicetype" extra and a
 * "pasado" layout extra. The layout value is read from the "Pasados" preferences file, and the
 * device type is recorded in the "Producte" file just before the activity starts. Rows are
 * recycled through a ViewHolder stored in each view's tag.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea2;
import com.obradex.rankgeawishbestbuy.model.RankgeaDummyModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * {@link ArrayAdapter} showing the device categories (phones, tablets, smartwatches) as cards.
 */
public class Rankgea1GoogleCardsTravelAdapter extends ArrayAdapter<RankgeaDummyModel>
                                               implements View.OnClickListener    {

    /**
     * Log tag shared by every Log.d call in this class, including the static
     * SavePreferencesProducts.
     */
    private static final String TAG = "rankgea";
    public static final String PREFS_NAME = "icontadorinter";
    private LayoutInflater mInflater;
    Context context;
    Activity aActivity;
    int icontadorinter = 2;

    /**
     * Default preferences file that supplies the three counter targets read in getView.
     */
    SharedPreferences sharedpreferences;
    /**
     * Opened on the same default preferences file as sharedpreferences.
     */
    SharedPreferences vContadorinter;

    /**
     * Layout mode sent to Rankgea2 as the "pasado" extra; each click reassigns it before use.
     */
    String pasado;
    /**
     * Opened on the "Pasados" file inside every card click, so it always reflects the most recent
     * click.
     */
    public static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    /**
     * Lowercased layout mode read from "Pasados" on click; falls back to "grid" when the key is
     * absent.
     */
    String pref_pasado = "";

    static String producte = "";
    /**
     * These three strings are both the "devicetype" extra for Rankgea2 and the value saved under
     * "pref_producte".
     */
    String phone = "phone";
    String tablet = "tablet";
    String smartwatch = "smartwatch";

    /**
     * The list becomes the ArrayAdapter's backing data, so getItem and getCount read from it.
     */
    public Rankgea1GoogleCardsTravelAdapter(Context context,
                                            List<RankgeaDummyModel> users,
                                            Activity aActivity) {

        // Resource id 0 is passed because getView inflates its own card layout and never falls
        // back to ArrayAdapter's default view.
        super(context, 0, users);
        // The inflater is fetched once and reused for every new row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Cargem les Preferencies des de local
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        vContadorinter = PreferenceManager.getDefaultSharedPreferences(context);

        this.context = context;

        this.aActivity = aActivity;

    }

    @Override
    public long getItemId(int position) {

        // Returns the model's own id rather than the position, so the id stays tied to the item.
        return getItem(position).getId();

    }

    /**
     * Builds or reuses a row, fills its image, title and counter, and attaches a card click
     * listener that captures this position.
     */
    @Override
    public View getView(final int position, View v, ViewGroup parent) {


        ViewHolder holder;
        RankgeaDummyModel model;

        // Comprovar si es reutiltza un objecte View, sino inflar un nou.
        if (v == null) {

            // attachToRoot is false because the list adds the returned row to the parent itself.
            v = mInflater.inflate(R.layout.rankgea1_list_item_google_cards_travel, parent, false);

            // Configura ViewHolder.
            holder = new ViewHolder();
            holder.image = (ImageView) v.findViewById(R.id.list_item_google_cards_travel_image);
            holder.title = (TextView) v.findViewById(R.id.list_item_google_cards_travel_title);
            holder.explore = (TextView) v.findViewById(R.id.list_item_google_cards_travel_explore);
            // The click listener is set only when the row is first inflated; the tag set later on
            // each bind tells it which position the label currently shows.
            holder.explore.setOnClickListener(this);
            holder.cardview = (RelativeLayout) v.findViewById(R.id.cardview_home);
            v.setTag(holder);

        } else {

            // A recycled row already holds its ViewHolder in its tag, so findViewById is skipped.
            holder = (ViewHolder) v.getTag();

        }

        // Obtenim l'objecte is.
        model = getItem(position);

        // Carrega la imatge.
        Picasso.get()
                .load(model.getImageURL())
                .into(holder.image);

        // Estableix el títol.
        holder.title.setText(model.getText());

        // Store the position so the click handler on the button knows which list item
        // was clicked.
        holder.explore.setTag(position);

        // Each of the first three cards counts up from 0 to its stored value over 3000 ms. A
        // missing key gives 0, so the label stays at 0. The animator starts again every time the
        // row is bound, so scrolling back restarts the count; the row's earlier count is stopped
        // first, so it cannot write over this one.
        if (holder.counter != null) holder.counter.cancel();
        // The count is shown by concatenating the animated value into text on every frame; for
        // example, a stored "phones" value of 12 makes row 0 step from 0 to 12 over 3 s.
        switch (position){

            case 0:
                ValueAnimator vA = new ValueAnimator();
                vA.setObjectValues(0, sharedpreferences.getInt( "phones", 0));
                vA.setDuration(3000);
                final ViewHolder finalHolder2 = holder;
                vA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        finalHolder2.explore.setText( "" + animation.getAnimatedValue());
                    }
                });
                vA.start();
                // Keeping the animator on the holder lets the next bind of this recycled row
                // cancel it.
                holder.counter = vA;
                break;
            case 1:
                ValueAnimator vAt = new ValueAnimator();
                vAt.setObjectValues(0, sharedpreferences.getInt( "tablets", 0));
                vAt.setDuration(3000);
                final ViewHolder finalHolder3 = holder;
                vAt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        finalHolder3.explore.setText( "" + animation.getAnimatedValue());
                    }
                });
                vAt.start();
                holder.counter = vAt;
                break;
            case 2:
                ValueAnimator vAs = new ValueAnimator();
                vAs.setObjectValues(0, sharedpreferences.getInt( "smartwatches", 0));
                vAs.setDuration(3000);
                final ViewHolder finalHolder4 = holder;
                vAs.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        finalHolder4.explore.setText( "" + animation.getAnimatedValue());
                    }
                });
                vAs.start();
                holder.counter = vAs;
                break;
            // Rows past the third get a fixed "0"; any animator left from an earlier bind was
            // cancelled above, so nothing overwrites it.
            default:
                holder.explore.setText("0");
        }


        // Per obrir Rankgea2 en donar clic al "card".
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "posicio: " + position);

                //Enviar a Rankgea2

                pref = context.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
                // The stored value is lowercased because the Rankgea2 adapters compare it exactly
                // with "listcard" and "grid"; a stored "ListCard" becomes "listcard".
                pref_pasado = pref.getString("pref_pasado", "grid").toLowerCase();
                editor = pref.edit();

                Intent mIntent = new Intent(context, Rankgea2.class);

                // Positions beyond 2 have no case, so a tap there only reads the preferences and
                // starts nothing.
                switch(position) {
                    case 0:

                        // Both branches end with pasado equal to pref_pasado: a missing key gives
                        // "grid", and a stored "listcard" is passed on as "listcard".
                        pasado = "grid";

                        mIntent.putExtra("devicetype", phone);
                        if (!pref_pasado.equals("grid")) {

                        Log.d(TAG, "traza 2 Rankgea 1 Adaptador " + "pref_pasado ------->  " + pref_pasado);
                        pasado = pref_pasado;

                        mIntent.putExtra("pasado",pasado);

                    } else {

                        Log.d(TAG, "traza 2 Rankgea 1 Adaptador " + "pasado------->  " + pasado);
                        mIntent.putExtra("pasado",pasado);
                    }

                        Log.d(TAG, "devicetype -------> phone " + position);
                        // The device type is saved before startActivity; apply() updates the
                        // in-memory preferences at once and writes to disk in the background.
                        SavePreferencesProducts(phone, context);
                        context.startActivity(mIntent);

                    break;
                    case 1:

                        pasado = "grid";
                        mIntent.putExtra("devicetype", tablet);
                        if (!pref_pasado.equals("grid")) {

                            Log.d(TAG, "traza 2 Rankgea 1 Adaptador " + " pref_pasado ------->  " + pref_pasado);
                            pasado = pref_pasado;

                            mIntent.putExtra("pasado",pasado);

                        } else {

                            Log.d(TAG, "traza 2 Rankgea 1 Adaptador " + "pasado------->  " + pasado);
                            mIntent.putExtra("pasado",pasado);
                        }

                        Log.d(TAG, "devicetype -------> tablet " + position);
                        SavePreferencesProducts(tablet, context);
                        context.startActivity(mIntent);
                        break;
                    case 2:

                        pasado = "grid";
                        mIntent.putExtra("devicetype", smartwatch);
                        if (!pref_pasado.equals("grid")) {

                            Log.d(TAG, "traza 2 Rankgea 1 Adaptador " + "pref_pasado ------->  " + pref_pasado);
                            pasado = pref_pasado;

                            mIntent.putExtra("pasado",pasado);

                        } else {

                            Log.d(TAG, "traza 2 Rankgea 1 Adaptador " + "pasado------->  " + pasado);
                            mIntent.putExtra("pasado",pasado);
                        }

                        Log.d(TAG, "devicetype -------> smartwatch " + position);
                        SavePreferencesProducts(smartwatch, context);

                        context.startActivity(mIntent);
                        break;
                }

            }
        });

        return v;

    }


    /**
     * Receives taps on the explore label of any row; the row's position comes from the Integer tag
     * that getView sets on each bind.
     */
    @Override
    public void onClick(View v) {

        int position;

        position = (Integer) v.getTag();

        switch(v.getId()) {
            case R.id.list_item_google_cards_travel_explore:


                break;
        }

    }

    /**
     * Static, so any caller can record the chosen device type without an adapter instance; each
     * call overwrites the previous "pref_producte" value.
     */
    public static void SavePreferencesProducts(String key, Context context)
    {
        Log.d(TAG, "traza 2 SavePreferencesPasado Rankgea 1 Activity " + "producte = " + key);
        // Obrim el arxiu de preferencies per escriure i llegir en eixor
        SharedPreferences preferencies = context.getSharedPreferences("Producte", 0);
        SharedPreferences.Editor editor = preferencies.edit();
        editor.putString("pref_producte", key);
        editor.apply();

    }

    /**
     * Caches a row's views so lookups run only when the row is inflated; the holder travels with
     * the view through recycling.
     */
    private static class ViewHolder {

        public ImageView image;

        public TextView title;

        public TextView explore;

        public RelativeLayout cardview;

        /**
         * Animator currently driving this row's label; null until the row is first bound at one of
         * the first three positions.
         */
        public ValueAnimator counter;

    }

}
