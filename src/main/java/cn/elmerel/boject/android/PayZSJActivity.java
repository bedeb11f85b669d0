/*
 * Offers the same three payment choices for an order whose amount comes from the aircraft_advance
 * extra, and starts the chosen payment activity directly with no verification. onCreate binds the
 * views and listeners and then calls Definition, which fills the date, price and route text and
 * sets the SP_MS field. onClick later reads SP_MS into the first two bundles, so Definition has to
 * run before any click. With decide "11" only the start city is shown; way_name1 and the jianwf
 * image are hidden.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.uppayplugin.JARActivity;

import net.sourceforge.gallarel.Pay_aActivity;

public class PayZSJActivity extends Activity implements View.OnClickListener {
    private RelativeLayout wx_pay_but, relative_apipay, uppayplugin_but;
    private ImageView iv_back, jianwf;
    private TextView pay_daea, pay_p, tv_title, way_name, way_name1;
    private Button apipay; //支付宝支付
    /**
     * This route summary is built by Definition and forwarded under "SP_MS" to PayDemoActivity and
     * Pay_aActivity.
     */
    private String SP_MS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_zsj_activity);
        pay_daea = (TextView) findViewById(R.id.pay_daea);
        pay_p = (TextView) findViewById(R.id.pay_p);
        tv_title = (TextView) findViewById(R.id.tv_title);
        way_name = (TextView) findViewById(R.id.way_name);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        jianwf = (ImageView) findViewById(R.id.jianwf);
        way_name1 = (TextView) findViewById(R.id.way_name1);
        apipay = (Button) findViewById(R.id.apipay);
        wx_pay_but = (RelativeLayout) findViewById(R.id.wx_pay_but);
        relative_apipay = (RelativeLayout) findViewById(R.id.relative_apipay);
        uppayplugin_but = (RelativeLayout) findViewById(R.id.uppayplugin_but);
        uppayplugin_but.setOnClickListener(this);
        relative_apipay.setOnClickListener(this);
        wx_pay_but.setOnClickListener(this);
        apipay.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        Definition();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_apipay:    //支付宝支付
            case R.id.apipay:
                Intent intent_pay = new Intent(PayZSJActivity.this, PayDemoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("decide", getIntent().getStringExtra("decide"));
                bundle.putString("SP_MS", SP_MS);
                // The aircraft_advance extra is forwarded under the key "total_amount", so both
                // payment screens read the amount from that key.
                bundle.putString("total_amount", getIntent().getStringExtra("aircraft_advance"));
                bundle.putString("order_id", getIntent().getStringExtra("order_id"));
                bundle.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                intent_pay.putExtras(bundle);
                startActivity(intent_pay);
                break;
            case R.id.wx_pay_but:    //微信支付
                Intent intent3 = new Intent(PayZSJActivity.this, Pay_aActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                bundle3.putString("order_id", getIntent().getStringExtra("order_id"));
                bundle3.putString("decide", getIntent().getStringExtra("decide"));
                bundle3.putString("SP_MS", SP_MS);
                bundle3.putString("total_amount", getIntent().getStringExtra("aircraft_advance"));
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.uppayplugin_but:    //银联WISE云网
                Intent intent4 = new Intent(PayZSJActivity.this, JARActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                // JARActivity receives only pay_sn, whatever the decide value.
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    public void Definition() {
        // As in PayWayActivity, "" + null gives "null", so a missing date skips the departure
        // line. Here the Stime extra is never appended, whatever decide holds.
        String date = "" + getIntent().getStringExtra("date"); //获取日期
        String decide = getIntent().getStringExtra("decide");

        if (!date.equals("null")) // 判断时间是否为空
        {
            pay_daea.setText("出发" + getIntent().getStringExtra("date") + "星期" + getIntent().getStringExtra("Week"));
        }
        tv_title.setText("选择支付方式");
        pay_p.setText("￥" + getIntent().getStringExtra("aircraft_advance"));

        // With decide "11", SP_MS is just scity. Otherwise SP_MS joins both cities while the two
        // views each show one: scity "A" and ecity "B" give SP_MS "A 一 B", way_name "A" and
        // way_name1 "B".
        if ("11".equals(decide)) {
            way_name1.setVisibility(View.GONE);
            jianwf.setVisibility(View.GONE);
            SP_MS = getIntent().getStringExtra("scity");
            way_name.setText(SP_MS);
        } else {
            SP_MS = getIntent().getStringExtra("scity") + " 一 " + getIntent().getStringExtra("ecity");
            way_name.setText(getIntent().getStringExtra("scity"));
            way_name1.setText(getIntent().getStringExtra("ecity"));
        }

    }

}
