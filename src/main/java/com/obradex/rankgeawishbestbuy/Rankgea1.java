/*
 * Runs the app's start screen: a card list filled from dummy content, a navigation drawer, and a
 * toolbar search whose server results replace the card list while a search is open. Typed text
 * reaches onQueryTextChange and a search intent reaches handleIntent; both call requestSearch,
 * whose Volley callbacks swap the two views and hide the progress wheel through
 * HandlerHidePogressWheel. The flag isSearchViewVisible is shared by the menu listeners,
 * onBackPressed and onStop, which decide from it whether to close the search and bring the card
 * list back. When the drawerSize dimension is 301 pixels the drawer is locked open and the back
 * button and item clicks leave it alone. The "refresca" receiver is registered in onResume and
 * unregistered in onStop, both only on API 26 and above.
 */
package com.obradex.rankgeawishbestbuy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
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
import com.obradex.rankgeawishbestbuy.adapter.RankgeaSearchAdapter;
import com.obradex.rankgeawishbestbuy.util.RankgeaDummyContent;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.obradex.rankgeawishbestbuy.view.AnimatedExpandableListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Rankgea1</b>
 * <p/>
 * Main activity class of the Rankgea app
 **/

public class Rankgea1 extends AppCompatActivity implements OnDismissCallback, NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {

    // -------------------------------------------------
    // Constants
    // -------------------------------------------------

    private static final String TAG = "rankgea";

    private static final int INITIAL_DELAY_MILLIS = 300;
    public static final String PREFS_NAME = "icontadorinter";

    /**
     * Base URL of the search call; requestSearch appends the URL-encoded query with commas left
     * unencoded, so "red,phone" is sent as "red,phone".
     */
    private static final String API_REQUEST_SEARCH="https://api.shop-ranking.example/search?keywords=";

    // -------------------------------------------------
    // Properties
    // -------------------------------------------------

    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;

    /**
     * Application context set at the start of onCreate; the static helpers SavePreferencesProducts
     * and SavePreferences_rate_not_show_anymore read it, so they need an instance of this activity
     * to have been created first.
     */
    public static Context mContext;

    // -------------------------------------------------
    // UI Properties
    // -------------------------------------------------

    TextView rankgea_toperror_text;

    /**
     * Holds the card list; it is hidden while search results show and made visible again whenever
     * a search is closed or fails.
     */
    LinearLayout rankgea1_linearlayout_listview;

    DrawerLayout drawer;

    private LinearLayoutManager layoutManager;

    /**
     * Shows the search results; it stays GONE until a response with a "success" status and matches
     * arrives.
     */
    private RecyclerView RankgearecyclerViewSearchView;
    private RecyclerView RankgearecyclerViewFavoritesView;

    /**
     * Items of the last parsed search response, replaced on each response that has matches.
     */
    private List<RankgeaItemSearch> itemsSearch;

    static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

    SharedPreferences sharedpreferences;

    static SharedPreferences.Editor editor_item;

    SearchView searchView;
    // One queue for the activity's searches, stopped in onDestroy
    private RequestQueue mRequestQueue;
    ProgressBar pw;
    ImageView iv;

    static AnimatedExpandableListView expandable_list_view_details;

    /**
     * Whether the current back press should leave the activity; reset to true at the start of each
     * press and of onStop.
     */
    boolean back = true;

    SharedPreferences vContadorinter;

    int icontadorinter = 2;

    Button bPolitica;

    private RankgeaSearchAdapter adapter_search;

    public boolean indexing=false;

    public static String query;

    int padding=30;

    /**
     * The "Pasados" preferences, reopened on each drawer item selection.
     */
    public static SharedPreferences pref_item;

    /**
     * Set when the search action view expands, on each query change and on a search intent;
     * cleared wherever a search is closed. onBackPressed and onStop read it to decide whether to
     * close the search.
     */
    boolean isSearchViewVisible = false;
    /**
     * Both search entry points skip the request while this is true.
     */
    boolean isclosed =false;

    /**
     * The three device type strings are sent to Rankgea2 as the "devicetype" extra and saved under
     * "pref_producte".
     */
    String phone="phone";
    String tablet="tablet";
    String smartwatch="smartwatch";

    /**
     * Counts toolbar taps; reset to 0 on the tenth so the next ten taps open the monitor again.
     */
    int toolbarclick =0;

    Bundle bundle;

