package cn.elmerel.boject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its InputWindowListener when the soft keyboard opens or closes, seen as
 * the layout's height shrinking or growing by more than a quarter at the same width.
 */
public class IMMListenerRelativeLayout extends RelativeLayout {

	private InputWindowListener listener;

	public IMMListenerRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(InputWindowListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0 || w != oldw) {
			return;
		}
		if (oldh - h > oldh / 4) {
			listener.show();
		} else if (h - oldh > h / 4) {
			listener.hidden();
		}
	}
}
