/*
 * Robolectric tests for the settings and About screens. The first test sets the currency code and
 * rate in the preference fragment and checks them in the default preferences. It then opens
 * Rankgea4 and checks that the first price is shown converted. The second test checks the About
 * recycler's five rows and that the EULA row opens a dialog whose WebView loads the bundled asset.
 * It also checks that the last row's image starts a web intent. findWebView searches the dialog's
 * view tree for that WebView.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void theChosenCurrencyAndRateConvertTheDetailsPrice() {
        RankgeaSettingsActivity s = Robolectric.buildActivity(RankgeaSettingsActivity.class).setup().get();
        // Idling the main looper lets the fragment transaction commit, so the preference fragment
        // can be found in android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListPreference code = f.findPreference("currency_code");
        EditTextPreference rate = f.findPreference("currency_rate");
        // USD and 1.000 are the starting values before anything is chosen.
        assertEquals("USD", code.getValue());
        assertEquals("1.000", rate.getText());
        // setValue and setText persist to the default shared preferences, which is where the
        // details screen reads the currency from.
        code.setValue("EUR");
        rate.setText("2.000");
        assertEquals("2.000", PreferenceManager.getDefaultSharedPreferences(s).getString("currency_rate", null));

        // The Picasso provider is registered only at this point, because only the details screen
        // that follows needs Picasso. This class has no @Before method.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Rankgea4.class)
                .putExtra("idpassed", "101").putExtra("Brandpassed", "Samsung").putExtra("Modelpassed", "Galaxy-S21");
        Rankgea4 d = Robolectric.buildActivity(Rankgea4.class, in).setup().get();
        Spinner prices = d.findViewById(R.id.rankgea4_prices_spinner);
        // A selected view appears once the prices have loaded. At a rate of 2.000 the first price
        // converts as 799.00 / 2 = 399.50.
        Waits.until(() -> prices.getSelectedView() != null);
        // the stand-in's first shop asks 799.00
        assertEquals("€399.50", ((TextView) prices.getSelectedView().findViewById(R.id.rankgea3_4_device_price_textview)).getText().toString());
    }

    @Test
    public void aboutListsItsRowsAndTheEulaRowOpensThePage() throws Exception {
        RankgeaAbout a = Robolectric.buildActivity(RankgeaAbout.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rankgea_about_recyclerview);
        // The adapter holds five rows. Row index 3 is the EULA row, which is laid out and can be
        // clicked through getChildAt.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.rankgea_about_eula_title),
                ((TextView) rv.getChildAt(3).findViewById(R.id.rankgea_about_item_title_text)).getText().toString());

        rv.getChildAt(3).performClick();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        // The dialog's WebView is found by walking its decor view, since the test holds no direct
        // reference to it.
        WebView page = findWebView(eula.getWindow().getDecorView());
        assertEquals("file:///android_asset/eula.html", shadowOf(page).getLastLoadedUrl());
        // The asset itself must exist and be non-empty, not just be named in the loaded URL.
        assertTrue(a.getAssets().open("eula.html").available() > 0);

        // Scrolling and idling make the adapter bind row 4. Without that binding,
        // findViewHolderForAdapterPosition could return null.
        rv.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rankgea_about_item_imageview).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // The started intent carries the value of RankgeaUtils.urlhexamob as its data.
        assertEquals(RankgeaUtils.urlhexamob, web.getDataString());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * when the tree holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
