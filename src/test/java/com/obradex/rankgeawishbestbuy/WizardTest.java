/*
 * Robolectric tests for the first-run wizard activity. The next button walks the ViewPager2 from
 * page 0 to page 3 while a dots line marks the current page. A click on the last page stores
 * show_wizard as the string "false" and starts Rankgea1. The skip button, whose id is the
 * "previous" one, does the same at once. When the flag is already stored, creating the activity
 * starts Rankgea1 and finishes straight away.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    /**
     * These are the application's default preferences, the same store the wizard reads and writes.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nextWalksTheFourPagesThenStoresTheFlagAndOpensHome() {
        Rankgea0WizardUniversalActivity activity = Robolectric.buildActivity(Rankgea0WizardUniversalActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.activity_wizard_universal_pager);
        TextView next = activity.findViewById(R.id.activity_wizard_universal_next);
        TextView dots = activity.findViewById(R.id.activity_wizard_universal_possition);
        TextView title = activity.findViewById(R.id.rankgea_wizard_title);
        assertEquals("Welcome to Rankgea", title.getText().toString());
        // The dots line has one symbol per page, filled at the current page index.
        assertEquals("●  ○  ○  ○  ", dots.getText().toString());
        // first run: the tutorial flag is set once
        assertTrue(prefs().getBoolean("tutorialfabricantes", false));

        // Three clicks reach pages 1, 2 and 3. No activity may start before the last page.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals("○  ○  ○  ●  ", dots.getText().toString());
        // The show_wizard flag is not written until next is pressed on the last page.
        assertFalse(prefs().contains("show_wizard"));

        next.performClick();
        // The flag is stored as the string "false", not as a boolean.
        assertEquals("false", prefs().getString("show_wizard", null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Rankgea1.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void skipStoresTheFlagAndOpensHome() {
        Rankgea0WizardUniversalActivity activity = Robolectric.buildActivity(Rankgea0WizardUniversalActivity.class).setup().get();
        // The view with the "previous" id acts as the skip button.
        activity.findViewById(R.id.activity_wizard_universal_previous).performClick();
        assertEquals("false", prefs().getString("show_wizard", null));
        assertEquals(Rankgea1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToHome() {
        // commit() stores the flag synchronously, so the activity reads it during create.
        prefs().edit().putString("show_wizard", "false").commit();
        // Only create() is run, because the activity finishes inside onCreate and the test needs
        // no later lifecycle steps.
        Rankgea0WizardUniversalActivity activity = Robolectric.buildActivity(Rankgea0WizardUniversalActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(Rankgea1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
