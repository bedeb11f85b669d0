package cn.elmerel.boject.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.elmerel.boject.library.FilletImageView;

/**
 * An ImageView whose picture is drawn with rounded corners, as FilletImageView.
 */
public class RoundedImageView extends FilletImageView {

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
