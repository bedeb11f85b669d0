package cn.elmerel.boject.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The month calendar: a list of months, from the current one through December of the
 * controller's getMaxYear, whose tapped days go to the controller.
 */
public class DayPickerView extends ListView {

	public DayPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setController(DatePickerController controller) {
		setAdapter(new SimpleMonthAdapter(getContext(), controller));
	}
}
