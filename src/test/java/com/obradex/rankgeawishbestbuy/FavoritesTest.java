package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void picasso() {
        // Robolectric makes manifest providers only on first query: give Picasso.get() its context
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ColeccionMarcas", Context.MODE_PRIVATE);
    }

    private static RecyclerView listOf(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rangkeafavorite_recyclerview_main);
        Waits.until(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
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

        first.findViewById(R.id.rankgea_favourite_button).performClick();
        Waits.until(() -> rv.getChildCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("203", text(rv.getChildAt(0), R.id.rankgea3_id_textview));
        assertEquals("203", store().getString("id", null));

        rv.getChildAt(0).findViewById(R.id.rankgea_favourite_button).performClick();
        Waits.until(() -> rv.getChildCount() == 0);
        assertNull(store().getString("id", null));
    }

    @Test
    public void withNoFavouritesShowsTheNoItemsText() {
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
        android.widget.LinearLayout wheelBox = a.findViewById(R.id.linearlayoutcontenedor2);

        rv.getChildAt(0).findViewById(R.id.rankgea3_deviceimage_imageview).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the wheel goes once Picasso has answered (at once when the card already loaded the picture)
        Waits.until(() -> wheelBox.getChildCount() == 0);
    }
}
