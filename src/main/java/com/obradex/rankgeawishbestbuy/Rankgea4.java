/*
 * Shows one device's details screen: its specs, score, image, prices and references, fetched by
 * brand, model and id, with a favourite toggle, a keyword search and a navigation drawer. onCreate
 * binds the views into static fields. onResume takes brand, model and id from the intent extras,
 * or else from stored preferences, and calls requestDetails, whose Volley response fills those
 * views and wires the favourite, zoom and expandable-list listeners. Text typed in the toolbar
 * SearchView, or a search intent, goes to requestSearch, which puts a results list in place of the
 * details layout; back, collapse, submit and the "refresca" broadcast put the details back. The
 * progress bar is shown and hidden only through two main-looper handlers, and favourites persist
 * as one comma-joined string under key "id" in the ColeccionMarcas preferences.
 */
package com.obradex.rankgeawishbestbuy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.obradex.rankgeawishbestbuy.adapter.Rankgea4PricesSpinnerAdapter;
import com.obradex.rankgeawishbestbuy.adapter.Rankgea4ReferencesSpinnerAdapter;
import com.obradex.rankgeawishbestbuy.adapter.RankgeaSearchAdapter;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.obradex.rankgeawishbestbuy.view.AnimatedExpandableListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the activity, it serves as the swipe-dismiss callback for the cards adapter, the
 * drawer item listener and the SearchView text listener. Much of its state is static, so the
 * static requestDetails and the callbacks it creates reach the views bound by whichever instance
 * last ran onCreate.
 */
public class Rankgea4 extends AppCompatActivity implements OnDismissCallback, NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {

