/*
 * Shows a payment-method chooser for an order described by Intent extras and forwards the chosen
 * method to one of three payment activities. onCreate reads a stored key from the private "lanbj"
 * preferences and the "decide" extra, binds the views and calls Definition to fill in the route,
 * price and departure text. On a payment click, when decide is "3", the choice is recorded in PDZF
 * and getData runs. Its asynchronous server check starts the matching activity only when the
 * response code is 200. For any other decide value the activity is started at once. Every
 * forwarded bundle is copied from the incoming Intent, so a missing extra arrives as null.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.uppayplugin.JARActivity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import net.sourceforge.gallarel.Pay_aActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayActivity extends Activity implements View.OnClickListener {
    private RelativeLayout wx_pay_but, relative_apipay, uppayplugin_but;
    private ImageView iv_back;
    private TextView pay_daea, pay_p, tv_title, way_name;
    private Button apipay;    //支付宝支付
    /**
     * decide caches the "decide" extra and chooses between a direct launch and server
     * verification. PDZF carries the pressed button ("1", "2" or "3") from onClick to the getData
     * callback, which runs later and cannot see which view was clicked.
     */
    private String decide, PDZF;
    /**
     * Holds the "key" value read from the "lanbj" preferences in onCreate. It is sent with every
     * verification request and is an empty string when nothing was stored.
     */
    private String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp_id = getSharedPreferences("lanbj", getApplicationContext().MODE_PRIVATE);
        key = sp_id.getString("key", "");
        // Read before any click can happen, because every payment branch in onClick compares it
        // with "3".
        decide = getIntent().getStringExtra("decide");
        setContentView(R.layout.pay_way_activity);
        pay_daea = (TextView) findViewById(R.id.pay_daea);
        pay_p = (TextView) findViewById(R.id.pay_p);
        tv_title = (TextView) findViewById(R.id.tv_title);
        way_name = (TextView) findViewById(R.id.way_name);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        apipay = (Button) findViewById(R.id.apipay);
        apipay.setOnClickListener(this);
        wx_pay_but = (RelativeLayout) findViewById(R.id.wx_pay_but);
        wx_pay_but.setOnClickListener(this);
        relative_apipay = (RelativeLayout) findViewById(R.id.relative_apipay);
        relative_apipay.setOnClickListener(this);
        uppayplugin_but = (RelativeLayout) findViewById(R.id.uppayplugin_but);
        uppayplugin_but.setOnClickListener(this);


        // Runs after all the findViewById calls, since it writes into pay_daea, pay_p, tv_title
        // and way_name.
        Definition();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_apipay:    //支付宝支付
            // The row and the button fall through to the same branch, so tapping either starts the
            // same flow.
            case R.id.apipay:

                // With decide "3" the launch waits until getData's server check succeeds. Any
                // other value starts PayDemoActivity immediately, with no check.
                if (decide.equals("3")) {
                    PDZF = "1";
                    getData();
                } else {
                    Intent intent_pay = new Intent(PayWayActivity.this, PayDemoActivity.class);
                    Bundle bundle = new Bundle();
                    // This forwards the "key" extra of the incoming Intent, not the
                    // preference-based key field that getData sends.
                    bundle.putString("key", getIntent().getStringExtra("key"));
                    bundle.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                    bundle.putString("id", getIntent().getStringExtra("id"));
                    bundle.putString("name", getIntent().getStringExtra("name"));
                    bundle.putString("phone", getIntent().getStringExtra("phone"));
                    bundle.putString("chose_id", getIntent().getStringExtra("chose_id"));
                    bundle.putString("adress_id", getIntent().getStringExtra("adress_id"));
                    bundle.putString("order_id", getIntent().getStringExtra("order_id"));
                    bundle.putString("decide", getIntent().getStringExtra("decide"));
                    // SP_MS joins the start and end city with " 一 ". For example, scity "A" and
                    // ecity "B" give "A 一 B", and a missing city appears as "null" inside the
                    // string.
                    bundle.putString("SP_MS", getIntent().getStringExtra("scity") + " 一 " + getIntent().getStringExtra("ecity"));
                    bundle.putString("total_amount", getIntent().getStringExtra("total_amount"));
                    intent_pay.putExtras(bundle);
                    startActivity(intent_pay);
                }
                break;
            case R.id.wx_pay_but:    //微信支付
                if (decide.equals("3")) {
                    PDZF = "2";
                    getData();
                } else {
                    // This branch forwards a smaller set of extras than the first one: only
                    // pay_sn, order_id, decide, SP_MS and total_amount.
                    Intent intent3 = new Intent(PayWayActivity.this, Pay_aActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                    bundle3.putString("order_id", getIntent().getStringExtra("order_id"));
                    bundle3.putString("decide", getIntent().getStringExtra("decide"));
                    bundle3.putString("SP_MS", getIntent().getStringExtra("scity") + " 一 " + getIntent().getStringExtra("ecity"));
                    bundle3.putString("total_amount", getIntent().getStringExtra("total_amount"));
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                }
                break;
            case R.id.uppayplugin_but:    //银联WISE云网
                if (decide.equals("3")) {
                    PDZF = "3";
                    getData();
                } else {
                    // JARActivity receives only pay_sn.
                    Intent intent4 = new Intent(PayWayActivity.this, JARActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                    intent4.putExtras(bundle4);
                    startActivity(intent4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends key and pay_sn to Urls.VERIFICATION through HttpClient.getUrl and returns before any
     * reply arrives. The outcome is handled only in the callbacks below. Each call issues its own
     * request, and each successful reply performs its own startActivity.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("pay_sn", getIntent().getStringExtra("pay_sn"));
        HttpClient.getUrl(Urls.VERIFICATION, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.v("demo", "responseA= " + response);
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only a JSON "code" of 200 counts as verified; any other code shows the
                    // failure toast. A missing or non-integer code throws JSONException, which is
                    // only printed, so the user sees nothing.
                    if (response.getInt("code") == 200) {
                        // PDZF is read when the reply is handled, so it holds the value set by the
                        // latest click at that moment.
                        if ("1".equals(PDZF)) {
                            // These three launches mirror the direct launches in onClick, so
                            // extras changed in one place have to be changed in the other to keep
                            // both paths the same.
                            Intent intent_pay = new Intent(PayWayActivity.this, PayDemoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", getIntent().getStringExtra("key"));
                            bundle.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                            bundle.putString("id", getIntent().getStringExtra("id"));
                            bundle.putString("name", getIntent().getStringExtra("name"));
                            bundle.putString("phone", getIntent().getStringExtra("phone"));
                            bundle.putString("chose_id", getIntent().getStringExtra("chose_id"));
                            bundle.putString("adress_id", getIntent().getStringExtra("adress_id"));
                            bundle.putString("order_id", getIntent().getStringExtra("order_id"));
                            bundle.putString("decide", getIntent().getStringExtra("decide"));
                            bundle.putString("SP_MS", getIntent().getStringExtra("scity") + " 一 " + getIntent().getStringExtra("ecity"));
                            bundle.putString("total_amount", getIntent().getStringExtra("total_amount"));
                            intent_pay.putExtras(bundle);
                            startActivity(intent_pay);
                        } else if ("2".equals(PDZF)) {
                            Intent intent3 = new Intent(PayWayActivity.this, Pay_aActivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                            bundle3.putString("order_id", getIntent().getStringExtra("order_id"));
                            bundle3.putString("decide", getIntent().getStringExtra("decide"));
                            bundle3.putString("SP_MS", getIntent().getStringExtra("scity") + " 一 " + getIntent().getStringExtra("ecity"));
                            bundle3.putString("total_amount", getIntent().getStringExtra("total_amount"));
                            intent3.putExtras(bundle3);
                            startActivity(intent3);
                        } else if ("3".equals(PDZF)) {
                            Intent intent4 = new Intent(PayWayActivity.this, JARActivity.class);
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                            intent4.putExtras(bundle4);
                            startActivity(intent4);
                        }
                    } else {
                        Toast.makeText(PayWayActivity.this, "订单验证失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Both onFailure overloads show the same toast. JsonHttpResponseHandler calls this
                // one when the error body is not JSON, and the next one when the error body parses
                // as a JSONObject.
                Toast.makeText(PayWayActivity.this, "订单验证失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(PayWayActivity.this, "订单验证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the title, price, route and optional departure line from Intent extras; it reads
     * nothing from the network.
     */
    public void Definition() {
        // Prefixing "" turns a missing extra (null) into the string "null", which the test below
        // compares against, so a missing date leaves pay_daea untouched instead of printing null.
        String date = "" + getIntent().getStringExtra("date"); //获取日期
        // This local shadows the decide field and holds the same extra.
        String decide = getIntent().getStringExtra("decide");
        if (!date.equals("null")) // 判断时间是否为空
        {
            // For decide "4" or "7" the line ends with the Week extra. Every other value also
            // appends the Stime extra directly after Week, with no separator.
            if ("4".equals(decide) || "7".equals(decide)) {
                pay_daea.setText("出发" + getIntent().getStringExtra("date") + "星期" + getIntent().getStringExtra("Week"));
            } else {
                pay_daea.setText("出发" + getIntent().getStringExtra("date") + "星期" + getIntent().getStringExtra("Week") + getIntent().getStringExtra("Stime"));
            }
        }
        tv_title.setText("选择支付方式");
        // The amount is shown as received after the currency sign, with no formatting; a missing
        // extra prints "￥null".
        pay_p.setText("￥" + getIntent().getStringExtra("total_amount"));
        way_name.setText(getIntent().getStringExtra("scity") + " 一 " + getIntent().getStringExtra("ecity"));

    }

}
