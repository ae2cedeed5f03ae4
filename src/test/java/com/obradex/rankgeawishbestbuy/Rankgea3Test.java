/*
 * Robolectric tests for the Rankgea3 ranking screen, each opening it through an intent that
 * carries a device type, the chosen specs and an empty usages map. The start helper drives the
 * activity through setup and then spins the main looper with Waits.until until the top list has
 * loaded. The cards helper forces a layout so every card exists as a child view, and the text
 * helper reads a TextView inside one card. The tests check the ranking order and the spec icons, a
 * card's details intent, the price and picture taps, the favourite heart, and a search that leaves
 * the list and back again.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Rankgea3Test {

    @Before
    public void picasso() {
        // Robolectric creates no manifest provider: this one gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Rankgea3 as Rankgea2's button opens it, once its top list is shown. */
    private static Rankgea3 start(String devicetype, String specs) {
        // These extras carry the same keys that Rankgea2's button sends: the device type, the
        // chosen specs in the brace form the tests pass (such as {0=battery, 3=cpu}), and an empty
        // usages map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rankgea3.class);
        intent.putExtra("devicetype", devicetype);
        intent.putExtra("specs_datos", specs);
        intent.putExtra("usages_datos", "{}");
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible, so the network load has started by the time it returns.
        Rankgea3 a = Robolectric.buildActivity(Rankgea3.class, intent).setup().get();
        // Both checks are needed because the progress bar can already be gone while the adapter
        // has no rows yet. A non-empty cards list also proves the recycler is visible and has its
        // adapter.
        Waits.until(() -> a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE
                && !cards(a).isEmpty());
        return a;
    }

    /** The cards of the shown list, all laid out. */
    private static List<View> cards(Rankgea3 a) {
        RecyclerView list = a.findViewById(R.id.rankega3_recyclerview_main);
        List<View> cards = new ArrayList<>();
        // A hidden list or a missing adapter gives an empty result rather than an error, so the
        // wait in start keeps polling instead of failing.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return cards;
        // Nothing draws under Robolectric, so the list is measured and laid out by hand at 1000 by
        // 100000 pixels. That height is large enough that every item, six phones for instance,
        // gets a bound child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        for (int i = 0; i < list.getChildCount(); i++) cards.add(list.getChildAt(i));
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theTopListForTheChosenSpecsShowsTheRankingInOrder() {
        // Only battery and cpu are chosen here, so only their icons should show in the header. The
        // camera icon, which was not chosen, stays hidden.
        Rankgea3 a = start("phone", "{0=battery, 3=cpu}");
        List<String> models = new ArrayList<>();
        for (View card : cards(a)) models.add(text(card, R.id.rankgea3_model_textview));
        // The expected order is the ranking itself, from the highest score down, read from each
        // card's model field.
        assertEquals(List.of("Galaxy S21 Ultra", "Redmi Note 10 Pro", "Redmi Note 10", "Galaxy S21", "Moto G8 Power", "5.4"), models);
        View first = cards(a).get(0);
        assertEquals("1", text(first, R.id.rankgea3_topnumber_textview));
        assertEquals("99.02", text(first, R.id.rankgea_devicescore_textview));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_battery).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_cpu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_camera).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rankgea_loading_top5_text).getVisibility());
    }

    @Test
    public void aCardTapOpensItsDetails() {
        Rankgea3 a = start("phone", "{0=battery, 3=cpu}");
        // The click lands on the card_view inside the first card's layout, not on the recycler row
        // itself.
        cards(a).get(0).findViewById(R.id.card_view).performClick();
        // getNextStartedActivity returns the intent the click asked to start without running that
        // activity, so its extras can be read.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(Rankgea4.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("idpassed"));
        assertEquals("Samsung", details.getStringExtra("Brandpassed"));
        // The model travels in its hyphenated form, which Rankgea4 receives as Modelpassed.
        assertEquals("Galaxy-S21-Ultra", details.getStringExtra("Modelpassed"));
    }

    @Test
    public void aPriceRowOpensItsShopAndThePictureZooms() {
        Rankgea3 a = start("phone", "{0=battery, 3=cpu}");
        View first = cards(a).get(0);
        Spinner prices = first.findViewById(R.id.rankgea4_prices_spinner);
        // getDropDownView builds the first price row directly, so the spinner never has to open.
        // Clicking the row's clickable parent starts a view intent for that shop's page.
        prices.getAdapter().getDropDownView(0, null, prices)
                .findViewById(R.id.rankgea3_4_list_item_prices_parent_clickable).performClick();
        assertEquals("https://shop.example/shopb/samsung-galaxy-s21-ultra",
                shadowOf(a).getNextStartedActivity().getDataString());

        first.findViewById(R.id.rankgea3_deviceimage_imageview).performClick();
        // getLatestDialog returns the dialog the picture tap has just shown. Its close button must
        // dismiss it.
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        zoom.findViewById(R.id.closeimagedialog).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void theHeartStoresTheIdAndTheCardsKeepTheirOwnPrices() {
        // The smartwatch list is used because its first device has no prices while its second has
        // some.
        Rankgea3 a = start("smartwatch", "{0=battery}");
        android.content.SharedPreferences favourites =
                a.getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);
        // The heart writes the device id under the key "id" in the ColeccionMarcas preferences
        // file.
        cards(a).get(0).findViewById(R.id.rankgea_favourite_button).performClick();
        assertEquals("303", favourites.getString("id", null));

        // the heart rebinds every card: the first device still has no prices, the second still has
        List<View> cards = cards(a);
        assertEquals(View.VISIBLE, cards.get(0).findViewById(R.id.rankgea4_prices_unavailable_textview).getVisibility());
        assertEquals(View.VISIBLE, cards.get(1).findViewById(R.id.rankgea4_prices_spinner).getVisibility());

        // A second tap on the same heart removes the key, so the lookup returns its null default.
        cards.get(0).findViewById(R.id.rankgea_favourite_button).performClick();
        assertNull(favourites.getString("id", null));
    }

    @Test
    public void aSearchShowsItsMatchesAndANoMatchBringsTheListBack() {
        Rankgea3 a = start("phone", "{0=battery}");
        // The search item is reached through the static field Rankgea4.menuItem. Expanding it
        // exposes its SearchView.
        Rankgea4.menuItem.expandActionView();
        SearchView search = (SearchView) Rankgea4.menuItem.getActionView();
        RecyclerView results = a.findViewById(R.id.recyclerview_search_items_list);
        View list = a.findViewById(R.id.rankega3_recyclerview_main);
        // This count of live Volley network threads is the baseline that the final check compares
        // against.
        long threads = Waits.volleyThreads();

        // With submit set to false, the text change alone has to trigger the search. Two devices
        // match "redmi", and the main list is hidden while the results show.
        search.setQuery("redmi", false);
        Waits.until(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());

        // A query with no match must hide the results, bring the main list back and stop the
        // progress bar. The wait covers all three conditions.
        search.setQuery("zzzz", false);
        Waits.until(() -> results.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE
                && a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE);
        // both searches went through the screen's one request queue
        assertEquals(threads, Waits.volleyThreads());
    }
}
