/*
 * Shows a ranked list of devices for one device type, spec set and usage set. It fetches that list
 * from a remote API through Volley and lets the user narrow it with filters or replace the view
 * with keyword search results. The three values come from the launching intent's extras, or from
 * saved preferences when an extra is absent. A right-hand (END) drawer holds filter widgets built
 * from a filter-fields request; the public static add_ flags and the widgets held by RankgeaUtils
 * decide which keys go into the JSON posted by requestTopPost. The single request queue made in
 * onCreate serves every request, and its responses change views directly. Worker threads touch
 * views only through the three main-looper handlers, while the isSearchViewVisible and
 * executefilter flags steer the back key and drawer-close behaviour.
 */
package com.obradex.rankgeawishbestbuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obradex.rankgeawishbestbuy.adapter.Rankgea1GoogleCardsTravelAdapter;
import com.obradex.rankgeawishbestbuy.adapter.Rankgea3ListRecyclerViewAdapter;
import com.obradex.rankgeawishbestbuy.adapter.RankgeaSearchAdapter;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.obradex.rankgeawishbestbuy.view.AnimatedExpandableListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity serves three listener roles: swipe-dismiss callbacks for the cards adapter, item
 * clicks in the START navigation drawer, and text events from the toolbar search view.
 */
public class Rankgea3 extends AppCompatActivity implements OnDismissCallback,
        NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {


    private static final String TAG = "rankgea";
    /**
     * The search keywords are appended straight after the equals sign, already passed through
     * Uri.encode with commas kept, so several words arrive as one comma-separated value.
     */
    private static final String API_REQUEST_SEARCH = "https://api.devicerank.example/search?keywords=";
    private static final int INITIAL_DELAY_MILLIS = 300;
    Context mContext;
    public static Menu menuglobal;
    MenuItem menu_filter;
    MenuItem menu_gridlist;
    MenuItem menu_search;
    SearchView searchView;
    Bundle bundle;
    /**
     * pref_p, pref_s and pref_u are assigned in onCreate from the "Producte", "specs" and "usages"
     * preference files, and pref_item in onNavigationItemSelected from "Pasados". Because they are
     * static, the instance that assigned them most recently decides what they point to.
     */
    public static SharedPreferences pref;
    public static SharedPreferences pref_p;
    public static SharedPreferences pref_u;
    public static SharedPreferences pref_s;
    public static SharedPreferences pref_item;
    NavigationView navigationView;
    NavigationView navigationViewRight;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    LinearLayout rankgea3_linearlayout_price;
    /**
     * Replaced by a new adapter on every successful requestTop or requestTopPost, so a reference
     * kept elsewhere can point to an adapter the list no longer shows.
     */
    public Rankgea3ListRecyclerViewAdapter adapter;
    LinearLayout rankgea3_linearlayout_built_in_flash;
    LinearLayout rankgea3_linearlayout_frame_rate_record;
    LinearLayout rankgea3_linearlayout_battery_build;
    LinearLayout rankgea3_linearlayout_battery_type;
    LinearLayout rankgea3_linearlayout_cam_optical_zoom;
    LinearLayout rankgea3_linearlayout_filters;
    RecyclerView recyclerView;
    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;
    private RankgeaSearchAdapter adapter_search;
    /**
     * Created once in onCreate and stopped in onDestroy. requestSearch, requestTop and
     * requestTopPost all enqueue on it, including calls made from worker threads.
     */
    private RequestQueue mRequestQueue;
    /**
     * Group ids of the expanded filter groups. They are captured in onSaveInstanceState, onStop
     * and on the filter menu item, and reapplied by restoreExpandedState in onStart and
     * onRestoreInstanceState.
     */
    private long[] expandedIds;
    /**
     * Application context set in onCreate. The static getContext and SavePreferencesProducts
     * depend on it, so both see null until some instance of this activity has been created.
     */
    private static Context context;
    private LinearLayoutManager layoutManager;
    static SharedPreferences.Editor editor;
    public boolean indexing = false;
    Button applyfilterbutton;
    Button resetfilterbutton;
    /**
     * Set to true in onDrawerOpened when the END drawer is open. It tells onDrawerClosed to send
     * the filtered POST. The apply button, the reset button and onDrawerClosed itself set it back
     * to false.
     */
    boolean executefilter = false;
    private List<RankgeaItemSearch> itemsSearch;
    private RecyclerView RankgearecyclerViewSearchView;
    TextView rankgea_toperror_text;
    TextView rankgea_loading_filters_text;
    TextView rankgea_loading_top5_text;
    public static final String PREFS_NAME = "icontadorinter";
    SharedPreferences vContadorinter;
    int icontadorinter = 1;
    /**
     * These filter list fields are static, so they keep the most recent view, adapter and parsed
     * fields across activity instances. Each successful requestFilterFields response replaces
     * them.
     */
    static AnimatedExpandableListView expandable_list_view_details;
    static AnimatedExpandableListView expandable_list_view_filterfields;
    static RankgeaUtils.ExpandableFilterFieldsAdapter adapterFilterFields;
    public static List<RankgeaItemFilterFields> itemsFilterFields;

    List<RankgeaItemTop> itemsTop;
    ProgressBar pw;
    Menu menu;
    int padding = 30; //NUESTROS PADDING DEFINIDOS DE 30DP
    /**
     * Shared by the unfiltered GET and the filtered POST. Both append devicetype, specs and usages
     * as query parameters, and the POST adds the filter JSON as a form parameter.
     */
    private static final String API_REQUEST_TOP = "https://api.devicerank.example/top?";
    private static final String API_REQUEST_FILTERFIELDS = "https://api.devicerank.example/filter-fields?";
    /**
     * Chosen in onCreate from the intent extras, with saved preferences as the fallback.
     * specspassed and usagespassed are then normalised to comma-separated lower-case words before
     * they are used in URLs or icon checks.
     */
    String devicetypepassed;
    String specspassed;
    String usagespassed;
    /**
     * Set to true when the search item expands, when the query text changes and on an
     * ACTION_SEARCH intent. It is cleared when the search collapses. onBackPressed uses it to
     * decide whether back closes the search or leaves the screen.
     */
    boolean isSearchViewVisible = false;
    /**
     * Both search paths check this flag and send no request while it is true. It starts false, and
     * nothing in this class sets it to true.
     */
    boolean isclosed = false;
    ImageView iv;

    /**
     * Counts toolbar taps. The tenth tap resets the count to zero and opens
     * RankgeaPreferencesMonitor, so twenty taps open it twice.
     */
    int toolbarclick = 0;
    String pref_producte = "";
    String pref_specs = "";
    String pref_usages = "";
    /**
     * Device-type values passed as the "devicetype" extra to Rankgea2 and saved by
     * SavePreferencesProducts, which onCreate later reads as its fallback device type.
     */
    String phone = "phone";
    String tablet = "tablet";
    String smartwatch = "smartwatch";
    String pref_pasado = "";
    String pasado = ""; //Conjunto lista

    /**
     * Each public static flag that is true adds one key to the POST filter body in requestTopPost.
     * The reset button clears them all, and they keep their values across instances because they
     * are static.
     */
    public static boolean add_ram_capacity;
    public static boolean add_rom_capacity;
    public static boolean add_special_features;
    public static boolean add_video_port;
    public static boolean add_battery_capacity;
    public static boolean add_bluetooth;
    public static boolean add_ir;
    public static boolean add_wlan;
    public static boolean add_video_out;
    public static boolean add_other_gps_services;
    public static boolean add_sar_value_head;
    public static boolean add_sar_value_body;
    public static boolean add_sar_band_head;
    public static boolean add_sar_band_body;
    public static boolean add_number_of_cores;
    public static boolean add_graphical_controller;
    public static boolean add_cpu_instruction_set;
    public static boolean add_cpu_clock;
    public static boolean add_width;
    public static boolean add_height;
    public static boolean add_mass;
    public static boolean add_depth;
    public static boolean add_display;
    public static boolean add_display_hor_ver_res;
    public static boolean add_embedded_os;
    public static boolean add_brand;
    public static boolean add_battery_build;
    public static boolean add_cellular_networks;
    public static boolean add_cellular_data_links;
    public static boolean add_battery;
    public static boolean add_front_frame_rate_record;
    public static boolean add_frame_rate_record;
    public static boolean add_built_in_flash;
    public static boolean add_sec_cam_mpx;
    public static boolean add_cam_optical_zoom;
    public static boolean add_cam_mpx;
    public static boolean add_expansions;
    public static boolean add_usb_connector;

    //DRAWER_CONTROL
    boolean isDrawerLocked = false;

    //HANDLERS
    @SuppressLint("HandlerLeak")
    Handler Handlerrecyclerviewgone = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the onResume worker thread can hide the main list without
        // touching views off the UI thread. Any exception is printed and otherwise ignored.
        @Override
        public void handleMessage(Message msg) {
            try {
                recyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Sent before each request, from click handlers and worker threads alike. It hides the error
     * text left from an earlier attempt and shows the progress bar.
     */
    @SuppressLint("HandlerLeak")
    Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.d(TAG, "RANKGEA3 HandlerShowPogressWheel");
                rankgea_toperror_text.setVisibility(View.GONE);
                pw.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Each response path of the three GET and POST requests sends this message, so the progress
     * bar and the loading text under it go away whether the request succeeded or failed.
     */
    @SuppressLint("HandlerLeak")
    Handler HandlerHideProgressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.d(TAG, "RANKGEA3 HandlerHideProgressWheel");
                pw.setVisibility(View.GONE);
                rankgea_loading_top5_text.setVisibility(View.GONE);
                Log.d("rankgea", "rankgea3 stop progresswheel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Back first closes an open START drawer, then collapses a visible search back to the main
     * list, and runs the default back only when neither of these happened. For example, with the
     * search open and the drawer closed, one press clears the search and a second press leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "Rankgea3 1.issearchviewvisible=" + isSearchViewVisible + " / back=" + true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        boolean back = false;
        // The drawerSize dimension is read in pixels and cast to int. When it equals 301 the
        // drawers are locked open, so back never tries to close the START drawer and goes straight
        // to the search check.
        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        if (drawerSize != 301) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                Log.d(TAG, "close drawer");
            } else {
                back = true;
            }
        } else {
            back = true;
        }

        Log.d(TAG, "Rankgea3 3.issearchviewvisible=" + isSearchViewVisible + " / back=" + back);

        // The search being visible overrides any earlier decision to go back. The query is emptied
        // and the result list swapped back for the main list before back is cancelled.
        if (isSearchViewVisible) {
            // si la barra de búsqueda esta visible...
            Log.d(TAG, "Rankgea3 oncloselistener onActionViewCollapsed");
            searchView.setQuery("", false);
            // After setQuery, whose text change marks the search visible again.
            isSearchViewVisible = false;
            RankgearecyclerViewSearchView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            back = false;
            Log.d(TAG, "Rankgea3 oculta recyclerviewsearchview");
            Log.d(TAG, "Rankgea3 4.issearchviewvisible=" + isSearchViewVisible + " / back=" + back);
        }

        Log.d(TAG, "Rankgea3 5.issearchviewvisible=" + isSearchViewVisible + " / back=" + back);
        // The search block above has already cleared the visibility flag, so in practice back
        // alone decides whether the default handling runs.
        if (back && ! isSearchViewVisible) {
            Log.d("rankgea", "vuelvo atras");
            super.onBackPressed();
        }
    }

    /**
     * Saves the ids under "ExpandedIds" for onRestoreInstanceState. If the filter adapter is not
     * built yet, getExpandedIds returns null and a null array is stored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            expandedIds = getExpandedIds();
            outState.putLongArray("ExpandedIds", expandedIds);
        }
    }

    /**
     * Walks every group of the current filter adapter and expands, without animation, each group
     * whose id is listed. Groups not listed are left as they are rather than collapsed. For
     * example, ids {2,5} expand the groups whose adapter ids are 2 and 5. With no adapter yet, the
     * ids are only remembered in the field.
     */
    private void restoreExpandedState(final long[] expandedIds) {
        Log.d("rankgea", "rankgea3 restoreExpandedState");
        this.expandedIds = expandedIds;
        if (expandedIds != null) {
            Log.d("rankgea", "rankgea3 expandedIds != null");
            ExpandableListView lv = expandable_list_view_filterfields;
            ExpandableListAdapter adapter = adapterFilterFields;
            if (adapter != null) {
                Log.d("rankgea", "rankgea3 adapter != null)");
                // A group is matched by its adapter id rather than its position, so a reloaded
                // list whose groups keep their ids can restore correctly even if positions shift.
                int count = adapter.getGroupCount();

                for (int i = 0; i < count; i++) {
                    long groupId = adapter.getGroupId(i);
                    if (inArray(expandedIds, groupId)) {
                        lv.expandGroup(i);
                    }
                }

            }
            Log.d("rankgea", "rankgea3 FUERA adapter != null");
        }
        Log.d("rankgea", "rankgea3 FUERA expandedIds != null");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because every view field is read
        // from it.
        setContentView(R.layout.rankgea3_recyclerview);

        mContext = this;
        context = getApplicationContext(); //contexto app

        bundle = new Bundle();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle(R.string.Top5);
            // When drawerSize is 301 the toolbar shows the logo icon instead of the up and home
            // button, matching the locked drawer setup further down.
            int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
            if (drawerSize != 301) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Barra icono ATRAS
                getSupportActionBar().setHomeButtonEnabled(true); //Barra icono ATRAS
            } else {
                getSupportActionBar().setIcon(R.mipmap.rnk_logo_squared);

            }
        }

        toolbar.findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("rankgea", "Toolbar click " + toolbarclick);
                // For example, taps one to nine only raise the counter. The tenth resets it to
                // zero and starts the preferences monitor.
                ++toolbarclick;
                // diez pulsaciones abren el monitor de preferencias
                if (toolbarclick == 10) {
                    toolbarclick = 0;
                    Intent intip = new Intent(mContext, RankgeaPreferencesMonitor.class);
                    startActivity(intip);
                }
            }
        });

        rankgea_loading_top5_text = (TextView) findViewById(R.id.rankgea_loading_top5_text);
        // Each of the two loading labels gets "..." appended and stays visible until its own
        // request answers: the top list for the first, the filter fields for the second.
        rankgea_loading_top5_text.append("...");
        rankgea_loading_top5_text.setVisibility(View.VISIBLE);

        rankgea_loading_filters_text = (TextView) findViewById(R.id.rankgea_loading_filters_text);
        rankgea_loading_filters_text.append("...");
        rankgea_loading_filters_text.setVisibility(View.VISIBLE);

        rankgea3_linearlayout_filters = (LinearLayout) findViewById(R.id.rankgea3_linearlayout_filters);

        rankgea3_linearlayout_price = (LinearLayout) findViewById(R.id.rankgea3_linearlayout_price);
        pw = (ProgressBar) findViewById(R.id.rankgea_progressBar);
        applyfilterbutton = (Button) findViewById(R.id.applyfilterbutton);

        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        // Outside the 301 layout the apply button is made INVISIBLE, which keeps its space in the
        // layout. There, closing the END drawer after opening it sends the filtered POST instead.
        if (drawerSize != 301) {
            applyfilterbutton.setVisibility(View.INVISIBLE);
        }

        applyfilterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless the user has picked the "never" button, which stores false under
                // "showdialogminprice" in localPreferences, a minimum-price hint is shown first.
                // The dialog does not block, so the POST below is sent while it is on screen.
                final SharedPreferences settings = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
                boolean showdialogminprice = settings.getBoolean("showdialogminprice", true);

                if (showdialogminprice) {
                    new android.app.AlertDialog.Builder(mContext)
                            .setMessage(R.string.setupminprice) ///ON opciones-> mas vale no vuelvas a sugerirmelo
                            .setNeutralButton(R.string.rankgea_text_ratenever, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settings.edit().putBoolean("showdialogminprice", false).commit();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

                // The main list is hidden and the wheel shown before the POST. The response shows
                // the list again on success, or the error text otherwise.
                recyclerView.setVisibility(View.GONE);
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                requestTopPost(); //mostramos TOPS
                executefilter = false;
            }
        });

        resetfilterbutton = (Button) findViewById(R.id.resetfilterbutton);
        // Reset clears every filter flag so the next POST carries only the price and screen
        // ranges. It then deactivates the RankgeaUtils checkboxes, reloads the filter fields and
        // sends the unfiltered GET.
        resetfilterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //RESET DATA CHECKBOXES
              add_rom_capacity = false;
                add_ram_capacity = false;
                add_special_features = false;
                add_cellular_data_links = false;
                add_cellular_networks = false;
                add_video_port = false;
                add_battery_capacity = false;
                add_bluetooth = false;
                add_ir = false;
                add_wlan = false;
                add_video_out = false;
                add_other_gps_services = false;
                add_sar_value_head = false;
                add_sar_value_body = false;
                add_sar_band_head = false;
                add_sar_band_body = false;
                add_number_of_cores = false;
                add_graphical_controller = false;
                add_cpu_instruction_set = false;
                add_cpu_clock = false;
                add_width = false;
                add_height = false;
                add_mass = false;
                add_depth = false;
                add_display = false;
                add_display_hor_ver_res = false;
                add_embedded_os = false;
                add_brand = false;
                add_battery_build = false;
                add_battery = false;
                add_front_frame_rate_record = false;
                add_frame_rate_record = false;
                add_built_in_flash = false;
                add_sec_cam_mpx = false;
                add_cam_optical_zoom = false;
                add_cam_mpx = false;
                add_expansions = false;
                add_usb_connector = false;

                RankgeaUtils.rankgea3_filtercheckBoxbrand.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxwidth.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxheight.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxthickness.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxmass.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxos.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxdisplay_type.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxdisplay_resolution.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxmain_camera_resolution.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxmain_camera_optical_zoom.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxmain_camera_frame_rate_record.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxfront_camera_resolution.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxfront_camera_frame_rate_record.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxcpu_clock.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxcpu_number_of_cores.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxcpu_instruction_set.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxgpu.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxbattery_capacity.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxbluetooth.setActivated(false);

                RankgeaUtils.rankgea3_filtercheckBoxsar_band_body.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxsar_band_head.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxsar_value_body.setActivated(false);
                RankgeaUtils.rankgea3_filtercheckBoxsar_value_head.setActivated(false);

                // The filter reload and the unfiltered GET go through the same queue, so their
                // responses can arrive in either order. Each one touches only its own views.
                requestFilterFields();
                recyclerView.setVisibility(View.GONE);
                Log.d(TAG, "RANKGEA3 antes progressbar");

                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());

                Log.d(TAG, "RANKGEA3 despues progressbar, antes request TOP");
                requestTop();

                executefilter = false;
            }
        });

        pref_p = mContext.getSharedPreferences("Producte", MODE_PRIVATE);
        // Preferences are lower-cased on read. The defaults are "grid" for the product and
        // "price-quality" for specs and usages, and they are used only when the intent lacks the
        // matching extra.
        pref_producte = pref_p.getString("pref_producte", "grid").toLowerCase();

        pref_s = mContext.getSharedPreferences("specs", MODE_PRIVATE);
        pref_specs = pref_s.getString("specs", "price-quality").toLowerCase();

        pref_u = getContext().getSharedPreferences("usages", MODE_PRIVATE);
        pref_usages = pref_u.getString("usages", "price-quality").toLowerCase();

        // The launching intent must carry an extras bundle, because getExtras() returns null when
        // it has none. Each key that is missing from the bundle falls back to its preference
        // value.
        if (getIntent().getExtras().getString("devicetype") != null) {
            devicetypepassed = getIntent().getExtras().getString("devicetype");
        } else {
            devicetypepassed = pref_producte;
        }

        if (getIntent().getExtras().getString("specs_datos") != null) {
            specspassed = getIntent().getExtras().getString("specs_datos");

        } else {
            specspassed = pref_specs;
        }


        if (getIntent().getExtras().getString("usages_datos") != null) {
            usagespassed = getIntent().getExtras().getString("usages_datos");
            Log.d(TAG, "es el alcalde en rankgea3 usagespassed=" + usagespassed);

        } else {
            usagespassed = pref_usages;
            Log.d(TAG, "es el vecino en rankgea3 usagespassed=" + usagespassed);

        }

        Pattern p1;
        Matcher m1;

        // Normalises a map's toString form into a plain comma list. For example, "{0=battery,
        // 1=camera}" loses "0=" and "1=", then the braces, then the spaces, and becomes
        // "battery,camera". The same pattern is reused for usages.
        p1 = Pattern.compile("[0-9]+\\=");
        m1 = p1.matcher(specspassed);
        specspassed = m1.replaceAll("");
        specspassed = specspassed.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll(" ", "");
        specspassed = specspassed.trim();
        //
        m1 = p1.matcher(usagespassed);
        usagespassed = m1.replaceAll("");
        usagespassed = usagespassed.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll(" ", "");
        usagespassed = usagespassed.trim();

        Log.d(TAG, "rankgea3 devicetypepassed= " + devicetypepassed);
        Log.d(TAG, "rankgea3 specspassed= " + specspassed);
        Log.d(TAG, "rankgea3 procesado usagespassed= " + usagespassed);

        // Each spec icon is shown when its word appears anywhere in the normalised string, since
        // contains matches substrings. Order does not matter: "camera,battery" shows the same two
        // icons as "battery,camera". Icons that do not match keep their layout visibility.
        if (specspassed.contains("battery")) {

            iv = findViewById(R.id.iv_battery);  // Accessing their IDs
            iv.setImageResource(R.mipmap.rnk_battery_white);
            iv.setVisibility(View.VISIBLE);

        }

        if (specspassed.contains("camera")) {
            iv = findViewById(R.id.iv_camera);
            iv.setImageResource(R.mipmap.rnk_camera_photo_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("cellulardatalinks")) {
            iv = findViewById(R.id.iv_cellulardatalinks);
            iv.setImageResource(R.mipmap.rnk_connectivity_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("cpu")) {
            iv = findViewById(R.id.iv_cpu);
            iv.setImageResource(R.mipmap.rnk_cpu_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("depth")) {
            iv = findViewById(R.id.iv_depth);
            iv.setImageResource(R.mipmap.rnk_dimensions_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("display")) {
            iv = findViewById(R.id.iv_display);
            iv.setImageResource(R.mipmap.rnk_screen_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("gps")) {
            iv = findViewById(R.id.iv_gps);
            iv.setImageResource(R.mipmap.rnk_gps_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("gpu")) {
            iv = findViewById(R.id.iv_gpu);
            iv.setImageResource(R.mipmap.rnk_gpu_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("ram")) {
            iv = findViewById(R.id.iv_ram);
            iv.setImageResource(R.mipmap.rnk_ram_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("rom")) {
            iv = findViewById(R.id.iv_rom);
            iv.setImageResource(R.mipmap.rnk_rom_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (specspassed.contains("wlan")) {
            iv = findViewById(R.id.iv_wlan);
            iv.setImageResource(R.mipmap.rnk_wlan_white);
            iv.setVisibility(View.VISIBLE);
        }

        // Usage icons follow the same substring rule. The default usage "price-quality" shows the
        // price-quality icon when neither the extra nor the preference gives another value.
        if (usagespassed.contains("price-quality")) {
            iv = findViewById(R.id.iv_price_quality);
            iv.setImageResource(R.mipmap.rnk_price_quality_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (usagespassed.contains("games")) {
            iv = findViewById(R.id.iv_games);
            iv.setImageResource(R.mipmap.rnk_game_white);
            iv.setVisibility(View.VISIBLE);
        }
        if (usagespassed.contains("music")) {
            iv = findViewById(R.id.iv_music);
            iv.setImageResource(R.mipmap.rnk_music_white);
            iv.setVisibility(View.VISIBLE);
        }


        if (usagespassed.contains("photos")) {
            iv = findViewById(R.id.iv_photos);
            iv.setImageResource(R.mipmap.rnk_camera_photo_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (usagespassed.contains("selfies")) {
            iv = findViewById(R.id.iv_selfies);
            iv.setImageResource(R.mipmap.rnk_selfie_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (usagespassed.contains("oldpeople")) {
            iv = findViewById(R.id.iv_seniority);
            iv.setImageResource(R.mipmap.rnk_seniority_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (usagespassed.contains("sport")) {
            iv = findViewById(R.id.iv_sport);
            iv.setImageResource(R.mipmap.rnk_sport_white);
            iv.setVisibility(View.VISIBLE);
        }

        if (usagespassed.contains("video")) {
            iv = findViewById(R.id.iv_video);
            iv.setImageResource(R.mipmap.rnk_video_white);
            iv.setVisibility(View.VISIBLE);
        }

        // The main ranked list and the search result list are separate RecyclerViews in the same
        // layout. The search list starts GONE, and the code swaps their visibility whenever a
        // search opens or closes.
        recyclerView = (RecyclerView) findViewById(R.id.rankega3_recyclerview_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        rankgea_toperror_text = (TextView) findViewById(R.id.rankgea_toperror_text);
        rankgea_toperror_text.setVisibility(View.GONE);

        RankgearecyclerViewSearchView = (RecyclerView) findViewById(R.id.recyclerview_search_items_list);

        layoutManager = new LinearLayoutManager(mContext);
        RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RankgearecyclerViewSearchView.setVisibility(View.GONE);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        int drawerSize2 = (int) getResources().getDimension(R.dimen.drawerSize);
        // At drawerSize 301 both drawers are locked open and given the drawerNoShadow scrim
        // colour, so the content is not dimmed behind them. The colour is read through
        // ContextCompat on API 23 and above, and through the older Resources call below that.
        if (drawerSize2 == 301) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN); // BLOQUEO MODE 2 DRAWERS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int color = ContextCompat.getColor(this, R.color.brandinfo);
                drawer.setScrimColor(ContextCompat.getColor(mContext, R.color.drawerNoShadow)); //Quitamos sombra al drawer en 1024px
            } else {
                drawer.setScrimColor(getResources().getColor(R.color.drawerNoShadow)); //Quitamos sombra al drawer en 1024px

            }
            isDrawerLocked = true;
            Log.d("rankgea", "rankgea3 entro en isdrawerlocked");

        }

        if (drawerSize != 301) {
            // Outside the locked layout the toggle also watches the drawers. Closing any drawer
            // after the END drawer has been seen open sends the filtered POST; any other close
            // just shows the main list again.
            toggle = new ActionBarDrawerToggle(

                    this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {

                @Override
                public void onDrawerClosed(View drawer) {
                    super.onDrawerClosed(drawer);
                    Log.d("rankgea", "rankgea3 entro en onDrawerClosed");

                    if (executefilter) {
                        Log.d("rankgea", "rankgea3 entro en onDrawerClosed executefilter=true");

                        final SharedPreferences settings = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
                        boolean showdialogminprice = settings.getBoolean("showdialogminprice", true);

                        if (showdialogminprice) {
                            new android.app.AlertDialog.Builder(mContext)
                                    .setMessage(R.string.setupminprice) ///ON opciones-> mas vale no vuelvas a sugerirmelo
                                    .setNeutralButton(R.string.rankgea_text_ratenever, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            settings.edit().putBoolean("showdialogminprice", false).commit();
                                        }
                                    })
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }

                        recyclerView.setVisibility(View.GONE);

                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                        requestTopPost(); //mostramos TOPS
                        executefilter = false;

                    } else {
                        Log.d("rankgea", "rankgea3 entro en onDrawerClosed executefilter=false");
                        recyclerView.setVisibility(View.VISIBLE);
                        Rankgea4.HandlerHidePogressWheel.sendMessage(Rankgea4.HandlerHidePogressWheel.obtainMessage());
                    }


                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    Log.d("rankgea", "rankgea3 entro en onDrawerOpened");
                    // The END drawer is checked when any drawer finishes opening. Opening only
                    // START leaves executefilter unchanged, so the next close does not post
                    // filters.
                    if (drawer.isDrawerOpen(GravityCompat.END)) {
                        executefilter = true;
                    }
                    Log.d("rankgea", "viewid=" + drawerView.getId());
                }

            };

        } else {
            // In the locked layout the toggle gets no callbacks and its indicator is disabled
            // below. The main list is shown at once because no drawer close will ever reveal it.
            toggle = new ActionBarDrawerToggle(

                    this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
            recyclerView.setVisibility(View.VISIBLE);
            Rankgea4.HandlerHidePogressWheel.sendMessage(Rankgea4.HandlerHidePogressWheel.obtainMessage());
        }

        if (drawerSize == 301) {
            toggle.setDrawerIndicatorEnabled(false);
        }

        // The toggle is registered as the drawer listener and synced here; onPostCreate syncs it
        // again once the saved state has been restored.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // detectamos pulsación del toggle para abrir drawer
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
                if (drawerSize != 301) {
                    Log.d(TAG, "CLIIIIIICK IZQUIERDO ----> ");
                    // In the unlocked layout a navigation tap opens START if it is closed, and in
                    // every case closes END when it is visible. A tap while START is open does not
                    // close START.
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        if (drawer.isDrawerVisible(GravityCompat.END)) {
                            drawer.closeDrawer(GravityCompat.END); //Cierro END si estuviera abierto

                        }
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                    if (drawer.isDrawerVisible(GravityCompat.END)) {
                        drawer.closeDrawer(GravityCompat.END); //Cierro END si estuviera abierto
                    }
                }
            }

        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours. NavDrawercolors then colours
        // the chosen item titles.
        navigationView.setItemIconTintList(null);

        NavDrawercolors(navigationView);

        if (drawerSize != 301) {
            // Starts the unlocked layout with the END filter drawer shut. In the locked layout
            // both drawers stay open.
            drawer.closeDrawer(GravityCompat.END); //Cierro END
        }

        // The screen's one queue, for every request it sends, made before the onCreate and onResume
        // threads that share it start.
        mRequestQueue = Volley.newRequestQueue(mContext);
//cargamos filterfields
        Thread threaddetail = new Thread(new Runnable() {
            @Override
            public void run() {
                requestFilterFields();
            }
        });
        threaddetail.start();
    } //endoncreate

    /**
     * On API 23 and above it reads the colour through ContextCompat with the given context. Below
     * that it falls back to the older Resources.getColor without a theme.
     */
    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }

    /**
     * Stores the search item in Rankgea4.menuItem so the refresca receiver can collapse it later.
     * This activity becomes the query listener, and the searchable info comes from its own
     * component.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        this.menu = menu;

        Rankgea4.menuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) Rankgea4.menuItem.getActionView();
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        Log.d(TAG, "Rankgea3 chivato searchview checking...");

        if (null != searchView) {
            Log.d(TAG, "Rankgea3 chivato searchview != NULL");
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);

        }

        // Expanding the search only sets the visibility flag. Collapsing it clears the query,
        // hides the results and shows the main list.
        menu.findItem(R.id.menu_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                isSearchViewVisible = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setQuery("", false);
                // After setQuery, whose text change marks the search visible again.
                isSearchViewVisible = false;
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Log.d(TAG, "Rankgea3 oculta recyclerviewsearchview");

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Runs every time the menu is prepared. The grid/list item is always hidden here, and the
     * filter item is shown only outside the 301 layout, where the END drawer can be opened and
     * closed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu_gridlist = menu.findItem(R.id.menu_gridlist);
        menu_gridlist.setVisible(false);

        menu_filter = menu.findItem(R.id.menu_filter);

        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        if (drawerSize != 301) {
            menu_filter.setVisible(true);
        } else {
            menu_filter.setVisible(false);
        }

        menu_search = menu.findItem(R.id.menu_search);

        // SHOW_AS_ACTION_ALWAYS with SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW: the item always
        // sits in the bar and its search view folds back to the icon. This runs on every menu
        // preparation.
        menu_search.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.rnk_menu_magnifying_lens_white)).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        menu_search.setVisible(true);
        return true;
    }

    /**
     * Positions arrive sorted from high to low, so each removal leaves the lower positions still
     * pointing at the same items. For example, [5,2] removes item 5 first, and item 2 has not
     * moved.
     */
    @Override
    public void onDismiss(final ViewGroup listView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position)); //rankgeainfocardlayout
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        int id = item.getItemId();
        // Choosing search hides the filter item. onResume shows it again when the menu exists and
        // the layout is not locked.
        if (id == R.id.menu_search) {
            menu_filter.setVisible(false);
            isSearchViewVisible = true;
            return true;
        }

        // Before toggling the END drawer, the expanded filter groups are captured and then
        // reapplied after it. When the drawer is already open, the POST is sent first and the
        // drawer is closed afterwards.
        if (id == R.id.menu_filter) {
            Log.d("rankgea", "nav CLIIIICK DERECHO ");
            expandedIds = getExpandedIds(); //mantenemos expandidos
            int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
            if (drawerSize != 301) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    requestTopPost();
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START); //Cierro START si estuviera abierto
                }
            }
            if (expandedIds != null) {
                restoreExpandedState(expandedIds); //mantenemos expandidos
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The query goes into the URL encoded, its commas kept. On success the result list shows over
     * the main list. A network error ends as malformed JSON does, with the generic error toast.
     */
    private void requestSearch(final String query) {
        // Responses arrive on the main thread, so the listeners below change views directly. Every
        // path ends by sending the hide message to the progress handler.
        RequestQueue mRq = mRequestQueue;
        mRq.add(new StringRequest(Request.Method.GET, API_REQUEST_SEARCH+Uri.encode(query, ","),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Response " + response);
                        Gson gson = new GsonBuilder().create();

                        try {
                            JSONObject jsonBodyObj = new JSONObject(response);

                            Log.d("rankgea", "rankgea3 status=" + jsonBodyObj.getString("status"));
                            if (jsonBodyObj.getString("status").equalsIgnoreCase("success")) {

                                JSONArray itemsSearchArray = jsonBodyObj.getJSONArray("data");

                                // The server's empty result is an array holding one empty array,
                                // whose text is exactly "[[]]". That case collapses the search and
                                // shows the main list again. Any other data, even "[]", is handed
                                // to Gson.
                                if (! itemsSearchArray.toString().equals("[[]]") ) {

                        Log.d("rankgea", "rankgea3 itemsSearchArray=" + itemsSearchArray.toString());

                                // Arrays.asList wraps the parsed array in a fixed-size list, and a
                                // new RankgeaSearchAdapter is built on it for each response.
                                itemsSearch = Arrays.asList(gson.fromJson(itemsSearchArray.toString(), RankgeaItemSearch[].class));
                                    Log.d("rankgea", "rankgea3 itemsSearch size=" + itemsSearch.size());

                                if (itemsSearch == null) {
                                    //Si la lista de items esta vacía no hay resultados
                                    rankgea_toperror_text.setText(mContext.getResources().getString(R.string.rankgea_search_matches));
                                    rankgea_toperror_text.setVisibility(View.VISIBLE);
                                    Log.d(TAG, "rankgea3 toperror mostrado");
                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                } else {
                                    Log.d(TAG, "rankgea3 REQUEST SEARCH");
                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());

                                    adapter_search = new RankgeaSearchAdapter(mContext, itemsSearch);

                                    RankgearecyclerViewSearchView.setAdapter(adapter_search);

                                    adapter_search.notifyDataSetChanged();
                                    RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);
                                    Log.d(TAG, "rankgea3 cargamos adaptador rankgea3 tops");
                                }

                                } else {
                                    Log.d("rankgea", "requestsercharray esta mas vacio que el club de la comedia con montoro");
                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());

                                    searchView.onActionViewCollapsed();

                                    RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);

                                    // The query is emptied and the flag cleared only when the
                                    // search was marked visible. The list visibility is set the
                                    // same way in both branches.
                                    if (isSearchViewVisible == true) {
                                        // si la barra de búsqueda esta visible...
                                        isSearchViewVisible = false;
                                        searchView.onActionViewCollapsed();
                                        searchView.setQuery("", false);
                                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "oculta recyclerviewsearchview");
                                    }

                                    RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);

                                }

                            } else {
                                // A status other than "success" shows no message. It only restores
                                // the main list and hides the wheel.
                                Log.d("rankgea", "rankgea3 request search else");
                                HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                Log.d(TAG, "rankgea3 toperror mostrado");
                            }
                        } catch (final JSONException e) {
                            RankgearecyclerViewSearchView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            Log.d(TAG, "RANKGEA3 CATCH");
                            HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error " + error.getMessage());
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
            }
        }));
    }


    /**
     * Unfiltered GET, used on resume and after a reset. On success a new adapter replaces the old
     * one. A non-success status, malformed JSON or a network error hides the wheel and the loading
     * text and shows the main list.
     */
    private void requestTop() {
        Log.d(TAG, "RANKGEA3 REQUESTTOP");

        Log.d("rankgea", "rankgea3 en marcha progresswheel REQUESTTOP");

// Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API_REQUEST_TOP+"devicetype="+devicetypepassed+"&specs="+specspassed+"&usages="+usagespassed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("rankgea", "response top = " + response);
                        Gson gson = new GsonBuilder().create();

                        Log.d(TAG, "rankgea3 danitop url=" + API_REQUEST_TOP+"devicetype="+devicetypepassed+"&specs="+specspassed+"&usages="+usagespassed);
                        try {
                            JSONObject jsonBodyObj = new JSONObject(response);
                            Log.d(TAG, "response in jsonobject= " + jsonBodyObj.toString());
                            Log.d(TAG, "rankgea3 status=" + jsonBodyObj.getString("status"));
                            // Only status "success", in any letter case, reads "data" as an array
                            // of RankgeaItemTop. A missing "data" key or any other JSON error
                            // lands in the catch below.
                            if (jsonBodyObj.getString("status").equalsIgnoreCase("success")) {
                                JSONArray itemsTopArray = jsonBodyObj.getJSONArray("data");
                                Log.d(TAG, "rankgea3 itemsTopArray=" + itemsTopArray.toString());
                                itemsTop = Arrays.asList(gson.fromJson(itemsTopArray.toString(), RankgeaItemTop[].class));
                                Log.d(TAG, "rankgea3 itemsTop size=" + itemsTop.size());

                                if (itemsTop == null) {
                                    //Si la lista de items esta vacía no hay top
                                    rankgea_toperror_text.setVisibility(View.VISIBLE);
                                    Log.d(TAG, "rankgea3 toperror mostrado");
                                    rankgea_loading_top5_text.setVisibility(View.GONE);

                                } else {

                                    // The adapter gets this activity as well as the context and
                                    // the parsed list. The list is shown and the loading label
                                    // hidden only after the adapter is attached.
                                    adapter = new Rankgea3ListRecyclerViewAdapter(itemsTop, mContext, Rankgea3.this);

                                    recyclerView.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();
                                    Log.d(TAG, "RANKGEA3 Request Top onResponse success");

                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    rankgea_loading_top5_text.setVisibility(View.GONE);
                                    Log.d(TAG, "rankgea3 cargamos adaptador rankgea3 tops");
                                }

                            } else {
                                // A non-success status still reveals the main list, which keeps
                                // whatever adapter it had before, and hides the search results and
                                // loading label.
                                Log.d(TAG, "RANKGEA3 Request Top onResponse NO success");
                                HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                rankgea_loading_top5_text.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (final JSONException e) {
                            Log.d(TAG, "RANKGEA3 Request Top JSONException");
                            HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                            RankgearecyclerViewSearchView.setVisibility(View.GONE);
                            rankgea_loading_top5_text.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Manejar error
                Log.d(TAG, "Error requesttop" + error.getMessage());
                HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                rankgea_loading_top5_text.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
            }
        });

// Add the request to the RequestQueue.
        RequestQueue queue = mRequestQueue;
        queue.add(stringRequest);
    }

    /**
     * Filter fields depend only on devicetype. Success builds the END drawer's expandable list; a
     * bad status, bad JSON or a network error shows the error text.
     */
    private void requestFilterFields() {
        Log.d("rankgea", "RANKGEA3 - requestFilterFields -");

        RequestQueue mRq = mRequestQueue;
        // The filter fields depend only on the device type, so changing specs or usages does not
        // change which filter groups appear.
        mRq.add(new StringRequest(Request.Method.GET, API_REQUEST_FILTERFIELDS+"devicetype="+devicetypepassed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("rankgea", "RANKGEA3 requestFilterFields Response filterfields " + response);
                        Gson gson = new GsonBuilder().create();

                        try {
                            JSONObject jsonBodyObj = new JSONObject(response);

                            Log.d(TAG, "rankgea3 requestFilterFields status=" + jsonBodyObj.getString("status"));
                            Log.d(TAG, "rankgea3 requestFilterFields filterfields url=" + API_REQUEST_FILTERFIELDS+"devicetype="+devicetypepassed);
                            if (jsonBodyObj.getString("status").equalsIgnoreCase("success")) {

                                JSONArray itemsFilterFieldsArray = jsonBodyObj.getJSONArray("data");
                                Log.d(TAG, "rankgea3 requestFilterFields itemsFilterFieldsArray=" + itemsFilterFieldsArray.toString());
                                // The parsed fields replace the static itemsFilterFields.
                                // RankgeaUtils.fillDataFilterFields turns them into the group
                                // items the expandable adapter shows.
                                itemsFilterFields = Arrays.asList(gson.fromJson(itemsFilterFieldsArray.toString(), RankgeaItemFilterFields[].class));
                                Log.d(TAG, "rankgea3 requestFilterFields itemsFilterFields size=" + itemsFilterFields.size());

                                if (itemsFilterFields == null) {
                                    Log.d("rankgea", "RANKGE3  null == itemsFilterFields");
                                    //Si la lista de items esta vacía no hay filtros
                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                    rankgea_toperror_text.setVisibility(View.VISIBLE);
                                    Log.d(TAG, "rankgea3 requestFilterFields toperror mostrado");
                                    rankgea_loading_filters_text.setVisibility(View.GONE);
                                } else {

                                    List items = new ArrayList<>();
                                    items = RankgeaUtils.fillDataFilterFields(itemsFilterFields,mContext);
                                    Log.d("rankgea", "Rankgea3 requestFilterFields itemsFilterFields size = " + items.size());
                                    // A new adapter is built on every success, so groups expanded
                                    // before a reload appear collapsed unless restoreExpandedState
                                    // runs again later.
                                    adapterFilterFields = new RankgeaUtils.ExpandableFilterFieldsAdapter(mContext);
                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                    Log.d("rankgea", "Rankgea3 asiganos datos al adaptador adapterFilterFields");
                                    adapterFilterFields.setData(items);

                                    expandable_list_view_filterfields = (AnimatedExpandableListView) findViewById(R.id.expandable_list_view_filterfields);

                                    expandable_list_view_filterfields.setAdapter(adapterFilterFields);
                                    expandable_list_view_filterfields.setGroupIndicator(null);
                                    expandable_list_view_filterfields.setDividerHeight(1);

                                    // The list height is set for position 0 after the adapter is
                                    // attached, and reset for the clicked group on each group
                                    // click, before that group expands or collapses.
                                    RankgeaUtils.setListViewHeight(expandable_list_view_filterfields, 0);

                                    expandable_list_view_filterfields.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, long id) {


                                                // Expanding and collapsing use the animated calls of
                                                // AnimatedExpandableListView. Returning true marks
                                                // the click as handled, so ExpandableListView does
                                                // not also run its own toggle.
                                                RankgeaUtils.setListViewHeight(parent, groupPosition);
                                                    if (expandable_list_view_filterfields.isGroupExpanded(groupPosition)) {
                                                        expandable_list_view_filterfields.collapseGroupWithAnimation(groupPosition);
                                                    } else {
                                                        expandable_list_view_filterfields.expandGroupWithAnimation(groupPosition);
                                                    }

                                        return true;

                                    }});
                                    Log.d("rankgea", "Rankgea3 requestFilterFields loading filters GONE");
                                    // The loading label for filters is hidden only here, on
                                    // success. The error paths show the error text instead.
                                    rankgea_loading_filters_text.setVisibility(View.GONE);
                                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                }

                            } else {
                                HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                                rankgea_toperror_text.setVisibility(View.VISIBLE);
                                Log.d(TAG, "rankgea3 requestFilterFields toperror mostrado");
                            }
                        } catch (final JSONException e) {
                            HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                            rankgea_toperror_text.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("rankgea", "Error " + error.getMessage());
                HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                rankgea_toperror_text.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Posts the current filters against the same URL as requestTop. The response replaces the list
     * adapter; an empty result shows the no_items text; a bad status or bad JSON shows the error
     * text. The network error listener only hides the wheel.
     */
    private void requestTopPost() {
        Log.d(TAG, "RANKGEA3 - requestTopPost -");

// Request a string response from the provided URL.
        StringRequest postRequest = new StringRequest(Request.Method.POST, API_REQUEST_TOP+"devicetype="+devicetypepassed+"&specs="+specspassed+"&usages="+usagespassed,
                new Response.Listener<String>() {
                    @Override
                        public void onResponse(String response) {
                        // response
                        Log.d(TAG, response.toString());


                        // The error text is hidden at the start of every response, so a message
                        // left from an earlier request does not stay on screen over a successful
                        // result.
                        rankgea_toperror_text.setVisibility(View.GONE);

                        Log.d(TAG, "requesttoppost url=" + API_REQUEST_TOP+"devicetype="+devicetypepassed+"&specs="+specspassed+"&usages="+usagespassed);
                        Log.d(TAG, "Response filterfieldspost " + response);
                        Gson gson = new GsonBuilder().create();

                        try {
                            JSONObject jsonBodyObj = new JSONObject(response);

                            Log.d(TAG, "rankgea3 status=" + jsonBodyObj.getString("status"));
                            if (jsonBodyObj.getString("status").equalsIgnoreCase("success")) {

                                JSONArray itemstopjsonrarray = jsonBodyObj.getJSONArray("data");
                                // get(0) on an empty data array throws JSONException, which lands
                                // in the catch, so an empty array ends with the error text rather
                                // than the no_items text.
                                Log.d(TAG, "itemstopjsonrarray=" + itemstopjsonrarray.get(0).toString());
if (! itemstopjsonrarray.toString().equals("[[]]") ) {

    Log.d(TAG, "rankgea3 itemsTopArray=" + itemstopjsonrarray.toString());
    itemsTop = Arrays.asList(gson.fromJson(itemstopjsonrarray.toString(), RankgeaItemTop[].class));
    Log.d(TAG, "rankgea3 itemsTop size=" + itemsTop.size());
    if (itemsTop == null) {
        //Si la lista de items esta vacía no hay top
        rankgea_toperror_text.setVisibility(View.VISIBLE);
        Log.d(TAG, "rankgea3 toperror mostrado");
    } else {

        adapter = new Rankgea3ListRecyclerViewAdapter(itemsTop, mContext, Rankgea3.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        recyclerView.setVisibility(View.VISIBLE);

        Log.d(TAG, "rankgea3 cargamos adaptador rankgea3 tops");
    }


       } else {
    // The "[[]]" reply hides the list and replaces the error text with no_items, so later error
    // paths that only show the text display this wording until something sets it again.
    recyclerView.setVisibility(View.GONE);
    rankgea_toperror_text.setText(getString(R.string.no_items));
    rankgea_toperror_text.setVisibility(View.VISIBLE);
}

                            } else {
                                recyclerView.setVisibility(View.GONE);
                                rankgea_toperror_text.setVisibility(View.VISIBLE);
                                Log.d(TAG, "rankgea3 toperror mostrado");
                            }
                            // The wheel is hidden once after every non-exception outcome: success,
                            // empty result or bad status.
                            HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                        } catch (final JSONException e) {
                            HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                            rankgea_toperror_text.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                },
                  new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Manejar error
                            Log.d(TAG, error.toString());
                    HandlerHideProgressWheel.sendMessage(HandlerHideProgressWheel.obtainMessage());
                        }
                    }

        ){
            // Volley calls getParams while building the POST body and form-encodes the returned
            // map. The filters are built as one JSON object, sent as the single "filters"
            // parameter. Each key is accumulated once, so each stays a plain value rather than
            // becoming an array.
            @Override
            protected Map<String, String> getParams() {
                // the POST parameters:
                JSONObject jsonBody = new JSONObject();

                try {

                    //PRECIOS, PULGADAS PANTALLA
                    jsonBody.accumulate("device_price", RankgeaUtils.rankgea3_filterfields_prices_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_prices_seekbar.getRightPinValue());
                    jsonBody.accumulate("screen_inc", RankgeaUtils.rankgea3_filterfields_display_diagonal_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_display_diagonal_seekbar.getRightPinValue());

                    if (add_battery) {

                        // A checked id of -1 means no radio button is selected, and the battery
                        // key is then left out. Otherwise the checked id is resolved to a child
                        // index, and the label of the button at that index is sent.
                        if (! (RankgeaUtils.rg_battery.getCheckedRadioButtonId() == -1)) {
                            // get selected radio button from radioGroup
                            int selectedId = RankgeaUtils.rg_battery.getCheckedRadioButtonId();

                            // find the radiobutton by returned id
                            RadioButton rb_battery_radioButton = RankgeaUtils.rg_battery.findViewById(selectedId);
                            int radioButtonID = RankgeaUtils.rg_battery.indexOfChild(rb_battery_radioButton);
                            RadioButton rb = (RadioButton) RankgeaUtils.rg_battery.getChildAt(radioButtonID);
                            String selection = rb.getText().toString();

                        jsonBody.accumulate("battery", selection);
                    }
                }

                    if (add_battery_build) {
                        if (! (RankgeaUtils.rg_battery_build.getCheckedRadioButtonId() == -1)) {
                            // get selected radio button from radioGroup
                            int selectedId = RankgeaUtils.rg_battery_build.getCheckedRadioButtonId();

                            // find the radiobutton by returned id
                            RadioButton rb_battery_build_radioButton = RankgeaUtils.rg_battery_build.findViewById(selectedId);
                            int radioButtonID = RankgeaUtils.rg_battery_build.indexOfChild(rb_battery_build_radioButton);
                            RadioButton rb_btb = (RadioButton) RankgeaUtils.rg_battery_build.getChildAt(radioButtonID);
                            String selection = rb_btb.getText().toString();
                        jsonBody.accumulate("battery_build", selection);
                        }
                    }

                    if (add_battery_capacity) {
                        jsonBody.accumulate("battery_capacity", RankgeaUtils.rankgea3_filterfields_battery_capacity_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_battery_capacity_seekbar.getRightPinValue());
                    }

                    if (add_bluetooth) {
                        jsonBody.accumulate("bluetooth", RankgeaUtils.spinner_bluetooth.getSelectedItem());
                    }

                    if (add_brand) {
                        jsonBody.accumulate("brand", RankgeaUtils.spinner_brand.getSelectedItem());
                    }

                    // The flash choice is read the same way as battery, by checked id to child
                    // index to label, but without the -1 check made above.
                    if (add_built_in_flash) {
                        int selectedId = RankgeaUtils.rg_built_in_flash.getCheckedRadioButtonId();

                        // find the radiobutton by returned id
                        RadioButton rb_built_in_flash_radioButton = RankgeaUtils.rg_built_in_flash.findViewById(selectedId);
                        int radioButtonID = RankgeaUtils.rg_built_in_flash.indexOfChild(rb_built_in_flash_radioButton);
                        RadioButton erbe = (RadioButton) RankgeaUtils.rg_built_in_flash.getChildAt(radioButtonID);
                        String selection = erbe.getText().toString();

                        jsonBody.accumulate("built_in_flash", selection);
                    }

                    if (add_cam_mpx) {
                        jsonBody.accumulate("cam_mpx", RankgeaUtils.rankgea3_filterfields_main_camera_resolution_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_main_camera_resolution_seekbar.getRightPinValue());
                    }

                    // Spinner-based filters send whatever getSelectedItem returns, so each key
                    // carries the item currently shown in that spinner.
                    if (add_cam_optical_zoom) {
                        jsonBody.accumulate("cam_optical_zoom", RankgeaUtils.spinner_cam_optical_zoom.getSelectedItem());

                    }

                    if (add_frame_rate_record) {
                        jsonBody.accumulate("frame_rate_record", RankgeaUtils.spinner_frame_rate_record.getSelectedItem());
                    }

                    if (add_video_out) {
                        jsonBody.accumulate("video_out", RankgeaUtils.spinner_cam_video_out.getSelectedItem());
                        }

                    if (add_sec_cam_mpx) {
                        jsonBody.accumulate("sec_cam_mpx", RankgeaUtils.rankgea3_filterfields_front_camera_resolution_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_front_camera_resolution_seekbar.getRightPinValue());
                    }

                    if (add_front_frame_rate_record) {
                        jsonBody.accumulate("sec_frame_rate_record", RankgeaUtils.spinner_front_frame_rate_record.getSelectedItem());
                    }

                    // Checked boxes are joined with commas in array order. For example, boxes A
                    // and C checked, B not, give "A,C". If no box is checked the key is left out,
                    // even though the flag is set.
                    if (add_cellular_data_links) {

                        String cellulardatalinks = "";
                        for (int i = 0; i < RankgeaUtils.cb_cellular_data_links.length - 1; i++) {

                            if (RankgeaUtils.cb_cellular_data_links[i] != null) {
                                if (RankgeaUtils.cb_cellular_data_links[i].isChecked() == true) {

                                    if (cellulardatalinks == "") {
                                        cellulardatalinks = (String) (RankgeaUtils.cb_cellular_data_links[i].getText());
                                    } else {
                                        cellulardatalinks = cellulardatalinks + "," + (RankgeaUtils.cb_cellular_data_links[i].getText());
                                    }
                                }
                            }
                        }
                        if (cellulardatalinks != "") {
                            jsonBody.accumulate("cellular_data_links", cellulardatalinks);
                        }

                    }


                    if (add_cellular_networks) {

                        String cellularnetworks = "";
                        for (int i = 0; i < RankgeaUtils.cb_cellular_networks.length - 1; i++) {

                            if (RankgeaUtils.cb_cellular_networks[i] != null) {
                                if (RankgeaUtils.cb_cellular_networks[i].isChecked() == true) {

                                    if (cellularnetworks == "") {
                                        cellularnetworks = (String) (RankgeaUtils.cb_cellular_networks[i].getText());
                                    } else {
                                        cellularnetworks = cellularnetworks + "," + (RankgeaUtils.cb_cellular_networks[i].getText());
                                    }
                                }
                            }
                        }
                        if (cellularnetworks != "") {
                            jsonBody.accumulate("cellular_networks", cellularnetworks);
                        }
                    }


                    if (add_cpu_clock) {
                        // Both clock pins are parsed as integers and multiplied by 1024 before
                        // sending. For example, pins 2 and 3 give "2048,3072". A pin value that is
                        // not an integer throws NumberFormatException, which the JSONException
                        // catch does not handle.
                        jsonBody.accumulate("cpu_clock_mhz", String.valueOf(Integer.valueOf(RankgeaUtils.rankgea3_filterfields_cpu_clock_seekbar.getLeftPinValue()) * 1024) + "," + String.valueOf(Integer.valueOf(RankgeaUtils.rankgea3_filterfields_cpu_clock_seekbar.getRightPinValue()) * 1024));
                    }


                    if (add_cpu_instruction_set) {
                        jsonBody.accumulate("cpu_instruction_set", RankgeaUtils.spinner_cpu_instruction_set.getSelectedItem());
                        }

                    if (add_depth) {
                        jsonBody.accumulate("depth", RankgeaUtils.rankgea3_filterfields_design_depth_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_design_depth_seekbar.getRightPinValue());
                    }

                    if (add_display) {
                        jsonBody.accumulate("display", RankgeaUtils.spinner_display.getSelectedItem());
                        }

                    if (add_display_hor_ver_res) {
                        // The selected resolution text is split around the first "x". The part
                        // before it goes in display_ver_res, and the part between it and " (" in
                        // display_hor_res. For example, "1080x2400 (abc)" gives "1080" and "2400".
                        // Text without " (" makes indexOf return -1 and substring throw.
                        jsonBody.accumulate("display_ver_res", String.valueOf(RankgeaUtils.spinner_display_hor_ver_res.getSelectedItem()).substring(0, String.valueOf(RankgeaUtils.spinner_display_hor_ver_res.getSelectedItem()).indexOf("x")));
                        jsonBody.accumulate("display_hor_res", String.valueOf(RankgeaUtils.spinner_display_hor_ver_res.getSelectedItem()).substring(String.valueOf(RankgeaUtils.spinner_display_hor_ver_res.getSelectedItem()).indexOf("x") + 1, String.valueOf(RankgeaUtils.spinner_display_hor_ver_res.getSelectedItem()).indexOf(" (")));
                    }


                    if (add_embedded_os) {
                        jsonBody.accumulate("embedded_os", RankgeaUtils.spinner_os.getSelectedItem());
                        }


                    // The expansion, IR, GPS, special-feature, video-port and WLAN lists are built
                    // the same way as cellular data links, except that they skip no null entries
                    // before reading isChecked.
                    if (add_expansions) {
                    String cexpansions = "";
                    for (int i = 0; i < RankgeaUtils.cb_expansions.length - 1; i++) {
                            if (RankgeaUtils.cb_expansions[i].isChecked() == true) {
                                if (cexpansions == "") {
                                    cexpansions = (String) (RankgeaUtils.cb_expansions[i].getText());
                                } else {
                                    cexpansions = cexpansions + "," + (RankgeaUtils.cb_expansions[i].getText());
                                }
                            }
                        }
                        if (cexpansions != "") {
                            jsonBody.accumulate("expansions", cexpansions);
                        }
                    }

                    if (add_graphical_controller) {
                        jsonBody.accumulate("graphical_controller", RankgeaUtils.spinner_graphical_controller.getSelectedItem());
                        }

                    if (add_height) {
                        jsonBody.accumulate("height", RankgeaUtils.rankgea3_filterfields_design_height_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_design_height_seekbar.getRightPinValue());
                    }


                    if (add_ir) {
                        String irs = "";
                        for (int i = 0; i < RankgeaUtils.cb_ir.length - 1; i++) {
                            if (RankgeaUtils.cb_ir[i].isChecked() == true) {
                                if (irs == "") {
                                    irs = (String) (RankgeaUtils.cb_ir[i].getText());
                                } else {
                                    irs = irs + "," + (RankgeaUtils.cb_ir[i].getText());
                                }
                            }
                        }
                        if (irs != "") {
                            jsonBody.accumulate("ir", irs);
                        }
                    }


                    if (add_mass) {
                        jsonBody.accumulate("mass", RankgeaUtils.rankgea3_filterfields_design_mass_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_design_mass_seekbar.getRightPinValue());
                    }

                    if (add_number_of_cores) {
                        jsonBody.accumulate("number_of_cpu_cores", RankgeaUtils.rankgea3_filterfields_number_of_cores_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_number_of_cores_seekbar.getRightPinValue());
                        }

                    if (add_other_gps_services) {

                        String othergpsservices = "";
                        for (int i = 0; i < RankgeaUtils.cb_gps.length - 1; i++) {

                            if (RankgeaUtils.cb_gps[i].isChecked() == true) {

                                if (othergpsservices == "") {
                                    othergpsservices = (String) (RankgeaUtils.cb_gps[i].getText());
                                } else {
                                    othergpsservices = othergpsservices + "," + (RankgeaUtils.cb_gps[i].getText());
                                }
                            }
                        }


                        if (othergpsservices != "") {
                            jsonBody.accumulate("other_gps_services", othergpsservices);
                        }
                    }

                    if (add_ram_capacity) {
                        // RAM pins are read as floats, rounded to the nearest integer and then
                        // multiplied by 1024. For example, pins 1.5 and 4 give Math.round values 2
                        // and 4, sent as "2048,4096".
                        jsonBody.accumulate("ram_capacity", String.valueOf(Math.round(Float.valueOf(RankgeaUtils.rankgea3_filterfields_ram_capacity_seekbar.getLeftPinValue())) * 1024) + "," + String.valueOf(Math.round(Float.valueOf(RankgeaUtils.rankgea3_filterfields_ram_capacity_seekbar.getRightPinValue())) * 1024));
                    }

                    if (add_rom_capacity) {
                        // ROM pins are parsed as integers and multiplied by 1024. For example,
                        // pins 16 and 64 give "16384,65536".
                        jsonBody.accumulate("rom_capacity", String.valueOf(Integer.valueOf(RankgeaUtils.rankgea3_filterfields_rom_capacity_seekbar.getLeftPinValue()) * 1024) + "," + String.valueOf(Integer.valueOf(RankgeaUtils.rankgea3_filterfields_rom_capacity_seekbar.getRightPinValue()) * 1024));
                    }

                    if (add_sar_band_body) {
                        jsonBody.accumulate("sar_band_body", RankgeaUtils.rankgea3_filterfields_sar_band_body_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_sar_band_body_seekbar.getRightPinValue());
                    }
                    if (add_sar_band_head) {
                        jsonBody.accumulate("sar_band_head", RankgeaUtils.rankgea3_filterfields_sar_band_head_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_sar_band_head_seekbar.getRightPinValue());
                    }
                    if (add_sar_value_body) {                        jsonBody.accumulate("sar_value_body", RankgeaUtils.rankgea3_filterfields_sar_value_body_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_sar_value_body_seekbar.getRightPinValue());
                    }

                    if (add_sar_value_head) {                        jsonBody.accumulate("sar_value_head", RankgeaUtils.rankgea3_filterfields_sar_value_head_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_sar_value_head_seekbar.getRightPinValue());
                    }
                    if (add_special_features) {

                        String sfeatures = "";
                        for (int i = 0; i < RankgeaUtils.cb_special_features.length - 1; i++) {

                            if (RankgeaUtils.cb_special_features[i].isChecked() == true) {

                                if (sfeatures == "") {
                                    sfeatures = (String) (RankgeaUtils.cb_special_features[i].getText());
                                } else {
                                    sfeatures = sfeatures + "," + (RankgeaUtils.cb_special_features[i].getText());
                                }
                            }
                        }
                        if (sfeatures != "") {
                            jsonBody.accumulate("special_features", sfeatures);
                        }
                    }

                    if (add_usb_connector) {
                        jsonBody.accumulate("usb_connector", RankgeaUtils.spinner_usb_connector.getSelectedItem());
                        }

                    if (add_video_port) {
                        String vport = "";
                        for (int i = 0; i < RankgeaUtils.cb_video_port.length - 1; i++) {

                            if (RankgeaUtils.cb_video_port[i].isChecked() == true) {

                                if (vport == "") {
                                    vport = (String) (RankgeaUtils.cb_video_port[i].getText());
                                } else {
                                    vport = vport + "," + (RankgeaUtils.cb_video_port[i].getText());
                                }
                            }
                        }
                        if (vport != "") {
                            jsonBody.accumulate("video_port", vport);
                        }
                    }

                    if (add_width) {
                        jsonBody.accumulate("width", RankgeaUtils.rankgea3_filterfields_design_width_seekbar.getLeftPinValue() + "," + RankgeaUtils.rankgea3_filterfields_design_width_seekbar.getRightPinValue());
                    }
                    if (add_wlan) {

                        String wlancoms = "";
                        for (int i = 0; i < RankgeaUtils.cb_WLAN.length - 1; i++) {
                            if (RankgeaUtils.cb_WLAN[i].isChecked() == true) {
                                if (wlancoms == "") {
                                    wlancoms = (String) (RankgeaUtils.cb_WLAN[i].getText());
                                } else {
                                    wlancoms = wlancoms + "," + (RankgeaUtils.cb_WLAN[i].getText());
                                }
                            }
                        }
                        if (wlancoms != "") {
                            jsonBody.accumulate("wlan", wlancoms);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException part-way through is only printed, so the keys accumulated before
                // it are still sent in the "filters" parameter.
                String requestBody = jsonBody.toString();
                Map<String, String> params = new HashMap<>();
                params.put("filters", requestBody.toString());
                Log.d("rankgea", "requestTopPost params=" + params.toString());
                    return params;

            }
        };

// Add the request to the RequestQueue.
        RequestQueue queue = mRequestQueue;
        queue.add(postRequest);
    }



    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The "refresca" receiver is registered only on API 26 and above. On older versions
            // onStop's unregister throws, and the exception is caught and printed there.
            registerReceiver(refresca, new IntentFilter("refresca"), RECEIVER_EXPORTED);
        }

        // Each resume reloads the unfiltered list. The worker posts to the handlers so the list is
        // hidden and the wheel shown on the main thread, then enqueues the GET.
        Thread threadtd = new Thread(new Runnable() {
            @Override
            public void run() {

                Handlerrecyclerviewgone.sendMessage(Handlerrecyclerviewgone.obtainMessage());
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                requestTop();
            }
        });;
        threadtd.start();

        // menu is set only after onCreateOptionsMenu has run. This re-shows the filter item that
        // choosing search hid, except in the 301 layout.
        if (menu != null) {
            int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
            if (drawerSize != 301) {
                menu.findItem(R.id.menu_filter).setVisible(true);
            }

        }
    }

        /**
         * For phone, tablet and smartwatch, the "pasado" extra carries the saved "Pasados" value
         * unless that value is "grid", which is also its default, and then it carries "listcard".
         * For example, saved "grid" sends "listcard", while any other saved value is sent
         * unchanged. The chosen device type is also saved for onCreate's fallback.
         */
        @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        pref_item = mContext.getSharedPreferences("Pasados", MODE_PRIVATE);
        pref_pasado = pref_item.getString("pref_pasado", "grid").toLowerCase();

        int id = item.getItemId();
        if (id == R.id.navhome) {
            startActivity(new Intent(this, Rankgea1.class));

        } else if (id == R.id.navmobile) {
            Intent e = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            e.putExtra("devicetype", phone);
            if (! pref_pasado.equals("grid")) {
                Log.d("rankgea", "traza 2 Rankgea 1 Activity pref_pasado ------->  " +  pref_pasado);
                pasado = pref_pasado;
                e.putExtra("pasado", pasado);
            } else {
                Log.d("rankgea", "traza 2_pasado Rankgea 1 Activity ------->  " +  pasado);
                e.putExtra("pasado", pasado);
            }

            SavePreferencesProducts (phone);

            startActivity(e);

        } else if (id == R.id.navtablet) {
            Intent e = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            e.putExtra("devicetype", tablet);
            if (! pref_pasado.equals("grid")) {
                Log.d("rankgea", "traza 2 Rankgea 1 Activity pref_pasado ------->  " +  pref_pasado);
                pasado = pref_pasado;
                e.putExtra("pasado", pasado);
            } else {
                Log.d("rankgea", "traza 2 Rankgea 1 Activity pasado------->  " +  pasado);
                e.putExtra("pasado", pasado);
            }
            SavePreferencesProducts(tablet);
            startActivity(e);
        } else if (id == R.id.navsmartwatch) {
            Intent e = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            e.putExtra("devicetype", smartwatch);
            if (! pref_pasado.equals("grid")) {
                Log.d("rankgea", "traza 2 Rankgea 1 Activity pref_pasado ------->  " +  pref_pasado);
                pasado = pref_pasado;
                e.putExtra("pasado", pasado);
            } else {
                Log.d("rankgea", "traza 2 Rankgea 1 Activity pasado------->  " +  pasado);
                e.putExtra("pasado", pasado);
            }

            SavePreferencesProducts(smartwatch);
            startActivity(e);
        } else if (id == R.id.nav_favorites) {
            startActivity(new Intent(this, RankgeaFavoritesActivity.class));

        } else if (id == R.id.nav_news) {
            startActivity(new Intent(this, RankgeaNewsActivity.class));

        } else if (id == R.id.nav_reviews) {
            startActivity(new Intent(this, RankgeaReviewsActivity.class));
        } else if (id == R.id.nav_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");

            String shareBody = getString(R.string.sharebodytext) + "\n\n" + RankgeaUtils.URI_votam;
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharesubject));
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Share returns at once, so the START drawer is left as it is after the chooser opens.
            startActivity(Intent.createChooser(share, RankgeaUtils.URI_votam));
            return true;

    } else if (id == R.id.nav_settigns) {
            startActivity(new Intent(this, RankgeaSettingsActivity.class));

        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, RankgeaAbout.class));

        } else if (id == R.id.nav_help) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.comingsoon) ,Toast.LENGTH_LONG).show();


        } else if (id == R.id.privacy) {
            Intent intip = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.devicerank.example/en/policy"));
            startActivity(intip);
        }

        // Every other item closes the START drawer afterwards, except in the 301 layout, where the
        // drawers are locked open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        if (drawerSize != 301) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }


    /**
     * Colours the whole title of six items: the three device entries in brandprimary, favorites in
     * branddanger, and news and reviews in brandinfo. Each span covers the title from its first to
     * its last character.
     */
    public void NavDrawercolors(NavigationView navigationView) {
// Identify menu item view in any menu and change its text color

        MenuItem item1024 = navigationView.getMenu().findItem(R.id.navmobile);
        SpannableString spanString2 = new SpannableString(item1024.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(this, R.color.brandprimary);
            spanString2.setSpan(new ForegroundColorSpan(color), 0, spanString2.length(), 0);
        } else {

            spanString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, spanString2.length(), 0);
        }
        item1024.setTitle(spanString2);

        MenuItem item1024t = navigationView.getMenu().findItem(R.id.navtablet);
        SpannableString spanString3 = new SpannableString(item1024t.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(this, R.color.brandprimary);
            spanString3.setSpan(new ForegroundColorSpan(color), 0, spanString3.length(), 0);
        } else {

            spanString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, spanString3.length(), 0);
        }
        item1024t.setTitle(spanString3);

        MenuItem item1024s = navigationView.getMenu().findItem(R.id.navsmartwatch);
        SpannableString spanString4 = new SpannableString(item1024s.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(this, R.color.brandprimary);
            spanString4.setSpan(new ForegroundColorSpan(color), 0, spanString4.length(), 0);
        } else {

            spanString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, spanString4.length(), 0);
        }
        item1024s.setTitle(spanString4);

        MenuItem item = navigationView.getMenu().findItem(R.id.nav_favorites);

        SpannableString spanString = new SpannableString(item.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(this, R.color.branddanger);
            spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);

        } else {

            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.branddanger)), 0, spanString.length(), 0);
        }
        item.setTitle(spanString);

        MenuItem itemNews = navigationView.getMenu().findItem(R.id.nav_news);

        SpannableString spanStringNews = new SpannableString(itemNews.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(this, R.color.brandinfo);
            spanStringNews.setSpan(new ForegroundColorSpan(color), 0, spanStringNews.length(), 0);

        } else {

            spanStringNews.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, spanStringNews.length(), 0);
        }
        itemNews.setTitle(spanStringNews);

        MenuItem itemReviews = navigationView.getMenu().findItem(R.id.nav_reviews);

        SpannableString spanStringReviews = new SpannableString(itemReviews.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = ContextCompat.getColor(this, R.color.brandinfo);
            spanStringReviews.setSpan(new ForegroundColorSpan(color), 0, spanStringReviews.length(), 0);
        } else {

            spanStringReviews.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, spanStringReviews.length(), 0);
        }
        itemReviews.setTitle(spanStringReviews);
    }

    public static void SavePreferencesProducts (String producte) {
        Log.d("rankgea", "rankgea2 SavePreferencesPasado Rankgea 1 Activity producte = " + producte);

        // Uses the static application context, so it needs an earlier onCreate. apply() writes in
        // the background, and the value is read back as "pref_producte" from the "Producte" file
        // on the next onCreate.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("Producte", Context.MODE_PRIVATE).edit();
        editor.putString("pref_producte", producte);
        editor.apply();
    }

    public static Context getContext(){
        return context;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart. When the filter adapter has not been built yet, as on a fresh
        // instance whose filter request is still pending, nothing is expanded here.
        long[] expandedIds = savedInstanceState.getLongArray("ExpandedIds");
        if (expandedIds != null) {
            restoreExpandedState(expandedIds);
        }
    }

    /**
     * Returns the ids of expanded groups in position order, or null while the filter adapter is
     * missing. For example, with four groups where positions 1 and 3 are expanded, it returns
     * their two group ids.
     */
    private long[] getExpandedIds() {
        Log.d("rankgea", "rankgea3 getExpandedIds");
        ExpandableListView lv = expandable_list_view_filterfields;
        ExpandableListAdapter adapter = adapterFilterFields;
        if (adapter != null) {
            Log.d("rankgea", "rankgea3 getExpandedIds adapter != null");
            int count = adapter.getGroupCount();
            ArrayList<Long> idList = new ArrayList<Long>();

            for (int i = 0; i < count; i++) {
                if (lv.isGroupExpanded(i)) {
                    idList.add(adapter.getGroupId(i));
                }
            }
            return toLongArray(idList);
        } else {
            Log.d("rankgea", "rankgea3 getExpandedIds adapter = null");

        }

        return null;
    }


    /**
     * Linear scan, which is enough for the few group ids one filter list holds. A match on any
     * element returns at once.
     */
    private static boolean inArray(long[] array, long looking) {
        for (long l : array) {
            if (l == looking) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unboxes each Long into a new primitive array of the same size, keeping list order.
     */
    private static long[] toLongArray(List<Long> list) {
        long[] ret = new long[list.size()];
        int i = 0;
        for (Long e : list)
            ret[i++] = e;
        return ret;
    }


    @Override
    protected void onStart() {
        super.onStart();

        // expandedIds may have been captured in onStop, so returning to the activity reapplies the
        // expanded groups to whatever filter adapter is current.
        if (expandedIds != null) {
            restoreExpandedState(expandedIds);
        }
    }

    /**
     * Offers a dialog whose install button opens the store page for the voice search package, with
     * no history and cleared on task reset. Any failure to start that activity is swallowed.
     */
    private static void installGoogleVoiceSearch(final Activity ownerActivity) {
        AlertDialog.Builder ad = new AlertDialog.Builder(ownerActivity);
        ad.setMessage("For recognition it’s necessary to install \"Google Voice Search\"")
                .setTitle("Install Voice Search from Google Play?");
        ad.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.google.android.voicesearch"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    ownerActivity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        ad.setNegativeButton("Cancel", null);
        ad.create().show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent afterwards, before handleIntent reads
        // its search action.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Every ACTION_SEARCH intent is handled, whether or not a speech recognizer is present.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            isSearchViewVisible = true;
            // The main list is hidden for every search intent, even when no request follows
            // because the query is empty or isclosed is set.
            recyclerView.setVisibility(View.GONE);

            if (!isclosed && !TextUtils.isEmpty(query)) {
                Log.d("rankgea", "query=" + query);
                requestSearch(query);
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still pending when the activity is destroyed
        // are not processed.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling, which, given the
        // searchable info set in onCreateOptionsMenu, can bring the query back through an
        // ACTION_SEARCH intent.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {

        // Any text change, including clearing to empty, marks the search visible and hides the
        // main list.
        isSearchViewVisible = true;
        recyclerView.setVisibility(View.GONE);

        if (!isclosed) {

            if (!TextUtils.isEmpty(query)) {
                Log.d("rankgea", "query=" + query);
                // Each non-empty change starts its own thread, waits 150 ms and sends a search
                // with spaces turned into commas. For example, "red phone" becomes "red,phone".
                // Earlier threads are not cancelled, so typing several letters sends several
                // requests.
                Thread threadq = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(150); //DEMORA 150 MS
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        requestSearch(query.replaceAll(" ", ","));
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                    }
                });;
                threadq.start();

            }
        }
        return false;
    }
    /**
     * Collapses the search item stored in Rankgea4.menuItem, which runs the collapse listener and
     * restores the main list. Any exception is printed and otherwise ignored.
     */
    private final BroadcastReceiver refresca = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("rankgea","chivato entro en refresca");
                Rankgea4.menuItem.collapseActionView();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onStop() {

        super.onStop();

        try {
            // The expanded ids are captured before the unregister, so an unregister failure on
            // older API levels cannot skip saving them.
            expandedIds = getExpandedIds();

            unregisterReceiver(refresca);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback shape for a request's life: start, normal completion, and an error ending that
     * carries the VolleyError.
     */
    public interface PostCommentResponseListener {
        public void requestStarted();

        public void requestCompleted();

        public void requestEndedWithError(VolleyError error);
    }
}
