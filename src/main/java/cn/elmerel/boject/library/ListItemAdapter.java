/*
 * Base adapter over a mutable list; each mutator calls notifyDataSetChanged so the list view
 * refreshes, and subclasses only build rows. A null list counts as empty for getCount and isNull.
 */
package cn.elmerel.boject.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> myList;

	public ListItemAdapter(Context context) {
		super();
		this.context = context;
	}

	public List<T> getList() {
		return myList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so outside edits show up on the next
	 * refresh; passing null gives a count of zero.
	 */
	public void setList(List<T> list) {
		this.myList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Creates the backing list on first use, so adding to an adapter that never had setList called
	 * still works.
	 */
	public void addList(List<T> list) {
		if (myList == null) {
			myList = new ArrayList<T>();
		}
		this.myList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addItem(T item) {
		if (myList == null) {
			myList = new ArrayList<T>();
		}
		this.myList.add(item);
		this.notifyDataSetChanged();
	}

	/**
	 * Does nothing when no list is set; an index outside the list still throws from List.remove.
	 */
	public void deleteItem(int index) {
		if (this.myList != null) {
			this.myList.remove(index);
			this.notifyDataSetChanged();
		}
	}

	public void changeItem(T item, int index) {
		if (myList == null) {
			myList = new ArrayList<T>();
		}
		this.myList.set(index, item);
		this.notifyDataSetChanged();
	}

	public Boolean isNull() {
		return myList == null || myList.size() == 0;
	}

	@Override
	public int getCount() {
		return myList == null ? 0 : myList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when earlier items are removed.
		return position;
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

}