    Menu menu;

    /**
     * Last value read from "Pasados", lower-cased, with "grid" when the key is absent.
     */
    String pref_pasado="";
    /**
     * Layout name passed to Rankgea2: "listcard" when the stored value is "grid", otherwise the
     * stored value itself.
     */
    String pasado;

    /**
     * True when the drawerSize dimension is 301 and the drawer is locked open.
     */
    boolean isDrawerLocked = false;

    // -------------------------------------------------
    // Methods for/from SuperClass/Interfaces
    // -------------------------------------------------

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receive the Application context for future use
        mContext = getApplicationContext();

        // Set the content view
        setContentView(R.layout.rankgea1_mainlayout);

        // An empty bundle kept as a field.
        bundle = new Bundle();

        // SharedPreferences
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The returned value is not kept; SavePreferences_rate_not_show_anymore writes "true" to
        // this key in the same default preferences.
        sharedpreferences.getString("rate_not_show_anymore", "false");

        // Initialize the ProgressBar (while the server was deliver to us the data)
        pw = (ProgressBar) findViewById(R.id.rankgea_progressBar);

        rankgea1_linearlayout_listview=(LinearLayout)findViewById(R.id.rankgea1_linearlayout_listview);


        // getDimension returns pixels, so the 301 test depends on the dimension's unit and the
        // screen density; a value of 301px matches exactly.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.app_name);
            // On layouts where the drawer can close, the home button opens it; on the locked
            // layout the logo is shown instead.
            if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } else {
                getSupportActionBar().setIcon(R.mipmap.rnk_logo_squared);
            }
        }

        // Ten taps on the toolbar open the preferences monitor
        View mActionBarToolbar = toolbar.findViewById(R.id.toolbar);
        // The lookup finds the toolbar itself, so taps anywhere on it are counted.
        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarclick=toolbarclick+1;
                // On the tenth tap the counter resets before the monitor activity starts.
                if(toolbarclick==10){
                    toolbarclick=0;
                    Intent intent = new Intent(mContext, RankgeaPreferencesMonitor.class);
                    startActivity(intent);
                }

            }
        });

        bPolitica =(Button) findViewById(R.id.politica);
        // Opens the policy page in whatever app handles ACTION_VIEW for the URL.
        bPolitica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-ranking.example/en/policy"));
                Rankgea1.this.startActivity(i);
            }
        });

        rankgea_toperror_text=(TextView) findViewById(R.id.rankgea_toperror_text);

        RankgearecyclerViewSearchView = (RecyclerView) findViewById(R.id.recyclerview_search_items_list);

        layoutManager = new LinearLayoutManager(mContext);

        // Search results list top to bottom.
        RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RankgearecyclerViewSearchView.setVisibility(View.GONE);

        // Runs the search of a launching ACTION_SEARCH intent; it uses the card list container and
        // results list, so it must stay after their lookups above.
        handleIntent(getIntent());


        final ListView listView = (ListView) findViewById(R.id.rankgea1_listview);
        iv=(ImageView)findViewById(R.id.header_parallax_travel_image);

        // The activity is passed as the dismiss callback, so swiped-away cards end up in
        // onDismiss.
        mGoogleCardsAdapter = new Rankgea1GoogleCardsTravelAdapter(this, RankgeaDummyContent.getDummyModelGoogleCardsTravelList(), this);

        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources r = getResources();
        // 8 dp turned into pixels for the gap between cards; at density 2.0 that is 16 px.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                r.getDisplayMetrics()
        );
        listView.setDividerHeight(px);

        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);

        // 12 dp of padding on each side; with clipToPadding off, cards scroll through the padding
        // instead of being cut at it.
        px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12,
                r.getDisplayMetrics()
        );
        listView.setPadding(px, px, px, px);

        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

       listView.setAdapter(mGoogleCardsAdapter);

        // Get the DrawerLayout & NavigationView
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button and its open/close state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

        // On the locked layout no hamburger indicator is drawn, as the drawer cannot be closed.
        if((int) getResources().getDimension(R.dimen.drawerSize) ==301){
            toggle.setDrawerIndicatorEnabled(false);
        }
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the item icons in their own colors.
        navigationView.setItemIconTintList(null);

        NavDrawercolors(navigationView);
        Log.d(TAG,"rankgea1 drawerSize="+((int) getResources().getDimension(R.dimen.drawerSize)));
        if((int) getResources().getDimension(R.dimen.drawerSize) ==301){
            // Keeps the drawer open and replaces the dim layer over the content with the
            // drawerNoShadow color.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            drawer.setScrimColor(getResources().getColor(R.color.drawerNoShadow));
            isDrawerLocked = true;
            Log.d(TAG,"rankgea1 entro en isdrawerlocked");

        }

    }
    /**
     * Reads a color with ContextCompat on API 23 and above, and with Resources.getColor on older
     * releases.
     */
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    // Called when the options menu is first created
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        this.menu = menu;
        // init SearchView
        Rankgea4.menuItem = menu.findItem(R.id.menu_search);
        // The search item is stored in Rankgea4's static field, which the refresca receiver later
        // collapses; the SearchView is that item's action view.
        searchView = (SearchView) Rankgea4.menuItem.getActionView();
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // searchView is only wired up when the item has an action view; later code dereferences it
        // without a check.
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
        }

        // with the search item, listen for the action view being expanded or collapsed
        menu.findItem(R.id.menu_search).setOnActionExpandListener(
                new MenuItem.OnActionExpandListener() { // add the listener

                    // called when the action view is expanded
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Returning true lets the view expand.
                        isSearchViewVisible = true;
                        return true;
                    }

                    // called when the action view is collapsed
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        searchView.setQuery("", false);
                        // This must stay after setQuery. Clearing the query calls
                        // onQueryTextChange, which hides the card list and marks the search
                        // visible, so both are undone only after that call.
                        isSearchViewVisible = false;
                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                        rankgea1_linearlayout_listview.setVisibility(View.VISIBLE);
                        return true; // Return true to collapse action view
                    }
                }
        );

        // Returning the superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    // Called when the user presses the back button
    @Override
    public void onBackPressed() {
        // Each press starts out as an exit; the steps below may consume it.
        back = true;

        // Close the drawer when it is opened
        if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
            // Only on layouts where the drawer can close: an open drawer is closed and the press
            // goes no further.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                back = false;
            }
        }

        // If the searchView is visible
        if (isSearchViewVisible) {
            // Close the searchView; this press does nothing more
            back = false;
            searchView.setQuery("", false);
            // As in the collapse listener, the flag is cleared and the card list made visible
            // after setQuery("") because the query change undoes both.
            isSearchViewVisible = false;
            RankgearecyclerViewSearchView.setVisibility(View.GONE);
            rankgea1_linearlayout_listview.setVisibility(View.VISIBLE);
        }

        // Close this appliaction
        if (back && !isSearchViewVisible) {
            // Reached only when neither the drawer nor the search took the press: the default
            // handling runs, then the activity finishes and its task goes to the background.
            super.onBackPressed();
            finish();
            moveTaskToBack(true);
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Only the search item is shown in this activity
        menu.findItem(R.id.menu_gridlist).setVisible(false);
        menu.findItem(R.id.menu_filter).setVisible(false);

        MenuItem item = menu.findItem(R.id.menu_search);
        // Reattaches the SearchView made in onCreateOptionsMenu; COLLAPSE_ACTION_VIEW lets the
        // item collapse, which fires the collapse listener set there.
        item.setIcon(mContext.getResources().getDrawable(R.mipmap.rnk_menu_magnifying_lens_white)).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setVisible(true);

        // True so the menu is displayed.
        return true;
    }

    @Override
    public void onDismiss(final ViewGroup listView, final int[] reverseSortedPositions) {
        // Positions arrive sorted from highest to lowest, so removing the higher ones first leaves
        // the lower indices valid; for [5, 2], removing 5 does not move item 2.
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read but nothing branches on it; every item is passed to the superclass.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    // Send request in order to get the search items
    private void requestSearch(String s) {

        // The queue is made on the first search and reused by later ones; onDestroy stops it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
        RequestQueue Queue1 = mRequestQueue;
        // Commas are kept unencoded while other characters are encoded; spaces from a search
        // intent query, which are not replaced by commas, become %20.
        StringRequest postRequest = new StringRequest(Request.Method.GET,API_REQUEST_SEARCH + Uri.encode(s, ","),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Parse the JSON response into the search items
                        final Gson gson = new GsonBuilder().create();
                        JSONObject obj = null;
                        try {
                            // A body that is not JSON, or has no "status" key, throws
                            // JSONException and goes to the catch block below.
                            obj = new JSONObject(response);
                            // Only a "success" status, matched without regard to case, changes the
                            // views. Any other status only hides the wheel.
                            if(obj.getString("status").equalsIgnoreCase("success")) {

                                // A data array holding one empty array, "[[]]", means no matches:
                                // a toast tells the user and the results list is not changed. A
                                // plain "[]" goes on to parse into an empty list.
                                if(!obj.getJSONArray("data").toString().equals("[[]]")){
                                    JSONArray jarray = null;
                                    jarray = obj.getJSONArray("data");
                                    // Gson maps each element of the data array to one
                                    // RankgeaItemSearch.
                                    itemsSearch = Arrays.asList(gson.fromJson(jarray.toString(), RankgeaItemSearch[].class));

                                    if (itemsSearch == null) {
                                        Toast toast=Toast.makeText(mContext, mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG);
                                        toast.show();
                                        rankgea_toperror_text.setVisibility(View.VISIBLE);
                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                    } else {
                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                        // A new adapter is built for each response, so old results
                                        // are dropped rather than merged.
                                        adapter_search = new RankgeaSearchAdapter(mContext, itemsSearch);

                                        RankgearecyclerViewSearchView.setAdapter(adapter_search);
                                        adapter_search.notifyDataSetChanged();

                                        // Set visible our searchView (we show the JSON results here)
                                        RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);

                                    }

                                } else {
                                    Toast toast=Toast.makeText(mContext, mContext.getResources().getString(R.string.rankgea_search_matches), Toast.LENGTH_LONG);
                                    toast.show();
                                    HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());


                                }
                            } else {
                                // Any other status only hides the wheel; the card list stays
                                // hidden as the search left it.
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            }
                        } catch (JSONException e) {
                            // An unreadable answer closes the results view and brings back the
                            // card list.
                            RankgearecyclerViewSearchView.setVisibility(View.GONE);
                            rankgea1_linearlayout_listview.setVisibility(View.VISIBLE);
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As for an unreadable answer, the card list comes back and the wheel is
                        // hidden; the toast tells the user.
                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                        rankgea1_linearlayout_listview.setVisibility(View.VISIBLE);
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }
                }

        );

        // An older search still on its way is cancelled, so its answer cannot replace this one's.
        postRequest.setTag(API_REQUEST_SEARCH);
        // All searches share the base URL as their tag, so this cancels every earlier search still
        // pending in this queue.
        Queue1.cancelAll(API_REQUEST_SEARCH);
        Queue1.add(postRequest);


    }

    /**
     * Colors the titles of six drawer items by spanning a ForegroundColorSpan over the whole
     * title: the three device items with brandprimary, favorites with branddanger, news and
     * reviews with brandinfo.
     */
    public void NavDrawercolors(NavigationView navigationView) {

        MenuItem tgl;

        tgl = navigationView.getMenu().findItem(R.id.navmobile);

        // The title is copied into a SpannableString so a span can be set on it.
        SpannableString spanString = new SpannableString(tgl.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int textColor = ContextCompat.getColor(this, R.color.brandprimary);


            // The span runs from 0 to the title's length, coloring every character.
            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);

        } else {
            spanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.brandprimary)), 0, spanString.length(), 0);
        }
        // The colored copy replaces the plain title.
        tgl.setTitle(spanString);

        tgl = navigationView.getMenu().findItem(R.id.navtablet);

        spanString = new SpannableString(tgl.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int textColor = ContextCompat.getColor(this, R.color.brandprimary);


            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);

        } else {
            spanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.brandprimary)), 0, spanString.length(), 0);
        }
        tgl.setTitle(spanString);

        tgl = navigationView.getMenu().findItem(R.id.navsmartwatch);

        spanString = new SpannableString(tgl.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int textColor = ContextCompat.getColor(this, R.color.brandprimary);


            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);

        } else {
            spanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.brandprimary)), 0, spanString.length(), 0);
        }
        tgl.setTitle(spanString);

        tgl = navigationView.getMenu().findItem(R.id.nav_favorites);

        spanString = new SpannableString(tgl.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int textColor = ContextCompat.getColor(this, R.color.branddanger);


            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);

        } else {
            spanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.branddanger)), 0, spanString.length(), 0);
        }
        tgl.setTitle(spanString);

        tgl = navigationView.getMenu().findItem(R.id.nav_news);

        spanString = new SpannableString(tgl.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int textColor = ContextCompat.getColor(this, R.color.brandinfo);

            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);

        } else {
            spanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.brandinfo)), 0, spanString.length(), 0);
        }
        tgl.setTitle(spanString);

        tgl = navigationView.getMenu().findItem(R.id.nav_reviews);

        spanString = new SpannableString(tgl.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int textColor = ContextCompat.getColor(this, R.color.brandinfo);

            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);

        } else {
            spanString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.brandinfo)), 0, spanString.length(), 0);
        }
        tgl.setTitle(spanString);
    }

    // Save the specific section of the drawer that have been selected by the user (wrote the file "Producte.xml" in disk)
    public static void SavePreferencesProducts(String valor) {

        // Writes the device type under "pref_producte" in the "Producte" file; apply saves
        // asynchronously, so the value is in memory at once but may reach disk later.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Producte", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_producte", valor);
        editor.apply();

    }

    // This method will obviously save the necessary data into the prefs of the device in order to not show this box anymore
    public static void SavePreferences_rate_not_show_anymore() {

        // The same default preferences onCreate reads this key from; the value is the string
        // "true", not a boolean.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("rate_not_show_anymore", "true");
        editor.apply();

    }

    // User need be that we must install "Voice Search" from Google Play Store first in order to use this (voice recognition) feature
    public static void installGoogleVoiceSearch(final Activity ownerActivity) {
        // The positive button opens the store page given by the market URI; if no app handles it,
        // the exception is swallowed and nothing happens. Cancel only closes the dialog.
        new AlertDialog.Builder(ownerActivity)
                .setMessage("For recognition it’s necessary to install \"Google Voice Search\"")
                .setTitle("Install Voice Search from Google Play?")
                .setPositiveButton("Install",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent marketIntent = new Intent(
                                            Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                            + "com.google.android.voicesearch"));
                                    // NO_HISTORY keeps the store activity off the back stack once
                                    // the user leaves it.
                                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    ownerActivity.startActivity(marketIntent);
                                } catch (Exception ex) {
                                }
                            }
                        }


                ).setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    // Handle new search intents delivered to this activity
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one that started the
        // activity.
        setIntent(intent);
        handleIntent(intent);
    }

    // Handle the intent of the data/item that we want to show
    private void handleIntent(Intent intent) {

        // A typed or spoken ACTION_SEARCH query is searched; no speech recognizer is needed for it.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // This local query hides the static field of the same name, which is not set here.
            String query = intent.getStringExtra(SearchManager.QUERY);
            isSearchViewVisible = true;
            // The card list is hidden even when the query is empty and no request is sent.
            rankgea1_linearlayout_listview.setVisibility(View.GONE);

            if (!isclosed && !TextUtils.isEmpty(query)) {
                // The request is queued first and the wheel shown after; each outcome of
                // requestSearch hides the wheel again.
                requestSearch(query);
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
            }
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a queue made by a search exists to stop.
        if (mRequestQueue != null) mRequestQueue.stop();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; the matching
            // unregister in onStop uses the same version test.
            registerReceiver(refresca, new IntentFilter("refresca"), RECEIVER_EXPORTED);
        }
    }

    // Method in order to handle all click on the menu items
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        pref_item = Rankgea1.mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        // Lower-casing makes a stored "GRID" compare equal to "grid".
        pref_pasado = pref_item.getString("pref_pasado","grid").toLowerCase();
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navhome) {
            // Starts another instance of this same activity.
            Intent i = new Intent(this, Rankgea1.class);
            startActivity(i);
        } else if (id == R.id.navmobile) {
            Intent i = new Intent(this, Rankgea2.class);
            // Example: a stored "Card" is read as "card" and sent as "pasado"; a missing or "grid"
            // value sends "listcard".
            pasado="listcard";
            i.putExtra("devicetype",phone);
            if(!pref_pasado.equals("grid")){
                pasado= pref_pasado;
                i.putExtra("pasado",pasado);
            } else {
                i.putExtra("pasado",pasado);

            }
            // The device type is saved before Rankgea2 starts.
            SavePreferencesProducts(phone);
            startActivity(i);
        } else if (id == R.id.navtablet) {
            Intent i = new Intent(this, Rankgea2.class);
            pasado="listcard";
            i.putExtra("devicetype", tablet);
            if(!pref_pasado.equals("grid")){
                pasado= pref_pasado;
                i.putExtra("pasado",pasado);
            } else {
                i.putExtra("pasado",pasado);

            }
            SavePreferencesProducts(tablet);
            startActivity(i);
        } else if (id == R.id.navsmartwatch) {
            Intent i = new Intent(this, Rankgea2.class);
            pasado="listcard";
            i.putExtra("devicetype", smartwatch);
            if(!pref_pasado.equals("grid")){
                pasado= pref_pasado;
                i.putExtra("pasado",pasado);
            } else {
                i.putExtra("pasado",pasado);

            }
            SavePreferencesProducts(smartwatch);
            startActivity(i);
        } else if (id == R.id.nav_favorites) {
            Intent i = new Intent(this, RankgeaFavoritesActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_news) {
            Intent i2 = new Intent(this, RankgeaNewsActivity.class);
            startActivity(i2);
        } else if (id == R.id.nav_reviews) {
            Intent j = new Intent(this, RankgeaReviewsActivity.class);
            startActivity(j);
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBody = getString(R.string.sharebodytext) + "\n" + "\n" + RankgeaUtils.URI_votam;

            String shareSub = getString(R.string.sharesubject);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser title is RankgeaUtils.URI_votam; the early return skips closing the
            // drawer for this item.
            startActivity(Intent.createChooser(sharingIntent, RankgeaUtils.URI_votam));
            return true;
        } else if (id == R.id.nav_settigns) {


            Intent k = new Intent(this, RankgeaSettingsActivity.class);
            startActivity(k);

        } else if (id == R.id.nav_about) {
            Intent l = new Intent(this, RankgeaAbout.class);
            startActivity(l);
        } else if (id == R.id.nav_help) {
            Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.comingsoon), Toast.LENGTH_LONG);
            toast.show();
        } else if (id == R.id.privacy) {
            Intent i3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-ranking.example/en/policy"));
            startActivity(i3);
        }


        // The drawer is closed after every other item except on the locked layout.
        if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    // Send request in order to get the search items
    @Override
    public boolean onQueryTextChange(final String newText) {
        // Also runs for the empty text set by setQuery(""), which is why the closing code resets
        // the flag and the views after that call.
        isSearchViewVisible = true;
        rankgea1_linearlayout_listview.setVisibility(View.GONE);

            // Empty text only hides the card list; no request is sent.
            if (!isclosed && !TextUtils.isEmpty(newText)) {

                // Each change starts its own thread that waits 150 ms and then sends a search;
                // typing "a" then "ab" quickly sends both, and the second cancels the first if it
                // is still pending.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Spaces become commas, so "red phone" is sent as "red,phone", which
                        // requestSearch leaves unencoded.
                        String parsedString =newText.replaceAll(" ", ",");

                        requestSearch(parsedString);
                        // This runs off the main thread, so the wheel is shown by posting to a
                        // main-looper handler rather than touching the view.
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                    }
                });
                thread.start();
            }

        // False leaves the SearchView's own handling in place.
        return false;
    }
    @Override
    public boolean onQueryTextSubmit(String paramString) {
        // False lets the SearchView do its default submit, which sends an ACTION_SEARCH intent
        // built from the searchable info; handleIntent receives it.
        return false;
    }

    // Message that will handle if we must show the progress wheel
    Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Runs on the main looper, so messages from the search thread can safely change
                // the wheel's visibility.
                pw.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // Message that will handle if we must hide the progress wheel
    Handler HandlerHidePogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every outcome of requestSearch posts here to hide the wheel.
                pw.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is only registered on API 26 and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Mirrors the registration in onResume, which uses the same version test.
            this.unregisterReceiver(refresca);
        }
        try {
            // Mirrors onBackPressed without leaving the activity; if the menu was never created
            // searchView is null and the exception is caught.
            back = true;

            // Close the drawer when it is opened
            if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    back = false;
                }
            }

            // If the searchView is visible
            if (isSearchViewVisible) {
                // Close the searchView
                // Leaving the activity also closes any open search, so the card list shows when it
                // comes back.
                searchView.setQuery("", false);
                isSearchViewVisible = false;
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                rankgea1_linearlayout_listview.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * On a "refresca" broadcast the search item is collapsed, which runs the collapse listener
     * that clears the query and brings back the card list; an unset menu item throws and the
     * exception is caught.
     */
    private final BroadcastReceiver refresca = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Rankgea4.menuItem.collapseActionView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
