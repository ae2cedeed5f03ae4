/*
 * Feeds a RecyclerView with Rankgea2RecyclerSPECS.Data items, each shown as a title and a drawable
 * resource image. The pasado string chosen at construction fixes one item layout for every holder:
 * "listcard" gives the list layout, and any other value gives the grid layout. Selection state
 * comes from the inherited isSelected and controls each row's overlay. Click handling is handed to
 * each Rankgea2ViewHolder through the listener passed in.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea2;
import com.obradex.rankgeawishbestbuy.Rankgea2RecyclerSPECS;

import java.util.Collections;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} showing {@link Rankgea2RecyclerSPECS.Data} items
 * as list or grid cards.
 */
public class Rankgea2RecyclerAdapterSPECS extends Rankgea2SelectableAdapterSPECS<Rankgea2ViewHolder> {

    private static final String TAG = "rankgea";

    /**
     * Starts as an empty list so getItemCount works before assignment; the constructor replaces it
     * with the caller's list.
     */
    List<Rankgea2RecyclerSPECS.Data> data = Collections.emptyList();

    private Rankgea2ViewHolder.ClickListener clickListener;

    Rankgea2RecyclerAdapterSPECS adapterSPECS;
    Rankgea2SelectableAdapterSPECS adapterSelectableSPECS;
    Rankgea2 rankgeaobj;

    Context context;

    String pasado;

    /**
     * pasado must not be null, because onCreateViewHolder calls equals on it for every new holder.
     */
    public Rankgea2RecyclerAdapterSPECS(List<Rankgea2RecyclerSPECS.Data> data, Context context, String pasado, Rankgea2ViewHolder.ClickListener itemClickListener) {
        this.data = data;
        this.context = context;
        this.pasado = pasado;
        this.clickListener = itemClickListener;
    }

    @Override
    public Rankgea2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The comparison is exact and case-sensitive: "listcard" picks the list layout, while
        // "grid", "ListCard" or any other value picks the grid layout.
        if(pasado.equals("listcard")){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea2_list_item, parent, false);
            return new Rankgea2ViewHolder(view,clickListener);
        } else if (pasado.equals("grid")){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea2_grid_item, parent, false);
            return new Rankgea2ViewHolder(view, clickListener);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea2_grid_item, parent, false);
            return new Rankgea2ViewHolder(view, clickListener);
        }

    }

    @Override
    public void onBindViewHolder(Rankgea2ViewHolder holder, int position) {

        holder.title.setText(data.get(position).title);
        holder.imageView.setImageResource(data.get(position).imageId);
        // INVISIBLE hides the overlay but keeps its space, so selected and unselected rows keep
        // the same size; the row must be rebound for a selection change to show.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Loads a fresh anticipate-overshoot animation on each call and attaches it to the holder's
     * root view.
     */
    public void animate(RecyclerView.ViewHolder holder) {
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.anticipateovershoot_interpolator);
        holder.itemView.setAnimation(animAnticipateOvershoot);
    }

}
