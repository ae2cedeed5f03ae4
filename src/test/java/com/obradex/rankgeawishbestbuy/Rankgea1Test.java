/*
 * Drives the home screen Rankgea1: its category cards, the toolbar's live search with its no-match
 * and offline paths, the search request queue, and a count of toolbar taps. The class-wide
 * tall-screen qualifier keeps all three cards laid out, so card reads them by child index. start
 * builds the activity and idles the main looper; Picasso's provider is registered before each
 * test. Search results arrive asynchronously, so those checks poll with Waits.until.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // all three cards on screen
public class Rankgea1Test {

    @Before
    public void picasso() {
        // Robolectric creates no manifest providers here: give Picasso.get() its context
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private Rankgea1 start() {
        Rankgea1 activity = Robolectric.buildActivity(Rankgea1.class).setup().get();
        // Idling runs what setup posted so the card rows exist when card reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View card(Rankgea1 activity, int row) {
        // Child index equals card position only because the tall screen keeps every card laid out
        // from the top.
        return ((ListView) activity.findViewById(R.id.rankgea1_listview)).getChildAt(row);
    }

    @Test
    public void cardTapOpensTheCategoryScreen() {
        Rankgea1 activity = start();
        assertEquals("Phones", ((TextView) card(activity, 0).findViewById(R.id.list_item_google_cards_travel_title)).getText().toString());
        assertEquals("Smartwatches", ((TextView) card(activity, 2).findViewById(R.id.list_item_google_cards_travel_title)).getText().toString());

        // With no layout stored, tapping the Phones card sends phone and grid to Rankgea2 and
        // stores phone under pref_producte.
        card(activity, 0).findViewById(R.id.cardview_home).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Rankgea2.class.getName(), intent.getComponent().getClassName());
        assertEquals("phone", intent.getStringExtra("devicetype"));
        assertEquals("grid", intent.getStringExtra("pasado"));
        assertEquals("phone", activity.getSharedPreferences("Producte", Context.MODE_PRIVATE).getString("pref_producte", null));

        // a stored layout choice is passed on, lowercased
        activity.getSharedPreferences("Pasados", Context.MODE_PRIVATE).edit().putString("pref_pasado", "ListCard").commit();
        // Row 2, the Smartwatches card, maps to smartwatch, and the stored ListCard arrives as
        // listcard.
        card(activity, 2).findViewById(R.id.cardview_home).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smartwatch", intent.getStringExtra("devicetype"));
        assertEquals("listcard", intent.getStringExtra("pasado"));
    }

    @Test
    public void liveSearchShowsResultsAndARowOpensDetails() {
        Rankgea1 activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("galaxy s21", false);
        // Typing a query hides the cards container at once, before any result arrives.
        View cards = activity.findViewById(R.id.rankgea1_linearlayout_listview);
        assertEquals(View.GONE, cards.getVisibility());

        RecyclerView results = activity.findViewById(R.id.recyclerview_search_items_list);
        // The wait needs both the list shown and exactly two rows, the matches served for this
        // query.
        Waits.until(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.rankgea_progressBar).getVisibility());
        RecyclerViewHolders row = (RecyclerViewHolders) results.findViewHolderForAdapterPosition(0);
        assertEquals("Samsung", row.items_brand.getText().toString());
        assertEquals("Galaxy S21", row.items_model.getText().toString());
        // The score is shown with one decimal, 66.0.
        assertEquals("66.0", row.items_devicescore.getText().toString());
        assertEquals("8 GB", row.items_ram.getText().toString());
        assertEquals("128 GB", row.items_rom.getText().toString());
        // contains rather than equals, so currency and formatting around the price do not matter.
        assertTrue(row.items_min_price.getText().toString().contains("749"));
        // the picture comes from the stand-in's /img path, not the placeholder
        // (Picasso batches its answers 200 ms apart on the looper clock, which only moves when told)
        Waits.until(() -> {
            // Each poll moves the clock 250 ms, more than Picasso's 200 ms batch interval, so
            // every round can deliver a batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return row.items_imageview.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        // Tapping the row opens Rankgea4 with the id, brand and a model whose space became a
        // hyphen: Galaxy S21 gives Galaxy-S21.
        row.rlsearch.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Rankgea4.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("idpassed"));
        assertEquals("Samsung", intent.getStringExtra("Brandpassed"));
        assertEquals("Galaxy-S21", intent.getStringExtra("Modelpassed"));
        // the "refresca" broadcast closes the search and brings the cards back
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    /**
     * Expands the search item on every call and returns its SearchView; callers pass false to
     * setQuery so the live text-change path runs, not a submit.
     */
    private static SearchView search(Rankgea1 activity) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    @Test
    public void searchWithoutMatchesOrOfflineToastsAndStopsTheWheel() {
        Rankgea1 activity = start();
        // This query has no matches, so the toast is the no-matches string and the wheel must
        // stop.
        search(activity).setQuery("nosuchdevice", false);
        String noMatch = activity.getString(R.string.rankgea_search_matches);
        Waits.until(() -> noMatch.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rankgea_progressBar).getVisibility());

        // Inside Offline the request fails, giving the common error toast; after close the wheel
        // is off and the cards are shown again.
        try (Offline offline = new Offline()) {
            search(activity).setQuery("galaxy", false);
            String error = activity.getString(R.string.common_error);
            Waits.until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.rankgea_progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rankgea1_linearlayout_listview).getVisibility());
    }

    @Test
    public void searchesShareOneRequestQueueStoppedAtDestroy() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<Rankgea1> controller = Robolectric.buildActivity(Rankgea1.class).setup();
        RecyclerView results = controller.get().findViewById(R.id.recyclerview_search_items_list);
        // Read before any search, so the count excludes the search queue's threads.
        long before = Waits.volleyThreads();
        search(controller.get()).setQuery("galaxy", false);
        // More than two rows for the broad query confirms its answer landed before the narrower
        // query is typed.
        Waits.until(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 2);
        search(controller.get()).setQuery("galaxy s21", false);
        Waits.until(() -> results.getChildCount() == 2);
        // Four more threads after two searches: the first search started one queue and the second
        // reused it.
        assertEquals(before + 4, Waits.volleyThreads());
        controller.pause().stop().destroy();
        // Destroy stops the queue, bringing the count back to its starting value.
        Waits.until(() -> Waits.volleyThreads() == before);
    }

    @Test
    public void tenToolbarTapsOpenThePreferencesMonitor() {
        Rankgea1 activity = start();
        View toolbar = activity.findViewById(R.id.toolbar);
        // Nine taps start nothing; only the tenth opens the monitor, so the count must reach ten.
        for (int i = 0; i < 9; i++) toolbar.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        toolbar.performClick();
        assertEquals(RankgeaPreferencesMonitor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
