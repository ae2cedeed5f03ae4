/*
 * Robolectric tests of the favourites screen. Each test seeds the "id" string in the
 * "ColeccionMarcas" preferences, which holds favourite ids separated by ", ". It then launches
 * RankgeaFavoritesActivity and waits with Waits.until for the asynchronous loading to settle. The
 * checks cover the cards, the no-items text, the progress wheel, error toasts and the stored ids
 * after the heart is pressed. Offline is held in try-with-resources around the parts that must
 * fail to load, so it is closed even when a wait fails.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.adapter.RankgeaFavouritesAdapter;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void picasso() {
        // Robolectric makes manifest providers only on first query: give Picasso.get() its context
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The preferences the screen reads favourites from and the heart writes back to.
     */
    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);
    }

    private static RecyclerView listOf(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rangkeafavorite_recyclerview_main);
        // Waits until every item has a bound child view, so getChildAt(i) matches item i; this
        // holds only while all items fit on screen.
        Waits.until(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Expanding the action view makes the toolbar's SearchView available; callers use setQuery(q,
     * false), which changes the text without submitting it.
     */
    private static SearchView search(Activity a) {
        MenuItem item = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    @Test
    public void listsTheStoredFavouritesAndTheHeartRemovesOne() {
        // the ranking's heart stores ids as "a, b"
        store().edit().putString("id", "101, 203").commit();
        Activity a = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup().get();
        RecyclerView rv = listOf(a);

        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("101", text(first, R.id.rankgea3_id_textview));
        assertEquals("Samsung", text(first, R.id.rankgea3_brand_textview));
        assertEquals("Galaxy S21", text(first, R.id.rankgea3_model_textview));
        assertEquals("203", text(rv.getChildAt(1), R.id.rankgea3_id_textview));
        assertEquals(View.GONE, a.findViewById(R.id.rankgea_noitemsfound).getVisibility());

        // Removing 101 must rewrite the stored string to just "203", with no leftover separator.
        first.findViewById(R.id.rankgea_favourite_button).performClick();
        // The removal reaches the RecyclerView through a later layout, so the test waits instead
        // of checking at once.
        Waits.until(() -> rv.getChildCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("203", text(rv.getChildAt(0), R.id.rankgea3_id_textview));
        assertEquals("203", store().getString("id", null));

        rv.getChildAt(0).findViewById(R.id.rankgea_favourite_button).performClick();
        Waits.until(() -> rv.getChildCount() == 0);
        // Removing the last favourite removes the key itself rather than storing an empty string.
        assertNull(store().getString("id", null));
    }

    @Test
    public void withNoFavouritesShowsTheNoItemsText() {
        // Clearing removes the "id" key, so the screen loads with no favourites at all.
        store().edit().clear().commit();
        Activity a = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup().get();
        RecyclerView rv = listOf(a);

        assertEquals(0, rv.getAdapter().getItemCount());
        TextView empty = a.findViewById(R.id.rankgea_noitemsfound);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(a.getString(R.string.no_items), empty.getText().toString());
    }

    @Test
    public void thePictureOpensTheZoomDialogAndItsWheelGoes() {
        store().edit().putString("id", "101").commit();
        Activity a = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup().get();
        RecyclerView rv = listOf(a);
        // This container holds the dialog's loading wheel; once it has no children, the wheel is
        // gone.
        android.widget.LinearLayout wheelBox = a.findViewById(R.id.linearlayoutcontenedor2);

        rv.getChildAt(0).findViewById(R.id.rankgea3_deviceimage_imageview).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the wheel goes once Picasso has answered (at once when the card already loaded the picture)
        Waits.until(() -> wheelBox.getChildCount() == 0);
    }

    @Test
    public void offlineTheFavouritesWheelStopsAndAnErrorIsShown() {
        store().edit().putString("id", "101").commit();
        try (Offline offline = new Offline()) {
            Activity a = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup().get();
            // The toast and the hidden wheel must both hold, so a failed load may not leave the
            // wheel spinning.
            String error = a.getString(R.string.common_error);
            Waits.until(() -> error.equals(ShadowToast.getTextOfLatestToast())
                    && a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE);
        }
    }

    @Test
    public void aSearchWithoutMatchesOrOfflineStopsTheWheel() {
        store().edit().putString("id", "101").commit();
        Activity a = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup().get();
        RecyclerView rv = listOf(a);
        View wheel = a.findViewById(R.id.rankgea_progressBar);

        // A query expected to match nothing must still hide the wheel and leave the list visible.
        search(a).setQuery("zzzz", false);
        Waits.until(() -> rv.getVisibility() == View.VISIBLE && wheel.getVisibility() == View.GONE);

        String error = a.getString(R.string.common_error);
        try (Offline offline = new Offline()) {
            // The same search path while offline must show the error toast and also hide the
            // wheel.
            search(a).setQuery("galaxy", false);
            Waits.until(() -> error.equals(ShadowToast.getTextOfLatestToast())
                    && rv.getVisibility() == View.VISIBLE && wheel.getVisibility() == View.GONE);
        }
    }

    @Test
    public void searchesAndTheListShareOneRequestQueueThatStopsWithTheScreen() {
        // The baseline is taken before the activity starts, so only threads the screen adds are
        // compared.
        long running = Waits.volleyThreads();
        store().edit().putString("id", "101").commit();
        ActivityController<RankgeaFavoritesActivity> c = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup();
        listOf(c.get());
        RecyclerView results = c.get().findViewById(R.id.recyclerview_search_items_list);
        for (String q : new String[] {"galaxy", "redmi"}) {
            // Keeping the previous adapter lets the wait require the results of this search rather
            // than those of the one before.
            RecyclerView.Adapter<?> before = results.getAdapter();
            search(c.get()).setQuery(q, false);
            Waits.until(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != before);
        }
        // The threads added by the list load and both searches together must number at most 4.
        assertTrue(Waits.volleyThreads() - running <= 4);
        c.pause().stop().destroy();
        // After destroy the count must fall back to the baseline, so the screen's requests stop
        // with it.
        Waits.until(() -> Waits.volleyThreads() == running);
    }

    @Test
    public void savedIdsKeepTheirCaseSoTheHeartRemovesThem() {
        // A mixed-case id checks that the heart finds the id exactly as it was stored.
        store().edit().putString("id", "AB1").commit();
        Activity a = Robolectric.buildActivity(RankgeaFavoritesActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rangkeafavorite_recyclerview_main);
        ArrayList<RankgeaItemFavourite> items = new ArrayList<>(List.of(new RankgeaItemFavourite("AB1", "Brand", "Model",
                "12", "6.1", "128", "8", "8", "2.4", "4000", "x.png", "50.0", "ref", new RankgeaUtils.itemprice[0])));
        // The adapter is swapped for one built from a local item, with no network load, so only
        // the heart's preference handling is exercised.
        rv.setAdapter(new RankgeaFavouritesAdapter(items, a, a.findViewById(R.id.linearlayoutcontenedor2)));
        Waits.until(() -> rv.getChildCount() == 1);

        rv.getChildAt(0).findViewById(R.id.rankgea_favourite_button).performClick();
        Waits.until(() -> rv.getChildCount() == 0);
        assertNull(store().getString("id", null));
    }
}
