/*
 * Fragment that lists fixed usage categories, each a string resource with an icon, in a
 * RecyclerView and reports selection changes to Rankgea2. newInstance stores a device type and
 * layout mode as arguments. onCreateView prefers those and falls back to the "Pasados" and
 * "Producte" SharedPreferences, fills rows through fill_with_data and chooses a vertical list or a
 * two-column grid. Row taps arrive through the ClickListener interface at onItemClicked, which
 * toggles the adapter selection, sets Rankgea2.bUses from whether anything remains selected and
 * calls Rankgea2.floaticon.
 */
package com.obradex.rankgeawishbestbuy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.adapter.Rankgea2RecyclerAdapterUSAGES;
import com.obradex.rankgeawishbestbuy.adapter.Rankgea2ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Rankgea2RecyclerUSAGES extends Fragment implements Rankgea2ViewHolder.ClickListener {
    public static SharedPreferences pref_p;
    static SharedPreferences.Editor editor_prod;
    TextView txt_barra;
    String pasado = "", devicetype;
    private static final String TAG = "rankgea";
    Context mContext;
    /**
     * An instance field, unlike the static adapter in the specs fragment; it is only assigned in
     * the "listcard" and "grid" branches of onCreateView.
     */
    Rankgea2RecyclerAdapterUSAGES adapter;


    String pref_pasado = "", pref_producte = "";
    static SharedPreferences.Editor editor;
    public static SharedPreferences pref;


    /**
     * Null values are stored as null and later read as absent, which makes onCreateView use the
     * stored preference instead.
     */
    public static Rankgea2RecyclerUSAGES newInstance(String devicetype, String pasado) {
        Log.d(TAG, "traza 1 Rankgea2RecyclerUSAGES Constructor new intance con argumentos ");
        Rankgea2RecyclerUSAGES fragment = new Rankgea2RecyclerUSAGES();

        Bundle args = new Bundle();
        args.putString("devicetype", devicetype);
        args.putString("pasado", pasado);


        fragment.setArguments(args);


        return fragment;
    }

    ///FRAGMENT ON CREATE
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are still at their initial values here, so a fresh instance logs "" and null.
        Log.d(TAG, "traza 1 Rankgea2RecyclerUSAGES ONCREATE" + pasado + " " + devicetype);
    }


    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "traza 1 Rankgea2RrcyclerUSAGES ONPAUSE");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        Log.d(TAG, "traza 1 Rankgea2RecyclerUSAGES onCreateView " + pasado + " " + devicetype);


        mContext = getActivity();
        pref = mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        // Unset keys default to "grid"; lowercasing lets a stored "GRID" or "ListCard" match the
        // comparisons below.
        pref_pasado = pref.getString("pref_pasado", "grid").toLowerCase();


        pref_p = mContext.getSharedPreferences("Producte", Context.MODE_PRIVATE);
        pref_producte = pref_p.getString("pref_producte", "grid").toLowerCase();


        // getArguments() is used without a null check, so the fragment needs an argument Bundle,
        // as newInstance provides.
        if (getArguments().getString("devicetype") != null) {
            //si recibo argumento lo utilizo //USE EL ARGUMENT

            devicetype = getArguments().getString("devicetype");


        } else {
            // An unset product preference gives the default "grid", which fill_with_data does not
            // match, leaving the list empty.
            devicetype = pref_producte;

        }
        Log.d(TAG, "traza 2 Rankgea2RecyclerUSAGES ------->  " + pasado);
        // Argument first; otherwise a stored non-"grid" mode is used as is, while unset or "grid"
        // becomes "listcard", so the grid only appears when "grid" is passed as an argument.
        if (getArguments().getString("pasado") != null) {
            //si recibo argumento lo utilizo //USE EL ARGUMENT
            //LO  ENCUENTRA ASI QUE LO APLICA
            pasado = getArguments().getString("pasado");


        } else {
            Log.d(TAG, "traza 2 Rankgea2RecyclerUSAGES 2 ------->  " + pasado);

            if (!(pref_pasado.equals("grid"))) {
                pasado = pref_pasado;
            } else {
                pasado = "listcard";
            }


        }


        // Call our method that returns the list
        List<Data> listData = fill_with_data(devicetype);

        //Hacemos select o grid
        if (pasado.equals("listcard")) {
            // The same layout is inflated in every branch; only the adapter and layout manager
            // differ.
            view = inflater.inflate(R.layout.rankgea2_recycler_fragment, container, false);
            txt_barra = (TextView) view.findViewById(R.id.rankgea2_titol_tab);
            txt_barra.setText(R.string.rankgea2_barra_uses);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
            recyclerView.setHasFixedSize(true);


            adapter = new Rankgea2RecyclerAdapterUSAGES(listData, mContext, pasado, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


            // Both calls install a vertical LinearLayoutManager; this later one, built on
            // getActivity(), is the one in effect.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        } else if (pasado.equals("grid")) {
            view = inflater.inflate(R.layout.rankgea2_recycler_fragment, container, false);
            txt_barra = (TextView) view.findViewById(R.id.rankgea2_titol_tab);
            txt_barra.setText(R.string.rankgea2_barra_uses);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
            recyclerView.setHasFixedSize(true);

            mContext = getActivity();

            adapter = new Rankgea2RecyclerAdapterUSAGES(listData, mContext, pasado, this);
            recyclerView.setAdapter(adapter);

            // Two items per row, in the same order as the data list.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {

            // A mode other than "listcard" or "grid" sets the title only; with no adapter or
            // layout manager the RecyclerView shows no rows.
            view = inflater.inflate(R.layout.rankgea2_recycler_fragment, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);

            txt_barra = (TextView) view.findViewById(R.id.rankgea2_titol_tab);
            txt_barra.setText(R.string.rankgea2_barra_uses);

        }

        return view;
    }


    /**
     * "phone", "tablet" and "smartwatch" all produce the same eight entries in the same order and
     * log which one matched; any other string, compared case-sensitively, returns an empty list.
     * The list positions are the positions later passed to onItemClicked.
     */
    public List<Data> fill_with_data(String devicetype) {

        Log.d(TAG, "traza 1  Rankgea2RecyclerUSAGES ");

        List<Data> data = new ArrayList<>();


        if (devicetype.equals("phone")) {
            Log.d(TAG, "Rankgea2RecyclerUSAGES phone");

            data.add(new Data(R.string.title_quality, R.mipmap.rnk_price_quality));
            data.add(new Data(R.string.title_games, R.mipmap.rnk_game));
            data.add(new Data(R.string.title_music, R.mipmap.rnk_music));
            data.add(new Data(R.string.title_photos, R.mipmap.rnk_camera_back));
            data.add(new Data(R.string.title_selfies, R.mipmap.rnk_selfie));
            data.add(new Data(R.string.title_oldpeople, R.mipmap.rnk_seniority));
            data.add(new Data(R.string.title_sport, R.mipmap.rnk_sport));
            data.add(new Data(R.string.title_videos, R.mipmap.rnk_camera_video));
        }
        if (devicetype.equals("tablet")) {
            Log.d(TAG, "Rankgea2RecyclerUSAGES tablet");
            data.add(new Data(R.string.title_quality, R.mipmap.rnk_price_quality));
            data.add(new Data(R.string.title_games, R.mipmap.rnk_game));
            data.add(new Data(R.string.title_music, R.mipmap.rnk_music));
            data.add(new Data(R.string.title_photos, R.mipmap.rnk_camera_back));
            data.add(new Data(R.string.title_selfies, R.mipmap.rnk_selfie));
            data.add(new Data(R.string.title_oldpeople, R.mipmap.rnk_seniority));
            data.add(new Data(R.string.title_sport, R.mipmap.rnk_sport));
            data.add(new Data(R.string.title_videos, R.mipmap.rnk_camera_video));

        }
        if (devicetype.equals("smartwatch")) {
            Log.d(TAG, "Rankgea2RecyclerUSAGES smartwatch");

            data.add(new Data(R.string.title_quality, R.mipmap.rnk_price_quality));
            data.add(new Data(R.string.title_games, R.mipmap.rnk_game));
            data.add(new Data(R.string.title_music, R.mipmap.rnk_music));
            data.add(new Data(R.string.title_photos, R.mipmap.rnk_camera_back));
            data.add(new Data(R.string.title_selfies, R.mipmap.rnk_selfie));
            data.add(new Data(R.string.title_oldpeople, R.mipmap.rnk_seniority));
            data.add(new Data(R.string.title_sport, R.mipmap.rnk_sport));
            data.add(new Data(R.string.title_videos, R.mipmap.rnk_camera_video));


        }

        return data;
    }
