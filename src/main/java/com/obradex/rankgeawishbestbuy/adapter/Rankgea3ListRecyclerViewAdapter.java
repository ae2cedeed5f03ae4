/*
 * Shows a ranked list of phones as cards, each with specs, score, image, a price spinner and a
 * favourite button. Favourites are phone ids kept in the static list listids. The constructor
 * loads them from key "id" in the "ColeccionMarcas" preferences file, and each toggle writes them
 * back and rebinds every row. Tapping a card opens Rankgea4 with the id and the hyphenated brand
 * and model, and saves those three values in their own preference files. The context, editor and
 * id list are static, so the most recent constructor call sets them for every instance and for
 * showImage.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea4;
import com.obradex.rankgeawishbestbuy.RankgeaItemTop;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Rankgea3ListRecyclerViewAdapter extends RecyclerView.Adapter<Rankgea3ListViewHolder> {


    private static final String TAG = "rankgea";

    /**
     * Static, so showImage and the save helpers use whichever context the last constructor stored.
     */
    static Context mContext;
    /**
     * Empty until the constructor replaces it with the given list.
     */
    List<RankgeaItemTop> itemsTop = Collections.emptyList();
    Rankgea4PricesSpinnerAdapter adapterPrices;

    public static SharedPreferences pref;
    static SharedPreferences.Editor editor;

    Activity aActivity;
    /**
     * Holds "grid" when no favourites are saved, since that is the default read in the
     * constructor.
     */
    public static String pref_id="";
    /**
     * Favourite ids without commas, shared by all instances and rebuilt on each construction.
     */
    public static ArrayList<String> listids;
    /**
     * A fixed-size view over the split array, used only to copy trimmed ids into listids.
     */
    public static List<String> listtemp;


    public Rankgea3ListRecyclerViewAdapter(List<RankgeaItemTop> itemsTop, Context mContext, Activity aActivity) {
        this.itemsTop = itemsTop;
        this.mContext = mContext;
        this.aActivity = aActivity;
        listids = new ArrayList<>();

        // Reads the form written by SavePreferencesid. For example, "12, 40" splits on commas to
        // "12" and " 40" and trims to "12" and "40".
        pref = mContext.getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);
        editor = pref.edit();
        pref_id = pref.getString("id","grid");
        if (!pref_id.equals("grid")){
            listtemp = Arrays.asList(pref_id.split(",")); //string aray to list
            for (int i=0; i<listtemp.size(); i++){
                listids.add(listtemp.get(i).trim());
            }
        }

    }


    @NonNull
    @Override
    public Rankgea3ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int position) {
        // Each position has its own view type, so a holder built here is reused only for that same
        // position.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea3_grid_item_light, parent, false);


        final Rankgea3ListViewHolder holder = new Rankgea3ListViewHolder(view, mContext);

        if(itemsTop == null) {
            view.setVisibility(View.GONE);
        }

        //PRICES

        adapterPrices = new Rankgea4PricesSpinnerAdapter(itemsTop.get(position).getprices(), mContext);
        // The second parameter is the view type, which getItemViewType makes equal to the
        // position, so this picks that item's own prices.
        holder.rankgea4_prices_spinner.setAdapter(adapterPrices);
        adapterPrices.notifyDataSetChanged();

        return holder;

    }


    @Override
    public void onBindViewHolder(@NonNull final Rankgea3ListViewHolder holder, final int p) {


        final int position = p;
        // Compared in the stored, comma-free form.
        final String id = itemsTop.get(position).getid().replaceAll(",","");
        // The card click later reads the id back from this text view, so the raw id shown here is
        // what Rankgea4 receives.
        holder.rankgea3_id_textview.setText(itemsTop.get(position).getid());
        // Rank is shown one-based: position 0 shows "1".
        holder.rankgea3_topnumber_textview.setText(String.valueOf(position+1));



        holder.rankgea3_brand_textview.setText(itemsTop.get(position).getbrand());
        holder.rankgea3_model_textview.setText(itemsTop.get(position).getmodel());
        holder.rankgea3_speccameravalue_textview.setText(itemsTop.get(position).getcam_mpx()+mContext.getResources().getString(R.string.rankgea_text_mpx));
        holder.rankgea3_specromvalue_textview.setText(itemsTop.get(position).getrom_capacity()+mContext.getResources().getString(R.string.rankgea_text_GB));
        // For example, 8 cores at 2.2 give "8x2.2Ghz".
        holder.rankgea3_speccpuvalue_textview.setText(itemsTop.get(position).getnumber_of_cpu_cores()+"x"+itemsTop.get(position).getcpu_clock_mhz()+"Ghz");
        // Appends an inch mark, so 6.1 shows as 6.1".
        holder.rankgea3_specdisplayvalue_textview.setText(itemsTop.get(position).getscreen_inc()+"\"");
        holder.rankgea3_specramvalue_textview.setText(itemsTop.get(position).getram_capacity()+mContext.getResources().getString(R.string.rankgea_text_GB));
        holder.rankgea3_bateryvalue_textview.setText(itemsTop.get(position).getbattery_capacity());
        holder.rankgea_unavailable_prices_text.setText(mContext.getString(R.string.rankgea_unavailable_prices_text));
        holder.rankgea3_devicescore_textview.setText(itemsTop.get(position).getspecscore());


        holder.rankgea3_speccamera_imageview.setImageResource(R.mipmap.rnk_camera_photo);
        holder.rankgea3_specrom_imageview.setImageResource(R.mipmap.rnk_rom);
        holder.rankgea3_speccpu_imageview.setImageResource(R.mipmap.rnk_cpu);
        holder.rankgea3_display_imageview.setImageResource(R.mipmap.rnk_screen_size);
        holder.rankgea3_specram_imageview.setImageResource(R.mipmap.rnk_ram);
        holder.rankgea3_battery_imageview.setImageResource(R.mipmap.rnk_battery);


        // Sets the red or gray favourite look from listids; rows are recycled, so both branches
        // must set the image and the background.
        if(listids.contains(id)){
            holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_branddanger);
            holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_red);
        }else {
            holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_graydisabled);
            holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_gray);
        }

        holder.rankgea_zoom_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgurl =  "https://images.example/img/devicesdb/"+itemsTop.get(position).getdevice_image();
                showImage(imgurl);
            }
        });


        holder.rankgea_favourite_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Toggles membership of this comma-free id, which matches the form kept in listids
                // and in the preference.
                if(listids.contains(id)){
                    holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_graydisabled);
                    holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_gray);
                    listids.remove(id);



                } else {
                    holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_branddanger);
                    holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_red);
                    listids.add(id.replaceAll(",",""));

                }

                // A non-empty list is saved as text. An empty list clears the whole
                // "ColeccionMarcas" file, so the next constructor reads the default "grid" and
                // starts with no favourites.
                if(listids.size()>0){
                    SavePreferencesid(listids);
                }else{
                    editor.clear();
                }
                // Needed for the clear branch; without it the cleared editor is never committed.
                editor.apply();
                // Rebinds every row so each favourite button reflects the updated shared list.
                notifyDataSetChanged();
            }
        });

        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent theintent = new Intent(mContext, Rankgea4.class);
                theintent.putExtra("idpassed", holder.rankgea3_id_textview.getText());
                SavePreferencesId_click(String.valueOf(holder.rankgea3_id_textview.getText().toString()));
                // Brand and model are trimmed, and spaces, dots and commas become hyphens. For
                // example, "Galaxy S10, 5G" becomes "Galaxy-S10--5G". The same strings are passed
                // as extras and saved.
                theintent.putExtra("Brandpassed", (holder.rankgea3_brand_textview.getText().toString().trim()).replaceAll(" ", "-").replaceAll("\\.", "-").replaceAll("\\,", "-"));
                SavePreferencesBrand_click((holder.rankgea3_brand_textview.getText().toString().trim()).replaceAll(" ", "-").replaceAll("\\.", "-").replaceAll("\\,", "-"));
                theintent.putExtra("Modelpassed", holder.rankgea3_model_textview.getText().toString().trim().replaceAll(" ","-").replaceAll("\\.","-").replaceAll("\\,","-"));
                SavePreferencesModel_click((holder.rankgea3_model_textview.getText().toString().trim()).replaceAll(" ", "-").replaceAll("\\.", "-").replaceAll("\\,", "-"));
                // Required because mContext may not be an Activity, and starting an activity from
                // a non-Activity context needs a new task.
                theintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(theintent);
                // Sent after starting Rankgea4, as an implicit broadcast with action "refresca".
                mContext.sendBroadcast(new Intent("refresca"));

            }

        });

        // Shows the launcher icon while loading and again if the image fails to load.
        Picasso.get().load("https://images.example/img/devicesdb/"+itemsTop.get(position).getdevice_image())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.rankgea3_deviceimage_imageview);

        holder.rankgea3_deviceimage_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgurl =  "https://images.example/img/devicesdb/"+itemsTop.get(position).getdevice_image();
                showImage(imgurl);
            }
        });


        // Hides the spinner and its button and shows the unavailable text when this row has no
        // prices.
        if(itemsTop.get(position).getprices().length==0){
            holder.rankgea4_prices_spinner.setVisibility(View.GONE);
            holder.rankgea4_prices_spinner_button.setVisibility(View.GONE);
            holder.rankgea_unavailable_prices_text.setVisibility(View.VISIBLE);
        }else{
            holder.rankgea4_prices_spinner.setVisibility(View.VISIBLE);
            holder.rankgea4_prices_spinner_button.setVisibility(View.VISIBLE);
            holder.rankgea_unavailable_prices_text.setVisibility(View.GONE);
        }


        // Rebuilds the spinner adapter from this row's prices, then performClick opens its
        // dropdown at once.
        holder.rankgea4_prices_spinner_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    adapterPrices = new Rankgea4PricesSpinnerAdapter(itemsTop.get(position).getprices(), mContext);
                    holder.rankgea4_prices_spinner.setAdapter(adapterPrices);
                    adapterPrices.notifyDataSetChanged();
                   holder.rankgea4_prices_spinner.performClick();
            }

        });

    }

    @Override
    public int getItemCount() {
        return itemsTop.size();
    }


    // the view type is the position, so onCreateViewHolder can pick the item's prices
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Sets a bounce animation on the row's root view.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.anim.bounce_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    /**
     * Opens a dialog with the full device image and a close text that dismisses it. It relies on
     * the static mContext, so a constructor must have run first.
     */
    public static void showImage(String url) {
        final Dialog builder = new Dialog(mContext);
        builder.setContentView(R.layout.rankgea_dialog_image);
        final ImageView imgzoom = builder.findViewById(R.id.rankgea_dialog_imageview);
        final TextView exitdialog = builder.findViewById(R.id.closeimagedialog);
        exitdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        Picasso.get().load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imgzoom);
        builder.show();
    }

    public void SavePreferencesid(ArrayList<String> listIds)
    {

        // List text such as "[12, 40]" loses its brackets and becomes "12, 40", which the
        // constructor splits and trims.
        String text = String.valueOf(listIds);
        text=text.replaceAll("]", "").replaceAll("\\[","");
        editor.putString("id", text);
        editor.apply();
    }


    /**
     * Each click-save helper writes one key to its own preferences file, replacing the previously
     * saved value.
     */
    public static void SavePreferencesId_click(String text)
    {
        SharedPreferences pref = mContext.getSharedPreferences("Id_clickado", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pref_Id_click", text);
        editor.apply();
    }

    public static void SavePreferencesBrand_click(String text)
    {
        SharedPreferences pref = mContext.getSharedPreferences("Brand_clickado", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pref_Brand_click", text);
        editor.apply();
    }
    public static void SavePreferencesModel_click(String text)
    {
        SharedPreferences pref = mContext.getSharedPreferences("Model_clickado", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pref_Model_click", text);
        editor.apply();
    }
}
