/*
 * Shows about-screen entries in a RecyclerView, each with a title and description, and gives two
 * positions extra behaviour. Row 4 gets a centred logo that opens a web address in a browser, and
 * tapping row 3 opens a dialog showing the eula.html asset in a WebView. onBindViewHolder sets and
 * clears these extras per position because holders are recycled between rows. insert and remove
 * change the backing list and notify the RecyclerView, which then animates only the affected row.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.util.Collections;
import java.util.List;

public class RankgeaAboutListRecyclerViewAdapter extends RecyclerView.Adapter<RankgeaAboutListViewHolder> {

    private static final String TAG = "rankgea";
    /**
     * Set by the constructor; showAbout opens its dialog on this adapter's activity.
     */
    public Context mContext;
    public Activity activity;

    /**
     * Empty until the constructor replaces it with the caller's list; insert and remove change
     * that list in place, so it must support add and remove.
     */
    List<RankgeaUtils.AboutData> list =  Collections.emptyList();

    public RankgeaAboutListRecyclerViewAdapter(Activity aactivity, List<RankgeaUtils.AboutData> alist, Context context){
        activity = aactivity;
        this.list = alist;
        mContext = context;
    }

    @Override
    public RankgeaAboutListViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //Inflate layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea_about_item,parent,false);
        // viewType is ignored, so every row uses the same layout; looks that depend on position
        // are applied in onBindViewHolder.
        final RankgeaAboutListViewHolder rankgeaListViewHolder = new RankgeaAboutListViewHolder(v, mContext);

        return rankgeaListViewHolder;
    }

    @Override
    public void onBindViewHolder(RankgeaAboutListViewHolder holder, final int position) {
        holder.title.setText(list.get(position).title);
        holder.description.setText(list.get(position).description);
        if (position == 4)
        {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.logohexamob1024highresolutiontrans));
            // The height is in pixels and is set on the existing params object before they are
            // reapplied with the centring rule.
            holder.imageView.getLayoutParams().height = 200;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    openBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    openBrowser.setData(Uri.parse(RankgeaUtils.urlhexamob));
                    mContext.startActivity(openBrowser);
                }
            });
        } else {
            // A recycled holder may come from position 4: take back its logo, height and link.
            holder.imageView.setImageDrawable(null);
            holder.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imageView.setOnClickListener(null);
        }

        if (position == 3)
            holder.title.setGravity(Gravity.CENTER_VERTICAL);
        // A listener is set on every row, but it only acts when the position captured at bind time
        // is 3.
        holder.about_item_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 3){
                    showAbout();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
    public void animate(RecyclerView.ViewHolder viewHolder) {
        // setAnimation schedules the bounce animation for the view's next draw instead of starting
        // it at once.
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.anim.bounce_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }
    public void insert(int position, RankgeaUtils.AboutData data) {
        // Example: insert(2, d) puts d at index 2, shifts later rows down by one and announces
        // only row 2 as new.
        list.add(position, data);
        notifyItemInserted(position);
    }
    public void remove(RankgeaUtils.AboutData data) {
        // indexOf uses equals and finds the first match; if data is absent it returns -1, and
        // list.remove(-1) throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
    public void showAbout() {
        // The dialog is built on the activity rather than mContext because a dialog window needs
        // an activity to attach to.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Use the Builder class for convenient dialog construction
        WebView webView = new WebView(activity);  // links clicked in the page open inside this same WebView
        webView.loadUrl("file:///android_asset/eula.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the URL was handled here, after it has been
                // loaded into the same view.
                return true;
            }
        });
        builder.setView(webView);
        // Close is the only button, and it just dismisses the dialog.
        builder.setNegativeButton("Close",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Create and show the AlertDialog
        builder.show();
    }
}
