/*
 * Wraps a ViewPager built in code whose adapter makes one center-cropped ImageView per item and
 * loads the item's image URL with Glide. setItems swaps the list and rebuilds the pages. Because
 * getItemPosition always returns POSITION_NONE, notifyDataSetChanged drops every page that exists.
 * The roll Runnable is queued on this view by setAllowAutoRoll; it advances one page and queues
 * itself again, so it keeps going until setAllowAutoRoll(false) removes it. Taps report the page
 * position to the listener set through setOnItemClickListener.
 */
package cn.elmerel.boject.android;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: shows each item's image in a pager, rolls on to the next one by itself while allowed,
 * and reports the position of a tapped image.
 */
public class AutoRollLayout extends FrameLayout {

	public interface IShowItem {
		String getImageUrl();
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Milliseconds to wait, used both for the first post and for every repost of roll.
	 */
	private static final long ROLL_DELAY = 3000;

	private final ViewPager pager;
	private List<? extends IShowItem> items = new ArrayList<IShowItem>();
	private OnItemClickListener listener;

	private final Runnable roll = new Runnable() {
		@Override
		public void run() {
			// With 3 items, pages go 0, 1, 2, 0 and repeat. With one item or none nothing moves,
			// but the runnable still reposts, so rolling starts by itself once setItems supplies
			// more items.
			if (items.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
			}
			postDelayed(this, ROLL_DELAY);
		}
	};

	public AutoRollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Glide.with(getContext()).load(items.get(position).getImageUrl()).centerCrop().into(image);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at tap time, so one set after the pages were built
						// is still used.
						if (listener != null) {
							listener.onItemClick(position);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/** With no fixed height the banner is half as high as it is wide. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, a width of 1080 with a wrap_content height gives an exact height of 540. An
		// EXACTLY height from the layout is kept.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setItems(List<? extends IShowItem> items) {
		// A null list becomes an empty one, so the adapter's getCount and get never see null.
		this.items = items == null ? new ArrayList<IShowItem>() : items;
		pager.getAdapter().notifyDataSetChanged();
		// Returns to the first page so the position is not left past the end of a shorter list.
		pager.setCurrentItem(0);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Rolls on every few seconds while allowed; callers allow it while the banner is shown. */
	public void setAllowAutoRoll(boolean allow) {
		// Removing first stops repeated calls from queuing a second runnable, which would make the
		// pages turn twice as often.
		removeCallbacks(roll);
		if (allow) {
			postDelayed(roll, ROLL_DELAY);
		}
	}
}
