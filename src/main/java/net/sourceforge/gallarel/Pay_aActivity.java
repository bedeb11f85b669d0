package net.sourceforge.gallarel;

import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.standin.pay.Billing;

/**
 * 微信支付: the order screen of PayDemoActivity, asking WeChat Pay to pay it.
 */
public class Pay_aActivity extends PayDemoActivity {

    @Override
    protected String channel() {
        return Billing.WECHAT;
    }

    @Override
    protected String title() {
        return "微信支付";
    }
}
