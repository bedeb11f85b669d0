/*
 * Drives the 打飞的 screens under Robolectric from the search form through the results list, a line's
 * detail and the ticket form to the pay screen. Picker replies are fed back with `answer`, using
 * the Bundles that `city` and `day` build. `next`, `tap` and `text` from HelicopterOrderTest carry
 * each step to the screen that was just started. In a round trip, paying the first detail reopens
 * the results for the reversed city pair, and paying the second opens one ticket form whose
 * deposit covers both legs. The other tests check that a date with no line gives no rows, and that
 * the ticket form refuses to pay without a gift address.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.HelicopterOrderTest.address;
import static cn.elmerel.boject.android.HelicopterOrderTest.answer;
import static cn.elmerel.boject.android.HelicopterOrderTest.next;
import static cn.elmerel.boject.android.HelicopterOrderTest.tap;
import static cn.elmerel.boject.android.HelicopterOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "打飞的": search, results, detail, order; a round trip books the return leg into the same order. */
@RunWith(RobolectricTestRunner.class)
public class DaFeiDeTest {

    /**
     * Reply for a city picker under the key "city", which `answer` hands back to the screen that
     * opened the picker.
     */
    static Bundle city(String name) {
        Bundle b = new Bundle();
        b.putString("city", name);
        return b;
    }

    /**
     * Reply for a date picker with year, month and day as separate ints. The month is zero-based:
     * the test passes 0 and later reads month 01 in the shown day.
     */
    static Bundle day(int year, int month, int day) {
        Bundle b = new Bundle();
        b.putInt("year", year);
        b.putInt("month", month);
        b.putInt("day", day);
        return b;
    }

