/*
 * Shows one news article passed in through the launching Intent's extras: title, date, an image
 * and HTML content with its first inline image tag stripped. The image comes from an in-memory LRU
 * cache or, on a miss, from a background download posted back to the main thread. A navigation
 * drawer launches other screens and stores the chosen device category in shared preferences. The
 * drawer is locked open when the drawerSize dimension resolves to 301. onCreate must run first: it
 * builds the image cache that loadBitmap reads and sets the static context that
 * SavePreferencesProducts uses.
 */
package com.obradex.rankgeawishbestbuy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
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
import com.obradex.rankgeawishbestbuy.adapter.RankgeaNewsAdapterN;
import com.obradex.rankgeawishbestbuy.adapter.RankgeaSearchAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the drawer's item listener and the swipe-dismiss callback. Its screen is
 * driven entirely by the extras "title", "content", "date", "image" and "url".
 */
public class RankgeaNewsDetails extends AppCompatActivity implements OnDismissCallback, NavigationView.OnNavigationItemSelectedListener{

    /**
     * Read only by onDismiss, which removes dismissed cards from this adapter.
     */
    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Tag used by every Log call in this class.
     */
    private static final String TAG = "rankgea";

    Context mContext;
    TextView rankgea_news_title;
    TextView rankgea_news_content;
    TextView rankgea_news_date;
    TextView rankgea_toperror_text;
    ImageView rankgea_news_image;
    private LinearLayoutManager layoutManager;
    ImageView iv;
    String titlepassed;
    String contentpassed;
    /**
     * contentpassed_aux is the content that gets its first tag stripped. contentNoImg is assigned
     * only when that tag is found, so otherwise it stays null.
     */
    String contentpassed_aux;
    String contentNoImg;
    String datepassed;
    String imagepassed;
    String urlpassed;
    StringBuilder sb;

    public static String pref_id = "";

    private static final int INITIAL_DELAY_MILLIS = 300;
    /**
     * Keyed by the image URL string and sized in kilobytes. It is created by initimagescache, and
     * loadBitmap and addBitmapToMemoryCache depend on it existing.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private RankgeaSearchAdapter adapter_search;
    private List<RankgeaItemSearch> itemsSearch;

    List<RankgeaItemNews> itemsNews;
    ArrayList<RankgeaItemNews> itemsNewstemp;

    public static SharedPreferences pref_item;
    public static SharedPreferences pref;
    static SharedPreferences.Editor editor_item;

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    SearchView searchView;
    public static RecyclerView recyclerView;
    private RecyclerView RankgearecyclerViewSearchView;
    int padding = 30;
    /**
     * Application context held statically so the static SavePreferencesProducts can reach
     * preferences. It is null until onCreate runs.
     */
    private static Context context;

    boolean isSearchViewVisible = false;
    boolean isclosed = false;

    public static RankgeaNewsAdapterN adapter;

    public static ArrayList<String> listids;
    public static List<String> listtemp;
    /**
     * requestSearch appends the URL-encoded query directly after "keywords=".
     */
    private static final String API_REQUEST_SEARCH = "https://api.shopranker.example/search?keywords=";


    //preferences
    String pref_pasado = "";
    /**
     * Value sent as the "pasado" extra to Rankgea2. It is derived from pref_pasado in
     * onNavigationItemSelected.
     */
    String pasado = "";
    ProgressBar pw = null;
    /**
     * Counts toolbar taps. It lives only in the instance, so recreating the activity starts the
     * count again at zero.
     */
    int toolbarclick = 0;
    /**
     * These three strings are sent as the "devicetype" extra and also saved as "pref_producte".
     */
    String phone = "phone";
    String tablet = "tablet";
    String smartwatch = "smartwatch";
    String marca = "";

