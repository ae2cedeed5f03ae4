/*
 * Adapts a list of RankgeaDummyModel items for an AdapterView: the count, items and ids come
 * straight from the list, and each row is the rankgea_list_item_parallax_travel layout, inflated
 * once and then recycled through its tag.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.model.RankgeaDummyModel;
import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class RankgeaParallaxTravelAdapter extends BaseAdapter implements Swappable, View.OnClickListener {
	private static class ViewHolder {

	}

	private ArrayList<RankgeaDummyModel> mDummyModelList;
	private LayoutInflater mInflater;
	@SuppressWarnings("unused")
	private Context mContext;

	/**
	 * Keeps the caller's list by reference, so later changes to that list appear once the view is
	 * told to refresh.
	 */
	public RankgeaParallaxTravelAdapter(final Context context, final ArrayList<RankgeaDummyModel> list, boolean stable) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDummyModelList = list;
	}

	public int getCount() {
		return mDummyModelList.size();
	}

	public Object getItem(final int position) {
		return mDummyModelList.get(position);
	}

	/**
	 * Returning true lets the view match rows by id across data changes, so the ids from getItemId
	 * need to be unique within the list.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public long getItemId(final int position) {
		return mDummyModelList.get(position).getId();
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {

		// A newly inflated row gets a new holder stored as its tag, and a recycled row already
		// carries one. No item data is written into the row here.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rankgea_list_item_parallax_travel, parent, false);
			ViewHolder holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			final ViewHolder holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	public void swapItems(final int positionOne, final int positionTwo) {
	}

	@Override
	public void onClick(final View v) {
	}
}
