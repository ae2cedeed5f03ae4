/*
 * Fragment that lists fixed specification categories, each a string resource paired with an icon,
 * in a RecyclerView and reports selection changes to Rankgea2. newInstance puts a device type and
 * a layout mode into the argument Bundle. onCreateView reads them back, falling back to the
 * "Pasados" and "Producte" SharedPreferences, builds rows with fill_with_data and picks a vertical
 * list or a two-column grid. Taps reach onItemClicked through the ClickListener interface; it
 * toggles the item in the adapter, then sets Rankgea2.bSpecs from whether any selection remains
 * and calls Rankgea2.floaticon.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.adapter.Rankgea2RecyclerAdapterSPECS;
import com.obradex.rankgeawishbestbuy.adapter.Rankgea2ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Rankgea2RecyclerSPECS extends Fragment implements Rankgea2ViewHolder.ClickListener {
    public static SharedPreferences pref_p;
    static SharedPreferences.Editor editor_prod;
    TextView txt_barra;
    /**
     * Static, so every instance of this fragment shares one adapter, and onItemClicked works on
     * whichever adapter onCreateView built last. It is only assigned in the "listcard" and "grid"
     * branches.
     */
    static Rankgea2RecyclerAdapterSPECS adapter;
    /**
     * pasado is the layout mode ("listcard" or "grid" pick a layout manager), and devicetype picks
     * which rows fill_with_data returns.
     */
    String pasado = "", devicetype;
    int contador = 1;
    CardView cv;
    public static List<String> listtemp;
    private static final String TAG = "rankgea";
    Context mContext;
    public static ArrayList<String> listids;
    String pref_pasado = "", pref_producte = "";
    static SharedPreferences.Editor editor;
    public static SharedPreferences pref;
    View selectedOverlay;


    /**
     * A null argument is stored as null, and onCreateView treats it as absent and falls back to
     * the stored preference.
     */
    public static Rankgea2RecyclerSPECS newInstance(String devicetype, String pasado) {
        Log.d(TAG, "traza 1 Rankgea2RecyclerSPECS Constructor new intance con argumentos ");
        Rankgea2RecyclerSPECS fragment = new Rankgea2RecyclerSPECS();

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
        // Runs before onCreateView assigns the fields, so a fresh instance logs "" and null here.
        Log.d(TAG, "traza 1 Rankgea2RecyclerSPECS ONCREATE" + pasado + " " + devicetype);
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        Log.d(TAG, "traza 1 Rankgea2RecyclerSPECS onCreateView" + pasado + " " + devicetype);


        mContext = getActivity();
        pref = mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        // Both preference reads default to "grid" when the key is unset and are lowercased, so a
        // stored "ListCard" compares equal to "listcard" below.
        pref_pasado = pref.getString("pref_pasado", "grid").toLowerCase();


        pref_p = mContext.getSharedPreferences("Producte", Context.MODE_PRIVATE);
        pref_producte = pref_p.getString("pref_producte", "grid").toLowerCase();


        // getArguments() is dereferenced unchecked, so the fragment must be created through
        // newInstance or otherwise be given an argument Bundle.
        if (getArguments().getString("devicetype") != null) {
            //si recibo argumento lo utilizo //USE EL ARGUMENT

            devicetype = getArguments().getString("devicetype");

        } else {
            // With no stored product the default "grid" ends up as the device type, which
            // fill_with_data does not match, so the list is empty.
            devicetype = pref_producte;

        }
        Log.d(TAG, "traza 2 Rankgea2RecyclerSPECS  ------->  " + pasado);
        // An argument wins; otherwise any stored mode except "grid" is used as is. Unset and
        // stored "grid" both read as "grid" and become "listcard", so preferences alone never
        // yield the grid layout.
        if (getArguments().getString("pasado") != null) {
            //si recibo argumento lo utilizo //USE EL ARGUMENT

            pasado = getArguments().getString("pasado");

        } else {
            //PASADO SI HEMOS CAMBIADO DE PREFERENCES POR GRID PERO SI NO TENEMOS NADA ESCRITO, NO PUEDE SER FALSE (NO TENDRA NADA)
            if (!(pref_pasado.equals("grid"))) {
                pasado = pref_pasado;
            } else {
                pasado = "listcard";
            }

        }

        Log.d(TAG, "traza 2 Rankgea2RecyclerSPECS Rankgea 2 TAB USEPASADO del todo ------->  " + pasado);


        List<Data> listData = fill_with_data(devicetype);


        if (pasado.equals("listcard")) {
            view = inflater.inflate(R.layout.rankgea2_recycler_fragment, container, false);
            txt_barra = (TextView) view.findViewById(R.id.rankgea2_titol_tab);
            txt_barra.setText(R.string.rankgea2_barra_specs);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
            // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
            // relaying itself out.
            recyclerView.setHasFixedSize(true);


            // Passing this as the ClickListener routes row taps back to onItemClicked and
            // onItemLongClicked.
            adapter = new Rankgea2RecyclerAdapterSPECS(listData, mContext, pasado, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else if (pasado.equals("grid")) {
            view = inflater.inflate(R.layout.rankgea2_recycler_fragment, container, false);
            txt_barra = (TextView) view.findViewById(R.id.rankgea2_titol_tab);
            txt_barra.setText(R.string.rankgea2_barra_specs);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
            recyclerView.setHasFixedSize(true);

            mContext = getActivity();

            adapter = new Rankgea2RecyclerAdapterSPECS(listData, mContext, pasado, this);
            recyclerView.setAdapter(adapter);

            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {

            // Any other mode, such as an unexpected stored string, gets the title but no adapter
            // or layout manager, so no rows are shown.
            view = inflater.inflate(R.layout.rankgea2_recycler_fragment, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
            txt_barra = (TextView) view.findViewById(R.id.rankgea2_titol_tab);
            txt_barra.setText(R.string.rankgea2_barra_specs);

        }


        return view;
    }


    /**
     * "phone", "tablet" and "smartwatch" all get the same eleven entries in the same order; any
     * other string yields an empty list. Matching is case-sensitive and argument values are not
     * lowercased, so "Phone" passed to newInstance gives no rows.
     */
    public List<Data> fill_with_data(String devicetype) {

        android.util.Log.d(TAG, "Rankgea2RecyclerSPECS Entro en fill data ");

        List<Data> data = new ArrayList<>();
        if (devicetype.equals("phone")) {
            data.add(new Data(R.string.title_battery, R.mipmap.rnk_battery));
            data.add(new Data(R.string.title_camera, R.mipmap.rnk_camera_photo));
            data.add(new Data(R.string.title_connectivity, R.mipmap.rnk_connectivity));
            data.add(new Data(R.string.title_cpu, R.mipmap.rnk_cpu));
            data.add(new Data(R.string.title_depth, R.mipmap.rnk_dimensions));
            data.add(new Data(R.string.title_display, R.mipmap.rnk_screen_size));
            data.add(new Data(R.string.title_gps, R.mipmap.rnk_gps));
            data.add(new Data(R.string.title_gpu, R.mipmap.rnk_gpu));
            data.add(new Data(R.string.title_ram, R.mipmap.rnk_ram));
            data.add(new Data(R.string.title_rom, R.mipmap.rnk_rom));
            data.add(new Data(R.string.title_wlan, R.mipmap.rnk_wlan));
        }
        if (devicetype.equals("tablet")) {
            data.add(new Data(R.string.title_battery, R.mipmap.rnk_battery));
            data.add(new Data(R.string.title_camera, R.mipmap.rnk_camera_photo));
            data.add(new Data(R.string.title_connectivity, R.mipmap.rnk_connectivity));
            data.add(new Data(R.string.title_cpu, R.mipmap.rnk_cpu));
            data.add(new Data(R.string.title_depth, R.mipmap.rnk_dimensions));
            data.add(new Data(R.string.title_display, R.mipmap.rnk_screen_size));
            data.add(new Data(R.string.title_gps, R.mipmap.rnk_gps));
            data.add(new Data(R.string.title_gpu, R.mipmap.rnk_gpu));
            data.add(new Data(R.string.title_ram, R.mipmap.rnk_ram));
            data.add(new Data(R.string.title_rom, R.mipmap.rnk_rom));
            data.add(new Data(R.string.title_wlan, R.mipmap.rnk_wlan));

        }
        if (devicetype.equals("smartwatch")) {
            data.add(new Data(R.string.title_battery, R.mipmap.rnk_battery));
            data.add(new Data(R.string.title_camera, R.mipmap.rnk_camera_photo));
            data.add(new Data(R.string.title_connectivity, R.mipmap.rnk_connectivity));
            data.add(new Data(R.string.title_cpu, R.mipmap.rnk_cpu));
            data.add(new Data(R.string.title_depth, R.mipmap.rnk_dimensions));
            data.add(new Data(R.string.title_display, R.mipmap.rnk_screen_size));
            data.add(new Data(R.string.title_gps, R.mipmap.rnk_gps));
            data.add(new Data(R.string.title_gpu, R.mipmap.rnk_gpu));
            data.add(new Data(R.string.title_ram, R.mipmap.rnk_ram));
            data.add(new Data(R.string.title_rom, R.mipmap.rnk_rom));
            data.add(new Data(R.string.title_wlan, R.mipmap.rnk_wlan));

        }

        return data;
    }
//EL ADAPTER VIEW ES EL RECYCLER Y POR ESO MANEJA LA POSICION ESA COMO UN "INT"

    @Override
    public void onItemClicked(int position) {
        // The toggle runs before the count is read, so the flag describes the state after this
        // tap: with one item selected, tapping it again leaves size 0 and clears bSpecs.
        FragmentActivity mContext = getActivity();


        toggleSelection(position);//Toggle the selection


        if (adapter.getSelectedItems().size() > 0) {

            Rankgea2.bSpecs = true;
            Rankgea2.floaticon(mContext);
        } else {
            Rankgea2.bSpecs = false;
            Rankgea2.floaticon(mContext);
        }


    }

    @Override
    public boolean onItemLongClicked(int position) {
        // Toggles like a click, with Rankgea2.bSpecs and floaticon updated. Returns true for every
        // position.
        onItemClicked(position);
        return true;
    }

    private void toggleSelection(int position) {

        adapter.toggleSelection(position);//Toggle the selection

    }


    public static void getspecdata() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "traza 1 Rankgea2RrcyclerSPECS onStop ");


        super.onStop();
    }

    /**
     * title and imageId hold resource ids from R.string and R.mipmap, not text or images. As an
     * inner class, each Data keeps a reference to the fragment that made it.
     */
    public class Data {
        public int title;
        public int imageId;

        Data(int title, int imageId) {
            this.title = title;
            this.imageId = imageId;
        }
    }


}
