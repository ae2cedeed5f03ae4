/*
 * Builds the five rows of the About screen from string resources and shows them in a vertical
 * RecyclerView, in the order of the add calls.
 */
package com.obradex.rankgeawishbestbuy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.adapter.RankgeaAboutListRecyclerViewAdapter;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The About list. Rows are in the order the adapter expects: row 3 opens the EULA, row 4 shows
 * the developer's logo.
 */
public class RankgeaAbout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankgea_about);
        setTitle(R.string.nav_about);

        List<RankgeaUtils.AboutData> list = new ArrayList<>();
        // BuildConfig.VERSION_NAME is passed as the format argument of the app text string.
        list.add(new RankgeaUtils.AboutData(getString(R.string.rankgea_about_app_title), getString(R.string.rankgea_about_app_text, BuildConfig.VERSION_NAME)));
        list.add(new RankgeaUtils.AboutData(getString(R.string.rankgea_about_scores_title), getString(R.string.rankgea_about_scores_text)));
        list.add(new RankgeaUtils.AboutData(getString(R.string.rankgea_about_prices_title), getString(R.string.rankgea_about_prices_text)));
        list.add(new RankgeaUtils.AboutData(getString(R.string.rankgea_about_eula_title), getString(R.string.rankgea_about_eula_text)));
        list.add(new RankgeaUtils.AboutData(getString(R.string.rankgea_about_developer_title), getString(R.string.rankgea_about_developer_text)));

        RecyclerView recyclerView = findViewById(R.id.rankgea_about_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as the context and as the adapter's third argument; the list
        // is handed over whole and is not changed afterwards here.
        recyclerView.setAdapter(new RankgeaAboutListRecyclerViewAdapter(this, list, this));
    }
}
