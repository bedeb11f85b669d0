/*
 * Static introduction screen for the housekeeper role with three taps: back closes it, the apply
 * button opens ApplicationManagerActivity and closes this screen, and the more link opens
 * KnowHousekeeperActivity while keeping this screen on the back stack.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;

public class HousekeeperIntroduceActivity extends Activity implements View.OnClickListener{
	private ImageView iv_back;
	private TextView tv_title, tv_more;
	private Button btn_applyfor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper_introduce_activity);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我是管家");
		tv_more = (TextView) findViewById(R.id.tv_more);
		btn_applyfor = (Button) findViewById(R.id.btn_applyfor);

		iv_back.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		btn_applyfor.setOnClickListener(this); }

	@Override
	public void onClick(View v) {
		// Shared by the two branches that open a screen; it stays null for back.
		Intent intent = null;
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;
			
		case R.id.btn_applyfor:
			intent = new Intent(HousekeeperIntroduceActivity.this, ApplicationManagerActivity.class);
			startActivity(intent);
			// Closing here means returning from the apply screen skips this introduction.
			finish();
			break;

		case R.id.tv_more:
			intent = new Intent(HousekeeperIntroduceActivity.this, KnowHousekeeperActivity.class);
			startActivity(intent);
			break;
		}
	}
}