    /** Rows of a results list (its first row is the pull-to-refresh header). */
    static int results(ListView list) {
        // The list fills asynchronously, so this waits for an adapter. Its count includes header
        // rows, so subtracting them leaves only the results; for example, 3 adapter rows with 1
        // header give 2.
        Wait.until(() -> list.getAdapter() != null);
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Pays on a detail screen once it has loaded its line. */
    static void book(Da_Fei_detailsActivity d, String price) {
        // The price text only matches once the detail has loaded its line, so paying is never
        // tried on a half-filled screen.
        Wait.until(() -> text(d, R.id.daprice).equals(price));
        d.findViewById(R.id.baodetails_pay).performClick();
        // Peeks rather than gets, so the caller's `next` can still take the started intent.
        Wait.until(() -> shadowOf(d).peekNextStartedActivity() != null);
    }

    @Test
    public void roundTripIsSearchedBookedBothWaysAndPaid() throws Exception {
        // The returned member's member_id is what the stored order must carry at the end.
        JSONObject member = Wait.loggedIn("13800000001");
        Da_Fei_De search = Robolectric.buildActivity(Da_Fei_De.class).setup().get();
        // The form has to start one-way. The return-day field below only appears after
        // btn_back_way switches it to a round trip.
        FirstClassFlightsTest.opensOneWay(search);
        // Each click opens a picker, and the `answer` after it replies in order: departure city,
        // arrival city, departure day.
        search.findViewById(R.id.tv_city_address).performClick();
        answer(search, city("深圳"));
        search.findViewById(R.id.tv_city_address1).performClick();
        answer(search, city("广州"));
        search.findViewById(R.id.tv_city_address2).performClick();
        answer(search, day(2027, 0, 16));
        // Switches to a round trip, so tv_city_address3 can ask for the return day.
        search.findViewById(R.id.btn_back_way).performClick();
        search.findViewById(R.id.tv_city_address3).performClick();
        answer(search, day(2027, 0, 18));
        search.findViewById(R.id.btn_query).performClick();

        Da_Fei_DeActivity out = next(search, Da_Fei_DeActivity.class);
        ListView lines = (ListView) out.findViewById(R.id.lv_dafeide);
        assertEquals(2, results(lines));
        // Row positions count the refresh header at 0, so 1 is the first result.
        tap(lines, 1); // the cheaper of the two
        Da_Fei_detailsActivity d = next(out, Da_Fei_detailsActivity.class);
        // baojidetails_data1 shows the return day chosen above, not the departure day.
        assertEquals("2027-01-18", text(d, R.id.baojidetails_data1));
        book(d, "￥6800.00");

        // With a return day set, paying the first leg reopens the results with the cities swapped,
        // so name_sz shows the former arrival city.
        Da_Fei_DeActivity back = next(d, Da_Fei_DeActivity.class);
        assertEquals("广州", text(back, R.id.name_sz));
        ListView backLines = (ListView) back.findViewById(R.id.lv_dafeide);
        assertEquals(1, results(backLines));
        tap(backLines, 1);
        Da_Fei_detailsActivity d2 = next(back, Da_Fei_detailsActivity.class);
        book(d2, "￥9600.00");

        Da_Fei_DeTicketActivity t = next(d2, Da_Fei_DeTicketActivity.class);
        // The deposit adds both legs' prices: 6800 + 9600 = 16400.
        Wait.until(() -> text(t, R.id.air_money).equals("订金:￥16400.00"));
        ((TextView) t.findViewById(R.id.book_name)).setText("张明");
        ((TextView) t.findViewById(R.id.book_dh)).setText("13800000001");
        t.findViewById(R.id.book_sdi).performClick();
        answer(t, address());
        HelicopterOrderTest.invoice(t);
        t.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(t).peekNextStartedActivity() != null);

        PayZSJActivity pay = next(t, PayZSJActivity.class);
        assertEquals("￥16400.00", text(pay, R.id.pay_p));
        // The pay_sn extra ties the pay screen to one helicopter_order row, which holds both legs:
        // plane 32 on the departure day and plane 33 on the return day.
        JSONObject order = Wait.standIn().store.find("helicopter_order", "pay_sn", pay.getIntent().getStringExtra("pay_sn"));
        assertEquals(member.getString("member_id"), order.getString("member_id"));
        assertEquals("32", order.getString("plane_id"));
        assertEquals("2027-01-16", order.getString("route_date"));
        assertEquals("33", order.getString("return_plane_id"));
        assertEquals("2027-01-18", order.getString("return_time"));
        HelicopterOrderTest.assertInvoice(order);
    }

    @Test
    public void searchKeepsToTheCityPairAndDate() {
        // No login is needed, since only the results screen is built.
        Wait.standIn();
        // is_return "0" asks for one way, and this pair has no line on this day, so zero rows are
        // expected.
        Intent i = new Intent().putExtra("city1", "深圳").putExtra("city2", "广州").putExtra("DaDe_Date", "2027-01-17")
                .putExtra("is_return", "0");
        Da_Fei_DeActivity out = Robolectric.buildActivity(Da_Fei_DeActivity.class, i).setup().get();
        assertEquals(0, results((ListView) out.findViewById(R.id.lv_dafeide)));
    }

    @Test
    public void orderWantsContactAndGiftAddress() {
        Wait.loggedIn("13800000001");
        // Opens the ticket form directly with a one-leg deposit, skipping the search.
        Intent i = new Intent().putExtra("is_return", "0").putExtra("order_id", "1").putExtra("ft_advance", "6800.00");
        Da_Fei_DeTicketActivity t = Robolectric.buildActivity(Da_Fei_DeTicketActivity.class, i).setup().get();
        ((TextView) t.findViewById(R.id.book_name)).setText("张明");
        ((TextView) t.findViewById(R.id.book_dh)).setText("13800000001");
        t.findViewById(R.id.btn_pay).performClick(); // no gift address picked
        // The same toast covers a missing contact and a missing gift address; here only the
        // address is missing.
        assertEquals("乘机人和礼品地址联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());
    }
}
