/*
 * Feeds an array of item references to a spinner and shows each one as a row of up to four text
 * fields, with empty fields hidden. getView builds the row of the closed spinner and
 * getDropDownView builds the rows of the open list. Both inflate the same layout once per recycled
 * view and cache its children in a ViewHolder stored as the view's tag. In the drop-down, tapping
 * a row asks Rankgea4 for details on that reference's id, selects the row in Rankgea4's spinner
 * and sends a back key press to close the list. The array, the context and the last holder are
 * static, so every instance of the adapter shares them.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea4;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.text.NumberFormat;

public class Rankgea4ReferencesSpinnerAdapter extends BaseAdapter {
    private static final String TAG = "rankgea";
    static Context context;
    /**
     * Every accessor indexes this array directly by spinner position; because it is static, the
     * most recent constructor call decides what all instances show.
     */
    static RankgeaUtils.itemreference [] itemreferences;
    float currency_rate;
    static int clickposition;

    static class ViewHolder {
        TextView rankgea4_reference_name;
        TextView rankgea4_reference_otros1;
        TextView rankgea4_reference_otros2;
        TextView rankgea4_reference_otros3;
        TextView rankgea4_reference_id;
        RelativeLayout rlreference;
        RelativeLayout rankgea4_list_item_references;
    }
    /**
     * Static, and reassigned on each getView or getDropDownView call, so it only points at the
     * holder of whichever row was bound last.
     */
    static ViewHolder holder;

    NumberFormat format;


    /**
     * Stores both arguments in the static fields without copying the array, so later changes to
     * the caller's array show up when rows are next bound.
     */
    public Rankgea4ReferencesSpinnerAdapter(RankgeaUtils.itemreference[] aitemreferences, Context cContext) {
        itemreferences = aitemreferences;
        context = cContext;
    }
    /**
     * Takes a position, not an id: getItemReferenceId(2) returns the id of the third reference,
     * and a position outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public String getItemReferenceId(int id) {
        return itemreferences[id].id;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so the array must be set and non-null before the
        // spinner asks for it.
        return itemreferences.length;
    }

    @Override
    public Object getItem(int i) {
        return itemreferences[i];
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id, so ids follow the array's order rather than
        // the references.
        return (long) i;
    }

    /**
     * Binds the row shown in the closed spinner; unlike getDropDownView it attaches no click
     * listener.
     */
    public View getView(final int position, View itemView, final ViewGroup parent) {
        holder = null;
        View rowView = itemView;
        if (rowView == null) {
            // Get a new instance of the row layout view
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false the parent only supplies layout parameters, and the spinner
            // adds the row itself.
            rowView = inflater.inflate(R.layout.rankgea4_references_list_item, parent,false);
            holder.rankgea4_reference_id = (TextView)rowView.findViewById(R.id.rankgea4_reference_id);
            holder.rankgea4_reference_name = (TextView)rowView.findViewById(R.id.rankgea4_reference_name);

            holder.rankgea4_reference_otros1 = (TextView)rowView.findViewById(R.id.rankgea4_reference_otros1);
            holder.rankgea4_reference_otros2 = (TextView)rowView.findViewById(R.id.rankgea4_reference_otros2);
            holder.rankgea4_reference_otros3 = (TextView)rowView.findViewById(R.id.rankgea4_reference_otros3);
            // rlreference is the row container; getDropDownView hangs the tap listener on it.
            holder.rlreference = (RelativeLayout)rowView.findViewById(R.id.rankgea4_list_item_references);
            holder.rankgea4_list_item_references = (RelativeLayout)rowView.findViewById(R.id.rankgea4_list_item_references);


            // Cache the row layout and TextView references in the ViewHolder
            // object for improved performance
            rowView.setTag(holder);
        }
        else {
            // Get the cached row layout and TextView references from the
            // ViewHolder object to avoid recreating them
            holder = (ViewHolder)rowView.getTag();
        }

        // Fill the row with the reference fields, hiding the empty ones
        holder.rankgea4_reference_id.setVisibility(View.GONE);
        // Each field is set and then shown or hidden because a recycled row keeps the visibility
        // left by its previous position; equalsIgnoreCase("") matches only the empty string, and a
        // null field throws NullPointerException.
        holder.rankgea4_reference_name.setText(itemreferences[position].referencia);
        if (itemreferences[position].referencia.equalsIgnoreCase("")){
            holder.rankgea4_reference_name.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_name.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_name.setText(itemreferences[position].referencia);
        }

        // The id is written first and only survives when otros1 is empty, in which case the view
        // is hidden, so the id never shows on screen.
        holder.rankgea4_reference_otros1.setText(itemreferences[position].id);
        if (itemreferences[position].otros1.equalsIgnoreCase("")){
            holder.rankgea4_reference_otros1.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_otros1.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_otros1.setText(itemreferences[position].otros1);
        }

        holder.rankgea4_reference_otros2.setText(itemreferences[position].otros2);
        if (itemreferences[position].otros2.equalsIgnoreCase("")){
            holder.rankgea4_reference_otros2.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_otros2.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_otros2.setText(itemreferences[position].otros2);
        }

        holder.rankgea4_reference_otros3.setText(itemreferences[position].otros3);
        if (itemreferences[position].otros3.equalsIgnoreCase("")){
            holder.rankgea4_reference_otros3.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_otros3.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_otros3.setText(itemreferences[position].otros3);
        }

        // When a view was passed in, that same recycled view is filled in place and returned.
        return rowView;
    }

    @Override
    public View getDropDownView(final int position, View itemView, final ViewGroup parent) {
        holder = null;
        // rowView only records whether a view was passed in; the inflated or recycled row lives in
        // itemView from here on.
        final View rowView = itemView;
        if (rowView == null) {
            // Get a new instance of the row layout view
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.rankgea4_references_list_item, parent,false);
            holder.rankgea4_reference_id = (TextView)itemView.findViewById(R.id.rankgea4_reference_id);
            holder.rankgea4_reference_name = (TextView)itemView.findViewById(R.id.rankgea4_reference_name);

            holder.rankgea4_reference_otros1 = (TextView)itemView.findViewById(R.id.rankgea4_reference_otros1);
            holder.rankgea4_reference_otros2 = (TextView)itemView.findViewById(R.id.rankgea4_reference_otros2);
            holder.rankgea4_reference_otros3 = (TextView)itemView.findViewById(R.id.rankgea4_reference_otros3);
            holder.rlreference = (RelativeLayout)itemView.findViewById(R.id.rankgea4_list_item_references);
            holder.rankgea4_list_item_references = (RelativeLayout)itemView.findViewById(R.id.rankgea4_list_item_references);


            // Cache the row layout and TextView references in the ViewHolder
            // object for improved performance
            itemView.setTag(holder);
        }
        else {
            // Get the cached row layout and TextView references from the
            // ViewHolder object to avoid recreating them
            holder = (ViewHolder)itemView.getTag();
        }

        // Fill the row with the reference fields, hiding the empty ones
        holder.rankgea4_reference_id.setVisibility(View.GONE);
        holder.rankgea4_reference_name.setText(itemreferences[position].referencia);
        if (itemreferences[position].referencia.equalsIgnoreCase("")){
            holder.rankgea4_reference_name.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_name.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_name.setText(itemreferences[position].referencia);
        }

        holder.rankgea4_reference_otros1.setText(itemreferences[position].id);
        if (itemreferences[position].otros1.equalsIgnoreCase("")){
            holder.rankgea4_reference_otros1.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_otros1.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_otros1.setText(itemreferences[position].otros1);
        }

        holder.rankgea4_reference_otros2.setText(itemreferences[position].otros2);
        if (itemreferences[position].otros2.equalsIgnoreCase("")){
            holder.rankgea4_reference_otros2.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_otros2.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_otros2.setText(itemreferences[position].otros2);
        }

        holder.rankgea4_reference_otros3.setText(itemreferences[position].otros3);
        if (itemreferences[position].otros3.equalsIgnoreCase("")){
            holder.rankgea4_reference_otros3.setVisibility(View.GONE);
        }
        else
        {
            holder.rankgea4_reference_otros3.setVisibility(View.VISIBLE);
            holder.rankgea4_reference_otros3.setText(itemreferences[position].otros3);
        }

        // itemView is reassigned above, so it is not effectively final and the anonymous listener
        // cannot capture it; this final copy is what the listener uses.
        final View finalItemView = itemView;
        // The listener is replaced on every bind, so a recycled row always acts on the position it
        // currently shows, captured through the final parameter.
        holder.rlreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the row at position 2 requests details for itemreferences[2].id
                // and then makes position 2 the selection of Rankgea4's static spinner.
                Rankgea4.requestDetails(true,itemreferences[position].id);
                parent.getRootView();
                getItem(position);
                Rankgea4.rankgea4_references_spinner.setSelection(position);
                //ASI CONSIGO QUE PIERDA EL FOCO Y SE CIERRE EL CURSOR
                finalItemView.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // A key press is a down event followed by an up event, so both halves are
                // dispatched to the root view that holds the open list.
                finalItemView.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                // Makes the spinner rebind its rows from the current array.
                notifyDataSetChanged();
            }
        });

        return itemView;
    }
}