    /**
     * Assigned in onPrepareOptionsMenu. Being static, they keep the items of the last menu that
     * was prepared.
     */
    public static MenuItem menu_filter;
    public static MenuItem menu_search;
    public static MenuItem menu_gridlist;
    /**
     * Set only when the drawer is locked open, that is when drawerSize is 301.
     */
    boolean isDrawerLocked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankgea_news_details);
        Log.d(TAG,"ON CREATE DETAILS");

        // Both fields hold the application context, not the activity, so neither one keeps this
        // screen alive.
        mContext = getApplicationContext();
        context = getApplicationContext();

        pw = (ProgressBar) findViewById(R.id.rankgea_progressBar);
        rankgea_toperror_text = (TextView) findViewById(R.id.rankgea_toperror_text);
        // Hidden at start. In the shown code it is made visible only from the search response
        // path.
        rankgea_toperror_text.setVisibility(View.GONE);

        // setup toolbar

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar shows the app name, not the article title; the title goes in its own
            // TextView.
            getSupportActionBar().setTitle(R.string.app_name);
        }

        // View.findViewById returns the view itself when its own id matches, so this is the
        // toolbar.
        View viewTootbar = toolbar.findViewById(R.id.toolbar);
        viewTootbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Toolbar click " + toolbarclick);
                toolbarclick++;
                // Taps one to nine only log. The tenth tap resets the counter to 0 and opens
                // RankgeaPreferencesMonitor, so taps 11 to 20 trigger it again.
                if (toolbarclick == 10) {
                    toolbarclick = 0;
                    Intent intentCambioGenericoActioBar = new Intent(mContext, RankgeaPreferencesMonitor.class);
                    startActivity(intentCambioGenericoActioBar);
                }
            }
        });

        //Get data from intent
        Log.d(TAG,"ON CREATE pasado 1");
        // Precondition: the Intent must carry extras, and "content" must be non-null because
        // contains() is called on it below. "image" is used as both the cache key and the download
        // URL.
        titlepassed = getIntent().getExtras().getString("title");
        contentpassed = getIntent().getExtras().getString("content");
        datepassed = getIntent().getExtras().getString("date");
        imagepassed = getIntent().getExtras().getString("image");
        urlpassed = getIntent().getExtras().getString("url");

        rankgea_news_title = (TextView) findViewById(R.id.rankgea_news_title);
        rankgea_news_title.setText(titlepassed);
        rankgea_news_image = (ImageView) findViewById(R.id.rankgea_news_image);
        // The cache must be built before loadBitmap, which reads it on its first line.
        initimagescache();
        loadBitmap(imagepassed, rankgea_news_image);

        rankgea_news_content = (TextView) findViewById(R.id.rankgea_news_content);

        contentpassed_aux = contentpassed;
        sb = new StringBuilder(contentpassed_aux);
        String finalcontent;
        // The match is exact, so a tag written as "<img src=..." or "<IMG alt=" is not stripped
        // and is passed on to the HTML parser.
        if (contentpassed_aux.contains("<img alt=")) {
            // Strip the first image tag, closing at the first ">" after it
            int imgStart = contentpassed_aux.indexOf("<img alt=");
            // Replaces everything from just after the 9-character "<img alt=" up to the first ">"
            // after it with "/>", which leaves the bare marker "<img alt=/>", whether or not the
            // tag was self-closing. For "a<img alt=\"x\" src=\"y\" />b" this gives "a<img alt=/>b",
            // and the next line turns that into "ab". Only the first image tag is reduced this way.
            // A later tag keeps its attributes and does not match the marker.
            sb.replace(imgStart + 9, contentpassed_aux.indexOf(">", imgStart) + 1, "/>");
            // The pattern has no regex metacharacters, so it matches literally. It also removes
            // any "<img alt=/>" already present in the source text.
            finalcontent = sb.toString().replaceAll("<img alt=/>", "");
            contentNoImg = finalcontent;
        } else {
            finalcontent = contentpassed_aux;
        }
        Log.d(TAG,"finalcontent=" + finalcontent);
        // API 24 and later use HtmlCompat's compact mode, which puts fewer blank lines between
        // blocks. Older versions use the single-argument Html.fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            rankgea_news_content.setText(HtmlCompat.fromHtml(finalcontent, HtmlCompat.FROM_HTML_MODE_COMPACT));
        } else {
            rankgea_news_content.setText(Html.fromHtml(finalcontent));
        }
        Log.d(TAG,"rankgeanewscontent=" + rankgea_news_content.getText());
        // Without this movement method, links in the rendered HTML would show but not respond to
        // taps.
        rankgea_news_content.setMovementMethod(LinkMovementMethod.getInstance());

        rankgea_news_date = (TextView) findViewById(R.id.rankgea_news_date);
        rankgea_news_date.setText(datepassed);

        //Search view
        RankgearecyclerViewSearchView = (RecyclerView) findViewById(R.id.recyclerview_search_items_list);
        // This manager is stored but never attached. The search list gets its own vertical,
        // non-reversed LinearLayoutManager on the next line.
        layoutManager = new LinearLayoutManager(mContext);
        RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(RankgeaNewsDetails.this, LinearLayoutManager.VERTICAL, false));
        // The search list stays hidden until a successful search response fills it.
        RankgearecyclerViewSearchView.setVisibility(View.GONE);


        // MENU LATERAL
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // getDimension returns pixels as a float, and the cast truncates. For example, 301.6 still
        // counts as 301, while 300.9 becomes 300 and leaves the drawer unlocked.
        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        if(drawerSize == 301) {
            // Locked open with a scrim in the drawerNoShadow color, so the drawer sits beside the
            // content. The toggle's indicator is turned off below to match.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            drawer.setScrimColor(ContextCompat.getColor(mContext, R.color.drawerNoShadow));
            isDrawerLocked = true;
            Log.d(TAG,"rankgea3 entro en isdrawerlocked");
        }

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        if(drawerSize == 301){
            toggle.setDrawerIndicatorEnabled(false);
        }
        drawer.addDrawerListener(toggle);

        // Syncs the indicator with the drawer's current open or closed state after the listener is
        // attached.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets each menu icon keep its own colors instead of a uniform tint.
        navigationView.setItemIconTintList(null);


        //Colocamos colores al navDrawer
        NavDrawercolors(navigationView);

    }

    /**
     * Resolves a color resource through ContextCompat on API 23 and later, and through
     * Resources.getColor before that. Both paths return the same ARGB value.
     */
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @Override
    public void onBackPressed(){

        // Back first closes an open, unlocked drawer and stops there. Only if no drawer was closed
        // does super finish the activity. When the drawer is locked (301), the drawer check is
        // skipped, so back always reaches super.
        boolean onbackpressed = true;
        Log.d(TAG,"1.issearchviewvisible=" + isSearchViewVisible + " / back=" + onbackpressed);

        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        if(drawerSize != 301) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                onbackpressed = false;
                Log.d(TAG,"close drawer");
            }
        }

        if(onbackpressed) {

            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {

        // Positions arrive highest first, so each removal leaves the lower indexes valid. For [5,
        // 2], removing 5 first keeps 2 pointing at the same item.
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // All three items are hidden each time the menu is prepared, so they stay hidden even
        // after invalidation.
        menu_gridlist = menu.findItem(R.id.menu_gridlist);
        menu_gridlist.setVisible(false);
        menu_search = menu.findItem(R.id.menu_search);
        menu_search.setVisible(false);
        menu_filter = menu.findItem(R.id.menu_filter);
        menu_filter.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle extras = getIntent().getExtras();
        int id = item.getItemId();

        // The checked state is flipped for any item, before it is dispatched by id.
        item.setChecked(!item.isChecked());

        if (id == R.id.menu_settings) {
            Intent intent = new Intent(this, RankgeaSettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Log.d(TAG, "traza 1 Rankgea2  onNavigationItemSelected");

        // Re-read on every selection, defaulting to "grid". Lowercasing means a stored "Grid" or
        // "GRID" also counts as grid.
        pref_item = mContext.getSharedPreferences("Pasados", Context.MODE_PRIVATE);
        pref_pasado = pref_item.getString("pref_pasado", "grid");
        pref_pasado = pref_pasado.toLowerCase();


        int id = item.getItemId();
        Intent nextscreen;

        if (id == R.id.navhome) {
            nextscreen = new Intent(this, Rankgea1.class);
            startActivity(nextscreen);

        } else if (id == R.id.navmobile) {

            nextscreen = new Intent(this, Rankgea2.class);

            nextscreen.putExtra("devicetype", phone);

            // A non-grid mode is forwarded as "pasado"; "grid" is sent as "listcard". For example,
            // pref "list" sends "list", while pref "grid" sends "listcard".
            if (!pref_pasado.equals("grid")) {
                // A non-grid mode is forwarded as is; this same rule repeats for tablet and
                // smartwatch.
                pasado = pref_pasado;
                Log.d(TAG, "traza 2 Rankgea 2 Activity pref_pasado ------->  " + pasado);
                nextscreen.putExtra("pasado", pasado);
            } else {
                pasado = "listcard";
                Log.d(TAG, "traza 2 Rankgea 2 Activity pasado ------->  " + pasado);
                nextscreen.putExtra("pasado", pasado);
            }
            // The category is written to preferences before the next screen is started.
            SavePreferencesProducts(phone);
            startActivity(nextscreen);

        } else if (id == R.id.navtablet) {

            nextscreen = new Intent(this, Rankgea2.class);

            nextscreen.putExtra("devicetype", tablet);

            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                Log.d(TAG, "traza 2 Rankgea 2 Activity pref_pasado ------->  " + pasado);
                nextscreen.putExtra("pasado", pasado);
            } else {
                pasado = "listcard";
                Log.d(TAG, "traza 2 Rankgea 2 Activity pasado ------->  " + pasado);
                nextscreen.putExtra("pasado", pasado);
            }
            SavePreferencesProducts(tablet);
            startActivity(nextscreen);

        } else if (id == R.id.navsmartwatch) {

            nextscreen = new Intent(this, Rankgea2.class);

            nextscreen.putExtra("devicetype", smartwatch);

            if (!pref_pasado.equals("grid")) {
                pasado = pref_pasado;
                Log.d(TAG, "traza 2 Rankgea 2 Activity pref_pasado ------->  " + pasado);
                nextscreen.putExtra("pasado", pasado);
            } else {
                pasado = "listcard";
                Log.d(TAG, "traza 2_pasado Rankgea 2 Activity ------->  " + pasado);
                nextscreen.putExtra("pasado", pasado);
            }
            SavePreferencesProducts(smartwatch);
            startActivity(nextscreen);

        } else if (id == R.id.nav_favorites) {
            nextscreen = new Intent(this, RankgeaFavoritesActivity.class);
            startActivity(nextscreen);

        } else if (id == R.id.nav_news) {

            nextscreen = new Intent(this, RankgeaNewsActivity.class);
            startActivity(nextscreen);

        } else if (id == R.id.nav_reviews) {
            nextscreen = new Intent(this, RankgeaReviewsActivity.class);
            startActivity(nextscreen);

        } else if (id == R.id.nav_settigns) {
            nextscreen = new Intent(this, RankgeaSettingsActivity.class);
            startActivity(nextscreen);

        } else if (id == R.id.nav_help) {
            // Help only shows a "coming soon" toast and opens no screen.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.comingsoon), Toast.LENGTH_LONG).show();

        } else if (id == R.id.privacy) {
            String ppuri = "https://shopranker.example/en/policy";
            // The privacy page opens in whatever app handles ACTION_VIEW for this URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ppuri)));

        }

        // Runs after every branch, including ids that match nothing. An unlocked drawer is closed,
        // and returning true marks the item as selected.
        int drawerSize = (int) getResources().getDimension(R.dimen.drawerSize);
        if(drawerSize != 301) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Creates a new Volley queue on each call and sends a GET request. The response and error
     * listeners run on the main thread.
     */
    private void requestSearch(String query){

        RequestQueue queue = Volley.newRequestQueue(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API_REQUEST_SEARCH + Uri.encode(query), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Response " + response);
                        Gson gson = new GsonBuilder().create();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG,"rankgea3 status=" + jsonObject.getString("status"));

                            // "status" is compared case-insensitively with "success". A missing
                            // "status" or "data" key throws JSONException, which the catch block
                            // below handles.
                            if(jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONArray itemsSearchArray = jsonObject.getJSONArray("data");
                                // A "data" value of exactly "[[]]", an array holding one empty
                                // array, is treated as no results, and the UI is left as it was.
                                if(!itemsSearchArray.toString().equals("[[]]")){
                                    Log.d(TAG,"rankgea3 itemsSearchArray=" + itemsSearchArray.toString());
                                    // Gson maps each element to RankgeaItemSearch. Arrays.asList
                                    // wraps the result in a fixed-size list backed by that array.
                                    itemsSearch = Arrays.asList(gson.fromJson(itemsSearchArray.toString(), RankgeaItemSearch[].class));
                                    Log.d(TAG,"rankgea3 itemsSearch size=" + itemsSearch.size());
                                    if(itemsSearch == null) {

                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                        rankgea_toperror_text.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "rankgea3 toperror mostrado");

                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                    } else {
                                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                        // A new adapter is created for each response, so earlier
                                        // results are replaced rather than added to.
                                        adapter_search = new RankgeaSearchAdapter(mContext, itemsSearch);
                                        RankgearecyclerViewSearchView.setAdapter(adapter_search);
                                        adapter_search.notifyDataSetChanged();
                                        RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);

                                        Log.d(TAG, "rankgea3 cargamos adaptador rankgea3 tops");
                                    }
                                }
                            }else {
                                // Any status other than success hides the progress bar and the
                                // result list.
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                Log.d(TAG,"rankgea2 error visible" );
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key hides the list, shows a generic
                            // error toast and hides the progress bar.
                            RankgearecyclerViewSearchView.setVisibility(View.GONE);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();

                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error is only logged; nothing on screen changes.
                        Log.d(TAG, "Error " + error.getMessage());
                    }
                }
        );

        queue.add(stringRequest);
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d(TAG,"OM  RESUME NEWS");
    }

    /**
     * Recolors the titles of six drawer items: the three device entries in brandprimary, favorites
     * in branddanger, and news and reviews in brandinfo. Each span covers the whole title.
     * findItem returns null for an id that is not in the menu, so getTitle would then throw.
     */
    public void NavDrawercolors(NavigationView navigationView) {
        int color;
        MenuItem item = navigationView.getMenu().findItem(R.id.navmobile);
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, R.color.brandprimary);
            mNewTitle.setSpan(new ForegroundColorSpan(color), 0, mNewTitle.length(), 0);
        }else{
            mNewTitle.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.brandprimary)), 0, mNewTitle.length(), 0);
        }
        item.setTitle(mNewTitle);

        MenuItem item1 = navigationView.getMenu().findItem(R.id.navtablet);
        SpannableString mNewTitle1 = new SpannableString(item1.getTitle());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, R.color.brandprimary);
            mNewTitle1.setSpan(new ForegroundColorSpan(color), 0, mNewTitle1.length(), 0);
        }else{
            mNewTitle1.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.brandprimary)), 0, mNewTitle1.length(), 0);
        }
        item1.setTitle(mNewTitle1);

        MenuItem item2 = navigationView.getMenu().findItem(R.id.navsmartwatch);
        SpannableString mNewTitle2 = new SpannableString(item2.getTitle());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, R.color.brandprimary);
            mNewTitle2.setSpan(new ForegroundColorSpan(color), 0, mNewTitle2.length(), 0);
        }else{
            mNewTitle2.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.brandprimary)), 0, mNewTitle2.length(), 0);
        }
        item2.setTitle(mNewTitle2);

        MenuItem item3 = navigationView.getMenu().findItem(R.id.nav_favorites);
        SpannableString mNewTitle3 = new SpannableString(item3.getTitle());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, R.color.branddanger);
            mNewTitle3.setSpan(new ForegroundColorSpan(color), 0, mNewTitle3.length(), 0);
        }else{
            mNewTitle3.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.branddanger)), 0, mNewTitle3.length(), 0);
        }
        item3.setTitle(mNewTitle3);

        MenuItem item4 = navigationView.getMenu().findItem(R.id.nav_news);
        SpannableString mNewTitle4 = new SpannableString(item4.getTitle());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, R.color.brandinfo);
            mNewTitle4.setSpan(new ForegroundColorSpan(color), 0, mNewTitle4.length(), 0);
        }else{
            mNewTitle4.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.brandinfo)), 0, mNewTitle4.length(), 0);
        }
        item4.setTitle(mNewTitle4);

        MenuItem item5 = navigationView.getMenu().findItem(R.id.nav_reviews);
        SpannableString mNewTitle5 = new SpannableString(item5.getTitle());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(this, R.color.brandinfo);
            mNewTitle5.setSpan(new ForegroundColorSpan(color), 0, mNewTitle5.length(), 0);
        }else{
            mNewTitle5.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.brandinfo)), 0, mNewTitle5.length(), 0);
        }
        item5.setTitle(mNewTitle5);
    }

    //Funciones utilizadas para la gestión del ProgressWheel
    Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()) {
        // Any message hides the error text and shows the progress bar. Because the handler runs on
        // the main looper, a sender on any thread can use it.
        @Override
        public void handleMessage(Message msg) {
            try {
                rankgea_toperror_text.setVisibility(View.GONE);
                pw.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Any message hides the progress bar. The search callbacks send one on every success or
     * parse-error path.
     */
    Handler HandlerHidePogressWheel = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            try {

                pw.setVisibility(View.GONE);
                Log.d(TAG,"rankgea3 stop progresswheel");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * A cache hit sets the bitmap at once. A miss shows the launcher icon as a placeholder and
     * starts a download that later replaces it. androidx LruCache.get throws on a null key, so
     * data must be non-null.
     */
    public void loadBitmap(String data, ImageView imageView) {
        final String imageKey = data;
        final Bitmap bitmap = getBitmapFromMemCache(imageKey);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);

        } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
            DownloadImageTask(imageView, data);
        }
    }

    /**
     * Puts only when the key is absent, so an existing entry is never overwritten. It is called
     * from the download thread.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Each call creates its own single-thread executor. The one-element array lets the worker
     * Runnable pass the decoded bitmap to the UI Runnable.
     */
    private void DownloadImageTask(final ImageView bmImage, final String... urls) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        String urldisplay = urls[0];
        final Bitmap[] mIcon = {null};

        executor.execute(new Runnable() {

            @Override
            public void run() {
                String urldisplay = urls[0];
                try {
                    InputStream in = new URL(urldisplay).openStream();
                    mIcon[0] = BitmapFactory.decodeStream(in);
                    in.close();
                    // The bitmap is cached under the URL that was passed in, so later loadBitmap
                    // calls with the same URL hit the cache.
                    addBitmapToMemoryCache(urls[0], mIcon[0]);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }


                // Views may only be changed on the main thread, so the result is posted through a
                // main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread work here
                        bmImage.setImageBitmap(mIcon[0]);

                    }
                });
            }
        });
        // shutdown lets the already-submitted download finish and then ends the executor's thread,
        // so no executor is left running.
        executor.shutdown();


    }

    public void initimagescache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        // With a 256 MB heap, maxMemory is 262144 KB and the cache holds 32768 KB. A 1000x800
        // ARGB_8888 bitmap has 3,200,000 bytes and counts as 3125 KB. Integer division makes a
        // bitmap under 1024 bytes count as 0.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    // Save the selected product to preferences
    public static void SavePreferencesProducts(String producte) {
        // Uses the static application context, so it fails if called before onCreate has set that
        // context. apply() updates the in-memory value at once and writes to disk in the
        // background.
        Log.d(TAG, "traza 2 SavePreferencesPasado Rankgea 1 Activity producte = " + producte);

        // Save preferences
        SharedPreferences settings = getContext().getSharedPreferences("Producte", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("pref_producte", producte);
        editor.apply();
    }

    /**
     * Returns the application context stored by onCreate, or null before that.
     */
    public static Context getContext(){
        return context;
    }

}
