/*
 * Loads and shows the user's points, flying time and flying range, and can open a full-screen
 * popup with withdrawal rules. onCreate reads the id and key, shows a progress dialog, binds the
 * views, then calls getData, which sends both values through HttpClient.getUrl. The JSON success
 * callback dismisses the dialog and fills the three text views. Every failure callback, and a
 * success whose body arrives as a plain string, goes through showLoadError instead. Tapping the
 * rule text calls dialoga to build the popup, then showa to display it.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

/**
 * 我的积分
 */

public class IntegralActivity extends Activity implements View.OnClickListener{
    /**
     * Shown in onCreate and dismissed either by the JSON success callback or by showLoadError.
     */
    private ProgressDialog progressDialog;
    private ImageView iv_back;
    private TextView integral, flying_time, flying_range,rule;
    /**
     * Replaced by each dialoga() call, so showa and the close listener always act on the most
     * recently built popup.
     */
    private PopupWindow window;
    private LayoutInflater inflater;
    private View view;
    private TextView tv_title;
    /**
     * Both values are sent as the "id" and "key" request parameters in getData.
     */
    private String key, name_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name_id = getIntent().getStringExtra("name_id");
        // The key is read from the private preferences file "lanbj".
        key = this.getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", "");

        // The dialog is shown before the layout loads and stays up until getData() completes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        setContentView(R.layout.integral);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的积分");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        integral = (TextView) findViewById(R.id.integral);
        flying_time = (TextView) findViewById(R.id.flying_time);
        flying_range = (TextView) findViewById(R.id.flying_range);
        rule = (TextView) findViewById(R.id.rule);
        rule.setOnClickListener(this);
        // Called last so that every text view is assigned before the callback writes into it.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rule:
                // dialoga must run before window is read below, because it creates the
                // PopupWindow.
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    rule.setClickable(true);
                    window.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showa() {
        // The rule view supplies the window token; the popup itself is centred with no offset.
        window.showAtLocation(rule, Gravity.CENTER, 0, 0);
    }

    public void dialoga() {
        inflater = (LayoutInflater) IntegralActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        view = inflater.inflate(R.layout.book_yiwdialog, null);
        // 创建PopupWindow对象
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touches and key events while it is shown.
        window.setFocusable(true);
        TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
        TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
        LinearLayout yix = (LinearLayout) view.findViewById(R.id.yix);
        // The yix section of the shared popup layout is hidden for this rules view.
        yix.setVisibility(View.GONE);
        tv.setText("私人空乘提现规则");

        // Under these rules, 3000 points, the minimum withdrawal, equal 5 flying hours at 600
        // points per hour.
        tv1.setText("1.提现金额：\n（1）每笔提现金额需大于3000元。\n（2）积分与现金按照1:1比例兑换，即每次兑换需大于3000积分。\n（3）积分与飞行时间按照1:600累计，即飞行一个小时积累600积分。\n（4）飞行距离：1小时的飞行距离约等于850公里。\n2.提现周期：周一至周五（工作日），每日可进行一次提现操作。周日及节假日的提现申请，顺延至下一工作日处理。提现后15个工作日内到账（体到账时间依据各银行系统而定）。\n3.提现条件：投诉率不超过5%。即您被投诉的飞行次数占所有飞行次数的比例小于5%时，才能进行提现操作，否则星航方有权根据协议规定扣除一定的投诉承担费用，剩余部分可按正常流程进行提现操作。\n4.提现时，银行的开户人姓名和星航私人空乘申请时的姓名一致。请仔细核对提现账号，以免出现操作失败或者提现失误，如出现因账号填写错误导致的提现错误，星航方不负担任何责任。\n5.如遇到其它问题，可拨打星航官方电话400-0000-000进行咨询。");
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon makes the rule view clickable again and hides the popup.
                rule.setClickable(true);
                window.dismiss();
            }
        });
    }

    /**
     * Shared by every failure path, so the loading dialog never stays up after an error.
     */
    private void showLoadError() {
        progressDialog.dismiss();
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.add("id", name_id);
        params.add("key", key);
        // Each overridden callback calls super first, then updates the UI.
        HttpClient.getUrl(Urls.INTEGRA, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseA) {
                Log.v("demo", "responseA= " + responseA);
                super.onSuccess(statusCode, headers, responseA);
                // The loading dialog shown in onCreate is dismissed here or by showLoadError().
                progressDialog.dismiss();
                try {
                    // "datas" holds JSON text as a string, so it is parsed a second time into an
                    // object.
                    String json_array = responseA.getString("datas");
                    JSONObject object = new JSONObject(json_array);
                    JSONArray array = object.getJSONArray("int_lsit");
                    if (array != null && !array.equals("[]")) {
                        // Each entry overwrites the same three views, so the last entry is what is
                        // shown. For example, flying_times "5" appears as "5h".
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject object1 = array.getJSONObject(j);
                            integral.setText(object1.optString("integrals"));
                            flying_time.setText(object1.optString("flying_times") + "h");
                            flying_range.setText(object1.optString("flying_ranges") + "m");
                        }
                    }
                } catch (JSONException e) {
                    // The dialog has already been dismissed, so a malformed body leaves the views
                    // as the layout defines them and shows no toast.
                    e.printStackTrace();
                }
            }

            // All three failure overloads behave the same: super runs, then showLoadError.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showLoadError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showLoadError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showLoadError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // A body that arrives as a plain string instead of JSON is reported to the user as
                // a load failure.
                showLoadError();
            }
        });
    }
}
