/*
 * Collects an applicant's name, phone, optional invitation code and a verification code, then
 * submits the first step of the application and opens OccupationActivity with the returned keeper
 * id. Tapping the code button checks the phone, starts a 60-second countdown and calls getCode,
 * whose 200 reply fills codeData. The submit branch of onClick reads codeData, so a code request
 * must succeed before submission can pass. Both requests carry the session key read once in
 * onCreate, and onDestroy cancels the countdown that onClick started.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.CodeData;
import cn.elmerel.boject.model.HousekeeperData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户申请管家主activity
 */
public class ApplicationManagerActivity extends Activity implements OnClickListener{

	private ImageView iv_back;
	private TextView tv_title;
	private EditText et_name,et_phone,invitation,et_codes;
	private Button btn_next,btn_code;
	private LinearLayout linear_data;
	/**
	 * Session key from the "lanbj" preferences, or an empty string when none is stored; sent with
	 * both requests.
	 */
	private String key;
	private HousekeeperData hd;
	/**
	 * Stays null until a code request answers 200; submission is refused while null, and the typed
	 * code must equal its getYzm() value.
	 */
	private CodeData codeData;
	
	// 计时器
	private TimeCount time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_housekeeper_avtivity);
		
		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		
		// 倒计时控件实例化
		time = new TimeCount(60000, 1000);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("管家申请");
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		invitation = (EditText) findViewById(R.id.invitation);
		et_codes = (EditText) findViewById(R.id.et_codes);
		
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_code = (Button) findViewById(R.id.btn_code);
		
		View dataView = findViewById(R.id.linear_data);
		// Alpha runs from 0 to 255, so 100 leaves the panel background about 39% opaque.
		dataView.getBackground().setAlpha(100);
		
		iv_back.setOnClickListener(this);
		
		btn_next.setOnClickListener(this);
		btn_code.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling first stops onTick and onFinish from touching btn_code after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_next:
			// Checks run in order and the first failure shows its toast and stops. For example, if
			// all fields are filled but the typed "1234" differs from a received "5678", the
			// mismatch toast appears and no request is sent.
			if(et_name.getText().toString().trim().equals("")){
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			}else if(et_phone.getText().toString().trim().equals("")){
				Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
			}else if(et_codes.getText().toString().trim().equals("")){
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}else if(codeData == null){
				Toast.makeText(this, "没有获取验证码", Toast.LENGTH_SHORT).show();
			}else if(!et_codes.getText().toString().trim().equals(codeData.getYzm())){
				Toast.makeText(this, "验证码不一至", Toast.LENGTH_SHORT).show();
			}else{
				getData();
			}
			break;
		case R.id.btn_code:
			if(et_phone.getText().toString().trim().equals(""))
				Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
			else{
				// The label is set at once; from then on each tick rewrites it and keeps the
				// button unclickable until onFinish.
				btn_code.setText("60s");
				time.start();
				// The request runs alongside the countdown. Its reply may arrive later and
				// replaces codeData only on code 200.
				getCode();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Name, phone and invitation code go out as typed, but the verification code is trimmed to
	 * match the check in onClick.
	 */
	public void getData(){
		RequestParams params = new RequestParams();
		params.add("key",key);
		params.add("name",et_name.getText().toString());
		params.add("phone",et_phone.getText().toString());
		params.add("invite_code",invitation.getText().toString());
		params.add("keepercode",et_codes.getText().toString().trim());
		HttpClient.getUrl(Urls.APPLY_HOUSEKEEPER_ONE, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// The server checks the code against the number it was sent to
					if (response.getInt("code") != 200) {
						// If "datas" is not an object, getJSONObject throws and the catch shows
						// the parse-failure toast instead.
						Toast.makeText(ApplicationManagerActivity.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
						return;
					}
					// getString turns a nested object into its JSON text, which is then parsed
					// again, so this works whether "datas" is an object or a string.
					String json_array = response.getString("datas");
					JSONObject object = new JSONObject(json_array);
					// Yields an empty string when "keeperid" is absent, and that empty id is still
					// passed on.
					String member_id = object.optString("keeperid");
					
					Intent intent = new Intent(ApplicationManagerActivity.this,OccupationActivity.class);
					intent.putExtra("member_id", member_id);
					startActivity(intent);
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ApplicationManagerActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	
	public void getCode(){
		RequestParams params = new RequestParams();
		params.add("key",key);
		params.add("mobile",et_phone.getText().toString());
		HttpClient.getUrl(Urls.HOUSEKEEPER_CODE, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Any code other than 200 or 400 is ignored and leaves the previous codeData
					// in place.
					if(response.getInt("code") == 200){
						codeData = JsonTool.getInstance().handle(response.optJSONObject("datas"), CodeData.class);
					}else if(response.getInt("code") == 400){
						String json_array = response.getString("datas");
						// On 400 the "error" value is itself a JSON string, so it is parsed a
						// second time to reach "detail".
						String array = new JSONObject(json_array).getString("error");
						JSONObject objecta = new JSONObject(array);
						Toast.makeText(ApplicationManagerActivity.this, objecta.optString("detail"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	
	// 验证码计时器
	class TimeCount extends CountDownTimer {
		/**
		 * Built with 60000 ms in total and a 1000 ms interval, so it ticks about once a second for
		 * a minute.
		 */
		public TimeCount(long millisInFuture,long countDownInterval){
			super(millisInFuture,countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the button clickable again after the full minute.
			btn_code.setText("获取验证码");
			btn_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);
			// Integer division drops the fraction, so 45300 ms remaining shows "45s".
			btn_code.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
