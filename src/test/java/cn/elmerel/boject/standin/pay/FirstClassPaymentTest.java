/*
 * Pays for a first-class booking through the Alipay screen. An unpaid answer must leave that
 * screen on 未支付 with nothing started, and a paid answer must open the completion screen with the
 * pay serial, total and route. Billing.paid decides the answer, and the test flips it between the
 * two pay taps.
 */
package cn.elmerel.boject.standin.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.android.BookTicketActivity;
import cn.elmerel.boject.android.CompleteActivity;
import cn.elmerel.boject.android.PayWayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.elmerel.boject.android.FirstClassFlightsTest.bookingIntent;
import static cn.elmerel.boject.android.FirstClassFlightsTest.next;
import static cn.elmerel.boject.android.FirstClassFlightsTest.open;
import static cn.elmerel.boject.android.FirstClassFlightsTest.pickPassengersAndAddress;
import static cn.elmerel.boject.android.FirstClassFlightsTest.text;

/** Paying a first-class order; in this package because only test code may make Billing answer paid. */
@RunWith(RobolectricTestRunner.class)
public class FirstClassPaymentTest {

    /**
     * Billing.paid is static, so it is reset after each test to keep a paid answer from carrying
     * into later ones.
     */
    @After
    public void unpaid() {
        Billing.paid = false;
    }

    @Test
    public void alipayChecksTheOrderStaysUnpaidAndCompletesOncePaid() {
        Wait.loggedIn("13800000001");
        BookTicketActivity form = open(BookTicketActivity.class, bookingIntent());
        pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        form.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        PayWayActivity way = open(PayWayActivity.class, next(form, PayWayActivity.class));
        // The pay screen shows the order total before any method is chosen.
        assertEquals("￥8140", text(way, R.id.pay_p));

        way.findViewById(R.id.relative_apipay).performClick(); // the order is checked first
        // Waits for the Alipay screen to be started.
        Wait.until(() -> shadowOf(way).peekNextStartedActivity() != null);
        Intent alipay = next(way, PayDemoActivity.class);
        PayDemoActivity pay = open(PayDemoActivity.class, alipay);
        pay.findViewById(R.id.pay).performClick();
        assertEquals("未支付", text(pay, R.id.pay_state));
        // An unpaid answer starts no screen.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        // Only now does Billing answer paid, so the same tap must move on.
        Billing.paid = true;
        pay.findViewById(R.id.pay).performClick();
        CompleteActivity done = open(CompleteActivity.class, next(pay, CompleteActivity.class));
        // The completion number is the pay_sn the Alipay screen was started with, and the total
        // and route carry over from the booking.
        assertEquals(alipay.getStringExtra("pay_sn"), text(done, R.id.comp_number));
        assertEquals("￥8140", text(done, R.id.complete_p));
        assertEquals("深圳 一 北京", text(done, R.id.comp_ticket));
    }
}
