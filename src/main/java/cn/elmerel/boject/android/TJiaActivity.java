/*
 * Shows a summary card for the record whose upd_id the previous screen passed in. onCreate reads
 * upd_id and the stored key, binds the views, then calls getData. getData requests Urls.NANE_LIST
 * and fills four text views and the circular image from the nested "list_my" object. The button
 * opens MainActivity with the extra "onekey" set to "8", and back closes the screen.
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

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.CircleImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class TJiaActivity extends Activity implements View.OnClickListener {

    private TextView tjia_name,tjia_nji,tjia_yih,tjia_diz,tv_title;
    private CircleImageView tjia_img;
    private Button tjia_butt;
    /**
     * Taken from the intent; it is null if the extra is missing and is sent unchanged as the id
     * parameter.
     */
    private String upd_id;
    /**
     * Empty string when no login has stored a key in "lanbj".
     */
    private String key;
    private ImageView iv_back;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the layout is set and is closed when the request succeeds
        // or fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        upd_id = getIntent().getStringExtra("upd_id");
        SharedPreferences perferences = getSharedPreferences("lanbj", Activity.MODE_PRIVATE);
        key = perferences.getString("key","");
        setContentView(R.layout.activity_tjia);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("注册空乘");
        tjia_name = (TextView) findViewById(R.id.tjia_name);
        tjia_nji = (TextView) findViewById(R.id.tjia_nji);
        tjia_yih = (TextView) findViewById(R.id.tjia_yih);
        tjia_diz = (TextView) findViewById(R.id.tjia_diz);
        tjia_butt = (Button) findViewById(R.id.tjia_butt);
        tjia_img = (CircleImageView) findViewById(R.id.tjia_img);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tjia_butt.setOnClickListener(this);
        // Called last so every view field is assigned before the success callback writes to it.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
            break;
            case R.id.tjia_butt:
                Intent intent3 = new Intent(TJiaActivity.this, MainActivity.class);
                intent3.putExtra("onekey", "8");
                startActivity(intent3);
            break;
        }
    }


    /**
     * The response is unwrapped twice. The "datas" text is parsed into an object, and that
     * object's "list_my" text is parsed again. Both must be present, or a JSONException stops the
     * update before any view changes.
     */
    public void getData(){
        RequestParams requestParams = new RequestParams();
        requestParams.add("id",upd_id);
        requestParams.add("key",key);
        HttpClient.getUrl(Urls.NANE_LIST, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                try {
                    String json_array = response.getString("datas");
                    JSONObject object = new JSONObject(json_array);
                    String array = object.getString("list_my");
                    JSONObject object1 = new JSONObject(array);
                    tjia_name.setText(object1.optString("name"));
                    // For example, an age of 24 shows "24岁". A missing age gives an empty
                    // optString, so only the suffix appears.
                    tjia_nji.setText(object1.optString("age")+"岁");
                    tjia_yih.setText("语种类型:"+object1.optString("language_form"));
                    tjia_diz.setText(object1.optString("obode"));
                    // Glide loads the stewardess_imgs value into the circular view with center
                    // cropping, tied to this activity.
                    Glide.with(TJiaActivity.this).load(object1.optString("stewardess_imgs"))
                            .centerCrop()
                            .into(tjia_img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Both failure overloads only close the dialog. The views keep their layout
                // defaults and no message is shown.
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
