/*
 * Runs a four-page onboarding wizard in a ViewPager2 unless the default preferences already hold
 * "show_wizard" as "false". In that case it opens Rankgea1 at once and finishes. Next moves
 * forward one page. On the last page, Next stores the flag and opens Rankgea1. The previous button
 * does the same from any page, so it acts as a skip. A row of dot glyphs shows the current page
 * and is rebuilt after page changes. On start, a separate first-run check sets a tutorial flag in
 * the default preferences once.
 */
package com.obradex.rankgeawishbestbuy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.obradex.rankgeawishbestbuy.fragment.Rankgea0WizardUniversalFragment;
import com.obradex.rankgeawishbestbuy.util.Prefs;

public class Rankgea0WizardUniversalActivity extends AppCompatActivity {
    private static final String TAG = "rankgea";

    /**
     * Set to the application context in onCreate. onStart depends on it because it runs after
     * onCreate.
     */
    Context mContext;

    private ViewPager2 pager;
    private TextView previousButton, nextButton;
    private MyPagerAdapter adapter;
    private int currentItem;
    private TextView navigator;

    Prefs prefsInapp;

    /**
     * sharedpreferences and editor are bound in onCreate and shared by both button listeners.
     */
    SharedPreferences sharedpreferences, vContadorinter;
    SharedPreferences.Editor editor;

    SharedPreferences prefsFirst=null;
    @Override
    public void onStart() {
        super.onStart();
        prefsInapp = new Prefs(mContext);
        // prefsFirst is the preferences file whose isFirstRun flag this method clears.
        prefsFirst = getSharedPreferences("com.obradex.rankgeawishbestbuy", Context.MODE_PRIVATE);

        vContadorinter = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences settings = getSharedPreferences("localPreferences", 0);
        // Both isFirstRun flags default to true when absent. Only the one in prefsFirst is written
        // to false, so the tutorial flag is set on the first start only.
        if (settings.getBoolean("isFirstRun", true)) {
            if (prefsFirst.getBoolean("isFirstRun", true)) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tutorialfabricantes", true).apply();
                prefsFirst.edit().putBoolean("isFirstRun", false).apply();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankgea_activity_wizard_universal);
        // The assignment inside the call stores the application context in mContext for later use
        // in onStart.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(mContext = getApplicationContext());
        editor = sharedpreferences.edit();

        // The flag is stored as a string. When it is absent, it defaults to "true" and the wizard
        // is shown.
        if (sharedpreferences.getString("show_wizard", "true").equals("false")){
            startActivity(new Intent(this, Rankgea1.class));
            // Finishing removes the wizard from the back stack, so Back from Rankgea1 does not
            // return to it.
            finish();
        } else {
            currentItem = 0;
            pager = findViewById(R.id.activity_wizard_universal_pager);
            previousButton = findViewById(R.id.activity_wizard_universal_previous);
            nextButton = findViewById(R.id.activity_wizard_universal_next);
            navigator = findViewById(R.id.activity_wizard_universal_possition);


            // FragmentStateAdapter takes the fragment manager and lifecycle it uses to add and
            // remove page fragments.
            adapter = new MyPagerAdapter(getSupportFragmentManager(), getLifecycle());
            pager.setAdapter(adapter);
            pager.setCurrentItem(currentItem);

            setNavigator();

            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Scroll state changes fire when a drag starts, while the page settles and
                    // when it goes idle, so the dots follow swipes as well as button taps.
                    setNavigator();
                }
            });

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("show_wizard", "false");
                    // commit writes synchronously, so the flag is stored before Rankgea1 starts.
                    // Unlike the startup path, this listener does not finish the wizard.
                    editor.commit();
                    Intent intent = new Intent(Rankgea0WizardUniversalActivity.this, Rankgea1.class);
                    startActivity(intent);
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last index is the count minus one. With four pages, a tap on page 2
                    // moves to page 3, and a tap on page 3 stores the flag and opens Rankgea1.
                    if (pager.getCurrentItem() != pager.getAdapter().getItemCount() - 1) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    } else {
                        editor.putString("show_wizard", "false");
                        editor.commit();
                        Intent intent = new Intent(Rankgea0WizardUniversalActivity.this, Rankgea1.class);
                        startActivity(intent);
                    }
                    setNavigator();
                }
            });
        }
    }

    /**
     * Builds one glyph per page, the full point for the current page and the empty point for the
     * others, each followed by two spaces. For example, on page 1 of 4 the result is empty, full,
     * empty, empty. It needs adapter, pager and navigator, which are set only on the branch that
     * shows the wizard.
     */
    public void setNavigator() {
        String navText = "";
        for(int i = 0; i < adapter.getItemCount(); i++) {
            if (i == pager.getCurrentItem()) {
                navText += getString(R.string.material_icon_point_full) + "  ";
            } else {
                navText += getString(R.string.material_icon_point_empty) + "  ";
            }
        }
        navigator.setText(navText);
    }

    /**
     * currentItem is separate from the pager's own page. The pager reads it only once, at setup.
     */
    public void setCurrentSlidePosition(int position) {
        currentItem = position;
    }

    public int getCurrentSlidePosition() {
        return currentItem;
    }

    public class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // Both branches create the same fragment, so every position gets newInstance with its
            // own index.
            if (position == 0)
                return Rankgea0WizardUniversalFragment.newInstance(position);
            else
                return Rankgea0WizardUniversalFragment.newInstance(position);
        }

        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getItemCount() {
            // This fixed count drives both the number of dots and the last-page check in the Next
            // listener.
            return 4;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    /**
     * Writes one int to the default preferences with apply, which saves it in the background.
     */
    private void SavePreferencesInt(String key, int value){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();

    }
}
