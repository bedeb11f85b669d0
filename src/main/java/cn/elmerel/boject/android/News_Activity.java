/*
 * Shows one message in full. onCreate sets the title bar from the "title" extra, falling back to
 * 消息详情, then calls getData. getData sends key, id and type to MESSAGE_DETAILS and fills the title,
 * time and body views from datas. The request is sent once per creation and nothing reloads it on
 * resume. Code 700 clears the stored key and password and opens LoginUserActivity, and other codes
 * show datas.error.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
 * Message detail. NewsFragment passes the message "id", the tab "title" and "PD" ("1" system, "2"
 * industry news), sent as the type of MESSAGE_DETAILS.
 */
public class News_Activity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_newstitle, tv_time, tv_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_newstitle = (TextView) findViewById(R.id.tv_newstitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_center = (TextView) findViewById(R.id.tv_center);
        String title = getIntent().getStringExtra("title");
        // A caller that passes no title gets the generic heading.
        tv_title.setText(title == null ? "消息详情" : title);
        iv_back.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The key is read from preferences on each call, not kept in a field, and is empty when
        // logged out.
        params.add("key", getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", ""));
        params.add("id", getIntent().getStringExtra("id"));
        // The PD extra is sent under the name "type".
        params.add("type", getIntent().getStringExtra("PD"));
        HttpClient.getUrl(Urls.MESSAGE_DETAILS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt gives 0 when "code" is missing, so such a response goes to the error
                // branch.
                if (response.optInt("code") == 200) {
                    JSONObject datas = response.optJSONObject("datas");
                    // optString leaves a view empty, not null, when its field is missing.
                    tv_newstitle.setText(datas.optString("title"));
                    tv_time.setText(datas.optString("found_time"));
                    tv_center.setText(datas.optString("news_center"));
                } else if (response.optInt("code") == 700) {
                    // The detail screen stays open beneath the login screen.
                    Toast.makeText(News_Activity.this, "请登录", Toast.LENGTH_SHORT).show();
                    SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
                    sp.edit().remove("key").commit();
                    sp.edit().remove("password").commit();
                    startActivity(new Intent(News_Activity.this, LoginUserActivity.class));
                } else {
                    Toast.makeText(News_Activity.this, response.optJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                }
            }

            // On failure only a toast appears, and the three content views stay empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(News_Activity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
