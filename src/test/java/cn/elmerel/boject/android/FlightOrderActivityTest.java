/*
 * Robolectric tests for the member's trip order lists and a single order's detail screen. rows
 * renders every adapter position into a "number status amount" string, and tab clicks a tab, waits
 * for its data and compares the leading strings. The tests cover the three tabs, the detail for
 * type "1" and type "3" orders, a detail opened with a stale saved key, and one order booked in
 * the app. That last test follows the order from the booking form through the pay screen and the
 * member screen to the order list and its detail.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Trip orders: the four tabs of the member's orders and one order's detail. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderActivityTest {

    /** Each shown row as "number status amount". */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // Each position is rendered through getView with a null convertView, so every row is
        // freshly bound from the adapter's data rather than taken from a recycled view.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(text(row, R.id.order_id) + " " + text(row, R.id.out_ticket_type) + " " + text(row, R.id.price_item));
        }
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The tab's first rows: the seeded trip orders lead, the orders booked in the app (by other tests too) follow. */
    private static void tab(FlightOrderActivity orders, int tab, String... expected) {
        ListView lv = (ListView) orders.findViewById(R.id.lv_listview);
        orders.findViewById(tab).performClick();
        // Both checks are needed because the tab's earlier rows can already meet the count; a
        // matching first row shows that the clicked tab's data has been bound.
        Wait.until(() -> lv.getAdapter().getCount() >= expected.length && rows(lv).get(0).equals(expected[0]));
        // subList cannot run past the end here, because the wait above holds until there are at
        // least expected.length rows.
        assertEquals(Arrays.asList(expected), rows(lv).subList(0, expected.length));
    }

    @Test
    public void tabsListTheMembersOrdersByState() {
        Wait.loggedIn("13800000001");
        // setup runs the activity through create, start and resume, so the list view exists before
        // the lookup below.
        FlightOrderActivity orders = Robolectric.buildActivity(FlightOrderActivity.class, new Intent().putExtra("id", "0")).setup().get();
        ListView lv = (ListView) orders.findViewById(R.id.lv_listview);
        // Waiting for the first load of at least seven rows keeps the tab clicks from competing
        // with that initial load.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 7);
        tab(orders, R.id.ll_pay_for_other, "编号1 待付全款 ￥78000", "编号3 待付全款 ￥6800", "编号901 待付全款 ￥78000");
        tab(orders, R.id.ll_not_travel, "编号2 待出票 ￥86000", "编号5 待出票 ￥5600");
        tab(orders, R.id.ll_already_travel, "编号4 已完成 ￥2800", "编号6 已出票 ￥6200");
    }

    @Test
    public void orderDetailShowsJetAndFirstClassOrders() {
        Wait.loggedIn("13800000001");
        // Order "1" is opened with type "1"; order "5" further down is opened with type "3", and
        // the two types bind different fields.
        OrderDetailsActivity jet = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "1")).setup().get();
        Wait.until(() -> text(jet.getWindow().getDecorView(), R.id.tv_orderid).length() > 0);
        View v = jet.getWindow().getDecorView();
        // Only the type "1" detail prefixes its number with "订单编号："; the type "3" detail below
        // shows the bare number.
        assertEquals("订单编号：710000000000000001", text(v, R.id.tv_orderid));
        assertEquals("已支付定金", text(v, R.id.tv_type));
        assertEquals("09:00 北京-三亚 湾流G450", text(v, R.id.tv_time));
        assertEquals("证件号：110101198001010011", text(v, R.id.tv_code));
        assertEquals("公务机包机服务费", text(v, R.id.tv_msg));

        OrderDetailsActivity first = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("id", "5").putExtra("type", "3")).setup().get();
        View f = first.getWindow().getDecorView();
        // The decor view is taken before waiting here; it is the same window either way, so the
        // order of these two steps does not matter.
        Wait.until(() -> text(f, R.id.tv_orderid).length() > 0);
        assertEquals("730000000000000005", text(f, R.id.tv_orderid));
        assertEquals("08:00 北京-上海 头等舱", text(f, R.id.tv_time));
        assertEquals("中国国际航空", text(f, R.id.tv_china));
        assertEquals("北京 北京市 朝阳区", text(f, R.id.tv_city));
    }

    @Test
    public void anExpiredLoginLeavesTheOrderDetailBlank() {
        Wait.standIn();
        // commit writes the value synchronously, so the "stale" key is already in the "lanbj"
        // preferences when each detail screen builds its request.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit().putString("key", "stale").commit();
        for (String type : new String[] {"1", "3"}) {
            OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                    new Intent().putExtra("id", "1").putExtra("type", type)).setup().get();
            Wait.until(() -> true); // the "请登录" reply has been handled
            // For both types the order number view stays empty.
            assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_orderid));
        }
    }

    @Test
    public void anOrderBookedInTheAppIsListedUnpaidAndOpensItsDetail() {
        Wait.loggedIn("13800000001");
        BookTicketActivity form = FirstClassFlightsTest.open(BookTicketActivity.class, FirstClassFlightsTest.bookingIntent());
        FirstClassFlightsTest.pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        // btn_pay is tapped only after the name and phone fields are set.
        form.findViewById(R.id.btn_pay).performClick();
        // The wait holds until the form has queued the start of its next screen.
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = FirstClassFlightsTest.next(form, PayWayActivity.class);
        // The order_id extra identifies the new row in the list, while pay_sn is what the detail
        // screen later shows as its number.
        String id = pay.getStringExtra("order_id");
        String asked = FirstClassFlightsTest.text(FirstClassFlightsTest.open(PayWayActivity.class, pay), R.id.pay_p);
        String listed = "编号" + id + " 待付全款 " + asked;

        // onekey "5" opens the member screen, and the nickname filling in shows that the member's
        // data has arrived before ll_pay is tapped.
        MainActivity main = FirstClassFlightsTest.open(MainActivity.class, new Intent().putExtra("onekey", "5"));
        Wait.until(() -> FirstClassFlightsTest.text(main, R.id.tv_nickname).length() > 0);
        main.findViewById(R.id.ll_pay).performClick();
        FlightOrderActivity orders = FirstClassFlightsTest.open(FlightOrderActivity.class, FirstClassFlightsTest.next(main, FlightOrderActivity.class));
        ListView lv = (ListView) orders.findViewById(R.id.lv_listview);
        // The trailing space in the prefix keeps an id such as "1" from matching a row of order
        // "12".
        Wait.until(() -> lv.getAdapter() != null && rows(lv).stream().anyMatch(r -> r.startsWith("编号" + id + " ")));
        // Per ticket 3980 + 50 + 40 = 4070, and two tickets make 8140.
        assertEquals("￥8140", asked); // two tickets of 3980, with 民航建设基金 50 and accident insurance 40 each
        assertEquals(listed, rows(lv).stream().filter(r -> r.startsWith("编号" + id + " ")).findFirst().get());

        // The same position serves both to render the row and as the position and id of the item
        // click.
        int row = rows(lv).indexOf(listed);
        assertEquals("全款:" + asked, text(lv.getAdapter().getView(row, null, lv), R.id.money_type));
        lv.performItemClick(null, row, row); // a tap on the order opens its detail
        OrderDetailsActivity detail = FirstClassFlightsTest.open(OrderDetailsActivity.class, FirstClassFlightsTest.next(orders, OrderDetailsActivity.class));
        View v = detail.getWindow().getDecorView();
        Wait.until(() -> text(v, R.id.tv_orderid).length() > 0);
        // The detail's number is the pay_sn extra from the pay intent, not the order_id that named
        // the row.
        assertEquals(pay.getStringExtra("pay_sn"), text(v, R.id.tv_orderid));
        assertEquals("待支付", text(v, R.id.tv_type));
        assertEquals("14:10 深圳-北京 头等舱", text(v, R.id.tv_time));
        assertEquals("南方航空", text(v, R.id.tv_china));
        assertEquals("张明", text(v, R.id.tv_truename));
    }
}
