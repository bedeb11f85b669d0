/*
 * Only inflates the choose_paper_activity layout; it keeps no state and handles no input.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;

import cn.elmerel.boject.R;

public class ChoosePaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_paper_activity);
	}

}
