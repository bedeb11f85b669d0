/*
 * Walks the WeChat payment path under Robolectric. An order Intent opens PayWay_Dialog, and
 * tapping a channel must start the expected pay screen. Tapping its pay button, with Billing.paid
 * set, must then start CompleteActivity carrying the order's number, price and package name.
 */
package cn.elmerel.boject.standin.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.CompleteActivity;
import cn.elmerel.boject.android.PayWay_Dialog;

import net.sourceforge.gallarel.Pay_aActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pay screen reached from the package purchase's PayWay_Dialog (Alipay's: FirstClassPaymentTest). */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @After
    public void unpaid() {
        // Billing.paid is static and shared, so resetting it keeps a paid state from leaking into
        // later tests.
        Billing.paid = false;
    }

    /** Taps a channel on PayWay_Dialog, then 确认支付 on the pay screen it opens; returns that screen. */
    private static Activity pay(int channel, Class<? extends Activity> screen) {
        // These extras are the order; pay_sn, price and SP_MS are checked later as pay_sn, P and
        // SP_NAME on the completion Intent.
        Intent order = new Intent().putExtra("pay_sn", "PS100").putExtra("price", "2000")
                .putExtra("SP_MS", "会员套餐").putExtra("decide", "15");
        PayWay_Dialog way = Robolectric.buildActivity(PayWay_Dialog.class, order).setup().get();
        way.findViewById(channel).performClick();
        Intent next = shadowOf(way).getNextStartedActivity();
        // Checks that the tapped channel opened the intended screen before that screen is built
        // from the Intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(screen, next).setup().get();
        pay.findViewById(R.id.pay).performClick();
        return pay;
    }

    @Test
    public void paidWechatOrderGoesOnToComplete() {
        // Set before pay() runs, so the pay-button tap inside it sees the order as paid.
        Billing.paid = true;
        Intent done = shadowOf(pay(R.id.wx_pay_but, Pay_aActivity.class)).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("PS100", done.getStringExtra("pay_sn"));
        assertEquals("2000", done.getStringExtra("P"));
        assertEquals("会员套餐", done.getStringExtra("SP_NAME"));
    }
}
