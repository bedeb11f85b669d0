package cn.elmerel.boject.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of texts with the selected one in the middle. Dragging turns it and reports
 * each row passing the middle through selecting; let go, it settles on the nearest row and
 * reports it through endSelect. setDefault turns it to a row without reporting.
 */
public class WheelView extends View {

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	/** Rows shown at once. */
	private static final int SHOWN = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float rowHeight;
	private ArrayList<String> data = new ArrayList<String>();
	private OnSelectListener listener;
	private int selected;
	/** How far the wheel is turned, in pixels: row i is i * rowHeight - offset from the middle. */
	private float offset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rowHeight = 36 * density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		selected = Math.max(0, Math.min(selected, data.size() - 1));
		offset = selected * rowHeight;
		invalidate();
	}

	/** Replaces the texts, for a wheel that depends on another's choice. */
	public void resetData(ArrayList<String> data) {
		setData(data);
	}

	public void setDefault(int index) {
		if (index < 0 || index >= data.size()) {
			return;
		}
		selected = index;
		offset = index * rowHeight;
		invalidate();
	}

	public String getSelectedText() {
		return selected < data.size() ? data.get(selected) : "";
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (SHOWN * rowHeight), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, paint);
		canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, paint);
		for (int i = 0; i < data.size(); i++) {
			float y = middle + i * rowHeight - offset;
			if (y < -rowHeight || y > getHeight() + rowHeight) {
				continue;
			}
			paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
			canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset = Math.max(0, Math.min(offset - (event.getY() - lastY), (data.size() - 1) * rowHeight));
			lastY = event.getY();
			int now = Math.round(offset / rowHeight);
			if (now != selected && now < data.size()) {
				selected = now;
				if (listener != null) {
					listener.selecting(selected, data.get(selected));
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (data.isEmpty()) {
				break;
			}
			setDefault(Math.round(offset / rowHeight));
			if (listener != null) {
				listener.endSelect(selected, data.get(selected));
			}
			break;
		}
		return true;
	}
}
