/*
 * A detail screen showing a carousel of images for one item, with a share action. onCreate shows a
 * progress dialog, reads the key from "lanbj" and the id and usernameid extras, then calls
 * getDataa. On a code of 200, getDataa stores plane_id, fills the AutoRollLayout and calls
 * getShare. getShare builds umengShareUtils, which enables the share button, and each share is
 * then reported through shareSucc. The carousel rolls only while the activity is resumed, and
 * tapping any item opens House_detailsActivity with the stored plane_id.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.GJHomeBanner;
import cn.elmerel.boject.model.HomeBanner;
import cn.elmerel.boject.utils.UmengShareUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐飞机详情
 * */
public class HPromotedDetailsActivityActivity extends Activity implements Handler.Callback,View.OnClickListener{

    /**
     * id comes from the launching intent and is used both as a request parameter and inside the
     * share URLs.
     */
    private String key, id;

    private FristInterface frist = new FristInterface();
    /**
     * Created during construction on the main thread, so messages sent from the background thread
     * in Get_Current_Version are handled on the UI thread.
     */
    private Handler handler = new Handler(this);

    private String usernameid;

    private ImageView iv_back_a;
    private TextView tv_share;
    private AutoRollLayout auto;

    /**
     * plane_id from the PROPAGANDA response; it stays null until a successful response, so earlier
     * carousel taps pass null.
     */
    private String id_frist;
    /**
     * Null until getShare succeeds; onClick relies on that to ignore share taps before then.
     */
    private UmengShareUtils umengShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown before the layout is set, and dismissed by every getDataa callback, including a
        // success whose code is not 200.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();

        setContentView(R.layout.activity_hpromoted_details);

        auto = (AutoRollLayout) findViewById(R.id.auto);

        SharedPreferences sharedPreferences = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        key = sharedPreferences.getString("key", "");

        id = getIntent().getStringExtra("id");
        usernameid = getIntent().getStringExtra("usernameid");

        iv_back_a = (ImageView) findViewById(R.id.iv_back_a);
        iv_back_a.setOnClickListener(this);

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);

        // The request is asynchronous, so attaching the item listener afterwards still happens
        // before any response arrives.
        getDataa();

        auto.setOnItemClickListener(oicl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_a:
                finish();
                break;

            case R.id.tv_share:
                // 分享数据加载完成前不可分享
                if (umengShareUtils != null) {
                    umengShareUtils.share();
                    // Reported as soon as share() returns; it does not wait for any result from
                    // the share flow.
                    shareSucc();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on so the share library can finish single sign-on.
        umengShareUtils.authSSO(requestCode, resultCode, data);
    }

    private AutoRollLayout.OnItemClickListener oicl = new AutoRollLayout.OnItemClickListener(){

        @Override
        public void onItemClick(int index) {

            // index is ignored: every item opens the same id_frist with the fixed "decide" extra.
            Intent intent = new Intent(HPromotedDetailsActivityActivity.this,House_detailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_frist",id_frist);
            bundle.putString("decide","4");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * 是否在前台显示
     */
    boolean shown = false;

    @Override
    public void onResume() {
        super.onResume();
        // shown mirrors the resumed state so the carousel never rolls while the activity is
        // hidden.
        shown = true;
        startOrStopAutoRoll();
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = false;
        startOrStopAutoRoll();
    }

    /**
     * 根据activity状态，执行启动或停止auto动作
     */
    private void startOrStopAutoRoll() {
        if(shown){
            auto.setAllowAutoRoll(true);
        }else{
            auto.setAllowAutoRoll(false);
        }
    }

    //加载对话框
    private ProgressDialog progressDialog;

    /**
     * Loads the item details; getShare is chained from its success path, so the two requests
     * always run in that order.
     */
    public void getDataa(){
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("id", id);
        params.add("keeper_id", usernameid);

        HttpClient.getUrl(Urls.PROPAGANDA, params, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("demo", "response=" + response);
                progressDialog.dismiss();
                try {
                    // getInt throws when code is missing, which is caught below. Any code other
                    // than 200 leaves the carousel empty and sharing disabled.
                    int code = response.getInt("code");

                    if (code==200){
                        // datas is read twice: once as text re-parsed for plane_id, and once as an
                        // object mapped onto GJHomeBanner for the carousel items.
                        String json_array = response.getString("datas");
                        JSONObject object = new JSONObject(json_array);
                        id_frist = object.optString("plane_id");

                        GJHomeBanner homeBanner = (GJHomeBanner) JsonTool.getInstance().handle(response.optJSONObject("datas"), GJHomeBanner.class);
                        auto.setItems(homeBanner.plane_infos);

                        // Runs only after a 200 response, so sharing stays unavailable if this
                        // request fails.
                        getShare(); //开始分享
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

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

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }
        });
    }

    public void getShare(){
        // The format fills UMENG_SHARE with id first and key second.
        HttpClient.getUrl(String.format(Urls.UMENG_SHARE, id, key),new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("demo", "response=" + response);
                try {
                    // Any missing field throws before umengShareUtils is assigned, so sharing
                    // stays disabled.
                    JSONObject data = response.getJSONObject("datas");
                    String content=data.getString("extension_content");
                    String title=data.getString("extension_title");
                    String url=data.getString("linkurl");
                    String imgurl=data.getString("extension_image");
                    // The image address is a fixed base path with the returned extension_image
                    // appended.
                    umengShareUtils=new UmengShareUtils(HPromotedDetailsActivityActivity.this,content,title,url,"http://cdn.example/data/upload/plane/keeper/1/"+imgurl);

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

    private void  shareSucc(){
        // Fire-and-forget: both callbacks only call the base implementation.
        HttpClient.getUrl(String.format(Urls.UMENG_SHARE_SUCC, id, key),new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    //轮播图
    public void getData(){
        // Fills the carousel from the list field of the HOME_URL response's datas.
        HttpClient.getUrl(Urls.HOME_URL,new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                HomeBanner homeBanner = (HomeBanner) JsonTool.getInstance().handle(response.optJSONObject("datas"), HomeBanner.class);
                auto.setItems(homeBanner.list);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    //后台线程请求宣传信息，结果交给handler处理
    public void Get_Current_Version(){
        // propaganda is called directly rather than through a callback, so it runs on a plain
        // thread and hands its result, possibly null, to the handler as what 1.
        new Thread(){
            @Override
            public void run() {
                super.run();
                JSONObject jsonObject = null;
                jsonObject = frist.propaganda( key, id,"62");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled. Returning false lets the Handler also run its own handleMessage
        // after this callback.
        switch (msg.what){
            case 1:
                JSONObject Js = (JSONObject) msg.obj;
                // Guards against a null result from the background request before reading code.
                if (Js != null){
                    try {
                        int code = Js.getInt("code");
                        if (code == 200){
                            JSONObject jsonObject_datas = Js.getJSONObject("datas");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return false;
    }
}
