/*
 * Opens the shop screen with Picasso's provider registered, checks that its list holds the zooming
 * header row followed by the shop items, and that the header's like button answers with a toast.
 * The main looper is idled once after setup so posted work runs before rows are read.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obradex.rankgeawishbestbuy.view.pzv.PullToZoomListViewEx;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParallaxShopTest {

    @Test
    public void listsTheSampleItemsAndLikeShowsItsToast() {
        // Picasso takes its context from this provider, which Robolectric does not create on its
        // own here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ParallaxShopActivity a = Robolectric.buildActivity(ParallaxShopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToZoomListViewEx) a.findViewById(R.id.paralax_shop_list_view)).getPullRootView();
        // the zooming header is the list's first row, the shop items follow
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Phone case", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_shop_text)).getText().toString());
        // The last row is built through the adapter's getView rather than getChildAt, since it
        // need not be laid out on screen.
        assertEquals("Fast charger", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.list_item_shop_text)).getText().toString());

        a.findViewById(R.id.header_parallax_shop_like).performClick();
        assertEquals("Like", ShadowToast.getTextOfLatestToast());
    }
}
