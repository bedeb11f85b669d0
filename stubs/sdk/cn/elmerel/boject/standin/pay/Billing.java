/*
 * Stand-in for the payment SDKs of the three pay screens (Alipay, WeChat Pay, UnionPay), which are
 * not served here. It takes no money and answers every payment request unpaid; nothing in the app
 * can make it answer otherwise.
 */
package cn.elmerel.boject.standin.pay;

public final class Billing {

    public static final String ALIPAY = "支付宝";
    public static final String WECHAT = "微信支付";
    public static final String UNIONPAY = "银联";

    /** Only tests set this, from their own code in this package. */
    static boolean paid;

    private Billing() {
    }

    /** Asks the channel to pay the order pay_sn; true when it reports the order paid. */
    public static boolean pay(String channel, String pay_sn, String amount) {
        return paid;
    }
}
