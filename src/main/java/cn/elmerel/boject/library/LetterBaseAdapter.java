/*
 * Forwards count, items and ids unchanged to the wrapped listAdapter, so positions match it one to
 * one; only getView is left to subclasses.
 */
package cn.elmerel.boject.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Shows the rows of another ListAdapter; subclasses decorate them in getView.
 */
public abstract class LetterBaseAdapter extends BaseAdapter {

	protected ListAdapter listAdapter;

	public LetterBaseAdapter(ListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public int getCount() {
		return listAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return listAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return listAdapter.getItemId(position);
	}

	/**
	 * Redeclared abstract so that every subclass must build its own row view.
	 */
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