    /* Array adaptador spinner */
    public static Rankgea4PricesSpinnerAdapter adapterPrices;
    /**
     * Replaced on every successful details response; getRankgea4ReferenceAdapterItemPosition scans
     * it, so it must be assigned before that lookup, as requestDetails does just before calling
     * it.
     */
    public static Rankgea4ReferencesSpinnerAdapter adapterReferences;
    /**
     * Parsed data array of the latest details response. Only element 0 is read, both while filling
     * the screen and later inside the zoom click listener.
     */
    public static List<RankgeaItemDetails> itemDetail;
    static TextView rankgea_toperror_text;
    /**
     * Bound to the main looper, so any thread may post an empty message here to show the bar on
     * the main thread. The message content is ignored, and a failure such as pw not yet bound is
     * only printed.
     */
    static Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgImage) {
            try {
                pw.setVisibility(View.VISIBLE);
                Log.d(TAG,"Rankgea4 HandlerShowPogressWheel ");

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Android layout
     */

    public static TextView rankgea_devicescore_textview;
    public static Toolbar toolbar;
    public static TextView rankgea4_brand_textview;
    public static TextView rankgea4_model_textview;
    public static TextView rankgea4_reference_textview;
    public static ProgressBar pw;
    static RelativeLayout rankgea4_rlparent;
    public static ImageView rankgea4_deviceimage;
    public static ImageView rankgea_zoom_imageview;
    public static TextView rankgea4_specdisplayvalue_textview;
    public static TextView rankgea4_speccameravalue_textview;
    public static TextView rankgea4_specramvalue_textview;
    public static TextView rankgea4_speccpuvalue_textview;
    public static TextView rankgea4_specbatteryvalue_textview;
    public static TextView rankgea4_specromvalue_textview;
    public static ImageView rankgea4_speccamera_imageview;
    public static ImageView rankgea4_specram_imageview;
    public static ImageView rankgea4_specrom_imageview;
    public static ImageView rankgea4_display_imageview;
    public static ImageView rankgea4_specbattery_imageview;
    public static ImageView rankgea4_speccpu_imageview;
    public static Spinner rankgea4_references_spinner;
    public static Spinner rankgea4_prices_spinner;
    public static ImageView favorite_image;
    public static AnimatedExpandableListView expandable_list_view_details;
    static RankgeaUtils.ExpandableDetailsAdapter adapter;
    public static final String PREFS_NAME = "icontadorinter";
    /**
     * In-memory favourites, rebuilt from the stored string on each successful details response.
     * The heart click listener edits it and writes it back whole through SavePreferencesid.
     */
    public static ArrayList<String> listids;
    public static List<String> listtemp;
    public static SharedPreferences pref;
    /**
     * Editor of the ColeccionMarcas file, created in requestDetails; SavePreferencesid writes
     * through it, so it is only usable after a details response has been handled.
     */
    static SharedPreferences.Editor editor;
    /**
     * Holds the raw stored favourites string, then its normalised comma-separated form, and is set
     * to empty when the last favourite is removed.
     */
    public static String pref_id = "";
    public static SharedPreferences pref_item;
    public static TextView rankgea4_prices_title;
    static ImageView rankgea4_references_spinner_button;
    public static TextView rankgea4_references_title;
    public static TextView rankgea4_prices_unavailable_textview;
    /**
     * The activity itself, set in onCreate. requestDetails casts it back to Rankgea4 to share
     * mRequestQueue, and the static callbacks use it for toasts, resources and dialogs.
     */
    static Context mContext;
    static RelativeLayout rankgea4_relativelayout_prices_spinner;
    static RelativeLayout rankgea4_relativelayout_references_spinner;
    /**
     * Counterpart of the show handler. The result, parse-failure and network-error paths of both
     * requests post here, so the bar is hidden whether the screen was filled or the error text
     * shown.
     */
    static Handler HandlerHidePogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgImage) {
            try {
                pw.setVisibility(View.GONE);
                Log.d(TAG,"rankgea4 stop progresswheel");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    static ImageView rankgea4_prices_spinner_button;
    /**
     * Brandpassed, Modelpassed and idpassed are chosen in onResume, from the intent extras or the
     * stored fallbacks, and Brandpassed and Modelpassed are read by requestDetails when it builds
     * the URL.
     */
    static String Brandpassed;
    static String Modelpassed;
    static String idpassed;
    /**
     * Application context returned by getContext and used by SavePreferencesProducts, so that
     * method works only after onCreate has run.
     */
    private static Context context;
    /**
     * Fallback sources for id, brand and model, each in its own preferences file, read once in
     * onCreate.
     */
    public static SharedPreferences pref_i_click;
    public static SharedPreferences pref_b_click;
    public static SharedPreferences pref_m_click;

    /**
     *  RANKGEA API
     */
    public static String API_REQUEST_DETAILS = "https://api.devicescores.example/details?";
    public static String API_REQUEST_SEARCH = "https://api.devicescores.example/search?keywords=";
    private static String TAG ="rankgea";
    /**
     *  ARRAY LISTS
     */
    public static ArrayList<RankgeaItemFavourite> itemsFavourites;
    /**
     *  SEARCH
     */
    public static MenuItem menuItem;
    /**
     *  BUNDLE
     */
    Bundle bundle;
    /**
     *  SEARCH
     */
    SearchView searchView;
    Menu menu;
    RecyclerView recyclerViewPrices;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     *  DRAWER
     */
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    ImageView iv;
    /**
     *  SEARCH
     */
    private RankgeaSearchAdapter adapter_search;
    private List<RankgeaItemSearch> itemsSearch;
    private RecyclerView RankgearecyclerViewSearchView;
    LinearLayoutManager layoutManager;
    /**
     *  Share Preferences
     */
    SharedPreferences vContadorinter;
    int icontadorinter = 2;
    public boolean indexing = false;
    private final int INITIAL_DELAY_MILLIS = 300;
    int padding = 30;

    private final String API_REQUEST_DETAILS_WITH_ID = "https://api.devicescores.example/details?";

    private RecyclerView mRecyclerView;
    private RequestQueue mRequestQueue;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;

    /**
     * isSearchViewVisible tells whether the results list stands in for the details layout.
     * Expanding the search or changing its text sets it; collapse, back and submit clear it;
     * onBackPressed uses it to decide whether to leave.
     */
    boolean isSearchViewVisible = false, isclosed = false;
    boolean itemclicked = false;


    /**
     * Device-type values the drawer sends as the devicetype extra and stores through
     * SavePreferencesProducts.
     */
    String referenceid ="";
    String phone="phone";
    String tablet ="tablet";
    String smartwatch ="smartwatch";
    String pref_id_clickado = "", pref_brand_clickado= "", pref_model_clickado = "";
    String pref_pasado ="";
    String pasado ="";


    /**
     * True when the drawerSize dimension resolves to 301 and onCreate has locked the drawer open.
     */
    boolean isDrawerLocked = false;

    /**
     * Decides in two steps whether the press leaves the screen. With an unlocked drawer, an open
     * drawer is closed instead. Then, if search results are showing, the query is cleared and the
     * details layout returns, which also cancels leaving. Only when neither step consumed the
     * press does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        boolean exit;

        if((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                exit = false;

            } else {
                exit = true;

            }
        } else {
            exit = true;
        }

        if (isSearchViewVisible) {
            // With submit false the empty query sends no search, but it still runs
            // onQueryTextChange, which hides the details layout.
            searchView.setQuery("", false);
            // After setQuery, whose text change marks the search visible again.
            isSearchViewVisible = false;
            RankgearecyclerViewSearchView.setVisibility(View.GONE);
            // Shown only after setQuery, since the empty text change from that call has just
            // hidden it.
            rankgea4_rlparent.setVisibility(View.VISIBLE);
            exit = false;
        }

        // A press that dismisses the search does only that.
        if (exit && !isSearchViewVisible) {

                super.onBackPressed();
        }
    }


    /**
     * Binds each view into its static field, reads the stored fallback id, brand and model, and
     * sets up the toolbar, the hidden search list and the drawer. It starts no request; onResume,
     * which follows onCreate, fetches the details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"RANKGEA4 ONCREATE");
        setContentView(R.layout.rankgea4_main);



        mContext = this;

        context = getApplicationContext();
        bundle = new Bundle();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.Details);
            // A drawerSize of 301 picks the locked-open drawer arrangement: no up button, the
            // square logo shown instead. Any other value gets the up button that the drawer toggle
            // drives.
            if((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } else {
                getSupportActionBar().setIcon(R.mipmap.rnk_logo_squared);
            }
        }

        pw = (ProgressBar) findViewById(R.id.rankgea_progressBar);
        rankgea4_rlparent = (RelativeLayout) findViewById(R.id.rankgea4_rlparent);
        rankgea4_relativelayout_references_spinner = (RelativeLayout)  findViewById(R.id.rankgea4_relativelayout_references_spinner);
        rankgea4_relativelayout_prices_spinner = (RelativeLayout)  findViewById(R.id.rankgea4_relativelayout_prices_spinner);

        rankgea4_brand_textview = (TextView)  findViewById(R.id.rankgea4_brand_textview);
        rankgea4_model_textview = (TextView)  findViewById(R.id.rankgea4_model_textview);
        rankgea4_reference_textview= (TextView)  findViewById(R.id.rankgea4_reference_textview);
        rankgea_devicescore_textview = (TextView)  findViewById(R.id.rankgea_devicescore_textview);
        rankgea4_deviceimage = (ImageView)  findViewById(R.id.rankgea4_deviceimage_imageview);
        rankgea_zoom_imageview = (ImageView)  findViewById(R.id.rankgea_zoom_imageview);
        rankgea4_speccameravalue_textview = (TextView)  findViewById(R.id.rankgea3_speccameravalue_textview);
        rankgea4_specdisplayvalue_textview = (TextView)  findViewById(R.id.rankgea3_specdisplayvalue_textview);
        rankgea4_specramvalue_textview = (TextView) findViewById(R.id.rankgea3_specramvalue_textview);
        rankgea4_speccpuvalue_textview = (TextView) findViewById(R.id.rankgea3_speccpuvalue_textview);
        rankgea4_specbatteryvalue_textview = (TextView) findViewById(R.id.rankgea3_specbateryvalue_textview);
        rankgea4_specromvalue_textview = (TextView) findViewById(R.id.rankgea3_specromvalue_textview);
        rankgea4_speccamera_imageview = (ImageView)  findViewById(R.id.rankgea3_speccamera_imageview);
        rankgea4_specram_imageview = (ImageView)  findViewById(R.id.rankgea3_specram_imageview);
        rankgea4_specrom_imageview = (ImageView)  findViewById(R.id.rankgea3_specrom_imageview);
        rankgea4_display_imageview = (ImageView)  findViewById(R.id.rankgea3_display_imageview);
        rankgea4_speccpu_imageview = (ImageView)  findViewById(R.id.rankgea3_speccpu_imageview);
        rankgea4_specbattery_imageview = (ImageView)  findViewById(R.id.rankgea3_specbattery_imageview);
        rankgea4_prices_title = (TextView)  findViewById(R.id.rankgea4_prices_title);
        rankgea4_references_title= (TextView)  findViewById(R.id.rankgea4_refererences_title);
        rankgea4_prices_unavailable_textview= (TextView) findViewById(R.id.rankgea4_prices_unavailable_textview);
        rankgea4_references_spinner = (Spinner)  findViewById(R.id.rankgea4_references_spinner);
        rankgea4_prices_spinner = (Spinner)  findViewById(R.id.rankgea4_prices_spinner);
        rankgea4_references_title= (TextView)  findViewById(R.id.rankgea4_refererences_title);
        rankgea4_references_title= (TextView)  findViewById(R.id.rankgea4_refererences_title);
        rankgea4_references_spinner_button  = (ImageView)  findViewById(R.id.rankgea4_references_spinner_button);
        rankgea4_prices_spinner_button = (ImageView)  findViewById(R.id.rankgea4_prices_spinner_button);
        favorite_image = (ImageView)  findViewById(R.id.rankgea_favourite_button);

        expandable_list_view_details = (AnimatedExpandableListView)  findViewById(R.id.expandable_list_view_details);


        // A value that was never stored reads back as "default"; onResume passes it on unchanged
        // when the intent lacks that extra.
        pref_i_click = mContext.getSharedPreferences("Id_clickado", Context.MODE_PRIVATE);
        pref_id_clickado = pref_i_click.getString("pref_Id_click", "default");
        pref_b_click= mContext.getSharedPreferences("Brand_clickado", Context.MODE_PRIVATE);
        pref_brand_clickado = pref_b_click.getString("pref_Brand_click", "default");
        pref_m_click= mContext.getSharedPreferences("Model_clickado", Context.MODE_PRIVATE);
        pref_model_clickado = pref_m_click.getString("pref_Model_click", "default");


        rankgea_toperror_text = (TextView) findViewById(R.id.rankgea_toperror_text);

        RankgearecyclerViewSearchView = (RecyclerView) findViewById(R.id.recyclerview_search_items_list);
        layoutManager = new LinearLayoutManager(mContext);
        RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Kept hidden until a search returns items; requestSearch shows it.
        RankgearecyclerViewSearchView.setVisibility(View.GONE);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked open with the no-shadow scrim colour, the drawer acts as a fixed side panel, and
        // isDrawerLocked records that.
        if((int) getResources().getDimension(R.dimen.drawerSize) == 301) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            drawer.setScrimColor(getResources().getColor(R.color.drawerNoShadow));
            isDrawerLocked = true;
            Log.d(TAG,"rankgea4 entro en isdrawerlocked");
        }

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

        if((int) getResources().getDimension(R.dimen.drawerSize) == 301) {
            // With the drawer locked open, the toggle's indicator is turned off, so only the logo
            // set earlier shows.
            toggle.setDrawerIndicatorEnabled(false);
        }
        Log.d(TAG,"rankgea4 ates navigationview");
        drawer.addDrawerListener(toggle);
        // Called after adding the listener so the indicator matches the drawer's current open or
        // closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves each drawer icon in its own colours rather than one tint.
        navigationView.setItemIconTintList(null); // Para que los iconos muestren sus colores originales
        NavDrawercolors(navigationView);

        // The arrow images open their spinner's dropdown by forwarding a click to it; the prices
        // arrow below does the same.
        rankgea4_references_spinner_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rankgea4_references_spinner.performClick();
            }
        });

        rankgea4_prices_spinner_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rankgea4_prices_spinner.performClick();
            }
        });



    }

    /**
     * Picks the colour lookup by API level: ContextCompat from level 23, the older
     * Resources.getColor below it.
     */
    @SuppressWarnings("deprecation")
    public final int getColor(Context context, int id) {
        final int version =Build.VERSION.SDK_INT;
        if(version >= 23) {
            return ContextCompat.getColor(context,id);
        } else {
            return context.getResources().getColor(id);
        }
    }


    /**
     * Inflates the menu and keeps it and the SearchView. The SearchView gets this activity's
     * searchable info and text listener; the null check covers a search item with no action view.
     * Expand and collapse of the item are tracked in isSearchViewVisible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        this.menu = menu;

        menuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) menuItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
        }
        menu.findItem(R.id.menu_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                isSearchViewVisible = true;
                // Returning true lets the action view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                searchView.setQuery("",false);
                // After setQuery, whose text change marks the search visible again.
                isSearchViewVisible = false;
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                // Shown last, since the empty text change from setQuery has just hidden the
                // details layout.
                rankgea4_rlparent.setVisibility(View.VISIBLE);

                return true;
            }
        });


        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Positions arrive sorted from highest to lowest, so removing one never shifts one still to
     * come. With [5, 2], item 5 goes first, and index 2 still names the same card.
     */
    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position));
        }
    }

    /**
     * Runs before each menu display. Hides the grid and filter items and re-attaches the same
     * searchView, so the listeners set in onCreateOptionsMenu stay with it, set to show always and
     * collapse into its icon. Returning true lets the menu show.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.menu_gridlist).setVisible(false);
        MenuItem item= menu.findItem(R.id.menu_search);

        item
                .setIcon(ContextCompat.getDrawable(mContext,R.mipmap.rnk_menu_magnifying_lens_white))
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(true);
        menu.findItem(R.id.menu_filter).setVisible(false);


        return true;
    }


    /**
     * Whatever item is selected has its checked state flipped first. Settings opens the settings
     * screen. The search item only marks the search visible, because the SearchView expands
     * itself. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        this.getIntent().getExtras();
        // Handle item selection
        int id = item.getItemId();
        item.setChecked(!item.isChecked());
        if (id == R.id.menu_settings) {
            Intent intent = new Intent(this, RankgeaSettingsActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.menu_search) {
            isSearchViewVisible = true;
            return true;
        }


        return super.onOptionsItemSelected(item);
    }



    /**
     * Runs the keyword search and shows the results list over the details layout. The text is
     * appended to the URL encoded, its commas kept. Volley delivers the listener on the main
     * thread, so views are touched directly.
     */
    private void requestSearch(String search_text) {
        Log.d(TAG,"rankgea4 requestSearch");
        // The queue is made lazily and shared with requestDetails through mRequestQueue, so both
        // use one queue and onDestroy can stop it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
        RequestQueue queue = mRequestQueue;

        // Example: typing "galaxy s9" reaches here from onQueryTextChange as "galaxy,s9";
        // Uri.encode leaves that comma as it is and percent-encodes other reserved characters.
        StringRequest postRequest = new StringRequest(Request.Method.GET, Rankgea4.API_REQUEST_SEARCH + Uri.encode(search_text, ","),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new GsonBuilder().create();
                        JSONObject obj;


                        try {
                            obj = new JSONObject(response);
                            Log.d(TAG, "rankgea4 status=" + obj.getString("status"));
                            // Only the status "success", in any case, leads to results. Any other
                            // status hides the list and shows the details again, with no toast.
                            if(obj.getString("status").equalsIgnoreCase("success")) {
                                JSONArray itemSearchArray = obj.getJSONArray("data");

                                // No matches are detected by text: a data array holding one empty
                                // array serialises as [[]]. That case shows the no-match toast and
                                // leaves the list as it was.
                                if (!itemSearchArray.toString().equals("[[]]")) {
                                    Log.d(TAG, "rankgea4 itemsSearch");
                                    // Gson maps each element of data onto RankgeaItemSearch;
                                    // Arrays.asList gives a fixed-size list backed by that array.
                                    itemsSearch = Arrays.asList(gson.fromJson(itemSearchArray.toString(), RankgeaItemSearch[].class));
                                    if (null == itemsSearch) {
                                        Log.d(TAG, "rankgea4 null == itemsSearch");
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                        rankgea_toperror_text.setVisibility(View.VISIBLE);
                                        Log.d(TAG,"rankgea4 toperror mostrado");
                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                        return;
                                    }
                                    HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                    // A new adapter for each response replaces the earlier results
                                    // entirely instead of merging with them.
                                    adapter_search = new RankgeaSearchAdapter(mContext, itemsSearch);
                                    RankgearecyclerViewSearchView.setAdapter(adapter_search);

                                    adapter_search.notifyDataSetChanged();
                                    RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);
                                    Log.d(TAG,"rankgea4 cargamos adaptador rankgea4 tops");
                                } else {

                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.rankgea_search_matches), Toast.LENGTH_LONG).show();
                                    HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                }

                        } else {
                                Log.d(TAG,"rankgea4 toperror mostrado");
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                rankgea4_rlparent.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            RankgearecyclerViewSearchView.setVisibility(View.GONE);
                            rankgea4_rlparent.setVisibility(View.VISIBLE);

                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure: error toast, bar hidden, and the details layout
                        // back in place of the list.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                        rankgea4_rlparent.setVisibility(View.VISIBLE);
                    }
                }
        );
        // add it to the RequestQueue
        queue.add(postRequest);
    }

    /**
     * Loads the details for Brandpassed and Modelpassed, both set in onResume, and fills the whole
     * screen. When withX is true the id is added as an extra query parameter. Values go into the
     * URL encoded.
     */
    public static void requestDetails(boolean withX, String idX) {

        Log.d(TAG,"RANKGEA4 requestDetails con id=" +idX);
        // The thread only posts to the main-looper handler, so the bar appears on the main thread;
        // the request below is queued without waiting for that.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
            }
        });
        th.start();



        // mContext must be a Rankgea4 set by onCreate; this static method reaches the instance's
        // queue through it.
        Rankgea4 activity = (Rankgea4) mContext;
        if (activity.mRequestQueue == null) activity.mRequestQueue = Volley.newRequestQueue(mContext);
        RequestQueue queue = activity.mRequestQueue;

        // prepare the Request
        String url_request = "";
        // Example: brand "Foo Bar", model "X 2" and id "7" give brand=Foo%20Bar&model=X%202&id=7
        // after the details base, because Uri.encode turns spaces into %20.
        if(withX)
        {
            Log.d(TAG,"RANKGEA4 requestDetails con id=" +idX);
            url_request = API_REQUEST_DETAILS + "brand=" + Uri.encode(Brandpassed) + "&model=" + Uri.encode(Modelpassed)+ "&id=" +Uri.encode(idX);
        } else
        {
            Log.d(TAG,"RANKGEA4 requestDetails sin id");
            url_request = API_REQUEST_DETAILS + "brand=" + Uri.encode(Brandpassed) + "&model=" + Uri.encode(Modelpassed);
        }
        Log.d(TAG,"RANKGEA4 antes de onResponse");
        // make a GET request and store the response in jsonArray
        Log.d(TAG,"RANKGEA4 antes de onResponse Request.Method.GET " + Request.Method.GET);
        Log.d(TAG,"RANKGEA4 antes de onResponse url_request " + url_request);
        StringRequest CallBrandsAndModels = new StringRequest(Request.Method.GET,url_request,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG,"RANKGEA4 Response requestdetails" + response);
                        // The inner try handles JSON failures and the outer one any other
                        // exception while filling the screen; both hide the bar and show the top
                        // error text.
                        try {
                            Log.d(TAG,"RANKGEA4 Response requestdetails" +response);
                            Gson gson = new GsonBuilder().create();
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                Log.d(TAG, "RANKGEA4 rankgea4 status=" + obj.getString("status"));
                                // A status other than "success" shows the top error text and
                                // leaves the views from the previous response as they were.
                                if(obj.getString("status").equalsIgnoreCase("success")) {
                                    JSONArray itemDetailArray = obj.getJSONArray("data");

                                    Log.d(TAG,"RANKGEA4 itemDetailArray=" + itemDetailArray.toString());
                                    // Gson maps each element of data onto RankgeaItemDetails; only
                                    // the first one is used below.
                                    itemDetail = Arrays.asList(gson.fromJson(itemDetailArray.toString(), RankgeaItemDetails[].class));
                                    if (null == itemDetail) {

                                        Log.d(TAG,"RANKGEA4 toperror mostrado");
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                        rankgea_toperror_text.setVisibility(View.VISIBLE);
                                        return;
                                    }


                                    // Everything below reads element 0 of data, so a successful
                                    // response needs at least one item. An empty array throws
                                    // here, and the outer catch shows the error text.
                                    adapterPrices = new Rankgea4PricesSpinnerAdapter(itemDetail.get(0).getprices(), mContext);
                                    rankgea4_prices_spinner.setAdapter(adapterPrices);

                                    // With no prices, the spinner and its arrow are hidden and the
                                    // unavailable text is shown; otherwise the reverse. Both
                                    // branches set all three views, so no state carries over from
                                    // an earlier device.
                                    if(adapterPrices.getCount() == 0)
                                    {
                                        rankgea4_prices_spinner.setVisibility(View.GONE);
                                        rankgea4_prices_spinner_button.setVisibility(View.GONE);
                                        rankgea4_prices_unavailable_textview.setVisibility(View.VISIBLE);
                                    } else {
                                        rankgea4_prices_spinner.setVisibility(View.VISIBLE);
                                        rankgea4_prices_spinner_button.setVisibility(View.VISIBLE);
                                        rankgea4_prices_unavailable_textview.setVisibility(View.GONE);
                                    }


                                    adapterReferences = new Rankgea4ReferencesSpinnerAdapter(itemDetail.get(0).getreferences(), mContext);
                                    rankgea4_references_spinner.setAdapter(adapterReferences);


                                    adapterReferences.notifyDataSetChanged();

                                    // Preselects the reference whose id matches idX, ignoring
                                    // case. It falls back to position 0 when nothing matches.
                                    int position = getRankgea4ReferenceAdapterItemPosition(idX);
                                    rankgea4_references_spinner.getItemAtPosition(position);
                                    rankgea4_references_spinner.setSelection(position);

                                    // The listener reads itemDetail only when clicked, so it opens
                                    // the image of the latest response, not of the one that set
                                    // it.
                                    rankgea_zoom_imageview.setOnClickListener(new View.OnClickListener(){

                                        @Override
                                        public void onClick(View view) {
                                            Rankgea4.showImage(rankgea4_deviceimage,"https://devicescores.example/img/devicesdb/" + itemDetail.get(0).getdevice_image(),mContext);
                                        }
                                    });

                                    rankgea4_rlparent.setVisibility(View.VISIBLE);
                                    // Brand and model share one text view, joined by a space.
                                    rankgea4_brand_textview.setText(itemDetail.get(0).getbrand() + " " + itemDetail.get(0).getmodel());

                                    Picasso.get().load("https://devicescores.example/img/devicesdb/" + itemDetail.get(0).getdevice_image()).into(rankgea4_deviceimage);
                                    // Spec values get units from resources appended: megapixels
                                    // for the camera, GB for ROM and RAM. CPU cores get an "x",
                                    // the screen size an inch mark, and the battery shows the raw
                                    // extended-info text.
                                    rankgea4_speccameravalue_textview.setText(itemDetail.get(0).getcam_mpx() + mContext.getResources().getString(R.string.rankgea_text_mpx));
                                    rankgea4_specromvalue_textview.setText(itemDetail.get(0).getrom_capacity() + mContext.getResources().getString(R.string.rankgea_text_GB));
                                    rankgea4_speccpuvalue_textview.setText(itemDetail.get(0).getnumber_of_cpu_cores() + "x");
                                    rankgea4_specbatteryvalue_textview.setText(itemDetail.get(0).getextended_info().Battery_Capacity);
                                    rankgea4_specdisplayvalue_textview.setText(itemDetail.get(0).getscreen_inc() + "\"");
                                    rankgea4_specramvalue_textview.setText(itemDetail.get(0).getram_capacity() + mContext.getResources().getString(R.string.rankgea_text_GB));
                                    rankgea_devicescore_textview.setText(itemDetail.get(0).getscore());
                                    rankgea4_speccamera_imageview.setImageResource(R.mipmap.rnk_camera_photo);
                                    rankgea4_specrom_imageview.setImageResource(R.mipmap.rnk_rom);
                                    rankgea4_speccpu_imageview.setImageResource(R.mipmap.rnk_cpu);
                                    rankgea4_display_imageview.setImageResource(R.mipmap.rnk_screen_size);
                                    rankgea4_specram_imageview.setImageResource(R.mipmap.rnk_ram);
                                    rankgea4_specbattery_imageview.setImageResource(R.mipmap.rnk_battery);
                                    /**
                                     * Gestionamos Favoritos (Corazón).
                                     */
                                    listids = new ArrayList<String>();
                                    pref = mContext.getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);
                                    // The stored string is parsed as saved, so contains(id_item)
                                    // below matches the server id in its stored, comma-free form.
                                    pref_id = pref.getString("id", "default");
                                    editor = pref.edit();

                                    // "default" means no favourites have been saved, so listids
                                    // stays empty and the heart starts grey.
                                    if (!pref_id.equals("default")) {
                                        String pref_idx = pref_id;
                                        // Spaces, braces and then spaces again are stripped before
                                        // splitting on commas. Example: a stored "12, 34" becomes
                                        // "12,34" and then the entries 12 and 34.
                                        Pattern repeatedWhitespaceRemoval = Pattern.compile(" ");
                                        Matcher repeatedWhitespaceMatcher = repeatedWhitespaceRemoval.matcher(pref_idx);
                                        String result = repeatedWhitespaceMatcher.replaceAll("");
                                        String result2 = result.replaceAll("\\{", "");
                                        String result3 = result2.replaceAll("\\}", "");
                                        String result4 = result3.replaceAll(" ", "");
                                        pref_id = result4;
                                        listtemp = Arrays.asList(pref_id.split(","));

                                        for (int i = 0; i < listtemp.size(); i++) {
                                            listids.add(listtemp.get(i));
                                        }
                                    }


                                    // Commas are stripped from the server id, since a comma inside
                                    // it would break the comma-split stored list.
                                    final String id_item = itemDetail.get(0).getid().replaceAll(",", "");

                                    // Red heart for a stored favourite, grey otherwise. The click
                                    // listener below keeps the same two looks.
                                    if (listids.contains(id_item)) {
                                        favorite_image.setImageResource(R.mipmap.rnk_fav_branddanger);
                                        favorite_image.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_red);
                                    }else {
                                        favorite_image.setImageResource(R.mipmap.rnk_fav_graydisabled);
                                        favorite_image.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_gray);
                                    }
                                    // Each click flips whether id_item is in listids, switches the
                                    // heart, then persists. A non-empty list is rewritten whole
                                    // through SavePreferencesid; an emptied list leaves the
                                    // preference file cleared.
                                    favorite_image.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            if (listids.contains(id_item)) {
                                                favorite_image.setImageResource(R.mipmap.rnk_fav_graydisabled);
                                                favorite_image.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_gray);
                                                listids.remove(id_item);
                                                editor.remove(pref_id);
                                                // Removing the last favourite clears the whole
                                                // ColeccionMarcas file, so the next read finds
                                                // "default" again.
                                                if (listids.size() == 0) {

                                                    pref.edit().clear().apply();
                                                    pref_id = "";

                                                }
                                            } else {
                                                favorite_image.setImageResource(R.mipmap.rnk_fav_branddanger);
                                                favorite_image.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_red);
                                                listids.add(id_item.replaceAll(",", ""));
                                            }

                                            if (listids != null && listids.size() > 0) {
                                                SavePreferencesid(listids);

                                            } else {
                                                editor.clear();

                                            }
                                            // apply writes in the background. After clear it
                                            // empties the file; otherwise it repeats the write
                                            // that SavePreferencesid has already applied.
                                            editor.apply();

                                        }
                                    });

                                    // fillData builds the detail groups from itemDetail, and each
                                    // response gets a fresh adapter with that data.
                                    List<RankgeaUtils.GroupItem> items = new ArrayList<RankgeaUtils.GroupItem>();
                                    items = RankgeaUtils.fillData(items,itemDetail,mContext);

                                    adapter = new RankgeaUtils.ExpandableDetailsAdapter(mContext);
                                    adapter.setData(items,mContext);
                                    expandable_list_view_details.setAdapter(adapter);
                                    expandable_list_view_details.setGroupIndicator(null);
                                    expandable_list_view_details.setDividerHeight(1);

                                    //Establecemos tamaño para Expandable list
                                    RankgeaUtils.setListViewHeight(expandable_list_view_details,14);

                                    // In order to show animations, we need to use a custom click handler
                                    // for our ExpandableListView.
                                    expandable_list_view_details.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                                        // We call collapseGroupWithAnimation(int) and
                                        // expandGroupWithAnimation(int) to animate group
                                        // expansion/collapse.
                                            RankgeaUtils.setListViewHeight(parent, groupPosition);
                                            if (expandable_list_view_details.isGroupExpanded(groupPosition)) {
                                                expandable_list_view_details.collapseGroupWithAnimation(groupPosition);
                                            } else {

                                                expandable_list_view_details.expandGroupWithAnimation(groupPosition);
                                            }
                                            return true;
                                        }
                                    });

                                }
                                else {

                                    rankgea_toperror_text.setVisibility(View.VISIBLE);
                                }
                                // Posted once the status check is done, whether the screen was
                                // filled or the error text shown.
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            } catch (JSONException e) {
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                rankgea_toperror_text.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        } catch (Exception ex) {

                            // Catches anything the JSON handling above lets through, such as an
                            // empty data array, and ends as the JSON failure does.
                            Log.d(TAG,"RANKGEA4 Response requestdetails Exception " + ex);
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            rankgea_toperror_text.setVisibility(View.VISIBLE);
                            ex.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure keeps the previous views, hides the bar and
                        // shows the top error text and a toast.
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        rankgea_toperror_text.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }
                }
        );

        // add it to the RequestQueue
        queue.add(CallBrandsAndModels);

    }


    /**
     * On Android O and later, registers the refresca receiver with RECEIVER_EXPORTED, so
     * broadcasts from other apps also reach it; onStop unregisters it. Then chooses id, brand and
     * model and reloads the details, so each return to the screen fetches them again.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG,"RANKGEA4 ONRESUME");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(refresca, new IntentFilter("refresca"), Context.RECEIVER_EXPORTED);
        }

        // getIntent returns what onNewIntent last set, so after a new intent the extras come from
        // it. Each missing extra falls back to the preference read in onCreate.
        Bundle bundlex = getIntent().getExtras();
        if (bundlex.getString("idpassed") != null) {
            idpassed = this.getIntent().getExtras().getString("idpassed");
        } else {
            idpassed = pref_id_clickado;
        }
        if (bundlex.getString("Brandpassed") != null) {
            Brandpassed = this.getIntent().getExtras().getString("Brandpassed");
        } else {
            Brandpassed = pref_brand_clickado;
        }
        if (bundlex.getString("Modelpassed") != null) {
            Modelpassed = this.getIntent().getExtras().getString("Modelpassed");
        } else {
            Modelpassed = pref_model_clickado;
        }

        // Always passes true, so the id goes into the URL even when it is the fallback "default".
        requestDetails(true, idpassed);

    }

    /**
     * On a "refresca" broadcast, collapses the search action view; that runs the collapse
     * listener, which brings the details back. A failure, such as menuItem still unset before the
     * menu exists, is only printed.
     */
    private final BroadcastReceiver refresca = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                menuItem.collapseActionView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Opens a dialog that shows the image at imageFilePath, loaded by Picasso with the launcher
     * icon as placeholder and as error image; the close text dismisses it. The dialog is built on
     * mContext, the last activity to run onCreate.
     */
    public static void showImage(ImageView im,String imageFilePath,Context context) {
        final  Dialog builder = new Dialog(mContext);

        builder.setContentView(R.layout.rankgea_dialog_image);

        final ImageView imageview = (ImageView) builder.findViewById(R.id.rankgea_dialog_imageview);
        TextView closeimagedialog = (TextView) builder.findViewById(R.id.closeimagedialog);

        closeimagedialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        Picasso.get().load(imageFilePath).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageview);
        builder.show();

    }

    /**
     * DRAWER
     */



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        pref_item = mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        // pasado starts as "listcard" and is replaced by the stored value when one exists,
        // lowercased, so a stored "ABC" is sent as "abc".
        pref_pasado = pref_item.getString("pref_pasado", "default").toLowerCase();
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navhome) {
            Intent intent = new Intent(this, Rankgea1.class);
            startActivity(intent);
        }else if (id == R.id.navmobile) {
            Intent intent = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            intent.putExtra("devicetype", phone);

            if (!pref_pasado.equals("default"))
            {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else {
                intent.putExtra("pasado", pasado);
            }
            SavePreferencesProducts(phone);
            startActivity(intent);

        }else if (id == R.id.navtablet) {
            Intent intent = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            intent.putExtra("devicetype", tablet);

            if (!pref_pasado.equals("default"))
            {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else {
                intent.putExtra("pasado", pasado);
            }
            SavePreferencesProducts(tablet);
            startActivity(intent);
        }else if (id == R.id.navsmartwatch) {
            Intent intent = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            intent.putExtra("devicetype", smartwatch);

            if (!pref_pasado.equals("default"))
            {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else {
                intent.putExtra("pasado", pasado);
            }
            SavePreferencesProducts(smartwatch);
            startActivity(intent);

        }else if (id == R.id.nav_favorites) {
            Intent intent = new Intent(this,RankgeaFavoritesActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_news) {
            Intent intent = new Intent(this,RankgeaNewsActivity.class);
            startActivity(intent);
        }  else if (id == R.id.nav_reviews) {
            Intent intent = new Intent(this,RankgeaReviewsActivity.class);
            startActivity(intent);

        }  else if (id == R.id.nav_share) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the body string, a blank line and URI_votam; the chooser title is
            // the same URI_votam string.
            String shareBodyText = getString(R.string.sharebodytext) + "\n\n" + RankgeaUtils.URI_votam ;
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharesubject) /* This is the title */);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sendIntent, RankgeaUtils.URI_votam));

            return true;


        } else if (id == R.id.nav_settigns) {
            Intent intent = new Intent(this,RankgeaSettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this,RankgeaAbout.class);
            startActivity(intent);
        } else if (id == R.id.nav_help) {

            Toast.makeText(mContext, mContext.getResources().getString(R.string.comingsoon), Toast.LENGTH_LONG).show();
        } else if (id == R.id.privacy) {
            // Opens the policy page in whatever app handles ACTION_VIEW for it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://devicescores.example/en/policy"));
            startActivity(i);
        }

        // A locked drawer stays open; only an unlocked one is closed after the selection.
        if((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
            drawer.closeDrawer(GravityCompat.START);
        }

        return true;
    }

    /**
     * Colours the full title of six drawer items with a ForegroundColorSpan: the three device
     * types in brandprimary, favourites in branddanger, news and reviews in brandinfo. Each block
     * picks the colour lookup by API level, as getColor does, and each fetch of the menu returns
     * the same menu.
     */
    public void NavDrawercolors(NavigationView navigationView) {

        Menu menu = navigationView.getMenu();
        MenuItem tools= menu.findItem(R.id.navmobile);
        SpannableString s = new SpannableString(tools.getTitle());

        if(Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this, R.color.brandprimary);
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
        } else {
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, s.length(), 0);
        }
        tools.setTitle(s);


        Menu menu2 = navigationView.getMenu();
        MenuItem tools2= menu2.findItem(R.id.navtablet);
        SpannableString s2 = new SpannableString(tools2.getTitle());

        if(Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this, R.color.brandprimary);
            s2.setSpan(new ForegroundColorSpan(color), 0, s2.length(), 0);
        } else {
            s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, s2.length(), 0);
        }
        tools2.setTitle(s2);

        Menu menu3 = navigationView.getMenu();
        MenuItem tools3= menu3.findItem(R.id.navsmartwatch);
        SpannableString s3 = new SpannableString(tools3.getTitle());

        if(Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this, R.color.brandprimary);
            s3.setSpan(new ForegroundColorSpan(color), 0, s3.length(), 0);
        } else {
            s3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, s3.length(), 0);
        }
        tools3.setTitle(s3);


        Menu menu4 = navigationView.getMenu();
        MenuItem tools4 = menu4.findItem(R.id.nav_favorites);
        SpannableString s4 = new SpannableString(tools4.getTitle());

        if(Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this, R.color.branddanger);
            s4.setSpan(new ForegroundColorSpan(color), 0, s4.length(), 0);
        } else {
            s4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.branddanger)), 0, s4.length(), 0);
        }
        tools4.setTitle(s4);

        //nav_news
        Menu menu5 = navigationView.getMenu();
        MenuItem tools5 = menu5.findItem(R.id.nav_news);
        SpannableString s5 = new SpannableString(tools5.getTitle());

        if(Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this, R.color.brandinfo);
            s5.setSpan(new ForegroundColorSpan(color), 0, s5.length(), 0);
        } else {
            s5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, s5.length(), 0);
        }
        tools5.setTitle(s5);

        Menu menu6 = navigationView.getMenu();
        MenuItem tools6 = menu6.findItem(R.id.nav_reviews);
        SpannableString s6 = new SpannableString(tools6.getTitle());

        if(Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this, R.color.brandinfo);
            s6.setSpan(new ForegroundColorSpan(color), 0, s6.length(), 0);
        } else {
            s6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, s6.length(), 0);
        }
        tools6.setTitle(s6);
    }

    /* Methods Pos ID Adaptadores Spinner Items */
    private static int getRankgea4ReferenceAdapterItemPosition(String reference_id) {
        // Returns the first index whose reference id equals reference_id, ignoring case; ids A1
        // and b2 with reference_id "B2" give 1. A null reference_id matches nothing, since
        // equalsIgnoreCase(null) is false, and gives 0.
        for (int i = 0; i < adapterReferences.getCount(); i++) {

            if (adapterReferences.getItemReferenceId(i).equalsIgnoreCase(reference_id))
                return i;
        }
        return 0;
    }

    /**
     * Sauvegarda Favoritos.
     */
    public static void SavePreferencesid(ArrayList<String> id) {
        // String.valueOf gives the list's bracketed form with ", " between entries, and both
        // brackets are removed. Example: [12, 34] is saved as "12, 34", which requestDetails reads
        // back by stripping spaces and splitting on commas. Needs the editor that requestDetails
        // creates.
        String savedPref = String.valueOf(id).replaceAll("]", "").replaceAll("\\[", "");

        editor.putString("id", savedPref);
        editor.apply();
    }

    public static void SavePreferencesProducts(String phone) {
        // Stores the chosen device type under pref_producte in the Producte file, through the
        // application context set in onCreate.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("Producte", Context.MODE_PRIVATE).edit();
        editor.putString("pref_producte", phone);
        editor.apply();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * True when at least one installed activity resolves ACTION_RECOGNIZE_SPEECH; any exception
     * from the query counts as none.
     */
    private static boolean isSpeechRecognitionActivityPresented(Activity activity) {
        try {
            // получить список деятельности, которые могут обработать интент
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

            if (activities.size() == 0) {
                return false; // не найдено ни одного приложения для распознавания речи
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks to install the voice search app. Install opens its store page with flags that keep the
     * page out of history and drop it when the task is reset; a failure to start it, such as no
     * store app, is dropped silently. Cancel only closes the dialog.
     */
    private static void installGoogleVoiceSearch(final Activity ownerActivity) {
        // диалоговое окно с сообщением об ошибке
        AlertDialog.Builder dialog = new AlertDialog.Builder(ownerActivity);
        dialog.setMessage("For recognition it\u2019s necessary to install \"Google Voice Search\"");
        dialog.setTitle("Install Voice Search from Google Play?");
        dialog.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    ownerActivity.startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });
        dialog.setNegativeButton("Cancel", null);
        dialog.create().show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so onResume, which runs after onNewIntent, reads this intent's
        // extras.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        // A search intent is always acted on. Any other intent gets the install prompt when no
        // activity can handle RecognizerIntent.ACTION_RECOGNIZE_SPEECH.
        if(Intent.ACTION_SEARCH.equals(intent.getAction()) || isSpeechRecognitionActivityPresented(Rankgea4.this)) {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                String q = intent.getStringExtra(SearchManager.QUERY);
                isSearchViewVisible = true;
                // The details are hidden before the request; the results list appears only if
                // requestSearch gets items.
                rankgea4_rlparent.setVisibility(View.GONE);
                if(!isclosed) {
                    if (!TextUtils.isEmpty(q)) {
                        requestSearch(q);
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                    }
                }
            }
        } else {
            // сначала устанавливается программа Google Voice Search
            Toast.makeText(this,"In order to activate speech recognition you must install \"Google Voice Search\"",Toast.LENGTH_LONG).show();
            installGoogleVoiceSearch(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared queue, so its pending requests are no longer dispatched once the
        // activity is gone.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    /**
     * Treats submit as closing the search: clears the query, brings the details back, iconifies
     * and collapses the view. Returning false leaves the SearchView's default submit handling in
     * place.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {

        if (isSearchViewVisible) {
            isSearchViewVisible = false;
            searchView.setQuery("",false);
            RankgearecyclerViewSearchView.setVisibility(View.GONE);
            rankgea4_rlparent.setVisibility(View.VISIBLE);
        }
        searchView.setIconified(true);
        if (menu != null) {
            // Collapsing also runs the collapse listener, which clears the query again and resets
            // the flag that the empty text change just set.
            menu.findItem(R.id.menu_search).collapseActionView();
        }
        if (!searchView.isIconified()) {
            searchView.setIconified(true);

        }
        searchView.onActionViewCollapsed();

        return false;
    }

    /**
     * Every change, even to empty text, marks the search visible and hides the details. Non-empty
     * text starts a thread that waits 150 ms and then searches with spaces turned into commas.
     * Earlier threads are not cancelled, so each keystroke sends its own request and the last
     * response to arrive fills the list.
     */
    @Override
    public boolean onQueryTextChange(final String newText) {

        isSearchViewVisible = true;
        rankgea4_rlparent.setVisibility(View.GONE);
        if(!isclosed) {
            if (!TextUtils.isEmpty(newText)) {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(150);
                        }catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        requestSearch(newText.replaceAll(" ",","));
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                    }

                });
                th.start();
            }
        }

        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Pairs with the registration in onResume. Below Android O nothing was registered, and
            // the IllegalArgumentException that unregisterReceiver then throws is caught here.
            unregisterReceiver(refresca);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
