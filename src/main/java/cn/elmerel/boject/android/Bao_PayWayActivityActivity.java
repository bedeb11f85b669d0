/*
 * Shows a booking summary built from the launching Intent's extras and opens one of three payment
 * screens. Definition fills the summary views once in onCreate; onClick builds a fresh Bundle for
 * the chosen option and forwards a different subset of the incoming extras to each screen. The
 * price arrives under the extra "P" and is shown with a yuan sign and forwarded as total_amount.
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

public class Bao_PayWayActivityActivity extends Activity implements View.OnClickListener {
	private TextView payway_city, payway_citya, payway_type, payway_daea,
			payway_p, tv_title;
	private ImageView iv_back;
	private RelativeLayout relative_apipay, uppayplugin_but, wx_pay_but;
	private Button apipay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_pay_way);
		payway_city = (TextView) findViewById(R.id.payway_city);
		payway_citya = (TextView) findViewById(R.id.payway_citya);
		payway_type = (TextView) findViewById(R.id.payway_type);
		payway_daea = (TextView) findViewById(R.id.payway_daea);
		payway_p = (TextView) findViewById(R.id.payway_p);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		apipay = (Button) findViewById(R.id.apipay);
		relative_apipay = (RelativeLayout) findViewById(R.id.relative_apipay);
		wx_pay_but = (RelativeLayout) findViewById(R.id.wx_pay_but);
		uppayplugin_but = (RelativeLayout) findViewById(R.id.uppayplugin_but);
		uppayplugin_but.setOnClickListener(this);
		wx_pay_but.setOnClickListener(this);
		relative_apipay.setOnClickListener(this);
		apipay.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		Definition();// 赋值
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			finish();
			break;
		case R.id.relative_apipay:
		// The row and the button both open the same payment screen.
		case R.id.apipay://支付宝支付
				Intent intent_pay = new Intent(this, PayDemoActivity.class);
				Bundle bundle=new Bundle();
			    bundle.putString("key", getIntent().getStringExtra("key"));
			    bundle.putString("order_id", getIntent().getStringExtra("order_id"));
			    bundle.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
			    // The incoming extra "P" is renamed to total_amount for the payment screen.
			    bundle.putString("total_amount", getIntent().getStringExtra("P"));
			    bundle.putString("SP_MS", getIntent().getStringExtra("SP_MS"));
			    // Both the PayDemoActivity and Pay_aActivity screens receive the same fixed
			    // "decide" value of "10".
			    bundle.putString("decide", "10");
			    intent_pay.putExtras(bundle);
			startActivity(intent_pay);
			break;
		case R.id.wx_pay_but://微信支付
		    Intent intent3 = new Intent(this, Pay_aActivity.class);
		    Bundle bundle3=new Bundle();
		    bundle3.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
		    bundle3.putString("order_id", getIntent().getStringExtra("order_id"));
		    bundle3.putString("decide", "10");
		    // This screen gets SP_MS built from the two city names instead of the incoming SP_MS
		    // extra.
		    bundle3.putString("SP_MS", getIntent().getStringExtra("city1")+" 一 "+getIntent().getStringExtra("city2"));
		    bundle3.putString("total_amount", getIntent().getStringExtra("P"));
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;
		case R.id.uppayplugin_but:
			Intent intent4 = new Intent(this, JARActivity.class);
			Bundle bundle4=new Bundle();
		    // The JARActivity screen receives only pay_sn, with no amount or order id.
		    bundle4.putString("pay_sn", getIntent().getStringExtra("pay_sn"));
			intent4.putExtras(bundle4);
			startActivity(intent4);
			break;
		}
	}

	/**
	 * Copies the route, type, departure time and price extras into the summary views; each value
	 * is read straight from the Intent with no checks.
	 */
	public void Definition() {
		payway_city.setText(getIntent().getStringExtra("city1"));
		payway_citya.setText(getIntent().getStringExtra("city2"));
		payway_type.setText(getIntent().getStringExtra("type"));
		payway_daea.setText(getIntent().getStringExtra("go_time"));
		tv_title.setText("选择支付方式");
		payway_p.setText("￥" + getIntent().getStringExtra("P"));
	}
}
