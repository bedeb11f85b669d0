/*
 * Builds each city row in code, a grey R.id.alpha label stacked above a city label, and fills only
 * the city text, taken from myList at the row's position.
 */
package cn.elmerel.boject.library;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.model.TestData;

import java.util.List;

/**
 * The city rows of the letter list: a letter title (R.id.alpha) above the city's name.
 */
public class MyLetterAdapter extends ListItemAdapter<TestData> {

	public MyLetterAdapter(Context context, List<TestData> list) {
		super(context);
		myList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is built here; a recycled row already has both labels and the alpha id.
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView alpha = new TextView(context);
			alpha.setId(R.id.alpha);
			alpha.setBackgroundColor(Color.LTGRAY);
			alpha.setPadding(24, 4, 24, 4);
			row.addView(alpha);
			TextView city = new TextView(context);
			city.setPadding(24, 24, 24, 24);
			row.addView(city);
			convertView = row;
		}
		((TextView) ((ViewGroup) convertView).getChildAt(1)).setText(myList.get(position).getCity());
		return convertView;
	}
}
