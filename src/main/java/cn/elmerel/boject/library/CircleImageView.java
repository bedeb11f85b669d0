package cn.elmerel.boject.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is drawn round (an avatar).
 */
public class CircleImageView extends FilletImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float radius(int width, int height) {
		return Math.min(width, height) / 2f;
	}
}
