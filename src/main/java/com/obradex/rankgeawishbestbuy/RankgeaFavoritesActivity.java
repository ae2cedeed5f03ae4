/*
 * Shows the user's saved favourite products fetched from a remote API, with a keyword search list
 * laid over them that is queried as the user types. On resume, the comma-separated id list stored
 * under "id" in the ColeccionMarcas preferences is normalised and sent in one GET through a shared
 * Volley queue; Gson parses the reply and the result is bound to a RankgeaFavouritesAdapter. The
 * search action view, the isSearchViewVisible flag and the back handler switch between the
 * favourites list and the search list. A navigation drawer routes to the other screens and is
 * locked open when the drawerSize dimension resolves to 301. Requests may start on worker threads,
 * so the progress bar is only toggled through handlers bound to the main looper.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obradex.rankgeawishbestbuy.adapter.RankgeaFavouritesAdapter;
import com.obradex.rankgeawishbestbuy.adapter.RankgeaSearchAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer item listener and search text listener: onCreate registers it on the
 * NavigationView and onCreateOptionsMenu registers it on the SearchView.
 */
public class RankgeaFavoritesActivity extends AppCompatActivity implements OnDismissCallback, NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {
    /**
     * Latest search results from requestSearch; each successful non-empty response replaces the
     * whole list and hands it to a new RankgeaSearchAdapter.
     */
    private List<RankgeaItemSearch> itemsSearch;
    /**
     * Fixed-size list that Arrays.asList builds over the Gson array; the next field is its
     * growable ArrayList copy, and that copy is what the favourites adapter receives.
     */
    List<RankgeaItemFavourite> itemsFavourites;
    ArrayList<RankgeaItemFavourite> itemsFavouritestemp;

    private static final String TAG = "rankgea";
       private static final int INITIAL_DELAY_MILLIS = 300;
    int padding = 30;
    /**
     * True while the search action view is expanded or text is being typed; the back handler, the
     * expand/collapse listener, the query callbacks and the empty-result path read or clear it to
     * decide which list is shown.
     */
    boolean isSearchViewVisible = false;
    /**
     * Set in onCreateOptionsMenu to the search item and collapsed by the refresca receiver; being
     * static, it holds the item from whichever instance built its menu last.
     */
    public static MenuItem menuItem;
    boolean isclosed=false;
    ProgressBar pw=null;
    private static Context context;


    private RecyclerView RankgearecyclerViewSearchView;
    private LinearLayoutManager layoutManager;
    private RankgeaSearchAdapter adapter_search;
    private RecyclerView.Adapter mAdapter;
    private RequestQueue mRequestQueue;
    private Rankgea1GoogleCardsTravelAdapter mGoogleCardsAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    public static MenuItem menu_search, menu_filter, menu_gridlist;


    ActionBarDrawerToggle toggle;
    SearchView searchView;

    public static SharedPreferences pref;
    static SharedPreferences.Editor editor;

    public static SharedPreferences pref_item;
    static SharedPreferences.Editor editor_item;

    /**
     * Normalised favourites id list built in onResume and appended as-is to the favourites URL; it
     * holds the literal grid when no ids are stored.
     */
    public static String pref_id ="";
    TextView rankgea_toperror_text, rankgea_noitemsfound;
    /**
     * Filled in onResume from the stored ids; onCreate starts it as a new empty list.
     */
    public static ArrayList<String> listids = null;
    public static List<String> listtemp;

    Context mContext;
    public RankgeaFavouritesAdapter adapter;
    public RecyclerView recyclerView;

    ImageView iv;


    /**
     * Counts taps on the toolbar for the hidden preferences monitor; lives in a field so the taps
     * need not come in quick succession.
     */
    int toolbarclick=0;
    String phone="phone";
    String tablet="tablet";
    String smartwatch="smartwatch";
    String devicetypepassed;
    String specspassed;
    String usagespassed;
    String marca ="";
    String pref_pasado="";
    String pasado ="";


