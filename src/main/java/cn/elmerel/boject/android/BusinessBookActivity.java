/*
 * Opens the charter booking layout when the activity is created; no further behavior is attached.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;

import cn.elmerel.boject.R;

/**
 * 商務包機，預約布局
 * 
 */
public class BusinessBookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_air_ticket_activity);

	}

}
