/*
 * Turns vertical drags into a header that grows by half the finger's travel: let go past the
 * threshold and a refresh starts, let go short of it and the header collapses. The refreshing and
 * loading flags each block a second trigger until stopRefresh or stopLoadMore clears them. The
 * header's current layout height is the only record of how far it has been pulled.
 */
package cn.elmerel.boject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header: pulled far enough and let go, it calls onRefresh and shows
 * "refreshing" until stopRefresh. With load more enabled, pulling up at the end of the list calls
 * onLoadMore and shows "loading" until stopLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private final int refreshHeight;
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private boolean pulledUp;
	/**
	 * -1 means no gesture is under way; each release resets it, so the next gesture starts from
	 * its own first point.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The refresh threshold is 60 dp in pixels, e.g. 120 px at density 2. Since the header
		// grows by half the drag, the finger must travel 240 px to reach it.
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addHeaderView(header, null, false);
		setHeaderHeight(0);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footer.setText("上拉加载更多");
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		// Adding or removing only on a real change keeps the footer from being added twice or
		// removed when it is absent.
		if (enable && !pullLoadEnable) {
			addFooterView(footer, null, false);
		} else if (!enable && pullLoadEnable) {
			removeFooterView(footer);
		}
		pullLoadEnable = enable;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("上拉加载更多");
	}

	private void setHeaderHeight(int height) {
		height = Math.max(0, height);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		header.setHeight(height); // ListView measures a row of height 0 as wrap-content
		header.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "松开刷新" : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		int pulled = header.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// While the header is open, moves in either direction resize it, and returning true
			// keeps the list from scrolling; setHeaderHeight clamps a push-back below zero to 0.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
				setHeaderHeight(pulled + (int) (dy / 2));
				return true;
			}
			if (dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				pulledUp = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pulled > 0 && !refreshing) {
				ev.setAction(MotionEvent.ACTION_CANCEL); // a pull, not a tap on the row under it
				// With the threshold at 120 px, a header at 130 px starts refreshing and snaps to
				// 120; one at 80 px collapses to 0 with no callback.
				refreshing = pulled >= refreshHeight;
				setHeaderHeight(refreshing ? refreshHeight : 0);
				if (refreshing && listener != null) {
					listener.onRefresh();
				}
			} else if (pulledUp && pullLoadEnable && !loading) {
				loading = true;
				footer.setText("正在加载...");
				if (listener != null) {
					listener.onLoadMore();
				}
			}
			pulledUp = false;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
