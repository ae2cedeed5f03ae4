/*
 * Shows a localized list of reviews fetched from a remote JSON feed, on a screen with a toolbar, a
 * navigation drawer and an options menu. onCreate wires up the views, the drawer and the toolbar,
 * and picks the reviews endpoint from the device language. Each onResume then hides the list and
 * shows a progress wheel through main-looper handlers, and queues a Volley request. That request's
 * callbacks parse the data array with Gson into a new adapter. Drawer picks launch other screens,
 * passing a device type and a layout mode read from shared preferences, and save the device type
 * through a static helper that reads the application context stored by onCreate.
 */
package com.obradex.rankgeawishbestbuy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.obradex.rankgeawishbestbuy.adapter.RankgeaNewsAdapterN;
import com.obradex.rankgeawishbestbuy.adapter.RankgeaSearchAdapter;
import com.obradex.rankgeawishbestbuy.util.ProgressDialog;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives drawer item picks, registered on the NavigationView in onCreate, and swipe-dismiss
 * callbacks that remove cards from mGoogleCardsAdapter.
 */
public class RankgeaReviewsActivity extends AppCompatActivity implements OnDismissCallback,NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "rankgea" ;
    private static final int INITIAL_DELAY_MILLIS = 300;
    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private static final String API_REQUEST_SEARCH = "https://api.reviewhub.example/search?keywords=";
    /**
     * Not final: onCreate overwrites it with the endpoint for the current language, and
     * requestReviews reads it, so it must be set before the first request. Being static, the most
     * recently created instance decides the value for all instances.
     */
    private static String API_REQUEST_REVIEWS = "";
    private RecyclerView RankgearecyclerViewSearchView;
    private RankgeaSearchAdapter adapter_search;
    private LinearLayoutManager layoutManager;
    private List<RankgeaItemSearch> itemsSearch;
    public  RecyclerView recyclerView;
    DrawerLayout drawer;
    List<RankgeaItemNews> itemsNews;
    List<RankgeaItemTop> itemsTop;
    ArrayList<RankgeaItemNews> itemsNewstemp;
    Context mContext;
    /**
     * Bound in onCreate to the private ColeccionMarcas preferences file; static, so every instance
     * shares the latest binding.
     */
    public static SharedPreferences pref;
    static SharedPreferences.Editor editor_item;
    public RankgeaNewsAdapterN adapter;
    /**
     * Replaced by a new empty list on every onCreate.
     */
    public static ArrayList<String> listids;

    public static List<String> listtemp;

    ImageView iv;
    LinearLayout llp;
    ProgressDialog pw;
    int padding = 30;
    boolean isSearchViewVisible = false;
    boolean isclosed = false;
    /**
     * Counts toolbar taps; reaching 10 opens the preferences monitor and resets the count to zero.
     */
    int toolbarclick=0;
    String phone = "phone";
    String tablet = "tablet";
    String smartwatch = "smartwatch";
    String marca = "";
    String pref_pasado = "";
    String pasado = "";
    public static String pref_id = "";
    SearchView searchView;
    ActionBarDrawerToggle toggle;
    /**
     * Application context stored by onCreate; getContext and SavePreferencesProducts depend on it,
     * so it is null until the first onCreate runs.
     */
    private static Context context;
    TextView news_toperror_text;
    TextView rankgea_loadingnews_text;
    public static SharedPreferences pref_item;
    /**
     * Set to true once onCreate finds the drawerSize dimension equal to 301 and locks the drawer
     * closed.
     */
    boolean isDrawerLocked = false;
    /**
     * Created lazily by requestReviews and reused by later calls, then stopped in onDestroy; stays
     * null if no reviews request was ever queued.
     */
    private RequestQueue mRequestQueue;
    /**
     * Hides the reviews list on the main thread. onResume posts here from a background thread
     * because views must be changed on the thread that owns them.
     */
    Handler Handlerrecyclerviewgone = new Handler(Looper.getMainLooper()){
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
     * Shows the progress wheel inside ll_principal on the main thread. Any exception is only
     * printed, so a failure here leaves the screen without a wheel rather than ending the app.
     */
    Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                pw.setProgressDialog(llp,mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Dismisses the progress wheel. The response callbacks send to it once loading ends, which
     * removes the wheel shown in onResume.
     */
    Handler HandlerHidePogressWheel = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                pw.Progresdialogdissmiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Builds the screen in dependency order: the layout first, then the contexts and endpoint, the
     * toolbar, both lists, and finally the drawer, whose toggle needs the toolbar set up above. No
     * data is loaded here; onResume starts the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankgea_news_recyclerview);
        llp = (LinearLayout) findViewById(R.id.ll_principal);
        pw = new ProgressDialog(mContext);

        // Both fields store the application context rather than the activity; the static one is
        // what SavePreferencesProducts later reads.
        mContext = this.getApplicationContext();
        this.context = this.getApplicationContext();

        //PARA REVIEWS: es -> es-es, pt -> pt-br, others -> en-us
        if (Locale.getDefault().getLanguage().equals("es")) {
            API_REQUEST_REVIEWS = "https://api.reviewhub.example/posts?category=reviews&language=es-es";
        } else if (Locale.getDefault().getLanguage().equals("pt")) {
            API_REQUEST_REVIEWS = "https://api.reviewhub.example/posts?category=reviews&language=pt-br";
        } else {
            API_REQUEST_REVIEWS = "https://api.reviewhub.example/posts?category=reviews&language=en-us";
        }


        itemsNews = itemsNews;
        listids = new ArrayList<String>();

        //recuperar marcas en objeto
        pref = mContext.getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.Reviews);

            // When the drawerSize dimension, truncated to int, is not 301, the toolbar shows the
            // home-as-up button that the drawer toggle uses; when it is 301, a logo icon is shown
            // instead.
            if (((int) getResources().getDimension(R.dimen.drawerSize)) != (301)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }else{
                getSupportActionBar().setIcon(R.mipmap.rnk_logo_squared);
            }

        }

        // Looking up R.id.toolbar on the toolbar returns the toolbar itself, so the listener
        // counts taps anywhere on the bar.
        toolbar.findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarclick++;
                // Example: the tenth tap brings the count to 10, resets it and opens
                // RankgeaPreferencesMonitor; taps eleven to nineteen count up again from 1.
                if (toolbarclick==10){
                    toolbarclick=0;
                    Intent intent = new Intent(mContext, RankgeaPreferencesMonitor.class);
                    startActivity(intent);
                }
            }
        });

        //DATAS
        recyclerView = (RecyclerView) findViewById(R.id.rankega_news_recyclerview_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        news_toperror_text = (TextView) findViewById(R.id.rankgea_news_toperror_text);
        rankgea_loadingnews_text = (TextView) findViewById(R.id.rankgea_loadingnews_text);

        // Appends three dots to whatever text the layout gives the loading label; the label stays
        // visible until a response callback hides it.
        rankgea_loadingnews_text.append("...");

        rankgea_loadingnews_text.setVisibility(View.VISIBLE);

        //SEARCHBAR
        RankgearecyclerViewSearchView = (RecyclerView) findViewById(R.id.recyclerview_search_items_list);
        layoutManager = new LinearLayoutManager(mContext);
        // The search list scrolls vertically and is not reversed; it stays hidden until a search
        // returns items.
        RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RankgearecyclerViewSearchView.setVisibility(View.GONE);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // With a drawerSize of 301, the drawer is locked closed and its scrim uses drawerNoShadow,
        // so swipes cannot open it.
        if (((int) getResources().getDimension(R.dimen.drawerSize)) == (301)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer.setScrimColor(getResources().getColor(R.color.drawerNoShadow));
            isDrawerLocked = true;
            Log.d(TAG, "rankgea3 entro en isdrawerlocked");
        }

        // The toggle links the drawer to the toolbar's navigation button; syncState below makes
        // the icon match the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

        // The hamburger indicator is turned off in the same 301 case, where the drawer is locked.
        if (((int) getResources().getDimension(R.dimen.drawerSize)) == (301)) {
            toggle.setDrawerIndicatorEnabled(false);
        }

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer clicks come back to onNavigationItemSelected; a null tint list keeps each menu
        // icon in its own colors.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // DRAWEr Menu Colors
        NavDrawercolors(navigationView);


    }


    /**
     * Returns a color resource, using ContextCompat on API 23 and later and the older
     * Resources.getColor below that; the suppressed warning is for that older branch.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
    /**
     * When the drawer can open (drawerSize not 301) and is open, the first back press only closes
     * it; otherwise back is handled normally and leaves the activity.
     */
    @Override
    public void onBackPressed() {
        boolean drawerClosed = true;

        if (((int) getResources().getDimension(R.dimen.drawerSize)) != (301)) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                drawerClosed = false;
            }
        }

        if (drawerClosed) super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Each position is turned into its item and removed from mGoogleCardsAdapter in the order
     * given. When the array runs highest first, removing one item never shifts the index of a
     * position still to be removed.
     */
    @Override
    public void onDismiss(final ViewGroup listView, final int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position));
        }
    }


    /**
     * Hides the grid/list, search and filter items each time the menu is prepared, so only the
     * remaining inflated items, such as settings, can appear.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_gridlist).setVisible(false);
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.menu_filter).setVisible(false);
        return true;
    }



    /**
     * Flips the checked state of whatever item was picked before acting on it. Only menu_settings
     * is handled here, by opening RankgeaSettingsActivity; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        Bundle b = getIntent().getExtras();
        int id = item.getItemId();
        item.setChecked(!item.isChecked());


        if (id == R.id.menu_settings) {
            Intent intent = new Intent(this, RankgeaSettingsActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends a drawer pick to the matching screen and, unless share was chosen, closes the drawer
     * when it is not locked. It reports the item as handled in every case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The stored layout mode is reread on every pick, defaults to grid and is lowercased
        // before the comparison, so Grid and GRID both count as grid.
        pref_item = mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        pref_pasado = pref_item.getString("pref_pasado", "grid");
        pref_pasado = pref_pasado.toLowerCase();
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navhome) {
            Intent intent = new Intent(this, Rankgea1.class);
            startActivity(intent);
        } else if (id == R.id.navmobile) {
            Intent intent = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            intent.putExtra("devicetype", phone);

            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else {
                intent.putExtra("pasado", pasado);
            }

            // Saves the device type to the Producte preferences before starting Rankgea2; this
            // goes through the static context set in onCreate.
            SavePreferencesProducts(phone);

            startActivity(intent);
        } else if (id == R.id.navtablet) {
            Intent intent = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            intent.putExtra("devicetype", tablet);

            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else {
                intent.putExtra("pasado", pasado);
            }

            SavePreferencesProducts(tablet);
            startActivity(intent);
        } else if (id == R.id.navsmartwatch) {
            Intent intent = new Intent(this, Rankgea2.class);
            pasado = "listcard";
            intent.putExtra("devicetype", smartwatch);

            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else {
                intent.putExtra("pasado", pasado);
            }

            SavePreferencesProducts(smartwatch);
            startActivity(intent);
        } else if (id == R.id.nav_favorites) {
            Intent intent = new Intent(this, RankgeaFavoritesActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_news) {
            Intent intent = new Intent(this, RankgeaNewsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_reviews) {
            // Picking Reviews starts this same activity class again.
            Intent intent = new Intent(this, RankgeaReviewsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getString(R.string.sharebodytext) + "\n\n" + RankgeaUtils.URI_votam;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharesubject));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, RankgeaUtils.URI_votam));
            return true;
        } else if (id == R.id.nav_settigns) {
            Intent intent = new Intent(this, RankgeaSettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, RankgeaAbout.class);
            startActivity(intent);
        } else if (id == R.id.nav_help) {
            // Help has no screen of its own; it only shows a coming-soon toast.
            Toast.makeText(mContext,mContext.getResources().getString(R.string.comingsoon), Toast.LENGTH_LONG).show();
        }


        // In the 301 case the drawer is left alone, because it is locked closed there.
        if (((int) getResources().getDimension(R.dimen.drawerSize)) != (301)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;

    }

    /**
     * Fetches search results by appending keywords, as given, to the search endpoint, using a new
     * Volley queue on each call, and fills the search list. A success status with data fills and
     * shows the list, a data array equal to [[]] shows a no-matches toast, and any other status
     * shows a common error toast.
     */
    private void requestSearch(final String keywords) {
        RequestQueue MyRequestQueue = Volley.newRequestQueue(mContext);
        String url = API_REQUEST_SEARCH + keywords;

        StringRequest MyStringRequest = new StringRequest(
                Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final GsonBuilder gsonBuilder = new GsonBuilder();
                final Gson gson = gsonBuilder.create();
                try {
                    JSONObject obj = new JSONObject(response);

                    // Status is compared ignoring case, so SUCCESS and Success both pass.
                    if (obj.getString("status").equalsIgnoreCase("success")) {

                        // Only an array holding a single empty array counts as no results here; a
                        // plain [] does not match and is parsed as an empty list for the adapter.
                        if (!obj.getJSONArray("data").toString().equals("[[]]")) {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            // Gson turns the array's JSON into RankgeaItemSearch objects, and
                            // Arrays.asList wraps that array as a fixed-size list, so adding to it
                            // or removing from it would throw.
                            itemsSearch = Arrays.asList(gson.fromJson(jsonArray.toString(), RankgeaItemSearch[].class));

                            if (itemsSearch == null) {
                                Toast.makeText(mContext,mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                news_toperror_text.setVisibility(View.VISIBLE);
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            } else {

                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                adapter_search = new RankgeaSearchAdapter(mContext,itemsSearch);
                                RankgearecyclerViewSearchView.setAdapter(adapter_search);
                                adapter_search.notifyDataSetChanged();

                                RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.rankgea_search_matches), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A missing status or data key, or a response that is not a JSON object, ends
                    // up here: the wheel is hidden and the error label is shown.
                    HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                    news_toperror_text.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Loads the reviews for the language chosen in onCreate through the shared queue and swaps the
     * list's adapter on success. Volley delivers both callbacks on the main thread, so they change
     * views directly, while the wheel still goes through its handler.
     */
    private void requestReviews() {
        // Created once and reused, so repeated onResume calls share one queue that onDestroy can
        // stop.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
        RequestQueue MyRequestQueue = mRequestQueue;
        StringRequest MyStringRequest = new StringRequest(
                Request.Method.GET, API_REQUEST_REVIEWS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final GsonBuilder gsonBuilder = new GsonBuilder();
                final Gson gson = gsonBuilder.create();

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equalsIgnoreCase("success")) {

                        JSONArray jsonArray = obj.getJSONArray("data");
                        // Each response builds a new list and a new adapter, replacing those from
                        // any earlier resume instead of merging with them.
                        itemsNews = Arrays.asList(gson.fromJson(jsonArray.toString(), RankgeaItemNews[].class));
                        if (itemsNews == null) {
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                            news_toperror_text.setVisibility(View.VISIBLE);
                            rankgea_loadingnews_text.setVisibility(View.GONE);
                        } else {
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            adapter = new RankgeaNewsAdapterN(itemsNews, mContext);
                            // In the 301 case the list becomes a two-column grid; otherwise the
                            // linear manager set in onCreate stays.
                            if (((int) getResources().getDimension(R.dimen.drawerSize)) == (301)) {
                                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                            }
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            rankgea_loadingnews_text.setVisibility(View.GONE);
                        }

                    }else{
                        // A non-success status leaves the current adapter in place: the list is
                        // shown again with whatever it already held, which is nothing on a first
                        // load.
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        rankgea_loadingnews_text.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing key restores the same state as a non-success
                    // status and prints the stack trace.
                    HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                    RankgearecyclerViewSearchView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    rankgea_loadingnews_text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, the screen is restored to the same state as for a
                // non-success status, and a common error toast is shown.
                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rankgea_loadingnews_text.setVisibility(View.GONE);
                Toast.makeText(mContext,mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
            }
        });
        MyRequestQueue.add(MyStringRequest);
    }



    /**
     * Runs on every resume, including the first one after onCreate, so the reviews are fetched
     * again each time the screen returns. The background thread only posts to the main-looper
     * handlers and queues the request; the hide-list and show-wheel messages run on the main
     * thread in the order they were sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            public void run() {
                Handlerrecyclerviewgone.sendMessage(Handlerrecyclerviewgone.obtainMessage());
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());

                requestReviews();
            }

        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the shared reviews queue; the field is null when no request was
        // ever queued.
        if (mRequestQueue != null) mRequestQueue.stop();
    }
    /**
     * Recolors the titles of six drawer entries with a span over each full title: the three device
     * entries in brandprimary, favorites in branddanger, and news and reviews in brandinfo. Each
     * entry uses ContextCompat on API 23 and up and the older Resources call below that.
     */
    public void NavDrawercolors(NavigationView navigationView){
        MenuItem smartphone = navigationView.getMenu().findItem(R.id.navmobile);
        Spannable spansmartphone = new SpannableString(smartphone.getTitle());
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this,R.color.brandprimary);
            spansmartphone.setSpan(new ForegroundColorSpan(color), 0, spansmartphone.length(), 0);
        } else {
            spansmartphone.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, spansmartphone.length(), 0);
        }
        smartphone.setTitle(spansmartphone);


        MenuItem tablet = navigationView.getMenu().findItem(R.id.navtablet);
        Spannable spantablet = new SpannableString(tablet.getTitle());
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this,R.color.brandprimary);
            spantablet.setSpan(new ForegroundColorSpan(color), 0, spantablet.length(), 0);
        } else {
            spantablet.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, spantablet.length(), 0);
        }
        tablet.setTitle(spantablet);


        MenuItem smartwatch2 = navigationView.getMenu().findItem(R.id.navsmartwatch);
        Spannable spansmartwatch2 = new SpannableString(smartwatch2.getTitle());
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this,R.color.brandprimary);
            spansmartwatch2.setSpan(new ForegroundColorSpan(color), 0, spansmartwatch2.length(), 0);
        } else {
            spansmartwatch2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, spansmartwatch2.length(), 0);
        }
        smartwatch2.setTitle(spansmartwatch2);


        MenuItem favorites = navigationView.getMenu().findItem(R.id.nav_favorites);
        Spannable spanfavorites = new SpannableString(favorites.getTitle());
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this,R.color.branddanger);
            spanfavorites.setSpan(new ForegroundColorSpan(color), 0, spanfavorites.length(), 0);
        } else {
            spanfavorites.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.branddanger)), 0, spanfavorites.length(), 0);
        }
        favorites.setTitle(spanfavorites);


        MenuItem news = navigationView.getMenu().findItem(R.id.nav_news);
        Spannable spannews = new SpannableString(news.getTitle());
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this,R.color.brandinfo);
            spannews.setSpan(new ForegroundColorSpan(color), 0, spannews.length(), 0);
        } else {
            spannews.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, spannews.length(), 0);
        }
        news.setTitle(spannews);

        MenuItem reviews = navigationView.getMenu().findItem(R.id.nav_reviews);
        Spannable spanreviews = new SpannableString(reviews.getTitle());
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ContextCompat.getColor(this,R.color.brandinfo);
            spanreviews.setSpan(new ForegroundColorSpan(color), 0, spanreviews.length(), 0);
        } else {
            spanreviews.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, spanreviews.length(), 0);
        }
        reviews.setTitle(spanreviews);
    }
    /**
     * Writes the given device type under pref_producte in the private Producte file; apply updates
     * memory at once and saves to disk in the background. Because the method is static, it relies
     * on getContext, which is null before any onCreate.
     */
    public static void SavePreferencesProducts(String pasado){
        SharedPreferences sharedPreferences_Producte = getContext().getSharedPreferences("Producte", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences_Producte.edit();
        editor.putString("pref_producte", pasado);
        editor.apply();
    }

    /**
     * Returns the application context stored by the most recent onCreate.
     */
    public static Context getContext() {
        return context;
    }

}
