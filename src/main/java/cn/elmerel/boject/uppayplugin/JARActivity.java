package cn.elmerel.boject.uppayplugin;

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
 * 银联支付: its callers hand it the pay_sn alone. It asks UnionPay to pay that order; a paid order
 * goes on to CompleteActivity, an unpaid one stays here and says so.
 */
public class JARActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, pay_number, pay_state;
    private Button pay;
    private String pay_sn;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_screen);
        initWindow();
        pay_sn = getIntent().getStringExtra("pay_sn");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("银联支付");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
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
                if (Billing.pay(Billing.UNIONPAY, pay_sn, null)) {
                    Intent intent = new Intent(JARActivity.this, CompleteActivity.class);
                    intent.putExtra("pay_sn", pay_sn);
                    intent.putExtra("alipay", Billing.UNIONPAY);
                    startActivity(intent);
                    finish();
                } else {
                    pay_state.setText("未支付");
                    Toast.makeText(JARActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @TargetApi(19)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
