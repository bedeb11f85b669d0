/*
 * Shows the logged-in member's profile from PERSON_INFO and edits one field at a time. The session
 * key comes from the "lanbj" preferences. getData fetches the profile into info, and show() copies
 * info into the four labels. Tapping nickname, real name or email opens a dialog prefilled from
 * info; confirming calls update, which sends the field name, the encoded value and the key to
 * EDITOR_PERSON_INFO. Both requests share Reply, so code 700 logs the user out the same way, and a
 * successful edit patches info locally and redraws instead of fetching the profile again.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: shows PERSON_INFO; tapping nickname, real name or email edits that field through
 * EDITOR_PERSON_INFO.
 */
public class PersonalDataActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_phone, tv_nickname, tv_truename, tv_email;
    /**
     * Session key sent with every request; it is empty when none is stored.
     */
    private String key;
    /**
     * Starts empty so show() and edit() work before the first reply, with every label showing only
     * its prefix.
     */
    private JSONObject info = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_data_activity);
        key = getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", "");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("个人资料");
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_truename = (TextView) findViewById(R.id.tv_truename);
        tv_email = (TextView) findViewById(R.id.tv_email);
        iv_back.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_truename.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_nickname:
                // The first argument is the server field name, used both as the key into info and
                // as the field sent in the edit request.
                edit("member_nickname", "昵称");
                break;
            case R.id.tv_truename:
                edit("member_truename", "真实姓名");
                break;
            case R.id.tv_email:
                edit("member_email", "邮箱");
                break;
        }
    }

    private void show() {
        // optString yields "" for a missing field, so that label then shows only its prefix.
        tv_phone.setText("手机号：" + info.optString("member_mobile"));
        tv_nickname.setText("昵称：" + info.optString("member_nickname"));
        tv_truename.setText("真实姓名：" + info.optString("member_truename"));
        tv_email.setText("邮箱：" + info.optString("member_email"));
    }

    private void edit(final String field, String label) {
        final EditText et = new EditText(this);
        // Prefills with the current value, or "" when info lacks the field.
        et.setText(info.optString(field));
        new AlertDialog.Builder(this).setTitle("修改" + label).setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is trimmed before it is sent; an empty result is still sent.
                        update(field, et.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public void getData() {
        // The plain Reply's onOk replaces info with the whole datas object.
        HttpClient.getUrl(String.format(Urls.PERSON_INFO, key), new Reply());
    }

    private void update(final String field, final String content) {
        try {
            HttpClient.getUrl(String.format(Urls.EDITOR_PERSON_INFO, field, URLEncoder.encode(content, "UTF-8"), key), new Reply() {
                @Override
                void onOk(JSONObject datas) throws JSONException {
                    // Patches only the edited field into info, so the other labels keep their
                    // values without another PERSON_INFO call.
                    info.put(field, content);
                    show();
                    Toast.makeText(PersonalDataActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this catch is not reached in
            // practice.
            e.printStackTrace();
        }
    }

    /**
     * 200 hands datas to onOk (by default the shown info), 700 sends the user to log in again and
     * any other code shows datas.error.
     */
    private class Reply extends JsonHttpResponseHandler {
        /**
         * Subclasses override this to change what a 200 reply does; a JSONException from it is
         * caught in onSuccess.
         */
        void onOk(JSONObject datas) throws JSONException {
            info = datas;
            show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (response.getInt("code") == 200) {
                    onOk(response.getJSONObject("datas"));
                } else if (response.getInt("code") == 700) {
                    Toast.makeText(PersonalDataActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                    SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
                    // Clears the stored key and password so the login screen starts without the
                    // old session; this activity is not finished.
                    sp.edit().remove("key").commit();
                    sp.edit().remove("password").commit();
                    startActivity(new Intent(PersonalDataActivity.this, LoginUserActivity.class));
                } else {
                    Toast.makeText(PersonalDataActivity.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            // The same message is shown for both failure overloads, whether or not the error body
            // parsed as JSON.
            Toast.makeText(PersonalDataActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            Toast.makeText(PersonalDataActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
        }
    }
}
