/*
 * Writes one entry into the default preferences and into each of three named preference files,
 * opens the preferences monitor, and collects the text of every laid-out row. The monitor shows
 * each entry as key, space, colon, space, value. The last check shows that not every file written
 * here is listed: the localPreferences entry must be absent.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesMonitorTest {

    @Test
    public void listsTheStoredPreferencesOfTheAppFiles() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the values are stored before the activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("show_wizard", "false").commit();
        app.getSharedPreferences("Producte", Context.MODE_PRIVATE).edit().putString("pref_producte", "tablet").commit();
        app.getSharedPreferences("specs", Context.MODE_PRIVATE).edit().putString("specs", "{0=battery, 3=cpu}").commit();
        app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean("showdialogminprice", false).commit();

        RankgeaPreferencesMonitor activity = Robolectric.buildActivity(RankgeaPreferencesMonitor.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rankgea_preferences_monitor_recyclerview);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so an entry scrolled out of view would not be
        // collected.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.rankgea_preference_monitor_item_text)).getText().toString());
        }
        // Passing rows.toString() as the message prints every collected row when a check fails.
        assertTrue(rows.toString(), rows.contains("show_wizard : false"));
        assertTrue(rows.toString(), rows.contains("pref_producte : tablet"));
        assertTrue(rows.toString(), rows.contains("specs : {0=battery, 3=cpu}"));
        assertFalse(rows.toString(), rows.contains("showdialogminprice : false"));
    }
}
