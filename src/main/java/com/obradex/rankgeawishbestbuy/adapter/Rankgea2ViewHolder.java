/*
 * Holds the views of one card row and turns taps on the whole row into calls on a ClickListener,
 * passing the holder's current adapter position. A plain click calls onItemClicked, and a long
 * click returns whatever onItemLongClicked returns.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;

public class Rankgea2ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "rankgea";
    ClickListener listener;
    View selectedOverlay;
    CardView cv;
    TextView title;
    TextView description;
    ImageView imageView;
    static int contador;


    /**
     * The listener may be null; then clicks do nothing and long clicks return false. Both
     * listeners are set on the whole row view, not on the card.
     */
    Rankgea2ViewHolder(View itemView, ClickListener listener) {
        super(itemView);

        this.listener = listener;
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        cv = (CardView) itemView.findViewById(R.id.cardView);
        title = (TextView) itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG,"VIEW HOLDER view "  );

        if (listener != null){
            // getAdapterPosition can be RecyclerView.NO_POSITION when the holder has no current
            // position; it is passed on as is.
            listener.onItemClicked(getAdapterPosition());

            Log.d(TAG,"rankgea2viewholder pos=" +getAdapterPosition() );
        }

    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            // Returning true consumes the long press, so Android does not also deliver a plain
            // click for it.
            return listener.onItemLongClicked(getAdapterPosition());
        }
        return false;
    }

    /**
     * Lets the owner of the adapter react to taps by position without knowing the views.
     */
    public interface ClickListener {
        void onItemClicked(int position);

        boolean onItemLongClicked(int position);
    }
}
