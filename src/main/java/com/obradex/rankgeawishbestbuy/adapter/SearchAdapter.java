/*
 * Feeds a list of strings to an AdapterView as search rows, each with an icon and a text. It uses
 * the holder pattern, so each row view is inflated once and then recycled with its looked-up
 * children kept in its tag. Only the row at position 0 shows its icon.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obradex.rankgeawishbestbuy.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

    private static class ViewHolder {

        public View icon;
        public TextView text;
    }

    private LayoutInflater mInflater;
    private ArrayList<String> mSubcategories; // subcategories = listado completo del recursos subcategories

    public SearchAdapter(Context context, ArrayList<String> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSubcategories =  list;
    }

    public int getCount() {
        return mSubcategories.size();
    }

    public Object getItem(final int position) {
        return mSubcategories.get(position);
    }

    /**
     * Ids are simply positions, so an item's id changes whenever the list changes. hasStableIds
     * keeps BaseAdapter's default of false.
     */
    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        // The child views are looked up only when a row is first inflated. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_view_item_search, parent, false);
            holder = new ViewHolder();

            holder.icon = (View) convertView.findViewById(R.id.search_icon);
            holder.text = (TextView) convertView.findViewById(R.id.search_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();  // reutiliza el holder guardado en la vista
        }

        // Icon visibility is set on every bind, because a recycled view may last have been row 0.
        // INVISIBLE keeps the icon's space, so the text stays at the same offset on every row.
        final String subcategory = mSubcategories.get(position); // recupera el recursos subcategories

        // solo la primera fila muestra el icono
        if (position == 0)
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.INVISIBLE);

       holder.text.setText(subcategory);

        return convertView;
    }
}
