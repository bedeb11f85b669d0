package cn.elmerel.boject.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class FilletImageView extends ImageView {

	private final Path clip = new Path();

	public FilletImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The corner radius for a view of this size. */
	protected float radius(int width, int height) {
		return 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = radius(getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