    DrawerLayout drawer;
    Menu menu;
    boolean isDrawerLocked =false;
    SharedPreferences vContadorinter;
    /**
     * The keywords or ids are concatenated straight after the trailing equals sign, so callers
     * pass a ready value: requestSearch encodes its query, requestFavourites sends the normalised
     * id list unchanged.
     */
    private static final String API_REQUEST_SEARCH = "https://api.shopranker.example/search?keywords=";
    private static final String API_REQUEST_FAVOURITE = "https://api.shopranker.example/favourites?ids=";


    /**
     * Resolves a colour resource through ContextCompat, which picks the right platform call for
     * the running API level.
     */
    public static final  int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }


    Bundle bundle;


    int icontadorinter=2;
    public boolean indexing = false;

   @Override
    public void onBackPressed() {

        // By the final check isSearchViewVisible has always been cleared, so the default back
        // action is skipped only when this press closed the drawer; a press that resets the search
        // still reaches super.onBackPressed.
        boolean back=true;
        Log.d(TAG, "1.issearchviewvisible="+isSearchViewVisible+" / back="+back);
        // When drawerSize resolves to 301 the drawer is locked open by onCreate, so the
        // open-drawer check is skipped entirely.
        if (  (int)getResources().getDimension(R.dimen.drawerSize) != 301)
        {
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
            {
                back = false;
                drawer.closeDrawer(GravityCompat.START);
                Log.d(TAG, "close drawer");
            }
        }
        Log.d(TAG, "3.issearchviewvisible="+isSearchViewVisible+" / back="+back);

        // Resets the search: empties the query without submitting it, hides the search results and
        // shows the favourites list again.
        if(isSearchViewVisible)
        {
            isSearchViewVisible = false;
            Log.d(TAG, "oncloselistener onActionViewCollapsed");

            searchView.setQuery("", false);
            RankgearecyclerViewSearchView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Log.d("rankgea", "oculta recyclerviewsearchview");
            Log.d(TAG, "4.issearchviewvisible="+isSearchViewVisible+" / back="+back);
        }
        Log.d(TAG, "5.issearchviewvisible="+isSearchViewVisible+" / back="+back);
        if(back && !isSearchViewVisible)
        {
            Log.d("rankgea", "vuelvo atras");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

       getMenuInflater().inflate(R.menu.menu, menu);
       // Kept so onQueryTextSubmit can later collapse the search item.
       this.menu=menu;

       menuItem=menu.findItem(R.id.menu_search);
       searchView = (SearchView) menuItem.getActionView();
       SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

       Log.d(TAG, "chivato searchview checking...");
       // getActionView returns null when the menu item has no action view; then no searchable info
       // or text listener is attached and typing triggers nothing here.
       if (null!=searchView)
       {
           Log.d(TAG, "chivato searchview != NULL");
           // Links the SearchView to this activity's searchable configuration so a submit can
           // launch an ACTION_SEARCH intent carrying the query; onNewIntent hands such intents to
           // handleIntent.
           searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
           searchView.setOnQueryTextListener(this);
       }

        // Collapsing the action view performs the same reset as the back handler, so the
        // favourites list reappears however the search closes.
        menu.findItem(R.id.menu_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                isSearchViewVisible = true;
                return true;        // Return true to expand action view
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                isSearchViewVisible = false;

                searchView.setQuery("", false);
                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Log.d("rankgea", "oculta recyclerviewsearchview");

                return true;  // Return true to collapse action view
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one never shifts the index of a position
        // still waiting to be removed.
        for (int position : reverseSortedPositions) {
            mGoogleCardsAdapter.remove(mGoogleCardsAdapter.getItem(position));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        // Runs each time the menu is prepared; on this screen grid/list and filter are hidden and
        // only the search item stays visible.
        MenuItem item = menu.findItem(R.id.menu_gridlist);
        item.setVisible(false);

        menu_search = menu.findItem(R.id.menu_search);
        // Re-attaches the SearchView from onCreateOptionsMenu; COLLAPSE_ACTION_VIEW lets the item
        // shrink back to the magnifier icon, which fires the collapse listener. Uses mContext, so
        // onCreate must have run.
        menu_search.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.rnk_menu_magnifying_lens_white))
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu_search.setVisible(true);

        item = menu.findItem(R.id.menu_filter);
        item.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getIntent().getExtras();
        int id = item.getItemId();
        // Flips the checked state of whichever item was picked before dispatching on its id.
        item.setChecked(!item.isChecked());
        if (id == R.id.menu_settings) {
            startActivity(new Intent(this, RankgeaSettingsActivity.class));
            return true;
        }
        // Only raises the flag; the view itself expands through the expand listener.
        if (id == R.id.menu_search) {
            isSearchViewVisible = true;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the package manager for any activity that handles speech recognition; an empty list or
     * any exception during the query counts as absent.
     */
    private static boolean isSpeechRecognitionActivityPresented(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (list.size() == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Offers to open the store page of the voice search package. NO_HISTORY keeps the store
     * activity off the back stack and CLEAR_WHEN_TASK_RESET drops it when the task is relaunched;
     * if no app can open the market link, the exception is swallowed and nothing happens.
     */
    private static void installGoogleVoiceSearch(final Activity ownerActivity) {
        Dialog dialog = new AlertDialog.Builder(ownerActivity)
                .setMessage("For recognition it’s necessary to install \"Google Voice Search\"")
                .setTitle("Install Voice Search from Google Play?")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.voicesearch"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            ownerActivity.startActivity(intent);
                        } catch (Exception ex) {
                        }
                    }
                }).setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity; then it is checked for a search query.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
// The layout must be set before the findViewById calls below, or each lookup returns null.
setContentView(R.layout.rankgea_favorites_recycler_view);

     mContext = this;
    // The static application context backs getContext, SavePreferencesProducts and the pre-Android
    // 6.0 colour lookups, so it has to be set before the drawer is coloured or any drawer item is
    // picked.
    context = this.getApplicationContext();

bundle = new Bundle();

pw = (ProgressBar) findViewById(R.id.rankgea_progressBar);

listids = new ArrayList<String>();
pref = mContext.getSharedPreferences("ColeccionMarcas", MODE_PRIVATE);

final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
if (toolbar != null)
{
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.Favourites);
    // Outside the locked-drawer layout the home button shows and toggles the drawer; in the locked
    // layout the logo takes its place.
    if ((int) getResources().getDimension(R.dimen.drawerSize) != 301)
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }else{
        getSupportActionBar().setIcon(R.mipmap.rnk_logo_squared);
    }
}
// Ten taps on the toolbar open the preferences monitor
toolbar.findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener()
{
    @Override
    public void onClick(View v)
    {
        Log.d(TAG, "Toolbar click " + toolbarclick);
        toolbarclick++;
        if (toolbarclick == 10)
        {
            // Resetting to zero means the 20th, 30th and later taps open the monitor again.
            toolbarclick = 0;
            Intent myIntent = new Intent(mContext, RankgeaPreferencesMonitor.class);
            startActivity(myIntent);
        }
    }
});

