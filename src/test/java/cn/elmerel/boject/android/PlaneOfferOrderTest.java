package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.shown;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlaneOfferOrderTest {

    @Test
    public void anOfferIsBookedWithTheChosenGiftAndCouponAndItsDepositSentToPayment() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "3")).setup().get();
        AdapterView<?> recommend = (AdapterView<?>) main.findViewById(R.id.lv_frist);
        // onekey "3" opens the charter tab, whose recommendation list holds three offers once
        // loaded.
        Wait.until(() -> count(recommend) == 3);
        recommend.performItemClick(null, 0, 0);

        Preferential_Activity offer = next(main, Preferential_Activity.class);
        AdapterView<?> gifts = (AdapterView<?>) offer.findViewById(R.id.lv_gift);
        Wait.until(() -> count(gifts) == 2 && text(offer, R.id.tv_price).equals("¥20000")); // 98000 earns two gifts
        // The row view at position 1 is kept so the wait below can tell when the list has been
        // redrawn with new views.
        View tapped = shown(gifts, 1);
        // Chooses the second gift; the order screen's gift text and the stored gift_ids "2" both
        // come from this tap.
        tapped.findViewById(R.id.sltrue_btn).performClick();
        Wait.until(() -> shown(gifts, 1) != tapped); // the list redraws with the choice
        offer.findViewById(R.id.businee_dd).performClick();

        GwJiThcTicketActivity order = next(offer, GwJiThcTicketActivity.class);
        assertEquals("赠送： 高尔夫球具", text(order, R.id.sending));
        // The order screen picks the coupon itself after its own request; a 20000 deposit reaches
        // only one coupon.
        Wait.until(() -> text(order, R.id.coupon_name).equals("包机立减500")); // the one coupon a 20000 deposit reaches
        type(order, R.id.book_name, "张明");
        type(order, R.id.book_dh, "13800000001");
        order.findViewById(R.id.book_sdi).performClick();
        ShadowActivity.IntentForResult address = shadowOf(order).getNextStartedActivityForResult();
        shadowOf(order).receiveResult(address.intent, Activity.RESULT_OK, new Intent().putExtra("name", "张明")
                .putExtra("phone", "13800000001").putExtra("info", "广东省深圳市南山区").putExtra("ress", "科技园1号")
                .putExtra("adress_id", "7"));
        order.findViewById(R.id.btn_pay).performClick();

        PayWayActivity pay = next(order, PayWayActivity.class);
        // The deposit less the coupon: 20000 − 500 = 19500.
        assertEquals("￥19500", text(pay, R.id.pay_p));
        JSONObject stored = Wait.standIn().store.find("plane_order", "pay_sn", pay.getIntent().getStringExtra("pay_sn"));
        assertEquals("2", stored.optString("gift_ids"));
        assertEquals("7", stored.optString("address_id"));
        // user_coupon_id "1" records the coupon the order screen showed.
        assertEquals("1", stored.optString("user_coupon_id"));
        assertEquals("10", stored.optString("order_state"));
        pay.findViewById(R.id.apipay).performClick();
        // The Alipay screen receives the order_id of the stored order.
        assertEquals(stored.optString("order_id"), started(pay, cn.elmerel.boject.alipay.PayDemoActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void aSpecialOfferOpensItsPlaneDetailWhichOrdersWithTheDefaultGift() {
        Wait.loggedIn("13800000001");
        // cateid "4" selects the category whose list holds three planes.
        SpecialAirActivity list = Robolectric.buildActivity(SpecialAirActivity.class, new Intent().putExtra("cateid", "4")).setup().get();
        AdapterView<?> planes = (AdapterView<?>) list.findViewById(R.id.lv_skysee);
        Wait.until(() -> count(planes) == 3);
        assertEquals("CL605|豪华|八成新|12座", text(row(planes, 1), R.id.tv_type));
        // Row 1's own charter button, not a row click, opens the detail of that plane.
        row(planes, 1).findViewById(R.id.btn_charter).performClick();

        BusinessAirDetailActivity detail = next(list, BusinessAirDetailActivity.class);
        AdapterView<?> gifts = (AdapterView<?>) detail.findViewById(R.id.lv_businessair);
        Wait.until(() -> count(gifts) == 2);
        assertEquals("上海-三亚", text(detail, R.id.tv_address));
        detail.findViewById(R.id.businee_dd).performClick();

        // Ordering from the detail skips the gift choice: the booking screen receives ticjet_id
        // "1" and the price 86000 in P.
        Intent booking = started(detail, BookTicketActivity.class);
        assertEquals("1", booking.getStringExtra("ticjet_id"));
        assertEquals("86000", booking.getStringExtra("P"));
        // The order is stored before the booking screen opens, so it can be found by the order_id
        // the intent carries; plane_id "2" ties it to the plane of row 1.
        JSONObject stored = Wait.standIn().store.find("plane_order", "order_id", booking.getStringExtra("order_id"));
        assertEquals("2", stored.optString("plane_id"));
    }
}
