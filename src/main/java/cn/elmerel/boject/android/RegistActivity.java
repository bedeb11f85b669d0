/*
 * Handles both new-user registration and password reset on one screen. No id extra means
 * registration and any id means reset, which changes only the labels, the phone check and the
 * final toast. The code button starts a 60-second countdown; for registration it first asks the
 * server whether the phone is free, then requests an SMS code whose CodeData is kept in a field.
 * Submit checks the phone, compares the typed code with that stored code locally, checks that the
 * passwords match, then posts phone and password to REGIST_USER and closes without waiting for the
 * reply.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.CodeData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class RegistActivity extends Activity implements View.OnClickListener {
	private String id;
	private ImageView iv_back;
	private TextView tv_title;
	private Button btn_code, btn_reg;// 验证码
	private EditText et_code;
	private EditText et_oldpwd, et_newpwd, et_confirmpwd;// 手机号、新密码、确认密码
	/**
	 * Set only by a successful getCode. While it is null, submit always fails with the wrong-code
	 * toast.
	 */
	private CodeData codeData;
	/**
	 * 60000 ms in total with a 1000 ms tick; created once in onCreate and restarted for each code
	 * request.
	 */
	private TimeCount time;// 短信验证码的时间计时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_activity);
		time=new TimeCount(60000, 1000);
		id = getIntent().getStringExtra("id");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_code = (Button) findViewById(R.id.btn_code);
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		if(id==null){
			btn_reg.setText("确认注册");
			tv_title.setText("注册新用户");
		}else{
			btn_reg.setText("确认重置");
			tv_title.setText("忘记密码");
		}
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);
		iv_back.setOnClickListener(this);
		btn_code.setOnClickListener(this);
		btn_reg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_code:
			// Only emptiness is checked; the phone's format is left to the server.
			if (et_oldpwd.getText().toString().trim().equals("")) {
				Toast.makeText(RegistActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Set at once so the button shows a count before the first tick. Clicks are
				// blocked from onTick onward.
				btn_code.setText("60s");
				time.start();
				// 忘记密码 is for a registered phone: no check that the phone is still free
				if (id == null) {
					checkPhone();
				} else {
					getCode();
				}
			}
			break;
		case R.id.btn_reg:
			if (et_oldpwd.getText().toString().trim().equals("")) {
				Toast.makeText(RegistActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (codeData == null || !et_code.getText().toString().trim()
					.equals(codeData.getYzm())) {
				Toast.makeText(RegistActivity.this, "验证码输入错误", Toast.LENGTH_SHORT)
						.show();
			} else if (et_newpwd.getText().toString().trim().equals("")) {
				Toast.makeText(RegistActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (!et_confirmpwd.getText().toString()
					.equals(et_newpwd.getText().toString())) {
				Toast.makeText(RegistActivity.this, "密码输入不一致",
						Toast.LENGTH_SHORT).show();
			} else {
				// registUser only queues the request and finish runs at once, so the server's
				// reply is reported by a toast after the screen has closed.
				registUser();
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void registUser() {
		RequestParams params = new RequestParams();
		// The raw field text, spaces included, is sent; the trimmed checks above do not change it.
		params.add("username", et_oldpwd.getText().toString());
		params.add("password", et_newpwd.getText().toString());
		HttpClient.getUrl(Urls.REGIST_USER, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// A non-200 code shows datas.error from the body; optJSONObject returns
						// null when datas is absent.
						if (response.optInt("code") != 200) {
							Toast.makeText(RegistActivity.this, response.optJSONObject("datas").optString("error"),
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(RegistActivity.this, id == null ? "注册成功" : "重置成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}
				});
	}

	private void checkPhone() {
		RequestParams params = new RequestParams();
		params.add("username", et_oldpwd.getText().toString());
		HttpClient.httpClient.post(Urls.CHECK_PHONE, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// A body of exactly "1" means the phone is free, and only then is a code
						// requested; any other body shows the already-registered toast.
						if (responseString.equals("1")) {
							getCode();
						} else {
							Toast.makeText(RegistActivity.this, "此手机号已被注册",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						codeFailed();
					}
				});
	}

	public void getCode() {
		RequestParams params = new RequestParams();
		params.add("phone", et_oldpwd.getText().toString());
		HttpClient.getUrl(Urls.GET_CODE, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Keeps the parsed datas object; its yzm value is what btn_reg later compares
				// against.
				codeData = JsonTool.getInstance().handle(
						response.optJSONObject("datas"), CodeData.class);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Both failure overloads call codeFailed, so plain-text and JSON error replies
				// reset the button in the same way.
				codeFailed();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				codeFailed();
			}
		});
	}

	private void codeFailed() {
		// Cancelling means onFinish will not run, so the button is restored here directly.
		time.cancel();
		btn_code.setText("获取验证码");
		btn_code.setClickable(true);
		Toast.makeText(RegistActivity.this, "网络错误，请重试",
				Toast.LENGTH_SHORT).show();
	}
	/**
	 * 短信验证码时间计时
	 *
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_code.setText("获取验证码");
			btn_code.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_code.setClickable(false);//防止重复点击
			// Whole seconds left, truncated: 59999 ms shows as 59s.
			btn_code.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