recyclerView = (RecyclerView) findViewById(R.id.rangkeafavorite_recyclerview_main);
recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

rankgea_toperror_text = (TextView) findViewById(R.id.rankgea_toperror_text);
rankgea_noitemsfound = (TextView) findViewById(R.id.rankgea_noitemsfound);
// The empty-state text stays until a favourites response hides it.
rankgea_noitemsfound.setVisibility(View.VISIBLE);


RankgearecyclerViewSearchView = (RecyclerView) findViewById(R.id.recyclerview_search_items_list);
layoutManager = new LinearLayoutManager(mContext);
// The search results list is vertical and hidden until a search response reveals it.
RankgearecyclerViewSearchView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
RankgearecyclerViewSearchView.setVisibility(View.GONE);



drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(

        this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
// With the drawer locked open the hamburger indicator is turned off, so the toolbar shows no
// drawer button.
if ((int)getResources().getDimension(R.dimen.drawerSize) == 301)
{
    toggle.setDrawerIndicatorEnabled(false);
}
drawer.addDrawerListener(toggle);
// syncState sets the indicator to match the drawer's current open or closed state.
toggle.syncState();

NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
navigationView.setNavigationItemSelectedListener(this);
// We assign nav null color to use our colors
navigationView.setItemIconTintList(null);

NavDrawercolors(navigationView);



       Log.d(TAG, "rankgea1 drawerSize=" + (int) getResources().getDimension(R.dimen.drawerSize));



       if ((int) getResources().getDimension(R.dimen.drawerSize) == 301)
       {
           // Locking open keeps the drawer beside the content; the scrim colour replaces the usual
           // darkening of the content behind it.
           drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
           drawer.setScrimColor(getResources().getColor(R.color.drawerNoShadow));
           isDrawerLocked = true;

           Log.d(TAG, "rankgeaFavoites Activity entro en isdrawerlocked");



       }


    }



