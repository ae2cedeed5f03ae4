/*
 * Shows a shop screen with a header of action views above a pull-to-zoom list filled with dummy
 * shop items through a swipe-to-dismiss adapter. The like, favorite and share views route their
 * taps to this activity, which shows a toast for each one. The discount and percent views are
 * looked up but get no listener. The action bar is hidden, and the home item closes the screen.
 */
package com.obradex.rankgeawishbestbuy;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obradex.rankgeawishbestbuy.adapter.SwipeToDissmissShopAdapter;
import com.obradex.rankgeawishbestbuy.util.DummyContent;
import com.obradex.rankgeawishbestbuy.view.pzv.PullToZoomListViewEx;

public class ParallaxShopActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "Parallax shop";
    ImageView iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallax_shop);
        TextView like = findViewById(R.id.header_parallax_shop_like);
        TextView favorite = findViewById(R.id.header_parallax_shop_favorite);
        TextView share = findViewById(R.id.header_parallax_shop_share);
        TextView discount = findViewById(R.id.header_parallax_shop_discount);
        TextView percent = findViewById(R.id.header_parallax_shop_percent);
        like.setOnClickListener(this);
        favorite.setOnClickListener(this);
        share.setOnClickListener(this);

        PullToZoomListViewEx pullListView = findViewById(R.id.paralax_shop_list_view);

        pullListView.setShowDividers(0);
        // The adapter receives the dummy shop list built by DummyContent. Swipe handling belongs
        // to that adapter, not to this activity.
        pullListView.setAdapter(new SwipeToDissmissShopAdapter(this, DummyContent.getDummyModelDragAndDropShopList()));

        // The action bar is hidden after the content is set, so the list header is the top of the
        // screen.
        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closing the activity returns to the previous screen. Returning true marks the home
            // item as handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The view id picks the toast. Any other id, such as discount or percent, does nothing.
        int id = view.getId();
        if (id == R.id.header_parallax_shop_like) {
            Toast.makeText(this, "Like", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.header_parallax_shop_favorite) {
            Toast.makeText(this, "Favorite", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.header_parallax_shop_share) {
            Toast.makeText(this, "Share", Toast.LENGTH_SHORT).show();
        }
    }
}
