/*
 * Shows the type-2 partner text from DESC for the stored member, with a button that opens
 * MainActivity. onCreate reads member_id from the "lanbj" preferences, then makes the status and
 * navigation bars translucent with a tinted status bar. It wires the back arrow and the button and
 * starts getDesc. The reply only ever fills the content text; failures and non-200 codes leave the
 * layout's text in place.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Block "two" of the partner popup: what the partnership offers the member (DESC type 2). The
 * button takes the member into the app to use it.
 */
public class Two_Dialig extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title, content;
    private Button button;
    private String member_id;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences perferences = getSharedPreferences("lanbj", Activity.MODE_PRIVATE);
        // Empty when no member is stored, and still formatted into the DESC URL.
        member_id = perferences.getString("member_id", "");
        setContentView(R.layout.two_dialig);
        initWindow();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("示例航空");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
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
            case R.id.button:
                // Starts MainActivity over this screen without finishing it.
                startActivity(new Intent(Two_Dialig.this, MainActivity.class));
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Below API 19 no flags are set and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    public void getDesc() {
        // "2" is the offer type that picks this block's text; One_Dialog asks for "1".
        HttpClient.getUrl(String.format(Urls.DESC, member_id, "2"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt gives 0 when "code" is missing, so such a reply is ignored like any other
                // non-200 code.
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
}
