package com.obradex.rankgeawishbestbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Category screen: the SPECS and USAGES pages for one device type. Once a spec or a usage is
 * chosen the floating button opens Rankgea3 with the selections.
 */
public class Rankgea2 extends AppCompatActivity {
    public static boolean bSpecs, bUses;
    private static Context context;
    String devicetype, pasado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the pages are built: every bind of their adapters stores the selection
        // through it.
        context = getApplicationContext();
        bSpecs = false;
        bUses = false;
        setContentView(R.layout.rankgea2_mainlayout);

        devicetype = getIntent().getStringExtra("devicetype");
        pasado = getIntent().getStringExtra("pasado");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.rankgea2_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pages' adapters keep their selections, e.g. "{0=battery, 3=cpu}", in
                // these two files.
                SharedPreferences pref_s = getSharedPreferences("specs", MODE_PRIVATE);
                SharedPreferences pref_u = getSharedPreferences("usages", MODE_PRIVATE);
                Intent intent = new Intent(Rankgea2.this, Rankgea3.class);
                intent.putExtra("devicetype", devicetype);
                intent.putExtra("specs_datos", pref_s.getString("specs", "{}"));
                intent.putExtra("usages_datos", pref_u.getString("usages", "{}"));
                startActivity(intent);
            }
        });

        showPages();
    }

    void showPages() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rankgea2_container, Rankgea2TabFragment.newInstance(devicetype, pasado))
                .commit();
    }

    /**
     * Shows the floating button while a spec or a usage is selected.
     */
    public static void floaticon(Context context) {
        View fab = ((Activity) context).findViewById(R.id.rankgea2_fab);
        fab.setVisibility(bSpecs || bUses ? View.VISIBLE : View.GONE);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the grid/list switch is offered here.
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.menu_filter).setVisible(false);
        menu.findItem(R.id.menu_gridlist).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_gridlist) {
            // A missing pasado is shown as "listcard" by the pages, so it switches to "grid".
            pasado = "grid".equals(pasado) ? "listcard" : "grid";
            SharedPreferences.Editor editor = getSharedPreferences("Pasados", MODE_PRIVATE).edit();
            editor.putString("pref_pasado", pasado);
            editor.apply();
            // The new pages start with nothing selected.
            bSpecs = false;
            bUses = false;
            floaticon(this);
            showPages();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
