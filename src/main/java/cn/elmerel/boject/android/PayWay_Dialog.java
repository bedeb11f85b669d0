/*
 * Shows a payment-method choice for an order whose route text and price arrive ready-made as the
 * SP_MS and price extras, and forwards the pick to one of three payment activities without any
 * server check. onCreate sets the layout, tints the status bar through initWindow, fills the
 * title, route and price, and attaches the click listener to the back icon and the three payment
 * rows. onClick then copies selected extras from the incoming Intent into a new bundle for the
 * chosen activity.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.uppayplugin.JARActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import net.sourceforge.gallarel.Pay_aActivity;

/** 
 * 支付页面
 */
public class PayWay_Dialog extends Activity implements View.OnClickListener {
    private RelativeLayout wx_pay_but, relative_apipay, uppayplugin_but;
    private ImageView iv_back;
    private TextView pay_p, tv_title, way_name;

    /**
     * Acts only on API 19 and above: it makes the status and navigation bars translucent and draws
     * the status bar in R.color.mr through SystemBarTintManager. On older versions it does nothing
     * and tintManager stays null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 设置状态栏颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));//状态栏颜色 
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_way_dialog);

        initWindow();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("示例公务航空");

        iv_back = (ImageView) findViewById(R.id.iv_back);//将标题栏的返回按钮id实例化
        iv_back.setOnClickListener(this);
        way_name = (TextView) findViewById(R.id.way_name);
        way_name.setText(getIntent().getStringExtra("SP_MS"));
        pay_p = (TextView) findViewById(R.id.pay_p);
        pay_p.setText("￥" + getIntent().getStringExtra("price"));
        wx_pay_but = (RelativeLayout) findViewById(R.id.wx_pay_but);
        wx_pay_but.setOnClickListener(this);
        relative_apipay = (RelativeLayout) findViewById(R.id.relative_apipay);
        relative_apipay.setOnClickListener(this);
        uppayplugin_but = (RelativeLayout) findViewById(R.id.uppayplugin_but);
        uppayplugin_but.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_apipay:    //支付宝支付
            case R.id.apipay:
                Intent intent_pay = new Intent(PayWay_Dialog.this, PayDemoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                bundle.putString("decide", getIntent().getStringExtra("decide"));
                // The incoming "price" extra is passed on under the key "total_amount", the same
                // key the other choosers use for the amount.
                bundle.putString("total_amount", getIntent().getStringExtra("price"));
                bundle.putString("SP_MS", getIntent().getStringExtra("SP_MS"));
                // receive_id is forwarded to PayDemoActivity and Pay_aActivity but not to
                // JARActivity.
                bundle.putString("receive_id", getIntent().getStringExtra("receive_id"));
                intent_pay.putExtras(bundle);
                startActivity(intent_pay);
                break;
            case R.id.wx_pay_but:    //微信支付
                Intent intent3 = new Intent(PayWay_Dialog.this, Pay_aActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                bundle3.putString("order_id", getIntent().getStringExtra("order_id"));
                bundle3.putString("decide", getIntent().getStringExtra("decide"));
                bundle3.putString("SP_MS", getIntent().getStringExtra("SP_MS"));
                bundle3.putString("total_amount", getIntent().getStringExtra("price"));
                bundle3.putString("receive_id", getIntent().getStringExtra("receive_id"));
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.uppayplugin_but:    //银联WISE云网
                Intent intent4 = new Intent(PayWay_Dialog.this, JARActivity.class);
                Bundle bundle4 = new Bundle();
                // As in the other choosers, JARActivity receives only pay_sn.
                bundle4.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

}
