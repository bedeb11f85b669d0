/*
 * Second step of the application: the user ticks industries and positions, and each ticked box
 * adds the text of its paired label. Submission requires at least one industry and at least one
 * position. The choices are joined into two comma-terminated strings and sent with the session
 * key. A 200 reply opens the success page with the id this activity received, and any failure
 * shows a retry toast.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 管家能力申请页面
 */
public class ApplicationManagerTwoActivity extends Activity implements OnClickListener{

	private ImageView iv_back;
	private TextView tv_title,tv_car,tv_house,tv_superfluity,tv_industry,
	tv_sell,tv_majordomo,tv_model,tv_post,tv_money,tv_conductor;
	private Button btn_applyfor;
	/**
	 * The first five boxes form the industry group and the last five the position group; onClick
	 * and getData rely on that split.
	 */
	private CheckBox ck_conductor,ck_car,ck_house,ck_money,ck_superfluity,ck_industry,
	ck_sell,ck_majordomo,ck_model,ck_post;
	/**
	 * The id arrives as an intent extra and is only forwarded to the success page, never sent in
	 * the request.
	 */
	private String id,key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_manager_two_activity);
		
		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		
		id = getIntent().getStringExtra("id");
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("管家申请");
		
		btn_applyfor = (Button) findViewById(R.id.btn_applyfor);
		
		ck_car = (CheckBox) findViewById(R.id.ck_car);
		tv_car = (TextView) findViewById(R.id.tv_car);
		
		ck_house = (CheckBox) findViewById(R.id.ck_house);
		tv_house = (TextView) findViewById(R.id.tv_house);
		
		ck_money = (CheckBox) findViewById(R.id.ck_money);
		tv_money = (TextView) findViewById(R.id.tv_money1);
		
		ck_superfluity = (CheckBox) findViewById(R.id.ck_superfluity);
		tv_superfluity = (TextView) findViewById(R.id.tv_superfluity);
		
		ck_industry = (CheckBox) findViewById(R.id.ck_industry);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		
		ck_sell = (CheckBox) findViewById(R.id.ck_sell);
		tv_sell = (TextView) findViewById(R.id.tv_sell);
		
		ck_conductor = (CheckBox) findViewById(R.id.ck_conductor);
		tv_conductor = (TextView) findViewById(R.id.tv_conductor);
		
		ck_majordomo = (CheckBox) findViewById(R.id.ck_majordomo);
		tv_majordomo = (TextView) findViewById(R.id.tv_majordomo);
		
		ck_model = (CheckBox) findViewById(R.id.ck_model);
		tv_model = (TextView) findViewById(R.id.tv_model);
		
		ck_post = (CheckBox) findViewById(R.id.ck_post);
		tv_post = (TextView) findViewById(R.id.tv_post);
		
		iv_back.setOnClickListener(this);
		btn_applyfor.setOnClickListener(this);
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_applyfor:
			// Both groups are checked in turn. With an industry ticked but no position, only the
			// position toast shows and nothing is sent.
			if(!ck_car.isChecked()&&!ck_house.isChecked()&&!ck_money.isChecked()&&!ck_superfluity.isChecked()&&!ck_industry.isChecked()){
				Toast.makeText(this, "行业至少选择一项", Toast.LENGTH_SHORT).show();
			}else if(!ck_sell.isChecked()&&!ck_conductor.isChecked()&&!ck_majordomo.isChecked()&&!ck_model.isChecked()&&!ck_post.isChecked()){
				Toast.makeText(this, "职位至少选择一项", Toast.LENGTH_SHORT).show();
			}else{
				getData();
			}
			break;
		default:
			break;	
		}
	}
	
	public void getData(){
		// Unticked boxes contribute empty strings, so they vanish from the joined result.
		String car = "";
		if(ck_car.isChecked()){
			car = tv_car.getText().toString()+",";
		}
		String house = "";
		if(ck_house.isChecked()){
			house = tv_house.getText().toString()+",";
		}
		String money = "";
		if(ck_money.isChecked()){
			money = tv_money.getText().toString()+",";
		}
		String superfluity = "";
		if(ck_superfluity.isChecked()){
			superfluity = tv_superfluity.getText().toString()+",";
		}
		String industry = "";
		if(ck_industry.isChecked()){
			industry = tv_industry.getText().toString()+",";
		}
		
		String sell = "";
		if(ck_sell.isChecked()){
			sell = tv_sell.getText().toString()+",";
		}
		String conductor = "";
		if(ck_conductor.isChecked()){
			conductor = tv_conductor.getText().toString()+",";
		}
		String majordomo = "";
		if(ck_majordomo.isChecked()){
			majordomo = tv_majordomo.getText().toString()+",";
		}
		String model = "";
		if(ck_model.isChecked()){
			model = tv_model.getText().toString()+",";
		}
		String post = "";
		if(ck_post.isChecked()){
			post = tv_post.getText().toString()+",";
		}
		
		// The order is fixed by the code, not by the screen: car, house, money, superfluity,
		// industry. If only car and money are ticked with labels "X" and "Y", the result is "X,Y,"
		// with a trailing comma kept.
		String industrys = car+house+money+superfluity+industry;
		// Positions are joined the same way in the order sell, conductor, majordomo, model, post.
		String positions = sell+conductor+majordomo+model+post;
		
		RequestParams params = new RequestParams();
		params.add("key",key);
		params.add("industry",industrys);
		params.add("position",positions);
		HttpClient.getUrl(Urls.APPLY_HOUSEKEEPER_TWO, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// optInt returns 0 when "code" is missing, so such a reply is treated as a
				// failure.
				if (response.optInt("code") != 200) {
					Toast.makeText(ApplicationManagerTwoActivity.this, "申请失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(ApplicationManagerTwoActivity.this,ApplicationManagerThreeActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
				// Finishing here means Back from the success page does not return to this form.
				finish();
			}
			// The library calls this overload when the error body is not parsed as a JSON object.
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Toast.makeText(ApplicationManagerTwoActivity.this, "申请失败，请重试", Toast.LENGTH_SHORT).show();
			}
			// The library calls this overload when the error body parses as a JSON object, so both
			// paths show the same toast.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Toast.makeText(ApplicationManagerTwoActivity.this, "申请失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
