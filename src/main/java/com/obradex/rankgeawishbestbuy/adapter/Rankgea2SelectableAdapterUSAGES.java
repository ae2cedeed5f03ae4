/*
 * Keeps the selected rows of a RecyclerView as a set of adapter positions and names positions 0 to
 * 7 after fixed usage categories. toggleSelection adds or removes one position and refreshes that
 * row, and clearSelection empties the set and refreshes the rows that were selected.
 * getSelectedItems turns the set into a position-to-name map and saves its text under key "usages"
 * in the "usages" preferences file. isSelected and clearSelection go through it, so both also
 * write that preference.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.Rankgea2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract  class Rankgea2SelectableAdapterUSAGES <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String TAG = "Rankgea2SelectableAdapterUSAGES";
    /**
     * An absent key means unselected, since deselecting deletes the key, so size() counts selected
     * rows.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    Context mContext;

    public Rankgea2SelectableAdapterUSAGES() {}

    public boolean isSelected(int position) {
        // Checks the rebuilt map, not the array, so positions above 7 read as unselected, and each
        // call rewrites the saved preference.
        return getSelectedItems().containsKey(position);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        // Copies the keys before clearing so the rows can be refreshed afterwards; the copy comes
        // from getSelectedItems, so rows above 7 are not refreshed.
        List<Integer> selection = new ArrayList<Integer>(getSelectedItems().keySet());
        selectedItems.clear();
        for (Integer integer : selection) {
            notifyItemChanged(integer);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public Map<Integer, String> getSelectedItems() {
        Map<Integer, String> selection = new HashMap<Integer, String>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            // Only cases 0 to 7 exist; any other stored position is skipped here but still counted
            // in getSelectedItemCount.
            switch (selectedItems.keyAt(i)) {
                case 0:
                    selection.put(selectedItems.keyAt(i), "price-quality");
                    break;
                case 1:
                    selection.put(selectedItems.keyAt(i), "games");
                    break;
                case 2:
                    selection.put(selectedItems.keyAt(i), "music");
                    break;
                case 3:
                    selection.put(selectedItems.keyAt(i), "photos");
                    break;
                case 4:
                    selection.put(selectedItems.keyAt(i), "selfies");
                    break;
                case 5:
                    selection.put(selectedItems.keyAt(i), "oldpeople");
                    break;
                case 6:
                    selection.put(selectedItems.keyAt(i), "sport");
                    break;
                case 7:
                    selection.put(selectedItems.keyAt(i), "video");
                    break;

            }
        }

        SharedPreferences pref = Rankgea2.getContext().getSharedPreferences("usages", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stores the HashMap text form; for example, positions 1 and 7 give "{1=games, 7=video}".
        String mStoredString = String.valueOf(selection);
        editor.putString("usages", mStoredString);
        editor.apply();
        return selection;
    }



}
