/*
 * Shows one order taken from the starting intent's extras and asks Billing to pay it over the
 * channel that channel() names. onCreate reads pay_sn, total_amount and SP_MS into fields once,
 * fills the header and order rows, and sends the back arrow and pay button to onClick. A true
 * result from Billing.pay passes the same order values, the channel and the caller's "decide"
 * extra on to CompleteActivity and closes this screen. A false result keeps it open and marks the
 * order unpaid. Overriding channel() and title() reuses the whole screen for another channel.
 */
package cn.elmerel.boject.alipay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.CompleteActivity;
import cn.elmerel.boject.standin.pay.Billing;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 支付宝支付: shows the order (SP_MS, total_amount, pay_sn) and asks Alipay to pay it. A paid order
 * goes on to CompleteActivity; an unpaid one stays here and says so. The WeChat Pay and UnionPay
 * screens are this screen asking their own channel.
 */
public class PayDemoActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, pay_name, pay_price, pay_number, pay_state;
    private Button pay;
    private String pay_sn, total_amount, SP_MS;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_screen);
        initWindow();
        // An extra that is missing comes back null. The price row is filled only when total_amount
        // is present, SP_MS as null leaves the name row empty, and a null pay_sn is concatenated
        // as the text "null".
        pay_sn = getIntent().getStringExtra("pay_sn");
        total_amount = getIntent().getStringExtra("total_amount");
        SP_MS = getIntent().getStringExtra("SP_MS");
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Using title() instead of a fixed string lets an overriding class change the header text.
        tv_title.setText(title());
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        pay_name = (TextView) findViewById(R.id.pay_name);
        pay_name.setText(SP_MS);
        pay_price = (TextView) findViewById(R.id.pay_price);
        if (total_amount != null) pay_price.setText("￥" + total_amount);
        pay_number = (TextView) findViewById(R.id.pay_number);
        pay_number.setText("订单号：" + pay_sn);
        pay_state = (TextView) findViewById(R.id.pay_state);
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay:
                // Only the boolean from Billing.pay decides the path. For example, true opens
                // CompleteActivity with pay_sn, the amount under "P", and the channel under the
                // key "alipay" whichever channel it is.
                if (Billing.pay(channel(), pay_sn, total_amount)) {
                    Intent intent = new Intent(PayDemoActivity.this, CompleteActivity.class);
                    intent.putExtra("pay_sn", pay_sn);
                    intent.putExtra("P", total_amount);
                    intent.putExtra("alipay", channel());
                    intent.putExtra("SP_NAME", SP_MS);
                    // Passed through unchanged from whatever started this screen, or null if it
                    // had no such extra.
                    intent.putExtra("decide", getIntent().getStringExtra("decide"));
                    startActivity(intent);
                    // Finishing after startActivity means Back from the completion screen does not
                    // return to an order that is already paid.
                    finish();
                } else {
                    pay_state.setText("未支付");
                    Toast.makeText(PayDemoActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    protected String channel() {
        return Billing.ALIPAY;
    }

    protected String title() {
        return "支付宝支付";
    }

    /**
     * Only on API 19 and up are the status and navigation bars made translucent, with the status
     * bar tinted R.color.mr. Below that tintManager stays null and the default bars remain.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
