/*
 * Sends free-text feedback, with the login key read once in onCreate from "lanbj", to
 * SUBMIT_FEEDBACK. A 200 answer thanks the user and closes the screen. A 700 clears the stored key
 * and password and opens LoginUserActivity, and any other code shows datas.error.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 意见反馈: sends the text with the login key to SUBMIT_FEEDBACK.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_content;
    private Button btn_submit;
    /**
     * Empty string when no key is stored; it is sent as is, and the server's answer decides what
     * happens next.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        key = getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", "");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        et_content = (EditText) findViewById(R.id.et_content);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        iv_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only the emptiness check trims, so the content is sent with its leading and
                // trailing whitespace kept. Text made only of spaces is refused.
                String content = et_content.getText().toString();
                if (content.trim().equals("")) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    // break, not return, but nothing follows the switch, so the effect is the
                    // same.
                    break;
                }
                submit(content);
                break;
        }
    }

    private void submit(String content) {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("content", content);
        HttpClient.getUrl(Urls.SUBMIT_FEEDBACK, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt gives 0 when "code" is missing, so such a response falls through to the
                // error branch.
                if (response.optInt("code") == 200) {
                    Toast.makeText(FeedbackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.optInt("code") == 700) {
                    // The feedback screen is not finished, so the user comes back to the typed
                    // text after logging in.
                    Toast.makeText(FeedbackActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                    SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
                    sp.edit().remove("key").commit();
                    sp.edit().remove("password").commit();
                    startActivity(new Intent(FeedbackActivity.this, LoginUserActivity.class));
                } else {
                    // On this branch "datas" is expected to be an object carrying an "error"
                    // string.
                    Toast.makeText(FeedbackActivity.this, response.optJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                }
            }

            // Called on network or HTTP failure; the typed content stays in the field for another
            // try.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(FeedbackActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
