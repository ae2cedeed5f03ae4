/*
 * Tracks which rows of a RecyclerView are selected by adapter position and names positions 0 to 10
 * after fixed phone specs. toggleSelection flips one position and redraws that row, and
 * clearSelection empties the set and redraws each row that was selected. Each call to
 * getSelectedItems rebuilds the map and saves its text under key "specs" in the "specs"
 * preferences file. isSelected and clearSelection both call it, so they save the selection too.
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

public abstract class Rankgea2SelectableAdapterSPECS <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String TAG = "rankgea";
    /**
     * Holds only true entries, because toggleSelection deletes a key rather than storing false. So
     * size() is the selected count and keyAt walks only selected positions.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    Context mContext;

    /**
     * Answers through the rebuilt map, so it also rewrites the saved preference. A position
     * outside 0 to 10 reads as unselected even while it is stored.
     */
    public boolean isSelected(int position) {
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
        // Keys are copied before clear() so each formerly selected row can still be redrawn;
        // building them here also saves the selection as it stood before clearing.
        List<Integer> selection = new ArrayList<Integer>(getSelectedItems().keySet());
        selectedItems.clear();
        for (Integer integers : selection) {
            notifyItemChanged(integers);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public Map<Integer, String> getSelectedItems() {
        Map<Integer, String> selection = new HashMap<Integer, String>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            // A position with no case is counted by getSelectedItemCount but left out of the
            // returned map.
            switch (selectedItems.keyAt(i)) {
                case 0:
                    selection.put(selectedItems.keyAt(i), "battery");
                    break;
                case 1:
                    selection.put(selectedItems.keyAt(i), "camera");
                    break;
                case 2:
                    selection.put(selectedItems.keyAt(i), "cellulardatalinks");
                    break;
                case 3:
                    selection.put(selectedItems.keyAt(i), "cpu");
                    break;
                case 4:
                    selection.put(selectedItems.keyAt(i), "depth");
                    break;
                case 5:
                    selection.put(selectedItems.keyAt(i), "display");
                    break;
                case 6:
                    selection.put(selectedItems.keyAt(i), "gps");
                    break;
                case 7:
                    selection.put(selectedItems.keyAt(i), "gpu");
                    break;
                case 8:
                    selection.put(selectedItems.keyAt(i), "ram");
                    break;
                case 9:
                    selection.put(selectedItems.keyAt(i), "rom");
                    break;
                case 10:
                    selection.put(selectedItems.keyAt(i), "wlan");
                    break;
            }
        }



        SharedPreferences pref = Rankgea2.getContext().getSharedPreferences("specs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // HashMap's toString form is stored; for example, positions 0 and 5 give "{0=battery,
        // 5=display}", with entry order left to the HashMap.
        String mStoredString = String.valueOf(selection);
        editor.putString("specs", mStoredString);
        editor.apply();

        return selection;
    }
}
