/*
 * Exercises the news and reviews screens, and the details screen a news card opens. Loading is
 * asynchronous, so list waits until an adapter is set and rows are laid out before any row is
 * read, and pictures need the main looper's clock moved on. Offline replaces the default proxy
 * selector with one that refuses connections, which the error test uses to force failures. The
 * image loader singleton is cleared before each test so a loader from an earlier test cannot hold
 * pending requests.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.navigation.NavigationView;
import com.obradex.rankgeawishbestbuy.adapter.RankgeaNewsAdapterN;
import com.obradex.rankgeawishbestbuy.model.images.ImageCacheManager;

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
public class NewsTest {

    @Before
    public void freshImageLoader() throws Exception {
        // one loader lives as long as the process; Robolectric drops the looper messages an earlier
        // test left, which would leave that loader waiting for its pictures forever
        Field instance = ImageCacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The null receiver is used because the field is static; writing null discards the loader
        // kept there.
        instance.set(null, null);
    }

    /** The list once the posts are bound. */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rankega_news_recyclerview_main);
        // getChildCount counts laid-out rows, so this wait also makes getChildAt(0) non-null for
        // callers, not just the adapter present.
        Waits.until(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    private static String title(RecyclerView rv, int i) {
        // Reads by child index, not adapter position; the tests call it only on the first rows
        // right after loading, where the two match.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.rankgea_news_title)).getText().toString();
    }

    @Test
    public void englishDeviceListsTheEnglishNewsNewestFirstWithTheirPictures() {
        Activity a = Robolectric.buildActivity(RankgeaNewsActivity.class).setup().get();
        RecyclerView rv = list(a);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Android 12 reaches more phones", title(rv, 0));
        assertEquals("Tablet sales grow again", title(rv, 1));
        assertEquals("2021-11-02 10:00:00",
                ((TextView) rv.getChildAt(0).findViewById(R.id.rankgea_news_data)).getText().toString());
        NetworkImageView picture = rv.getChildAt(0).findViewById(R.id.rankgea_news_image);
        // Volley's ImageLoader hands pictures over 100 ms late: move Robolectric's clock on
        Waits.until(() -> {
            // Advancing the clock inside the polled condition means each poll moves time another
            // 100 ms until the drawable arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishDeviceListsTheSpanishNews() {
        RecyclerView rv = list(Robolectric.buildActivity(RankgeaNewsActivity.class).setup().get());
        assertEquals("Android 12 llega a más móviles", title(rv, 0));
        assertEquals("Las tabletas vuelven a crecer", title(rv, 1));
    }

    @Test
    public void aCardOpensTheDetailsWithThatPost() {
        RecyclerView rv = list(Robolectric.buildActivity(RankgeaNewsActivity.class).setup().get());
        rv.getChildAt(1).findViewById(R.id.card_view).performClick();
        // The started intent is read from the application's shadow and then fed unchanged into a
        // new details activity, so its extras alone must carry title, content, link and date.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankgeaNewsDetails.class.getName(), next.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(RankgeaNewsDetails.class, next).setup().get();
        assertEquals("Tablet sales grow again", ((TextView) d.findViewById(R.id.rankgea_news_title)).getText().toString());
        TextView content = d.findViewById(R.id.rankgea_news_content);
        assertTrue(content.getText().toString().startsWith("Cheap tablets like the Tab M10 Plus lead the way."));
        // links[0] requires at least one URLSpan in the body; the LinkMovementMethod check is what
        // makes such spans respond to taps.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertTrue(links[0].getURL().startsWith("https://productrank.example/en-us/news/"));
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("2021-10-15 09:00:00", ((TextView) d.findViewById(R.id.rankgea_news_date)).getText().toString());
    }

    @Test
    public void detailsDrawerSendsListcardForTheStoredGridMode() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RankgeaNewsDetails.class)
                .putExtra("title", "t").putExtra("content", "c").putExtra("image", "https://images.example/img/posts/x.png");
        RankgeaNewsDetails d = Robolectric.buildActivity(RankgeaNewsDetails.class, in).setup().get();
        // Calls the listener directly with the tablet item rather than opening the drawer and
        // tapping.
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navtablet));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(Rankgea2.class.getName(), next.getComponent().getClassName());
        assertEquals("tablet", next.getStringExtra("devicetype"));
        assertEquals("listcard", next.getStringExtra("pasado"));
    }

    @Test
    public void reviewsListsTheReviewPosts() {
        RecyclerView rv = list(Robolectric.buildActivity(RankgeaReviewsActivity.class).setup().get());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Redmi Note 10 Pro review", title(rv, 0));
        assertEquals("Galaxy Watch4 review", title(rv, 1));
    }

    @Test
    public void aPictureTagThatDoesNotSelfCloseLeavesCardAndDetailsTheText() {
        // The img tag ends with a plain > rather than />; both the card and the details must still
        // show only the paragraph's text.
        String content = "<img alt=\"x\" src=\"https://images.example/img/posts/x.png\"><p>Just the text.</p>";
        Activity a = Robolectric.buildActivity(RankgeaNewsActivity.class).setup().get();
        RecyclerView rv = list(a);
        // Waiting in list first lets the activity's own load set its adapter before this single
        // hand-built item replaces it.
        rv.setAdapter(new RankgeaNewsAdapterN(List.of(new RankgeaItemNews("1", "u", "t", "1", content, null,
                "news", "", "", "2021-01-01", "2021-01-01", "0", "en-us")), a));
        Waits.until(() -> rv.getChildCount() == 1);
        // trim drops whitespace the HTML conversion may leave around the paragraph.
        assertEquals("Just the text.", ((TextView) rv.getChildAt(0).findViewById(R.id.rankgea_news_content)).getText().toString().trim());

        Intent in = new Intent(RuntimeEnvironment.getApplication(), RankgeaNewsDetails.class)
                .putExtra("title", "t").putExtra("content", content).putExtra("image", "https://images.example/img/posts/x.png");
        Activity d = Robolectric.buildActivity(RankgeaNewsDetails.class, in).setup().get();
        assertEquals("Just the text.", ((TextView) d.findViewById(R.id.rankgea_news_content)).getText().toString().trim());
    }

    @Test
    public void offlineNewsAndReviewsStopTheirWheelsAndSaySo() {
        // try-with-resources restores the earlier proxy selector even if an assertion inside
        // fails, so later code is online again.
        try (Offline offline = new Offline()) {
            Activity news = Robolectric.buildActivity(RankgeaNewsActivity.class).setup().get();
            // Both the loading text and the wheel must be GONE, so the wait covers the whole
            // failure path rather than just the toast.
            Waits.until(() -> news.findViewById(R.id.rankgea_loadingnews_text).getVisibility() == View.GONE
                    && news.findViewById(R.id.rankgea_progressBar).getVisibility() == View.GONE);
            assertEquals(news.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());

            // Clearing the recorded toasts keeps the reviews check from passing on the news
            // screen's error toast.
            ShadowToast.reset();
            Activity reviews = Robolectric.buildActivity(RankgeaReviewsActivity.class).setup().get();
            LinearLayout box = reviews.findViewById(R.id.ll_principal);
            // the reviews' wheel is a ProgressBar added to ll_principal beside its two texts
            Waits.until(() -> reviews.findViewById(R.id.rankgea_loadingnews_text).getVisibility() == View.GONE
                    && box.getChildCount() == 2);
            assertEquals(reviews.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void reloadsOnResumeShareOneRequestQueueThatStopsWithTheScreen() {
        // Each pause and resume must reload, seen as a new adapter; the Volley thread count stays
        // unchanged over two rounds, so resumes reuse one queue, and destroying the screen drops
        // the count by four.
        ActivityController<RankgeaNewsActivity> c = Robolectric.buildActivity(RankgeaNewsActivity.class).setup();
        RecyclerView rv = list(c.get());
        long running = Waits.volleyThreads();
        for (int i = 0; i < 2; i++) {
            // before is taken each round so the wait notices this round's new adapter, not the
            // previous one.
            RecyclerView.Adapter<?> before = rv.getAdapter();
            c.pause().resume();
            Waits.until(() -> rv.getAdapter() != before && rv.getVisibility() == View.VISIBLE);
        }
        assertEquals(running, Waits.volleyThreads());
        c.pause().stop().destroy();
        // The count falls by four, the threads the shared queue had, only once the screen is
        // destroyed.
        Waits.until(() -> Waits.volleyThreads() == running - 4);
    }
}
