package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.pick;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.fragment.OneKeyCharterFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OneKeyCharterTest {

    @Test
    public void aRoundTripCharterIsFoundSortedBookedAndSentToPayment() {
        JSONObject member = Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "3")).setup().get();
        main.findViewById(R.id.btn_huan).performClick();
        OneKeyCharterActivity search = next(main, OneKeyCharterActivity.class);
        FirstClassFlightsTest.opensOneWay(search);
        // The two picker callbacks tap different cells of the city screen, one for the origin
        // field and one for the destination field.
        pick(search, R.id.tv_city_address, city -> city.findViewById(R.id.text_cityc).performClick()); // 深圳
        pick(search, R.id.tv_city_address1, city -> city.findViewById(R.id.text_city).performClick()); // 北京
        // Switches the search to a round trip, so the results are priced for both legs together.
        search.findViewById(R.id.btn_back_way).performClick();
        search.findViewById(R.id.btn_query).performClick();

        // 3.2 hours: the two jets with the range, by seats, at round-trip prices (90% of two legs)
        Bao_JiActivity results = next(search, Bao_JiActivity.class);
        ListView list = (ListView) results.findViewById(R.id.lv_baoji);
        Wait.until(() -> count(list) == 2);
        assertEquals("挑战者605", text(row(list, 0), R.id.bao_name));
        assertEquals("￥17.3万", text(row(list, 0), R.id.bao_theprice));
        // The seat sort reorders the rows, so the test waits until the other jet heads the list.
        results.findViewById(R.id.pxzw).performClick();
        Wait.until(() -> text(row(list, 0), R.id.bao_name).equals("湾流G450"));

        // The booking button of the first row, now the sorted leader, opens the details of that
        // plane.
        row(list, 0).findViewById(R.id.spespa_but).performClick();
        Baoji_detailsActivity details = next(results, Baoji_detailsActivity.class);
        // The details price fills after its own request, so it is awaited before the total is
        // read.
        Wait.until(() -> text(details, R.id.baoprice).equals("￥20.7万"));
        assertEquals("总计:￥41400", text(details, R.id.baodetails_money));
        details.findViewById(R.id.baodetails_pay).performClick();

        BaoBookTicketActivity order = next(details, BaoBookTicketActivity.class);
        type(order, R.id.book_name, "张明");
        type(order, R.id.book_dh, "13800000001");
        // Ticks the insurance option; the stored order later shows accident_insurancess "1".
        order.findViewById(R.id.book_btn_yi).performClick();
        order.findViewById(R.id.book_sdi).performClick();
        // The address picker is started for a result. receiveResult feeds back the extras a chosen
        // address would carry, and adress_id "7" must end up as the stored order's address_id.
        ShadowActivity.IntentForResult address = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(CommonInfoActivity.class.getName(), address.intent.getComponent().getClassName());
        shadowOf(order).receiveResult(address.intent, Activity.RESULT_OK, new Intent().putExtra("name", "张明")
                .putExtra("phone", "13800000001").putExtra("info", "广东省深圳市南山区").putExtra("ress", "科技园1号")
                .putExtra("adress_id", "7"));
        order.findViewById(R.id.btn_pay).performClick();

        Bao_PayWayActivityActivity pay = next(order, Bao_PayWayActivityActivity.class);
        assertEquals("￥41400", text(pay, R.id.payway_p));
        // The order just placed is the last of this member's charter orders, so older seeded
        // orders do not matter.
        List<JSONObject> orders = Wait.standIn().store.where("charter_order", "member_id", member.optString("member_id"));
        JSONObject stored = orders.get(orders.size() - 1);
        // The stored order must carry state "10" and gift 1. It must also hold the insurance flag,
        // the picked address and the same pay_sn the payment screen received.
        assertEquals("10", stored.optString("order_state"));
        assertEquals("1", stored.optString("gift_ids"));
        assertEquals("1", stored.optString("accident_insurancess"));
        assertEquals("7", stored.optString("address_id"));
        assertEquals(pay.getIntent().getStringExtra("pay_sn"), stored.optString("pay_sn"));

        pay.findViewById(R.id.apipay).performClick();
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        // The payment intent carries the plain amount without the currency sign, the same 41400 as
        // the details total.
        assertEquals("41400", alipay.getStringExtra("total_amount"));
        assertEquals(stored.optString("order_id"), alipay.getStringExtra("order_id"));
    }

    @Test
    public void theOneKeyFragmentListsEveryCategorysPlanesAndOpensThem() {
        Wait.loggedIn("13800000001");
        MainActivity host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "3")).setup().get();
        // commitNow puts the fragment's views in place at once, so the list can be looked up on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, new OneKeyCharterFragment()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.lv_charter);
        // Every business_plane row becomes exactly one list row.
        Wait.until(() -> count(list) == Wait.standIn().store.table("business_plane").size());
        assertEquals("深圳", text(row(list, 0), R.id.frist_from));
        // Position 14 is the fifteenth row; its offer must open with id_frist "15" and decide "4".
        list.performItemClick(null, 14, 14);
        Intent offer = started(host, Preferential_Activity.class);
        assertEquals("15", offer.getStringExtra("id_frist"));
        assertEquals("4", offer.getStringExtra("decide"));
    }
}
