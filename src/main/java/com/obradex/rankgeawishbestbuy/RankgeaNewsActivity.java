/*
 * Shows a list of news posts fetched over HTTP, inside a screen that also holds the app's
 * navigation drawer, toolbar and options menu. onCreate wires the views and picks the news URL
 * from the device language. Every onResume hides the list and shows the progress wheel through
 * main-thread Handlers, then calls requestNews; its Volley callbacks parse the JSON with Gson,
 * fill a RankgeaNewsAdapterN and reveal the list, or fall back on error. When the drawerSize
 * dimension equals 301, the drawer is locked open, the toggle indicator is hidden, back never
 * closes the drawer and news is laid out in two columns. Drawer choices open other screens,
 * passing a device type and a stored layout choice, and save the device type through a static
 * Context that onCreate must set first.
 */
package com.obradex.rankgeawishbestbuy;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
 * Acts as its own swipe-dismiss callback and navigation drawer listener, so both kinds of event
 * are routed to methods of this class.
 */
public class RankgeaNewsActivity extends AppCompatActivity implements
        OnDismissCallback, NavigationView.OnNavigationItemSelectedListener {
    public static final String PREFS_NAME = "icontadorinter";
    private static final int INITIAL_DELAY_MILLIS = 300;
    /**
     * Filled in onCreate from the device language before any request is made; being static, the
     * last chosen value is shared by every instance.
     */
    private static String API_REQUEST_NEWS = "";
    /**
     * The query text is URL-encoded with Uri.encode and appended directly after keywords=.
     */
    private static final String API_REQUEST_SEARCH = "https://api.productrank.example/search?keywords=";
    /**
     * Opened on the ColeccionMarcas preferences file in onCreate.
     */
    public static SharedPreferences pref;
    private static final String TAG = "rankgea";
    public static List<String> listtemp;
    public RankgeaNewsAdapterN adapter;
    public RecyclerView recyclerView;
    public static SharedPreferences pref_item;
    static SharedPreferences.Editor editor_item;
    /**
     * Holds the application context stored in onCreate, so the static SavePreferencesProducts can
     * reach preferences without an activity instance; it is null until the first onCreate runs.
     */
    private static Context context;
    public static String pref_id = "";
    public static MenuItem menu_gridlist, menu_filter, menu_search;
    /**
     * Replaced with a new empty list on every onCreate.
     */
    public static ArrayList<String> listids;
    SharedPreferences vContadorinter;
    int icontadorinter = 2;
    public boolean indexing = false;
    Context mContext;
    ActionBarDrawerToggle toggle;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayoutManager layoutManager;
    int padding = 30;
    DrawerLayout drawer;
    SearchView searchView;
    boolean isSearchViewVisible = false;
    private List<RankgeaItemSearch> itemsSearch;
    private RankgeaSearchAdapter adapter_search;
    private RecyclerView RankgearecyclerViewSearchView;
    Bundle bundle;
    List<RankgeaItemNews> itemsNews;
    ArrayList<RankgeaItemNews> itemsNewstemp;
    boolean isclosed = false;
    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;
    List<RankgeaItemTop> itemsTop;
    ImageView iv;
    String pref_pasado = "";
    String pasado = "";
    ProgressBar pw = null;
    /**
     * Counts toolbar taps; it is reset to zero each time it reaches 10.
     */
    int toolbarclick = 0;
    String phone = "phone";
    String tablet = "tablet";
    String smartwatch = "smartwatch";
    String marca = "";
    TextView rankgea_toperror_text, rankgea_loadingnews_text;
    /**
     * Set to true in onCreate when the drawerSize dimension equals 301, the same test that locks
     * the drawer open.
     */
    boolean isDrawerLocked = false;
    /**
     * Created lazily by requestNews, reused for later refreshes, and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;
    /**
     * Bound to the main looper so the worker thread started in onResume can hide the list, since
     * views may only be touched on the main thread; any exception is printed and swallowed.
     */
    Handler Handlerrecyclerviewgone = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            try {
                recyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Hides the error text and shows the progress wheel on the main thread; onResume queues it
     * after the hide-list message, so the two run in that order.
     */
    Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            try {
                rankgea_toperror_text.setVisibility(View.GONE);
                pw.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Hides the progress wheel. It is sent once in onCreate so the wheel starts hidden until
     * onResume shows it, and again whenever a reply or error arrives.
     */
    Handler HandlerHidePogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            try {
                pw.setVisibility(View.GONE);
                Log.d(TAG, "rankgea3 stop progresswheel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankgea_news_recyclerview);

        pw = findViewById(R.id.rankgea_progressBar);

        mContext = this;

        // The application context, not the activity, is kept in the static field, so it outlives
        // this screen.
        context = getApplicationContext();

        bundle = new Bundle();

        //switch locale here
        if (Locale.getDefault().getLanguage().equals("es")) {
            //Spanish
            API_REQUEST_NEWS = "https://api.productrank.example/posts?category=news&language=es-es";
        } else if (Locale.getDefault().getLanguage().equals("pt")) {
            // Only the language code is compared, so any Portuguese region, for example pt-PT as
            // well as pt-BR, gets the pt-br feed; every language other than es and pt falls back
            // to en-us.
            API_REQUEST_NEWS = "https://api.productrank.example/posts?category=news&language=pt-br";
        } else {
            API_REQUEST_NEWS = "https://api.productrank.example/posts?category=news&language=en-us";
        }

        // Starts with the wheel hidden; onResume shows it again just before fetching.
        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

        itemsNews = itemsNews;

        listids = new ArrayList<>();


        pref = mContext.getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);


        //AGREGAR TOOLBAR!!!
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.News);
            // With a drawerSize other than 301, the toolbar shows the home/up button that the
            // drawer toggle uses; at 301 it shows the app logo instead.
            if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } else {
                getSupportActionBar().setIcon(R.mipmap.rnk_logo_squared);
            }
        }

        // Ten taps on the toolbar open the preferences monitor
        toolbar.findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter lives only in this activity instance, so taps spread over separate
                // visits to the screen do not add up.
                toolbarclick++;
                if (toolbarclick == 10) {
                    toolbarclick = 0;
                    Intent intent = new Intent(mContext, RankgeaPreferencesMonitor.class);
                    startActivity(intent);
                }

            }
        });

        //RECYCLERVIEW
        recyclerView = findViewById(R.id.rankega_news_recyclerview_main);
        // Single-column list by default; requestNews swaps in a two-column grid when drawerSize
        // equals 301.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        rankgea_toperror_text = findViewById(R.id.rankgea_news_toperror_text);
        rankgea_loadingnews_text = findViewById(R.id.rankgea_loadingnews_text);
        // Appends to whatever text the layout gives the loading label; the label stays visible
        // until a news reply or error hides it.
        rankgea_loadingnews_text.append("...");
        rankgea_loadingnews_text.setVisibility(View.VISIBLE);

        // Kept hidden until the first news reply arrives.
        recyclerView.setVisibility(View.GONE);


        //SearchView RECYCLERVIEW
        RankgearecyclerViewSearchView = findViewById(R.id.recyclerview_search_items_list);
        layoutManager = new LinearLayoutManager(mContext);
        // The search results list is vertical and stays hidden until requestSearch fills it.
        RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RankgearecyclerViewSearchView.setVisibility(View.GONE);


        //AGREGAR DRAWER LAYOUT!!!
        drawer = findViewById(R.id.drawer_layout);

        if ((int) getResources().getDimension(R.dimen.drawerSize) == 301) {
            // Locks the drawer open so it cannot be swiped shut, and draws the drawerNoShadow
            // color behind it instead of the default scrim.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            drawer.setScrimColor(getResources().getColor(R.color.drawerNoShadow));
            isDrawerLocked = true;
            Log.d(TAG, "rankgea3 entro en isdrawerlocked");
        }


        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

        if ((int) getResources().getDimension(R.dimen.drawerSize) == 301) {
            // Hides the hamburger indicator, because a drawer locked open cannot be toggled.
            toggle.setDrawerIndicatorEnabled(false);
        }

        drawer.addDrawerListener(toggle);
        // Calling syncState after adding the listener makes the indicator match the drawer's
        // current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps each menu icon's own colors instead of applying one uniform tint.
        navigationView.setItemIconTintList(null);
        // Must run after the NavigationView is found; it recolors the titles of six drawer items.
        NavDrawercolors(navigationView);
    }

    /**
     * Uses ContextCompat.getColor on API 23 and above, and the older Resources.getColor below it;
     * either way it returns the packed ARGB int for a color resource.
     */
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            return ContextCompat.getColor(context, id);

        } else {

            return context.getResources().getColor(id);

        }
    }




    @Override
    public void onBackPressed() {
        // Starts out true; only an open, unlocked drawer clears it.
        boolean exit = true;
        Log.d(TAG, "1.issearchviewvisible=" + isSearchViewVisible + " / back=true");


        // When drawerSize equals 301 the drawer is locked open, so this check is skipped and back
        // always leaves the screen.
        if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                // Back first closes an open drawer and is consumed, so a second press is needed to
                // leave the screen.
                drawer.closeDrawer(Gravity.START);
                exit = false;
            }
        }

        if (exit) {
            super.onBackPressed();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu show; item visibility is set afterwards in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu, menu);

        final SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        return true;
    }

    @Override
    public void onDismiss(final ViewGroup listView, final int[] reverseSortedPositions) {
        // Positions arrive in descending order, so removing the highest index first keeps the
        // lower positions pointing at the same items; for example, position 5 is removed before
        // position 2.
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the grid/list, filter and search items stay
        // hidden on this screen; the items are also kept in static fields.
        menu_gridlist = menu.findItem(R.id.menu_gridlist);
        menu_gridlist.setVisible(false);
        menu_filter = menu.findItem(R.id.menu_filter);
        menu_filter.setVisible(false);
        menu_search = menu.findItem(R.id.menu_search);
        menu_search.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getIntent().getExtras();
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();


        // Flips the checked state of whichever item was picked before dispatching on its id.
        if (item.isChecked()) item.setChecked(false);
        else item.setChecked(true);


        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_settings) {
            // Only the settings item is handled here; every other id, home/up included, goes to
            // the superclass.
            startActivity(new Intent(this, RankgeaSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        pref_item = this.mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        // The value is lowercased before comparing, so a stored GRID counts as grid; a missing
        // value defaults to grid.
        pref_pasado = pref_item.getString("pref_pasado", "grid").toLowerCase();


        int id = item.getItemId();

        if (id == R.id.navhome) {
            startActivity(new Intent(this, Rankgea1.class));
        } else if (id == R.id.navmobile) {
            Intent intent = new Intent(this, Rankgea2.class);


            // Worked case: a stored grid sends pasado=listcard, while a stored list sends list.
            // Either way the extra is always set, and devicetype carries phone.
            pasado = "listcard";
            intent.putExtra("devicetype", phone);
            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else intent.putExtra("pasado", pasado);
            // Also records the chosen device type under pref_producte before the new screen
            // starts.
            SavePreferencesProducts(phone);
            startActivity(intent);

        } else if (id == R.id.navtablet) {
            Intent intent = new Intent(this, Rankgea2.class);

            pasado = "listcard";
            intent.putExtra("devicetype", tablet);
            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else intent.putExtra("pasado", pasado);
            SavePreferencesProducts(tablet);
            startActivity(intent);

        } else if (id == R.id.navsmartwatch) {
            Intent intent = new Intent(this, Rankgea2.class);

            pasado = "listcard";
            intent.putExtra("devicetype", smartwatch);
            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                intent.putExtra("pasado", pasado);
            } else intent.putExtra("pasado", pasado);
            SavePreferencesProducts(smartwatch);
            startActivity(intent);

        } else if (id == R.id.nav_favorites) {
            startActivity(new Intent(this, RankgeaFavoritesActivity.class));

        } else if (id == R.id.nav_news) {
            // Starts this same activity class again.
            startActivity(new Intent(this, RankgeaNewsActivity.class));
        } else if (id == R.id.nav_reviews) {
            startActivity(new Intent(this, RankgeaReviewsActivity.class));
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = getString(R.string.sharebodytext) + "\n\n" + RankgeaUtils.URI_votam;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharesubject));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Returns early, so the drawer-closing step below is skipped after sharing.
            startActivity(Intent.createChooser(sendIntent, RankgeaUtils.URI_votam));
            return true;
        } else if (id == R.id.nav_settigns) {

            startActivity(new Intent(this, RankgeaSettingsActivity.class));

        } else if (id == R.id.nav_about) {

            startActivity(new Intent(this, RankgeaAbout.class));

        } else if (id == R.id.nav_help) {
            // Help only shows a coming-soon toast and opens nothing.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.comingsoon), Toast.LENGTH_LONG).show();
        } else if (id == R.id.privacy) {
            Intent browserIntentprivacy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://productrank.example/en/policy"));
            startActivity(browserIntentprivacy);
        }

        // A locked drawer, where drawerSize is 301, is never closed.
        if ((int) getResources().getDimension(R.dimen.drawerSize) != 301) {
            drawer.closeDrawer(Gravity.START);
        }

        // Returning true marks the item as handled, which also shows it as selected in the
        // NavigationView.
        return true;
    }

    private void requestSearch(final String query) {
        // Builds a fresh queue on each call rather than using mRequestQueue, so the stop in
        // onDestroy does not reach it.
        RequestQueue requestQue = Volley.newRequestQueue(mContext);

        StringRequest request = new StringRequest(Request.Method.GET,
                API_REQUEST_SEARCH + Uri.encode(query),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new GsonBuilder().create();

                        try {
                            JSONObject data = new JSONObject(response);
                            // The reply is read as an object with a status string and a data
                            // array; a missing key throws JSONException, which is handled below.
                            String status_result = data.getString("status");
                            if (status_result.equalsIgnoreCase("success")) {
                                JSONArray rhits = data.getJSONArray("data");
                                String rhitsnews = rhits.toString();
                                // Compares the serialized array text. A data value holding one
                                // empty array, [[]], is treated as no matches and shows a toast; a
                                // plain empty [] passes and yields an empty result list.
                                if (!rhitsnews.equals("[[]]")) {
                                    // Gson maps each JSON element to a RankgeaItemSearch by field
                                    // name.
                                    itemsSearch = Arrays.asList(gson.fromJson(rhits.toString(), RankgeaItemSearch[].class));

                                    if (itemsSearch == null) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                        rankgea_toperror_text.setVisibility(View.VISIBLE);
                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                    } else {
                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                        // A new adapter is attached on each call, replacing the
                                        // previous result set.
                                        adapter_search = new RankgeaSearchAdapter(mContext, itemsSearch);
                                        RankgearecyclerViewSearchView.setAdapter(adapter_search);
                                        adapter_search.notifyDataSetChanged();
                                        RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);
                                    }

                                } else
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.rankgea_search_matches), Toast.LENGTH_LONG).show();
                            } else {
                                // Any status other than success, compared ignoring case, gives a
                                // generic error toast.
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON hides the wheel and shows the error text instead of
                            // results.
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            rankgea_toperror_text.setVisibility(View.VISIBLE);
                            e.printStackTrace();

                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Add the request to the RequestQueue.
        requestQue.add(request);

    }

    private void requestNews() {

        // Reused across onResume calls, so repeated refreshes share one queue.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
        RequestQueue requestQue = mRequestQueue;

        StringRequest request = new StringRequest(Request.Method.GET,
                API_REQUEST_NEWS,
                new Response.Listener<String>() {
                    // Volley delivers both callbacks on the main thread, so views are updated
                    // directly here without the Handlers.
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new GsonBuilder().create();

                        try {
                            JSONObject data = new JSONObject(response);
                            String status_result = data.getString("status");
                            // The status is compared ignoring case, so Success and SUCCESS also
                            // count.
                            if (status_result.equalsIgnoreCase("success")) {
                                JSONArray rhits = data.getJSONArray("data");
                                // Each refresh replaces itemsNews with a fresh list parsed from
                                // the data array.
                                itemsNews = Arrays.asList(gson.fromJson(rhits.toString(), RankgeaItemNews[].class));

                                if (itemsNews == null) {
                                    rankgea_toperror_text.setVisibility(View.VISIBLE);
                                    Log.d(TAG, "rankgeanews toperror mostrado");
                                    rankgea_loadingnews_text.setVisibility(View.GONE);
                                } else {
                                    HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

                                    // A new adapter is built for every successful reply, so the
                                    // list always shows only the latest fetch.
                                    adapter = new RankgeaNewsAdapterN(itemsNews, mContext);

                                    // Uses two columns when drawerSize equals 301; otherwise the
                                    // single-column manager set in onCreate stays.
                                    if ((int) getResources().getDimension(R.dimen.drawerSize) == 301) {
                                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                                    }

                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    rankgea_loadingnews_text.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-success status keeps whatever adapter the list already had
                                // and shows it, while hiding the search results and the loading
                                // label.
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                rankgea_loadingnews_text.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON gets the same fallback as a non-success status.
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            RankgearecyclerViewSearchView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            rankgea_loadingnews_text.setVisibility(View.GONE);

                            e.printStackTrace();

                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures get the same fallback as a bad reply, plus a
                        // common_error toast.
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        rankgea_loadingnews_text.setVisibility(View.GONE);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }
                });

        // Add the request to the RequestQueue.
        requestQue.add(request);

    }


    @Override
    public void onResume() {

        // The messages and the request below are started from a worker thread. The Handlers post
        // their work back to the main thread, and Volley performs the network call off the main
        // thread.
        super.onResume();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each resume, including a return from another screen, hides the list and shows
                // the wheel before refetching, so old content is not shown while loading.
                Handlerrecyclerviewgone.sendMessage(Handlerrecyclerviewgone.obtainMessage());
                HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());

                requestNews();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the shared news queue if one was ever created.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    /**
     * Wraps each title in a SpannableString, adds one ForegroundColorSpan covering its full
     * length, and sets it back on the item. Phone, tablet and smartwatch use brandprimary,
     * favorites uses branddanger, and news and reviews use brandinfo.
     */
    public void NavDrawercolors(NavigationView navigationView) {
        //NAVIGATION VIEW
        final Menu menudrawer = navigationView.getMenu();
        MenuItem phoneitem = menudrawer.findItem(R.id.navmobile);
        SpannableString sphone = new SpannableString(phoneitem.getTitle());
        // Uses the same API 23 split as getColor above; the pattern repeats for each item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            sphone.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.brandprimary)), 0, sphone.length(), 0);

        } else {

            //noinspection deprecation
            sphone.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, sphone.length(), 0);

        }
        phoneitem.setTitle(sphone);

        MenuItem tabletitem = menudrawer.findItem(R.id.navtablet);
        SpannableString stablet = new SpannableString(tabletitem.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            stablet.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.brandprimary)), 0, stablet.length(), 0);

        } else {

            //noinspection deprecation
            stablet.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, stablet.length(), 0);

        }
        tabletitem.setTitle(stablet);

        MenuItem smartwatchitem = menudrawer.findItem(R.id.navsmartwatch);
        SpannableString ssmartwatch = new SpannableString(smartwatchitem.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ssmartwatch.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.brandprimary)), 0, ssmartwatch.length(), 0);

        } else {

            //noinspection deprecation
            ssmartwatch.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandprimary)), 0, ssmartwatch.length(), 0);

        }
        smartwatchitem.setTitle(ssmartwatch);

        MenuItem itemavorites = menudrawer.findItem(R.id.nav_favorites);
        SpannableString sfavorites = new SpannableString(itemavorites.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            sfavorites.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.branddanger)), 0, sfavorites.length(), 0);

        } else {

            //noinspection deprecation
            sfavorites.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.branddanger)), 0, sfavorites.length(), 0);

        }
        itemavorites.setTitle(sfavorites);

        MenuItem itemnews = menudrawer.findItem(R.id.nav_news);
        SpannableString snews = new SpannableString(itemnews.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            snews.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.brandinfo)), 0, snews.length(), 0);

        } else {

            //noinspection deprecation
            snews.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, snews.length(), 0);

        }
        itemnews.setTitle(snews);


        MenuItem itemreviews = menudrawer.findItem(R.id.nav_reviews);
        SpannableString sreviews = new SpannableString(itemreviews.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            sreviews.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.brandinfo)), 0, sreviews.length(), 0);

        } else {

            //noinspection deprecation
            sreviews.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brandinfo)), 0, sreviews.length(), 0);

        }
        itemreviews.setTitle(sreviews);
    }

    /**
     * Static so it can be called without an instance, but it relies on the context field set in
     * onCreate. apply updates the in-memory value at once and writes to disk asynchronously.
     */
    public static void SavePreferencesProducts(String device) {

        SharedPreferences context_producte = getContext().getSharedPreferences("Producte", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_producte = context_producte.edit();
        editor_producte.putString("pref_producte", device);
        editor_producte.apply();

    }

    /**
     * Returns the application context stored by onCreate, or null before any instance has been
     * created.
     */
    public static Context getContext() {
        return context;
    }
}
