/*
 * Exercises Rankgea2, opened with a device type and an optional layout extra. Its specs and usages
 * pages are found by walking the view tree for a header text, since each page holds a RecyclerView
 * with the same id. tap clicks a row by adapter position and idles the looper. The tests cover
 * item counts, the floating button shown while anything is selected, the intent passed to
 * Rankgea3, and the grid and list switch stored in Pasados.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Rankgea2Test {

    private Rankgea2 start(String devicetype, String pasado) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rankgea2.class);
        intent.putExtra("devicetype", devicetype);
        // Leaving pasado out mimics opening the screen with no layout choice.
        if (pasado != null) intent.putExtra("pasado", pasado);
        Rankgea2 activity = Robolectric.buildActivity(Rankgea2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list of the page whose header shows the given text, searched among the shown views. */
    private static RecyclerView page(View v, String header) {
        // Depth-first search: a TextView with the header id and matching text yields the
        // RecyclerView under its parent, otherwise children are searched in order, and null means
        // no page shows that header.
        if (v instanceof TextView && v.getId() == R.id.rankgea2_titol_tab
                && header.equals(((TextView) v).getText().toString())) {
            return ((View) v.getParent()).findViewById(R.id.rv_recycler_view);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = page(((ViewGroup) v).getChildAt(i), header);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView specs(Rankgea2 a) {
        // Searching from the decor view only finds pages attached to the window.
        return page(a.getWindow().getDecorView(), a.getString(R.string.rankgea2_barra_specs));
    }

    private static RecyclerView usages(Rankgea2 a) {
        return page(a.getWindow().getDecorView(), a.getString(R.string.rankgea2_barra_uses));
    }

    private static void tap(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so only rows near
        // the top are tapped.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabletShowsSpecsAndUsages() {
        Rankgea2 a = start("tablet", "listcard");
        RecyclerView specs = specs(a), usages = usages(a);
        // A tablet has 11 specs and 8 usages.
        assertEquals(11, specs.getAdapter().getItemCount());
        assertEquals(8, usages.getAdapter().getItemCount());
        assertEquals("Battery", ((TextView) specs.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Price-quality", ((TextView) usages.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.rankgea2_fab).getVisibility());
    }

    @Test
    public void selectionsShowTheButtonWhichOpensRankgea3WithThem() {
        Rankgea2 a = start("tablet", "listcard");
        View fab = a.findViewById(R.id.rankgea2_fab);
        tap(specs(a), 0);
        assertEquals(View.VISIBLE, fab.getVisibility());
        tap(specs(a), 3);
        tap(usages(a), 1);
        fab.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Rankgea3.class.getName(), next.getComponent().getClassName());
        assertEquals("tablet", next.getStringExtra("devicetype"));
        // Selections travel as map strings keyed by row position: specs rows 0 and 3 and usages
        // row 1.
        assertEquals("{0=battery, 3=cpu}", next.getStringExtra("specs_datos"));
        assertEquals("{1=games}", next.getStringExtra("usages_datos"));

        // unselecting everything hides the button again
        tap(specs(a), 0);
        tap(specs(a), 3);
        // The button stays while usage row 1 is still selected; clearing that last one hides it.
        assertEquals(View.VISIBLE, fab.getVisibility());
        tap(usages(a), 1);
        assertEquals(View.GONE, fab.getVisibility());

        // a long press selects and unselects as a tap does
        usages(a).findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertEquals(View.VISIBLE, fab.getVisibility());
        usages(a).findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void gridListSwitchStoresTheChoiceAndRelaysThePages() {
        // opened as from the favourites screen: no pasado, so the pages show the list
        Rankgea2 a = start("phone", null);
        // Without pasado the pages use a non-grid layout manager.
        assertFalse(specs(a).getLayoutManager() instanceof GridLayoutManager);
        // One selection is made before switching, and the switch leaves the rebuilt pages with
        // none.
        tap(specs(a), 0);

        // The first switch stores grid and rebuilds both pages as grids; the second stores
        // listcard and returns to the list.
        shadowOf(a).clickMenuItem(R.id.menu_gridlist);
        shadowOf(Looper.getMainLooper()).idle();
        String stored = a.getSharedPreferences("Pasados", Context.MODE_PRIVATE).getString("pref_pasado", null);
        assertEquals("grid", stored);
        assertTrue(specs(a).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(usages(a).getLayoutManager() instanceof GridLayoutManager);
        // the new pages start with nothing selected
        assertEquals(View.GONE, a.findViewById(R.id.rankgea2_fab).getVisibility());

        shadowOf(a).clickMenuItem(R.id.menu_gridlist);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("listcard", a.getSharedPreferences("Pasados", Context.MODE_PRIVATE).getString("pref_pasado", null));
        assertFalse(specs(a).getLayoutManager() instanceof GridLayoutManager);
    }
}
