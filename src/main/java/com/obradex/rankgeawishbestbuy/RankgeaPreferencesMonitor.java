/*
 * Activity screen that inflates its layout, makes the layout's toolbar the action bar, and
 * connects a RecyclerView to an adapter built from the application context, adding a vertical
 * divider decoration.
 */
package com.obradex.rankgeawishbestbuy;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.adapter.RankgeaPreferencesMonitorListRecyclerViewAdapter;

public class RankgeaPreferencesMonitor extends AppCompatActivity {

  Context mContext;
  RecyclerView recyclerViewPreferencesMonitor; //the recycler view
  RankgeaPreferencesMonitorListRecyclerViewAdapter
          adapterPreferencesMonitor; //the adapter of recycler view for our data set

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rankgea_preferences_monitor);
    // Must run after setContentView, because findViewById searches the inflated layout and would
    // return null before it.
    androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    //for the preferencesMonitorRecyclerView layout etc.....
    mContext = getApplicationContext();
    //for the recyclerView displaying preferences monitor recyclerView.....
    recyclerViewPreferencesMonitor = findViewById(R.id.rankgea_preferences_monitor_recyclerview);
    // LinearLayoutManager lays rows out vertically by default, matching the VERTICAL divider
    // below; without a layout manager no items are laid out.
    recyclerViewPreferencesMonitor.setLayoutManager(new LinearLayoutManager(mContext));
    adapterPreferencesMonitor = new RankgeaPreferencesMonitorListRecyclerViewAdapter(mContext);
    recyclerViewPreferencesMonitor.setAdapter(adapterPreferencesMonitor);
    // Receives the activity itself rather than mContext, so the decoration gets the themed
    // activity context.
    recyclerViewPreferencesMonitor.addItemDecoration(
        new RankgeaDividerItemDecoration(RankgeaPreferencesMonitor.this, DividerItemDecoration.VERTICAL));
  }
}
