/*
 * Robolectric tests for the Rankgea4 details screen, most opening it the way a ranking card does
 * with an id, a brand and a hyphenated model. The open helper waits with Waits.until until the
 * details container shows and the progress bar is gone. The tests check spec values, the first
 * price converted with the stored currency, the unavailable-price text, the error text for an
 * unknown id, and switching references. They also cover the favourite heart in ColeccionMarcas,
 * expanding a spec group, and failures inside an Offline block. The final test checks that
 * repeated searches reuse one Volley request queue.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Rankgea4Test {

    @Before
    public void picasso() {
        // Robolectric creates no manifest provider: this one gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Rankgea4 as a card tap opens it, once the details have been shown. */
    private static Rankgea4 open(String id, String brand, String model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rankgea4.class);
        // The extra keys match those Rankgea3 puts on the intent when a card is tapped.
        intent.putExtra("idpassed", id);
        intent.putExtra("Brandpassed", brand);
        intent.putExtra("Modelpassed", model);
        Rankgea4 a = Robolectric.buildActivity(Rankgea4.class, intent).setup().get();
        // The container becoming visible alone is not enough, because the progress bar may still
        // be running a later request.
        Waits.until(() -> a.findViewById(R.id.rankgea4_rlparent).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Rankgea4 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDeviceWithItsFirstPriceInTheStoredCurrency() {
        // The currency code and rate are written before the activity is created, so its price
        // formatting reads them. commit() writes them synchronously. The price is divided by the
        // rate: 799.00 / 0.5 = 1598.00, shown as €1,598.00.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("currency_code", "EUR").putString("currency_rate", "0.5").commit();
        Rankgea4 a = open("101", "Samsung", "Galaxy-S21");

        assertEquals("Samsung Galaxy S21", text(a, R.id.rankgea4_brand_textview));
        assertEquals("4000 mAh", text(a, R.id.rankgea3_specbateryvalue_textview));
        assertEquals("8GB", text(a, R.id.rankgea3_specramvalue_textview));
        assertEquals("66.0", text(a, R.id.rankgea_devicescore_textview));
        Spinner prices = a.findViewById(R.id.rankgea4_prices_spinner);
        // getView(0) builds the spinner's closed row for the first price without any selection or
        // layout taking place.
        View first = prices.getAdapter().getView(0, null, prices);
        // 799.00 at 0.5 per euro
        assertEquals("€1,598.00", ((TextView) first.findViewById(R.id.rankgea3_4_device_price_textview)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.rankgea4_prices_unavailable_textview).getVisibility());
    }

    @Test
    public void aDeviceWithoutPricesShowsTheUnavailableText() {
        // Device 303 has no prices, so the price spinner and its button are hidden and the
        // unavailable text takes their place.
        Rankgea4 a = open("303", "Huawei", "Watch-GT-2-Pro");
        assertEquals(View.GONE, a.findViewById(R.id.rankgea4_prices_spinner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rankgea4_prices_spinner_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rankgea4_prices_unavailable_textview).getVisibility());
    }

    @Test
    public void anUnknownDeviceShowsTheErrorText() {
        // The intent is built here instead of through open, because open waits for a details
        // container that never appears for an unknown id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rankgea4.class);
        intent.putExtra("idpassed", "999");
        intent.putExtra("Brandpassed", "Nobody");
        intent.putExtra("Modelpassed", "Nothing");
        Rankgea4 a = Robolectric.buildActivity(Rankgea4.class, intent).setup().get();
        Waits.until(() -> a.findViewById(R.id.rankgea_toperror_text).getVisibility() == View.VISIBLE);
        // assertFalse on VISIBLE accepts either a GONE or an INVISIBLE container.
        assertFalse(a.findViewById(R.id.rankgea4_rlparent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickingAnotherReferenceLoadsItsDetails() {
        Rankgea4 a = open("101", "Samsung", "Galaxy-S21");
        Spinner references = a.findViewById(R.id.rankgea4_references_spinner);
        // Row 1 of the references dropdown is the second reference of this device, built directly
        // by the adapter.
        View row = references.getAdapter().getDropDownView(1, null, references);
        assertEquals("SM-G998B", ((TextView) row.findViewById(R.id.rankgea4_reference_name)).getText().toString());

        // Clicking the row triggers a new details request. The wait ends only once the brand line
        // shows the new model and the progress bar has stopped.
        row.findViewById(R.id.rankgea4_list_item_references).performClick();
        Waits.until(() -> text(a, R.id.rankgea4_brand_textview).equals("Samsung Galaxy S21 Ultra")
                && a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE);
        assertEquals("5000 mAh", text(a, R.id.rankgea3_specbateryvalue_textview));
        // The spinner's own selection also moves to the picked reference.
        assertEquals(1, references.getSelectedItemPosition());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        Rankgea4 a = open("101", "Samsung", "Galaxy-S21");
        android.content.SharedPreferences favourites =
                a.getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);
        View heart = a.findViewById(R.id.rankgea_favourite_button);

        heart.performClick();
        assertEquals("101", favourites.getString("id", null));
        heart.performClick();
        assertNull(favourites.getString("id", null));
    }

    @Test
    public void aSpecGroupExpandsToItsRowsAndCollapses() {
        Rankgea4 a = open("101", "Samsung", "Galaxy-S21");
        ExpandableListView specs = a.findViewById(R.id.expandable_list_view_details);
        // The group count is read while every group is collapsed, so it is the baseline for the
        // flat row count.
        int groups = specs.getExpandableListAdapter().getGroupCount();
        assertEquals(a.getString(R.string.rankgea4_group_design),
                ((TextView) specs.getAdapter().getView(0, null, specs)).getText().toString());

        // A click on flat position 0, the first group header, toggles that group open.
        specs.performItemClick(specs.getAdapter().getView(0, null, specs), 0, 0);
        assertTrue(specs.isGroupExpanded(0));
        // The flat adapter counts group rows plus the child rows of open groups. A total of groups
        // + 4 means the design group has four rows.
        assertEquals(groups + 4, specs.getAdapter().getCount());
        View firstRow = specs.getAdapter().getView(1, null, specs);
        assertEquals("Height", ((TextView) firstRow.findViewById(R.id.rankgea4_details_child_label)).getText().toString());
        assertEquals("151.7 mm", ((TextView) firstRow.findViewById(R.id.rankgea4_details_child_value)).getText().toString());

        specs.performItemClick(specs.getAdapter().getView(0, null, specs), 0, 0);
        // Main-looper tasks posted over the next second are run before the collapse is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(specs.isGroupExpanded(0));
    }

    @Test
    public void aModelWithAPlusSignLoadsThatModel() {
        // no id: the details are found by brand and model alone
        Rankgea4 a = open(null, "Samsung", "Galaxy-Tab-S7+");
        // The plus sign in the model survives into the shown title.
        assertEquals("Samsung Galaxy Tab S7+", text(a, R.id.rankgea4_brand_textview));
    }

    @Test
    public void failedRequestsStopTheWheelAndSayso() {
        // The expected error text is read up front so the toast can be compared with it later.
        String error = RuntimeEnvironment.getApplication().getString(R.string.common_error);
        // Offline is AutoCloseable, so try-with-resources ends it even when the wait throws.
        try (Offline offline = new Offline()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rankgea4.class);
            intent.putExtra("idpassed", "101");
            // Only the id is passed here. The check is that the failed load shows the error text
            // and stops the progress bar.
            Rankgea4 a = Robolectric.buildActivity(Rankgea4.class, intent).setup().get();
            Waits.until(() -> a.findViewById(R.id.rankgea_toperror_text).getVisibility() == View.VISIBLE
                    && a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE);
        }

        Rankgea4 a = open("101", "Samsung", "Galaxy-S21");
        // Resetting clears toasts shown earlier, so getTextOfLatestToast can only match one raised
        // by this search.
        ShadowToast.reset();
        Rankgea4.menuItem.expandActionView();
        try (Offline offline = new Offline()) {
            ((SearchView) Rankgea4.menuItem.getActionView()).setQuery("galaxy", false);
            // A failed search reports itself with a toast. The details stay visible and the
            // progress bar stops.
            Waits.until(() -> error.equals(ShadowToast.getTextOfLatestToast())
                    && a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE
                    && a.findViewById(R.id.rankgea4_rlparent).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void searchesShareOneRequestQueue() {
        Rankgea4 a = open("101", "Samsung", "Galaxy-S21");
        Rankgea4.menuItem.expandActionView();
        SearchView search = (SearchView) Rankgea4.menuItem.getActionView();
        // Each query must finish before the next starts, and the thread count must end where it
        // began.
        long before = Waits.volleyThreads();
        for (String query : new String[] {"galaxy", "redmi", "moto"}) {
            search.setQuery(query, false);
            Waits.until(() -> a.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE
                    && a.findViewById(R.id.recyclerview_search_items_list).getVisibility() == View.VISIBLE);
            // The results list is hidden by hand, so the next query's wait cannot pass on the
            // visibility left by the previous query.
            a.findViewById(R.id.recyclerview_search_items_list).setVisibility(View.GONE);
        }
        assertEquals(before, Waits.volleyThreads());
    }
}
