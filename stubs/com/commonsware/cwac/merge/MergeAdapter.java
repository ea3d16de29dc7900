/*
 * Stand-in for CWAC-Merge's MergeAdapter, cut down to what is used: a ListAdapter over views added
 * one by one, each one a row that is clickable or not.
 */
package com.commonsware.cwac.merge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

	private final List<View> views = new ArrayList<View>();
	private final List<Boolean> enabled = new ArrayList<Boolean>();

	public void addView(View view, boolean enabled) {
		views.add(view);
		this.enabled.add(enabled);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each row is its own view, so none is recycled for another.
	 */
	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return !enabled.contains(false);
	}

	@Override
	public boolean isEnabled(int position) {
		return enabled.get(position);
	}
}
