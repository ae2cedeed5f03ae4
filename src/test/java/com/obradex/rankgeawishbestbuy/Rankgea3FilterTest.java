package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Rankgea3FilterTest {

    @Before
    public void picasso() {
        // Robolectric creates no manifest provider: this one gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Rankgea3 on phones with its unfiltered list and its filter fields loaded. */
    private Rankgea3 start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rankgea3.class);
        intent.putExtra("devicetype", "phone");
        Rankgea3 a = Robolectric.buildActivity(Rankgea3.class, intent).setup().get();
        Waits.until(() -> brands(a).size() == 6
                && a.findViewById(R.id.rankgea_loading_filters_text).getVisibility() == View.GONE);
        return a;
    }

    /** Opens the END drawer from the toolbar's filter item and lets it settle. */
    private static void openFilters(Rankgea3 a) {
        shadowOf(a).clickMenuItem(R.id.menu_filter);
        settle(a);
        assertTrue(drawer(a).isDrawerOpen(GravityCompat.END));
    }

    /** Closes the drawer (the filtered request goes out) and waits for the list to come back. */
    private static void closeFilters(Rankgea3 a) {
        drawer(a).closeDrawer(GravityCompat.END);
        settle(a);
        Waits.until(() -> a.findViewById(R.id.rankgea_progressBar).getVisibility() != View.VISIBLE);
    }

    /** Runs the drawer's slide to its end: nothing draws here, so its scroll is stepped by hand. */
    private static void settle(Rankgea3 a) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer(a).computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DrawerLayout drawer(Rankgea3 a) {
        return a.findViewById(R.id.drawer_layout);
    }

    /** The brand of every device the shown list holds. */
    private static List<String> brands(Rankgea3 a) {
        RecyclerView list = a.findViewById(R.id.rankega3_recyclerview_main);
        List<String> brands = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return brands;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            brands.add(((TextView) list.getChildAt(i).findViewById(R.id.rankgea3_brand_textview)).getText().toString());
        }
        return brands;
    }

    private static void selectBrand(String brand) {
        for (int i = 0; i < RankgeaUtils.spinner_brand.getCount(); i++) {
            if (brand.equals(RankgeaUtils.spinner_brand.getItemAtPosition(i))) RankgeaUtils.spinner_brand.setSelection(i);
        }
    }

    @Test
    public void drawerShowsTheFilterGroupsOfTheDeviceType() {
        Rankgea3 a = start();
        openFilters(a);

        ExpandableListView list = a.findViewById(R.id.expandable_list_view_filterfields);
        // Every group's title row is laid out in the drawer.
        assertEquals(12, list.getChildCount());
        assertEquals(a.getString(R.string.rankgea3_filter_group_brand), ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(Arrays.asList("Motorola", "Nokia", "Samsung", "Xiaomi"),
                Arrays.asList(RankgeaUtils.spinner_brand.getItemAtPosition(0), RankgeaUtils.spinner_brand.getItemAtPosition(1),
                        RankgeaUtils.spinner_brand.getItemAtPosition(2), RankgeaUtils.spinner_brand.getItemAtPosition(3)));
        // The price bar spans the stand-in's cheapest to dearest phone.
        assertEquals("150", RankgeaUtils.rankgea3_filterfields_prices_seekbar.getLeftPinValue());
        assertEquals("1199", RankgeaUtils.rankgea3_filterfields_prices_seekbar.getRightPinValue());

        // A tap on the brand group opens it with its enable box and spinner.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        settle(a);
        assertTrue(list.isGroupExpanded(1));
        assertTrue(RankgeaUtils.spinner_brand.isShown());
    }

    @Test
    public void brandFilterListsOnlyThatBrand() {
        Rankgea3 a = start();
        openFilters(a);
        RankgeaUtils.rankgea3_filtercheckBoxbrand.performClick();
        selectBrand("Xiaomi");
        closeFilters(a);
        assertEquals(Arrays.asList("Xiaomi", "Xiaomi"), brands(a));

        // Unticking the box leaves the brand out of the next request.
        openFilters(a);
        RankgeaUtils.rankgea3_filtercheckBoxbrand.performClick();
        closeFilters(a);
        assertEquals(6, brands(a).size());
    }

    @Test
    public void resetBringsTheUnfilteredListBack() {
        Rankgea3 a = start();
        openFilters(a);
        RankgeaUtils.rankgea3_filtercheckBoxbrand.performClick();
        selectBrand("Nokia");
        closeFilters(a);
        assertEquals(Arrays.asList("Nokia"), brands(a));

        a.findViewById(R.id.resetfilterbutton).performClick();
        Waits.until(() -> brands(a).size() == 6);
        assertFalse(Rankgea3.add_brand);
        assertFalse(RankgeaUtils.rankgea3_filtercheckBoxbrand.isChecked());
    }

    @Test
    public void filterLeavingNothingShowsNoItems() {
        Rankgea3 a = start();
        openFilters(a);
        RankgeaUtils.rankgea3_filtercheckBoxbrand.performClick();
        selectBrand("Motorola");
        // No Motorola costs as much as the dearest phone.
        SeekBar left = (SeekBar) RankgeaUtils.rankgea3_filterfields_prices_seekbar.getChildAt(1);
        left.setProgress(left.getMax());
        closeFilters(a);

        assertEquals(View.GONE, a.findViewById(R.id.rankega3_recyclerview_main).getVisibility());
        TextView error = a.findViewById(R.id.rankgea_toperror_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(a.getString(R.string.no_items), error.getText().toString());
    }
}
