/*
 * Shows the user's commission summary and links to the cash-out, commission, add-cash and bank
 * screens. onCreate loads the key from preferences, binds and wires the views, then calls getData.
 * getData fills Urls.MY_COMMISSION with the key and maps the response's "datas" object to
 * CommissionData through JsonTool. It then shows the pending, commission and withdrawn amounts and
 * loads the header image. Each button in onClick starts its own activity, and btn_commission also
 * passes the extra id "1".
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.CommissionData;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 我的交易
 */
public class MyDealActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_mybank;
    private Button btn_mecash;
    private TextView tv_withdraw_money;
    private TextView tv_commission;
    private TextView tv_daitixian;
    private Button btn_commission;
    private Button btn_addcash;
    /**
     * Read from the "lanbj" preferences in onCreate, or an empty string if nothing is stored; it
     * is put into the request URL.
     */
    private String key;
    /**
     * Set only when a successful response arrives; the three amount views and the header image are
     * filled from it.
     */
    private CommissionData commissionData;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_deal_activity);
        SharedPreferences shared = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = shared.getString("key", "");
        // 绑定布局
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的交易");
        tv_daitixian = (TextView) findViewById(R.id.tv_daitixian);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
        btn_mecash = (Button) findViewById(R.id.btn_mecash);
        tv_mybank = (TextView) findViewById(R.id.tv_mybank);
        btn_commission = (Button) findViewById(R.id.btn_commission);
        btn_addcash = (Button) findViewById(R.id.btn_addcash);
        image = (ImageView) findViewById(R.id.image);

        iv_back.setOnClickListener(this);
        btn_mecash.setOnClickListener(this);
        tv_mybank.setOnClickListener(this);
        btn_commission.setOnClickListener(this);
        btn_addcash.setOnClickListener(this);
        // Runs after the views are bound, because the success handler writes straight into
        // tv_daitixian, tv_commission, tv_withdraw_money and image.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 左上角按钮返回
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_mecash:
                Intent intent = new Intent(MyDealActivity.this, CommissionCashActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_commission:
                // AddCommissionActivity receives the string extra id with value "1".
                Intent intent2 = new Intent(MyDealActivity.this, AddCommissionActivity.class);
                intent2.putExtra("id","1");
                startActivity(intent2);
                break;
            case R.id.btn_addcash:
                Intent intent3 = new Intent(MyDealActivity.this, AddCashActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_mybank:
                Intent intent1 = new Intent(MyDealActivity.this, CommissionBankActivity.class);
                startActivity(intent1);
                break;
        }
    }


    public void getData() {
        // String.format inserts the key into the URL template, so no RequestParams are sent.
        HttpClient.getUrl(String.format(Urls.MY_COMMISSION,key), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        commissionData = (CommissionData) JsonTool.getInstance().handle(response.optJSONObject("datas"), CommissionData.class);
                        // Amounts are shown as the server sent them, with ¥ in front; for example,
                        // "12.50" shows as "¥12.50".
                        tv_daitixian.setText("¥"+commissionData.getDaitixian());
                        tv_commission.setText("¥"+commissionData.getCommission());
                        tv_withdraw_money.setText("¥"+commissionData.getWithdraw_money());
                        Glide.with(MyDealActivity.this).load(commissionData.getTop_img()).into(image);
                    }

                    // On failure nothing beyond the superclass handling runs, so the views keep
                    // whatever the layout gave them.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                }

        );
    }
}
