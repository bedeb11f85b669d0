/*
 * Signs in with a phone number and an SMS code, sending the app_type and app_key values received
 * in the intent. The code button starts a 60-second TimeCount and calls getCode. The login button
 * checks the inputs and posts them to Urls.LOGIN_NEW. When the parsed LoginData has a username, it
 * saves key, member_id, is_cooperation and username to "lanbj" and opens MainActivity. The back
 * key opens MainActivity only when the "PDFH" extra is "2".
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.LoginData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Three_BinDing extends Activity implements View.OnClickListener {


    private Button btn_login;
    private EditText et_username;
    private EditText et_pwd, et_cooperation;
    private Button btn_pwd;
    /**
     * Created once in onCreate and started again for each code request.
     */
    private TimeCount time;
    /**
     * Read at each login press; an empty field sends an empty cooperation value.
     */
    private String cooperation;
    /**
     * Both values come from the intent, are null if absent and are forwarded unchanged with the
     * login request.
     */
    private String app_key;
    private String app_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app_type = getIntent().getStringExtra("app_type");
        app_key = getIntent().getStringExtra("app_key");
        setContentView(R.layout.three_bin_ding);
        // 60000 ms total with a tick every 1000 ms. The first tick arrives almost at once with
        // just under 60000 ms left, so the label reads 59s, then 58s, and so on down to 0s, after
        // which onFinish restores it.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        // The countdown is cancelled in onDestroy.
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        btn_pwd = (Button) findViewById(R.id.btn_pwd);
        btn_pwd.setOnClickListener(this);
        et_cooperation = (EditText) findViewById(R.id.et_cooperation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pwd:
                String User = et_username.getText().toString().trim();
                // Only the trimmed phone field is checked here. A blank or whitespace-only entry
                // starts neither the timer nor the request.
                if (User.equals("")) {
                    Toast.makeText(Three_BinDing.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Gives the button a label before the first tick replaces it.
                    btn_pwd.setText("60s");
                    time.start();
                    getCode();
                }
                break;

            case R.id.btn_login:
                // The login path does not trim, so spaces count toward the length check and are
                // sent as typed.
                String username = et_username.getText().toString();
                cooperation = et_cooperation.getText().toString();
                String sms_code = String.valueOf(et_pwd.getText());
                if (username.length() <= 0) {
                    Toast.makeText(Three_BinDing.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sms_code.length() <= 0) {
                    Toast.makeText(Three_BinDing.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A final local rather than a field, so each login attempt's callbacks dismiss
                // their own dialog.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("登录中...");
                progressDialog.show();
                RequestParams requestParams = new RequestParams();
                requestParams.add("username", username);
                requestParams.add("yzm", sms_code);
                requestParams.add("client", "wap");
                requestParams.add("type", "app");
                requestParams.add("cooperation", cooperation);
                requestParams.add("app_type", app_type);
                requestParams.add("app_key", app_key);
                HttpClient.getUrl(Urls.LOGIN_NEW, requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // A code of 400 shows the server's datas.error text and stops. Any
                            // other code falls through to the LoginData parse. If "code" is
                            // absent, getInt throws, the stack trace is printed and parsing still
                            // continues below.
                            if (response.getInt("code") == 400) {
                                String json_array = response.getString("datas");
                                JSONObject object = new JSONObject(json_array);
                                Toast.makeText(Three_BinDing.this, object.optString("error"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // JsonTool maps the "datas" object onto LoginData. A null username in the
                        // result is treated as a wrong verification code.
                        LoginData memberData = JsonTool.getInstance().handle(response.optJSONObject("datas"),
                                LoginData.class);
                        if (memberData.getUsername() != null) {

                            SharedPreferences shared = getSharedPreferences("lanbj", MODE_PRIVATE);
                            SharedPreferences.Editor edit = shared.edit();
                            edit.putString("key", memberData.getKey());
                            edit.putString("member_id", memberData.getMember_id());
                            edit.putString("is_cooperation", memberData.getIs_cooperation());
                            edit.putString("username", memberData.getUsername());
                            // commit writes synchronously, so the key is stored before
                            // MainActivity starts and other screens read "lanbj".
                            edit.commit();

                            Intent intent = new Intent(Three_BinDing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(Three_BinDing.this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        onLoginFailed(progressDialog);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        onLoginFailed(progressDialog);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        onLoginFailed(progressDialog);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the dialog only if it is still showing, then shows one generic toast for every
     * failure overload.
     */
    private void onLoginFailed(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(Three_BinDing.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            String pdfh = getIntent().getStringExtra("PDFH");
            if ("2".equals(pdfh)) {
                Intent intent = new Intent(Three_BinDing.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }


    //	 定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_pwd.setText("获取验证码");
            btn_pwd.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_pwd.setClickable(false);
            // For example, 45300 ms left gives 45300 / 1000 = 45, shown as "45s".
            btn_pwd.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Sends the untrimmed phone field to Urls.GET_CODE_NEW. Code 200 toasts datas.data and code
     * 400 toasts datas.error. The timer starts before this call, so it keeps counting whatever the
     * result, and a failure shows no message.
     */
    private void getCode() {
        RequestParams requestParams = new RequestParams();
        String username = et_username.getText().toString();
        requestParams.add("username", username);
        HttpClient.getUrl(Urls.GET_CODE_NEW, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    if (response.getInt("code") == 200) {
                        String json_array = response.getString("datas");
                        JSONObject object = new JSONObject(json_array);
                        Toast.makeText(Three_BinDing.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                    } else if (response.getInt("code") == 400) {
                        String json_array = response.getString("datas");
                        JSONObject object = new JSONObject(json_array);
                        Toast.makeText(Three_BinDing.this, object.optString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }
        });
    }

}
