/*
 * Shows the type-1 offer text fetched from DESC for the stored member and lets the member claim
 * it. onCreate reads member_id from the "lanbj" preferences before anything else, because both
 * requests send it. It then wires the back arrow, the rule link and the claim button and starts
 * getDesc. A claim tap shows a progress dialog and calls getData, whose success and failure
 * callbacks each dismiss that dialog. A 200 reply moves on to One_Dialog_OK with the reply's
 * receive_id, while any other code stays here with a toast.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Block "one" of the partner popup: the parking coupon offer (DESC type 1). "使用规则" opens
 * One_Rule_Dialog; the button claims the coupon (COUPIN_INFO) and shows One_Dialog_OK.
 */
public class One_Dialog extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title, content, rule;
    private Button button;
    private ProgressDialog progressDialog;
    /**
     * Read once in onCreate; it is an empty string when no member has been stored, and it is sent
     * as is in both requests.
     */
    private String member_id;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getDesc at the end of onCreate, since the DESC URL is formatted with
        // member_id.
        SharedPreferences perferences = getSharedPreferences("lanbj", Activity.MODE_PRIVATE);
        member_id = perferences.getString("member_id", "");
        setContentView(R.layout.one_dialog);
        // Called after setContentView so the window flags apply to the inflated screen.
        initWindow();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("示例航空");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        rule = (TextView) findViewById(R.id.rule);
        rule.setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        getDesc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rule:
                startActivity(new Intent(One_Dialog.this, One_Rule_Dialog.class));
                break;
            case R.id.button:
                // A new dialog is built on each tap and kept in the field so that getData's
                // callbacks can dismiss the one now showing.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("请稍候...");
                progressDialog.show();
                getData();
                break;
        }
    }

    @TargetApi(19)
    private void initWindow() {
        // Translucent bars exist from API 19 (KitKat); on older devices the window keeps its
        // default bars and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            // The tint fills the area behind the translucent status bar with the colour
            // R.color.mr.
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    public void getDesc() {
        // Urls.DESC takes the member id and then the offer type; "1" selects this block's text,
        // where Two_Dialig passes "2".
        HttpClient.getUrl(String.format(Urls.DESC, member_id, "1"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only code 200 replaces the text; any other code, like a network failure, leaves
                // the content view as the layout set it, with no message.
                if (response.optInt("code") == 200) {
                    content.setText(response.optJSONObject("datas").optString("desc"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    public void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("member_id", member_id);
        // Sends member_id as a request parameter rather than formatting it into the URL as getDesc
        // does.
        HttpClient.getUrl(Urls.COUPIN_INFO, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    // getInt throws JSONException when "code" is missing, and the catch below only
                    // logs it; the dialog is already dismissed by then.
                    if (response.getInt("code") == 200) {
                        Intent intent = new Intent(One_Dialog.this, One_Dialog_OK.class);
                        // optString gives "" when the reply lacks receive_id, so One_Dialog_OK
                        // still starts.
                        intent.putExtra("receive_id", response.getJSONObject("datas").optString("receive_id"));
                        startActivity(intent);
                    } else {
                        Toast.makeText(One_Dialog.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both failure overloads are overridden so the progress dialog closes whether or not
            // the failed reply parsed as JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }
        });
    }
}
