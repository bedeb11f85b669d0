/*
 * Shows a profile page built only from values in the launching Intent ("stewardess_imgs", "name",
 * "number_private", "number"), with no network request. Tapping one of three text views opens a
 * follow-up screen, and each of them receives this activity's incoming "name_id" extra unchanged.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.library.FilletImageView;

import com.bumptech.glide.Glide;

public class My_MessageActivity extends Activity implements View.OnClickListener {

	private TextView tv_title;
	private ImageView iv_back;
	private FilletImageView iv_image;
	private TextView message_name, number, frequency, integral, edit_data, my_flight;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的信息");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(My_MessageActivity.this);
		iv_image = (FilletImageView) findViewById(R.id.iv_image);
		// Glide loads the image URL from the extra and center-crops it into the rounded image
		// view.
		Glide.with(My_MessageActivity.this).load(getIntent().getStringExtra("stewardess_imgs")).centerCrop().into(iv_image);
		message_name = (TextView) findViewById(R.id.message_name);
		message_name.setText(getIntent().getStringExtra("name"));
		number = (TextView) findViewById(R.id.number);
		// The number label reads the "number_private" extra, while the count label below reads the
		// separate "number" extra.
		number.setText("空乘号:" + getIntent().getStringExtra("number_private"));
		frequency = (TextView) findViewById(R.id.frequency);
		frequency.setText("邀飞次数:" + getIntent().getStringExtra("number"));
		integral = (TextView) findViewById(R.id.integral);
		integral.setOnClickListener(My_MessageActivity.this);
		edit_data = (TextView) findViewById(R.id.edit_data);
		edit_data.setOnClickListener(My_MessageActivity.this);
		my_flight = (TextView) findViewById(R.id.my_flight);
		my_flight.setOnClickListener(My_MessageActivity.this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			// Each branch copies name_id from this activity's own intent, so the target screen
			// gets exactly what the launcher passed here.
			case R.id.my_flight:
				Intent intent2 = new Intent(My_MessageActivity.this, JournalActivity.class);
				intent2.putExtra("name_id", getIntent().getStringExtra("name_id"));
				startActivity(intent2);
				break;
			case R.id.integral:
				Intent intent = new Intent(My_MessageActivity.this, IntegralActivity.class);
				intent.putExtra("name_id",getIntent().getStringExtra("name_id"));
				startActivity(intent);
				break;
			case R.id.edit_data:
				Intent intent1 = new Intent(My_MessageActivity.this, Edit_DataActivity.class);
				intent1.putExtra("name_id",getIntent().getStringExtra("name_id"));
				startActivity(intent1);
				break;

		}
	}


}
