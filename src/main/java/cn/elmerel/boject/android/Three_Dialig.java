/*
 * Shows a fixed offer screen. On button press it sends the stored member_id to Urls.SPREE_ADD and
 * passes the returned payment fields to PayWay_Dialog. onCreate reads member_id from "lanbj", sets
 * the layout, tints the status bar and binds the back and action buttons. A 200 response forwards
 * pay_sn, price, receive_id, the title text and a decide value of "15". A 400 response shows the
 * server's error text.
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

public class Three_Dialig extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private Button button;
    private TextView title;
    private ProgressDialog progressDialog;
    /**
     * Empty string when no login has stored a member_id; it is sent unchanged.
     */
    private String member_id;
    /**
     * 设置状态栏，支持4.4
     */
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences perferences = getSharedPreferences("lanbj", Activity.MODE_PRIVATE);
        member_id = perferences.getString("member_id", "");
        setContentView(R.layout.three_dialig);
        // On API 19 and above the layout then sits under translucent status and navigation bars.
        // Below that level the window is left as it is.
        initWindow();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("示例航空");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.button:
                // A new dialog is created per press. The callbacks dismiss whatever dialog this
                // field holds when they run.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("请稍候...");
                progressDialog.show();
                getData();
                break;
        }
    }

    /**
     * 设置系统状态栏的颜色，支持4.4
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // 判断android版本是否是4.4或者大于4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 新建一个SystemBarTintManager对象
            tintManager = new SystemBarTintManager(this);
            // 设置一个颜色给状态栏
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            // 设置状态栏可用
            tintManager.setStatusBarTintEnabled(true);
        }
    }


    public void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("member_id", member_id);
        HttpClient.getUrl(Urls.SPREE_ADD, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    if (response.getInt("code") == 200) {
                        // The title view's current text is forwarded as SP_MS, so PayWay_Dialog
                        // receives exactly what this layout displays.
                        String SP_MS = title.getText().toString();
                        String json_array = response.getString("datas");
                        JSONObject object = new JSONObject(json_array);
                        Intent intent = new Intent(Three_Dialig.this, PayWay_Dialog.class);
                        intent.putExtra("pay_sn", object.optString("pay_sn"));
                        intent.putExtra("price", object.optString("price"));
                        intent.putExtra("receive_id", object.optString("receive_id"));
                        intent.putExtra("SP_MS", SP_MS);
                        // Every launch from this screen passes decide as the fixed string "15".
                        intent.putExtra("decide", "15");
                        startActivity(intent);
                    } else if (response.getInt("code") == 400) {
                        String json_array = response.getString("datas");
                        JSONObject object = new JSONObject(json_array);
                        Toast.makeText(Three_Dialig.this, object.optString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed "datas" value leaves the dialog closed with only a printed stack
                    // trace.
                    e.printStackTrace();
                }
            }

            // Both failure overloads close the dialog and show the same toast, and no retry is
            // attempted.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(Three_Dialig.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(Three_Dialig.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

}
