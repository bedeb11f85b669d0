/*
 * Collects the profile values handed in by the launching screen and submits them, together with
 * the stored session key, as one request. onCreate copies the intent extras and the "key"
 * preference into fields. Both buttons set partake, open a progress dialog and call getData, and
 * they differ only in the flag they send. On success the response's upd_id is forwarded to
 * TJiaActivity. Every failure overload goes through onRequestFailed, which closes the dialog and
 * shows a toast.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stewardess_ZhucActivity extends Activity implements View.OnClickListener {
    /**
     * Session key read from the "lanbj" preferences, which Three_BinDing writes after login. It is
     * an empty string when none is stored and is still sent as it is.
     */
    private String key;
    private Button confirm,skip;
    /**
     * Set to "1" by confirm and to "0" by skip just before getData reads it, so it must be
     * assigned before every request.
     */
    private String partake; //是否参与个人自由行
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * A new dialog is created on each button press. The response callbacks dismiss whichever
     * instance this field holds when they run.
     */
    private ProgressDialog progressDialog;
    private String img_id,name,stature,time,age;
    private String native_place,constellatory,esidenta,language_sum,major_sum,literature_sum,doctor_sum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Any extra is null if the launching intent did not put it. The values are not checked
        // here and go straight into the request parameters.
        img_id = getIntent().getStringExtra("img_id");
         name = getIntent().getStringExtra("name");
         stature = getIntent().getStringExtra("stature");
         time = getIntent().getStringExtra("time");
         age = getIntent().getStringExtra("age");
        native_place = getIntent().getStringExtra("native_place");
        constellatory= getIntent().getStringExtra("constellatory");
        esidenta= getIntent().getStringExtra("esidenta");
        language_sum= getIntent().getStringExtra("language_sum");
        major_sum= getIntent().getStringExtra("major_sum");
        literature_sum= getIntent().getStringExtra("literature_sum");
        doctor_sum= getIntent().getStringExtra("doctor_sum");
        SharedPreferences perferences = getSharedPreferences("lanbj", Activity.MODE_PRIVATE);
        key = perferences.getString("key","");
        setContentView(R.layout.stewardess_zhuc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("注册空乘");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        skip = (Button) findViewById(R.id.skip);
        skip.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
            break;
            case R.id.confirm:
                partake = "1";
                // The dialog is built before getData so the callbacks always find a non-null
                // progressDialog to dismiss; the skip branch repeats the same steps.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                getData();
            break;
            case R.id.skip:
                partake = "0";
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                getData();
            break;
        }
    }


    /**
     * Sends the fields to Urls.CREATE_UPDATE through HttpClient.getUrl. Several parameter names
     * differ from the field names: esidenta is sent as toChooseCity, constellatory as
     * constellation, major_sum as professional and language_sum as language_form.
     */
    public void getData(){
//        id_img(注册空乘图片ID)
//        user_name(昵称)
//        stature(身高)
//        sex（反向：性别）
//        birthday（反向：出生日期）
//        native_place（籍贯）
//        age（反向：年龄）
//        toChooseCity(选择城市)
//        constellation（星座）
//        professional（专业水平）
//        language_form（语言形式）
//        literature（文学）
//        cure_and_nurse（临床）
//        partake（是否参与个人自由行）
        RequestParams requestParams = new RequestParams();
        requestParams.add("key", key);
        requestParams.add("user_name", name);
        requestParams.add("stature", stature);
        // Sex does not come from the intent; every request sends the constant "1".
        requestParams.add("sex", "1");
        requestParams.add("birthday", time);
        requestParams.add("native_place", native_place);
        requestParams.add("age", age);
        requestParams.add("toChooseCity", esidenta);
        requestParams.add("constellation", constellatory);
        requestParams.add("id_img", img_id);
        requestParams.add("professional", major_sum);
        requestParams.add("language_form", language_sum);
        requestParams.add("literature", literature_sum);
        requestParams.add("cure_and_nurse", doctor_sum);
        requestParams.add("partake", partake);

        HttpClient.getUrl(Urls.CREATE_UPDATE, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The dialog is closed before parsing. If parsing then fails, the user sees no
                // dialog and no message, only a printed stack trace.
                progressDialog.dismiss();
                super.onSuccess(statusCode, headers, response);
                try {
                    // "datas" is read as text and parsed again, so it must hold a JSON object. A
                    // missing key throws JSONException and no navigation happens.
                    String json_array = response.getString("datas");
                    JSONObject object = new JSONObject(json_array);
                    // optString returns an empty string when upd_id is absent, and TJiaActivity is
                    // still started with that value.
                    String upd_id = object.optString("upd_id");
                    Intent intent = new Intent(Stewardess_ZhucActivity.this,TJiaActivity.class);
                    intent.putExtra("upd_id",upd_id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onRequestFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onRequestFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onRequestFailed();
            }
        });

    }

    /**
     * All three failure overloads share this method, so each error path closes the dialog and
     * shows the same retry toast.
     */
    private void onRequestFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
