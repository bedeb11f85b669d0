package cn.elmerel.boject.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels around each item of a RecyclerView.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private final int space;

	public SpacesItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(space, space, space, space);
	}
}
