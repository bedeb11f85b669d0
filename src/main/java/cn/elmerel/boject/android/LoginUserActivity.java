/*
 * Signs a member in, either with phone number and password against LOGIN or through the IWXAPI
 * sign-in followed by THIRD_PARTY_LOGIN. Both paths end in saveLogin, which writes the session
 * fields that the other screens read their key from, then opens MainActivity and closes.
 * Registration and password reset both open RegistActivity and differ only by an "id" extra. The
 * back arrow and the hardware Back key share back(), so the PDFH extra decides in both cases
 * whether MainActivity is opened.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Login with phone number and password. On success it stores key, member_id, is_cooperation,
 * username and password in "lanbj" and opens MainActivity. A WeChat sign-in that no member is bound
 * to goes on to Three_BinDing with app_type and app_key.
 */
public class LoginUserActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title, tv_regist, tv_forget;
    private EditText et_username, et_pwd;
    private Button btn_login, btn_weixin;
    /**
     * Built once in onCreate and reused; it is shown only around the password login request.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_user_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("登录");
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_weixin = (Button) findViewById(R.id.btn_weixin);
        tv_regist = (TextView) findViewById(R.id.tv_regist);// 注册
        tv_forget = (TextView) findViewById(R.id.tv_forget);// 忘记密码
        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_forget:
                Intent intent = new Intent(this, RegistActivity.class);
                // The same target as registration, marked by the "id" extra "1".
                intent.putExtra("id", "1");
                startActivity(intent);
                break;
            case R.id.btn_login:
                String username = et_username.getText().toString().trim();
                // The password is not trimmed, so spaces count as part of it. It is final because
                // the response handler passes it to saveLogin.
                final String pwd = et_pwd.getText().toString();
                // The phone number is checked first, and only the first missing field is reported.
                if (username.length() <= 0) {
                    Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd.length() <= 0) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.show();
                RequestParams requestParams = new RequestParams();
                requestParams.add("username", username);
                requestParams.add("password", pwd);
                // client is always "wap" for password login.
                requestParams.add("client", "wap");
                HttpClient.getUrl(Urls.LOGIN, requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Dismissed before the code is examined, so the dialog closes on every
                        // answer.
                        progressDialog.dismiss();
                        if (response.optInt("code") == 200) {
                            // The typed password goes along so saveLogin can store it with the
                            // session.
                            saveLogin(response.optJSONObject("datas"), pwd);
                        } else {
                            // Every non-200 code, including 700, just shows the server's error
                            // text here.
                            Toast.makeText(LoginUserActivity.this, response.optJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        progressDialog.dismiss();
                        Toast.makeText(LoginUserActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_weixin:
                // A fresh IWXAPI instance is made on each tap.
                IWXAPI api = WXAPIFactory.createWXAPI(this);
                api.signIn(new IWXAPI.SignInListener() {
                    @Override
                    public void onSignIn(String accountId) {
                        // A null account id ends the flow without a message.
                        if (accountId != null) {
                            thirdPartyLogin("weixin", accountId);
                        }
                    }
                });
                break;
        }
    }

    /**
     * A member bound to the account logs straight in; otherwise Three_BinDing binds a phone number.
     */
    private void thirdPartyLogin(final String app_type, final String app_key) {
        // THIRD_PARTY_LOGIN is a format string that takes the type and the account id in that
        // order.
        HttpClient.getUrl(String.format(Urls.THIRD_PARTY_LOGIN, app_type, app_key), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Every code other than 200 is taken as an unbound account and goes to
                // Three_BinDing.
                if (response.optInt("code") == 200) {
                    // An empty password is stored, and it overwrites any password kept from an
                    // earlier phone-number login.
                    saveLogin(response.optJSONObject("datas"), "");
                } else {
                    Intent intent = new Intent(LoginUserActivity.this, Three_BinDing.class);
                    intent.putExtra("app_type", app_type);
                    intent.putExtra("app_key", app_key);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(LoginUserActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Missing fields are saved as empty strings by optString. commit writes synchronously, so
     * MainActivity reads the new key as soon as it starts.
     */
    private void saveLogin(JSONObject datas, String pwd) {
        SharedPreferences.Editor edit = getSharedPreferences("lanbj", MODE_PRIVATE).edit();
        edit.putString("key", datas.optString("key"));
        edit.putString("member_id", datas.optString("member_id"));
        edit.putString("is_cooperation", datas.optString("is_cooperation"));
        edit.putString("username", datas.optString("username"));
        edit.putString("password", pwd);
        edit.commit();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }

    /**
     * With PDFH "2" Back opens MainActivity before closing, as Three_BinDing does.
     */
    private void back() {
        if ("2".equals(getIntent().getStringExtra("PDFH"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here, without calling super, so the hardware key goes through back() and
        // its PDFH check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
