package cn.elmerel.boject.uppayplugin;

import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.standin.pay.Billing;

/**
 * 银联支付: its callers hand it the pay_sn alone; the order screen of PayDemoActivity, asking
 * UnionPay to pay it.
 */
public class JARActivity extends PayDemoActivity {

    @Override
    protected String channel() {
        return Billing.UNIONPAY;
    }

    @Override
    protected String title() {
        return "银联支付";
    }
}
