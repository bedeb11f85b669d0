package cn.elmerel.boject.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list indexed by initial: each row's title view (found by the ids given to setLetter) shows
 * the letter of its sort key above the first row of each letter and is hidden on the others.
 */
public class LetterListView extends ListView {

	private int titleViewId;
	private int titleTextViewId;
	private ArrayList<String> sortKeys = new ArrayList<String>();

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The ids of a row's title and its text, and the sort key of each row in order. */
	public void setLetter(int titleViewId, int titleTextViewId, ArrayList<String> sortKeys) {
		this.titleViewId = titleViewId;
		this.titleTextViewId = titleTextViewId;
		this.sortKeys = sortKeys;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new LetterBusinessAdapter(adapter) {
			@Override
			public View getTitleView(View view) {
				return view.findViewById(titleViewId);
			}

			@Override
			public TextView getTitleTextView(View view) {
				return (TextView) view.findViewById(titleTextViewId);
			}

			@Override
			public ArrayList<String> getSortKeys() {
				return sortKeys;
			}
		});
	}
}
