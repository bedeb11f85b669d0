/*
 * Callbacks reporting a picked day or date range, plus a query for the maximum year.
 */
package cn.elmerel.boject.library;

public interface DatePickerController {
	public void onDayOfMonthSelected(int year, int month, int day);
	public void onDateRangeSelected(final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
	public int getMaxYear();

}