public static final String PREFS_NAME = "icontadorinter";

    @Override
    public void onResume()
    {
        super.onResume();

        // On Android 8.0 and above the receiver is registered through the flags overload; below
        // that it is not registered at all, and the unregister call in onStop then throws and is
        // caught there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(refresca, new IntentFilter("refresca"), Context.RECEIVER_EXPORTED);
        }

        Log.d(TAG, "ole fav ON RESUME FAVORITES");
        // The stored ids are reread on every resume, so favourites changed on another screen are
        // fetched again; a missing key yields the literal grid.
        pref = mContext.getSharedPreferences("ColeccionMarcas", MODE_PRIVATE);
        editor = pref.edit();
        pref_id = pref.getString("id", "grid");
        pref_id = pref_id.toLowerCase();
        Log.d(TAG, "ole fav ON RESUME FAVORITES pref_id=" + pref_id);

        // Strips spaces and braces, so a stored value such as {12, 34} becomes 12,34; the first
        // and third steps both remove plain spaces.
        pref_id = Pattern.compile(" ").matcher(pref_id).replaceAll("");
        pref_id = pref_id.replaceAll("\\{", "").replaceAll("\\}", "");
        pref_id = pref_id.replaceAll(" ", "");



        if (!pref_id.equals("grid"))
        {
            Log.d(TAG, "ole fav resume Pref ! de default IF " + pref_id);
            // Arrays.asList gives a fixed-size view of the split, so each id is copied into
            // listids one by one.
            listtemp = Arrays.asList(pref_id.split(","));

            for (int i = 0; i < listtemp.size(); i++)
            {
                listids.add(listtemp.get(i));
            }


            // Only request when the ids are a comma-separated list of numbers
            Pattern pattern = Pattern.compile("^[0-9]+(,[0-9]+)*$");
            Matcher matcher = pattern.matcher(pref_id);
            boolean isValid = matcher.matches();

            // Ids that fail the pattern, such as 12,ab or an empty string, send no request, and
            // the screen keeps whatever it showed before.
            if(isValid)
            {
                // The worker thread only posts the show message and enqueues the request; Volley
                // performs the network call on its own threads and delivers the callbacks on the
                // main thread, so their view changes run on the UI thread.
                new Thread(new Runnable() {
                    public void run()
                    {
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());

                           requestFavourites();

                        }
                        }).start();
                    }
        } else{
            Log.d(TAG, "ole fav resume Pref ELSE " + pref_id);
            // With no stored ids, the request still goes out with the literal grid as its id list,
            // on the main thread, and without showing the progress bar first.
            requestFavourites();

        }


}



    /**
     * Fetches the favourites named by pref_id and rebuilds the list adapter from the reply. A
     * non-success status, malformed JSON and a network error each post the hide message, as does a
     * normal success.
     */
    private void requestFavourites() {

        String API_REQUEST_FAVOURITE_FINAL =  API_REQUEST_FAVOURITE +  pref_id;
        // The queue is created lazily, shared with requestSearch and stopped in onDestroy.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this.mContext);
        RequestQueue queue = mRequestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API_REQUEST_FAVOURITE_FINAL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Response " + response);
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Create JSONObject from JSON
                            JSONObject jsonObject = new JSONObject(response);
                            // Extract items from object
                            String status = jsonObject.getString("status");
                            Log.d(TAG, "Favorite status=" +status);
                            // Matched case-insensitively, so SUCCESS or Success also counts.
                            if(status.equalsIgnoreCase("success"))
                            {
                                JSONArray itemsFavouritesArray = jsonObject.getJSONArray("data");


                                Log.d(TAG, "favourite itemsFavouritesArray=" + itemsFavouritesArray.toString());
                                // Parse json
                                itemsFavourites = Arrays.asList(gson.fromJson(itemsFavouritesArray.toString(), RankgeaItemFavourite[].class));
                                Log.d(TAG, "favourite itemsFavourites size=" + itemsFavourites.size());

                                itemsFavouritestemp = new ArrayList<>();

                                for(int i=0;i<itemsFavourites.size();i++)
                                {

                                    itemsFavouritestemp.add(itemsFavourites.get(i));

                                }

                            if(null==itemsFavouritestemp)
                            {

                                rankgea_toperror_text.setVisibility(View.VISIBLE);
                                Log.d(TAG, "favourite toperror mostrado");
                                return;
                            }else{
                                // Each response builds a fresh adapter rather than updating the
                                // previous one, and the adapter also receives the container layout
                                // looked up here.
                                final LinearLayout linearlayoutcontenedor = findViewById(R.id.linearlayoutcontenedor2);

                                adapter = new RankgeaFavouritesAdapter(itemsFavouritestemp, mContext, linearlayoutcontenedor);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);

                                // A data value of [] yields zero items, so the no_items text is
                                // shown and the top error text is hidden.
                                if(adapter.getItemCount() == 0)
                                {
                                    rankgea_noitemsfound.setText(getString(R.string.no_items));
                                    rankgea_noitemsfound.setVisibility(View.VISIBLE);
                                    rankgea_toperror_text.setVisibility(View.GONE);
                                } else {
                                    rankgea_noitemsfound.setVisibility(View.GONE);
                                }
                                Log.d(TAG, "favourite cargamos adaptador TOOOOOOOOO ");
                            }

                            }else
                            {
                               // A non-success status only shows the empty-state text; the list
                               // keeps its previous adapter.
                               rankgea_noitemsfound.setVisibility(View.VISIBLE);
                               Log.d(TAG, "favourite noitemsfound mostrado");
                            }
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

                            } catch (JSONException e) {
                            // Reached when status or data is missing or the body is not JSON; the
                            // progress bar and the top error text are both hidden.
                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                            rankgea_toperror_text.setVisibility(View.GONE);
                                Log.d(TAG, "favourite error mostrado");
                                // If an error occurs, this prints the error to the log
                                e.printStackTrace();
                            }
                    } },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling
                        Log.d(TAG, "Error " + error.getMessage());
                        // Covers network failures and HTTP error statuses: the progress bar is
                        // hidden and a long toast shows the common error text.
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }
                });
        // Add the request to the queue
        queue.add(stringRequest);
    }



    /**
     * Bound to the main looper so worker threads can show the progress bar; the catch covers a
     * null pw when the layout lacks that view.
     */
    Handler HandlerShowPogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try{
                pw.setVisibility(View.VISIBLE);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    /**
     * Counterpart of the show handler; every response path of both requests posts here to hide the
     * bar on the UI thread.
     */
    Handler HandlerHidePogressWheel = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try{
                pw.setVisibility(View.GONE);
                Log.d(TAG, "rankgea3 stop progresswheel");
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Recolours six drawer titles by wrapping each in a SpannableString with a ForegroundColorSpan
     * over its full length: the three device entries use brandprimary, favourites uses
     * branddanger, news and reviews use brandinfo. Both branches of each block produce the same
     * colour; below Android 6.0 it is resolved through the static application context.
     */
    public void NavDrawercolors(NavigationView navigationView)
    {

        MenuItem navmobile = navigationView.getMenu().findItem(R.id.navmobile);
        SpannableString spanString = new SpannableString(navmobile.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int iconcolor = ContextCompat.getColor(this, R.color.brandprimary);
            spanString.setSpan(new ForegroundColorSpan(iconcolor), 0, spanString.length(), 0);
        } else {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandprimary)), 0, spanString.length(), 0);
        }
        navmobile.setTitle(spanString);


        MenuItem navtablet = navigationView.getMenu().findItem(R.id.navtablet);
        spanString = new SpannableString(navtablet.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int iconcolor = ContextCompat.getColor(this, R.color.brandprimary);
            spanString.setSpan(new ForegroundColorSpan(iconcolor), 0, spanString.length(), 0);
        } else {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandprimary)), 0, spanString.length(), 0);
        }
        navtablet.setTitle(spanString);


        MenuItem navsmartwatch = navigationView.getMenu().findItem(R.id.navsmartwatch);
        spanString = new SpannableString(navsmartwatch.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int iconcolor = ContextCompat.getColor(this, R.color.brandprimary);
            spanString.setSpan(new ForegroundColorSpan(iconcolor), 0, spanString.length(), 0);
        } else {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandprimary)), 0, spanString.length(), 0);
        }
        navsmartwatch.setTitle(spanString);


        MenuItem navfavorites = navigationView.getMenu().findItem(R.id.nav_favorites);
        spanString = new SpannableString(navfavorites.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int iconcolor = ContextCompat.getColor(this, R.color.branddanger);
            spanString.setSpan(new ForegroundColorSpan(iconcolor), 0, spanString.length(), 0);
        } else {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.branddanger)), 0, spanString.length(), 0);
        }
        navfavorites.setTitle(spanString);

        MenuItem navnews = navigationView.getMenu().findItem(R.id.nav_news);
        spanString = new SpannableString(navnews.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int iconcolor = ContextCompat.getColor(this, R.color.brandinfo);
            spanString.setSpan(new ForegroundColorSpan(iconcolor), 0, spanString.length(), 0);
        } else {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandinfo)), 0, spanString.length(), 0);
        }
        navnews.setTitle(spanString);

        MenuItem navreviews = navigationView.getMenu().findItem(R.id.nav_reviews);
        spanString = new SpannableString(navreviews.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int iconcolor = ContextCompat.getColor(this, R.color.brandinfo);
            spanString.setSpan(new ForegroundColorSpan(iconcolor), 0, spanString.length(), 0);
        } else {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandinfo)), 0, spanString.length(), 0);
        }
        navreviews.setTitle(spanString);


    }



    /**
     * Routes drawer choices to screens and returns true so the item is shown as selected. The
     * three device entries open Rankgea2 with a devicetype extra and also save that type through
     * SavePreferencesProducts.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Reads the Pasados preference, lowercased, with grid as the default when it is absent.
        pref_item = this.mContext.getSharedPreferences("Pasados", 0);
        pref_pasado = pref_item.getString("pref_pasado", "grid");
        pref_pasado = pref_pasado.toLowerCase();
        int id = item.getItemId();
        if (id == R.id.navhome) {
            startActivity(new Intent(this, Rankgea1.class));


            } else if (id == R.id.navmobile) {
                String devicetype = phone;
                Intent myIntent = new Intent(this, Rankgea2.class);
                myIntent.putExtra("devicetype", devicetype);
                SavePreferencesProducts(phone);

            startActivity(myIntent);
        } else if (id == R.id.navtablet) {

                String devicetype = tablet;
                Intent myIntent = new Intent(this, Rankgea2.class);
                myIntent.putExtra("devicetype", devicetype);

            SavePreferencesProducts(tablet);
            startActivity(myIntent);

        } else if (id == R.id.navsmartwatch) {

            String devicetype = smartwatch;
            Intent myIntent = new Intent(this, Rankgea2.class);
            myIntent.putExtra("devicetype", devicetype);

            SavePreferencesProducts(smartwatch);
            startActivity(myIntent);

        } else if (id == R.id.nav_favorites) {
            // Starting this activity again adds a new instance on top unless its launch mode says
            // otherwise.
            startActivity(new Intent(this, RankgeaFavoritesActivity.class));


        } else if (id == R.id.nav_news) {
            startActivity(new Intent(this, RankgeaNewsActivity.class));

        } else if (id == R.id.nav_reviews) {
            startActivity(new Intent(this, RankgeaReviewsActivity.class));

        } else if (id == R.id.nav_settigns) {
            startActivity(new Intent(this, RankgeaSettingsActivity.class));

        } else if (id == R.id.nav_help) {
            Toast toast = Toast.makeText(mContext, getResources().getString(R.string.comingsoon), Toast.LENGTH_LONG);
            toast.show();
        }else if (id == R.id.privacy) {

            // ACTION_VIEW on a web address hands the policy page to whichever browser handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shopranker.example/en/policy")));


        }

        // The locked-open drawer is never closed; otherwise it closes after any choice.
        if ((int)getResources().getDimension(R.dimen.drawerSize) != 301)
        {
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }



    /**
     * Searches by keyword and shows results in the list laid over the favourites. Uri.encode with
     * comma allowed leaves commas unescaped, so red,phone goes out unchanged while a&b becomes
     * a%26b.
     */
    private void requestSearch(String query) {
        String API_REQUEST_GET_FINAL =  API_REQUEST_SEARCH +  Uri.encode(query, ",");
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this.mContext);
        RequestQueue queue = mRequestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API_REQUEST_GET_FINAL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Response " + response);

                        Gson gson = new GsonBuilder().create();
                        try {
                            // Create JSONObject from JSON
                            JSONObject jsonObject = new JSONObject(response);
                            // Extract items from object
                            String status = jsonObject.getString("status");
                            Log.d(TAG, "rankgea3 status="+status);
                            if(status.equalsIgnoreCase("success"))
                            {
                                JSONArray itemsSearchArray = jsonObject.getJSONArray("data");

                           // A data array whose text is exactly [[]], one empty array inside an
                           // array, is treated as no results instead of being parsed.
                           if(!itemsSearchArray.toString().equals("[[]]"))
                            {

                                Log.d(TAG, "rankgea3 itemsSearchArray=" + itemsSearchArray.toString());
                                // Parse json
                                itemsSearch = Arrays.asList(gson.fromJson(itemsSearchArray.toString(), RankgeaItemSearch[].class));
                                Log.d(TAG, "rankgea3 itemsSearch size=" + itemsSearch.size());

                            if (null==itemsSearch) {

                                rankgea_toperror_text.setText(mContext.getResources().getString(R.string.rankgea_search_matches));
                                rankgea_toperror_text.setVisibility(View.VISIBLE);
                                Log.d(TAG, "rankgea3 toperror mostrado");
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

                            }
                            else
                            {

                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

                                // mostrar listado items
                                adapter_search = new RankgeaSearchAdapter(mContext, itemsSearch);
                                RankgearecyclerViewSearchView.setAdapter(adapter_search);
                                adapter_search.notifyDataSetChanged();
                                // mostrar listado items
                                RankgearecyclerViewSearchView.setVisibility(View.VISIBLE);

                                Log.d(TAG, "rankgea3 cargamos adaptador rankgea3 tops");
                            }
                            }else
                            {
                                Log.d(TAG, "requestsercharray esta mas vacio que el club de la comedia con montoro");
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());

                                // No results close the search completely: the action view
                                // collapses, the query is cleared if the search was still flagged
                                // visible, and the favourites list is restored.
                                searchView.onActionViewCollapsed();
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                if (isSearchViewVisible)
                                {
                                    isSearchViewVisible = false;
                                    searchView.onActionViewCollapsed();
                                    searchView.setQuery("", false);
                                    RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    Log.d("rankgea", "oculta recyclerviewsearchview");
                                }

                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            }
                            else{
                                // A non-success status restores the favourites list without
                                // telling the user anything.
                                HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                Log.d(TAG, "rankgea3 toperror mostrado");}

                            } catch (JSONException e) {
                                // Malformed JSON gets the same restore as a non-success status.
                                RankgearecyclerViewSearchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                            HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                                // If an error occurs, this prints the error to the log
                                e.printStackTrace();
                            }

                    } },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling
                        Log.d(TAG, "Error " + error.getMessage());
                        // A network error restores the favourites list and shows the common error
                        // toast.
                        RankgearecyclerViewSearchView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        HandlerHidePogressWheel.sendMessage(HandlerHidePogressWheel.obtainMessage());
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }
                });
        // Add the request to the queue
        queue.add(stringRequest);
    }

    /**
     * Returns the application context stored by the latest onCreate; it is null before any
     * instance has been created.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting resets the search exactly as the back handler does, so the search list
        // closes.
        if (isSearchViewVisible)
        {
            isSearchViewVisible = false;
            Log.d("rankgea", "oncloselistener onActionViewCollapsed");

            searchView.setQuery("", false);
            RankgearecyclerViewSearchView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Log.d("rankgea", "chivato oculta recyclerviewsearchview");
            Log.d("rankgea", "chivato 4.issearchviewvisible="+isSearchViewVisible);

        }

        // Both setIconified and collapseActionView close the view; setIconified is repeated only
        // if the view is still expanded, and onActionViewCollapsed resets the view's own state.
        searchView.setIconified(true);
        if (this.menu != null) {
            this.menu.findItem( R.id.menu_search).collapseActionView();
        }
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        searchView.onActionViewCollapsed();
        // Returning false lets SearchView run its default submit, which launches a search intent
        // with the query through the searchable info set in onCreateOptionsMenu.
        return false;
    }

    /**
     * Saves the chosen device type under pref_producte in the Producte preferences. apply writes
     * to disk in the background, while the new value is visible at once to readers in this
     * process. Being static, it depends on onCreate having set the context.
     */
    public static void SavePreferencesProducts(String producte){
        Log.d("rankgea", "traza 2 SavePreferencesPasado Rankgea 1 Activity producte = " + producte);
        SharedPreferences prefs_producte = getContext().getSharedPreferences("Producte", 0);
        SharedPreferences.Editor editor_producte = prefs_producte.edit();
        editor_producte.putString("pref_producte", producte);
        editor_producte.apply();
    }


    @Override
    public boolean onQueryTextChange(final String newText) {
        // Any change, including clearing the text, flags the search as visible and hides the
        // favourites list; the search list appears only once a response arrives.
        isSearchViewVisible = true;

        recyclerView.setVisibility(View.GONE);
        final String finalNewText = newText;
        // The search branch runs only while isclosed is false.
        if (!isclosed)
        {
            // Empty text sends nothing. The favourites list still stays hidden, because the
            // setVisibility call above already ran.
            if (TextUtils.isEmpty(newText)) {
            } else{
                Log.d(TAG, "query=" + newText);

                // Each non-empty change starts its own thread and request, so typing red sends r,
                // re and red, and the list shows whichever response is handled last.
                new Thread(new Runnable() {
                    public void run() {
                        // Short pause before sending the search request
                        try { Thread.sleep(150); } catch (InterruptedException e) { e.printStackTrace(); }

                        // Spaces become commas, so red phone is sent as red,phone, which the
                        // encoding in requestSearch leaves unescaped.
                        requestSearch(finalNewText.replaceAll(" ",","));
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());
                    }
                }).start();

            }

        }

        return false;
    }


    /**
     * Reached from onNewIntent, so the intent that first starts the activity is not inspected. A
     * search is handled only when a speech recognizer is installed; otherwise any intent brings a
     * toast and the install dialog. Spaces are not turned into commas here, so Uri.encode sends
     * each one as %20.
     */
    private void handleIntent(Intent intent)
    {

        if (isSpeechRecognitionActivityPresented(this)) {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                String query = intent.getStringExtra(SearchManager.QUERY);

                isSearchViewVisible = true;
                // Hides the favourites list before the request, as typing does, so the results can
                // take its place.
                recyclerView.setVisibility(View.GONE);
                if (!isclosed)
                {
                    if (TextUtils.isEmpty(query)) {
                    } else{
                        Log.d(TAG, "query=" + query);
                        requestSearch(query);
                        HandlerShowPogressWheel.sendMessage(HandlerShowPogressWheel.obtainMessage());

                    }

                }
            }
        } else {

            Toast.makeText(this, "In order to activate speech recognition you must install \"Google Voice Search\"", Toast.LENGTH_LONG).show();
            installGoogleVoiceSearch(this);
        }
    }



    @Override
    protected void onStop()
    {
        // Unregisters the receiver added in onResume; the IllegalArgumentException raised when it
        // was never registered, as below Android 8.0, is caught.
        super.onStop();
        try {
            unregisterReceiver(refresca);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so requests still waiting are never
        // sent.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    /**
     * On a refresca broadcast, collapses the search item saved by onCreateOptionsMenu, which fires
     * the collapse listener and restores the favourites list; a null menuItem before any menu
     * exists is caught.
     */
    private final BroadcastReceiver refresca = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try
            {
                Log.d("rankgea", "chivato entro en refresca");
                menuItem.collapseActionView();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

}
