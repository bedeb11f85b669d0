/*
 * Each month view is built in code once and refilled on every bind, counting position months
 * forward from the month holding today. Day cells carry their pickable CalendarDay as a tag;
 * onClick reads it and advances the two-tap state kept in selectedDays.
 */
package cn.elmerel.boject.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One row per month, the first being the current month: a title, the weekday names and a grid of
 * days. Days before today cannot be picked. Each tapped day goes to the controller's
 * onDayOfMonthSelected (month 0-based); every second tap also reports the range from the tap
 * before through onDateRangeSelected.
 */
public class SimpleMonthAdapter extends BaseAdapter implements View.OnClickListener {

	public static class CalendarDay {
		final int year;
		final int month;
		final int day;

		CalendarDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		@Override
		public String toString() {
			// month is 0-based as Calendar gives it, so month 0 prints as 1.
			return year + "-" + (month + 1) + "-" + day;
		}
	}

	public static class SelectedDays<K> {
		private K first;
		private K last;

		public K getFirst() {
			return first;
		}

		public K getLast() {
			return last;
		}
	}

	private static final String WEEKDAYS = "日一二三四五六";

	private final Context context;
	private final DatePickerController controller;
	/**
	 * Read once at construction; getCount and the greyed past days both measure from this moment.
	 */
	private final Calendar today = Calendar.getInstance();
	private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();

	public SimpleMonthAdapter(Context context, DatePickerController controller) {
		this.context = context;
		this.controller = controller;
	}

	@Override
	public int getCount() {
		// Example: with getMaxYear one past this year and current month index 9, 12 + 12 - 9 = 15
		// rows, three left this year plus twelve. A getMaxYear before this year is clamped to 0.
		int months = (controller.getMaxYear() - today.get(Calendar.YEAR)) * 12 + 12 - today.get(Calendar.MONTH);
		return Math.max(0, months);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout month = convertView != null ? (LinearLayout) convertView : newMonth();
		Calendar first = Calendar.getInstance();
		first.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
		first.add(Calendar.MONTH, position);
		int year = first.get(Calendar.YEAR);
		int m = first.get(Calendar.MONTH);
		((TextView) month.getChildAt(0)).setText(year + "年" + (m + 1) + "月");
		// SUNDAY is 1, so blanks runs 0 to 6 against the Sunday-first header; DAY_OF_WEEK 4 gives
		// 3 blanks, putting day 1 in column 3.
		int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The 42 cells are rows 2 to 7 of the view, after the title and weekday row; every cell's
		// text, tag and color is reset because views are recycled.
		for (int i = 0; i < 42; i++) {
			TextView cell = (TextView) ((LinearLayout) month.getChildAt(2 + i / 7)).getChildAt(i % 7);
			int day = i - blanks + 1;
			boolean shown = day >= 1 && day <= days;
			boolean past = position == 0 && day < today.get(Calendar.DAY_OF_MONTH);
			cell.setText(shown ? String.valueOf(day) : "");
			// A null tag, on blank or past cells, makes onClick ignore the tap.
			cell.setTag(shown && !past ? new CalendarDay(year, m, day) : null);
			cell.setTextColor(past ? Color.LTGRAY : Color.BLACK);
		}
		return month;
	}

	private LinearLayout newMonth() {
		LinearLayout month = new LinearLayout(context);
		month.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 16, 0, 16);
		month.addView(title);
		// Row 0 is the weekday header and gets no click listener.
		for (int row = 0; row < 7; row++) {
			LinearLayout week = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(0, 12, 0, 12);
				if (row == 0) {
					cell.setText(WEEKDAYS.substring(col, col + 1));
				} else {
					cell.setOnClickListener(this);
				}
				week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			month.addView(week);
		}
		return month;
	}

	@Override
	public void onClick(View v) {
		CalendarDay day = (CalendarDay) v.getTag();
		if (day == null) {
			return;
		}
		// Opens a new range when none is open, otherwise closes it. Tap order is kept, so last may
		// precede first, and the controller receives this same instance, which the next tap
		// changes.
		if (selectedDays.first == null || selectedDays.last != null) {
			selectedDays.first = day;
			selectedDays.last = null;
		} else {
			selectedDays.last = day;
			controller.onDateRangeSelected(selectedDays);
		}
		controller.onDayOfMonthSelected(day.year, day.month, day.day);
	}
}