//EL ADAPTER VIEW ES EL RECYCLER Y POR ESO MANEJA LA POSICION ESA COMO UN "INT"

    @Override
    public void onItemClicked(int position) {
        // Toggling first means the count reflects this tap: if the last selected item is tapped
        // again the size drops to 0, bUses becomes false and floaticon is still called to refresh.
        FragmentActivity mContext = getActivity();


        toggleSelection(position);//Toggle the selection


        if (adapter.getSelectedItems().size() > 0) {

            Rankgea2.bUses = true;
            Rankgea2.floaticon(mContext);
        } else {
            Rankgea2.bUses = false;
            Rankgea2.floaticon(mContext);
        }


    }

    @Override
    public boolean onItemLongClicked(int position) {
        // Toggles like a click, with Rankgea2.bUses and floaticon updated. Returns true for every
        // position.
        onItemClicked(position);
        return true;
    }

    /**
     * Forwards to the adapter, which owns the selection state; position is the adapter position
     * reported by the view holder.
     */
    private void toggleSelection(int position) {

        adapter.toggleSelection(position);//Toggle the selection

    }


    /**
     * Holds resource ids from R.string and R.mipmap rather than resolved text or images; being an
     * inner class, each instance references its fragment.
     */
    public class Data {
        public int title;
        public int imageId;

        Data(int title, int imageId) {
            this.title = title;
            this.imageId = imageId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }
    @Override
    public void onStop() {
        Log.d(TAG, "traza 1 Rankgea2RrcyclerUSAGES onStop ");

        super.onStop();
    }
}
