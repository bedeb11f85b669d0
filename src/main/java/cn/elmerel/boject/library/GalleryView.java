package cn.elmerel.boject.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal picture strip of the stewardess and helicopter screens; its callers scale the
 * selected item themselves.
 */
public class GalleryView extends Gallery {

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
