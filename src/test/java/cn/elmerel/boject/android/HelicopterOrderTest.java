/*
 * Drives the helicopter sightseeing booking through Robolectric screens: the line list, its detail
 * page, the ticket form and then payment, checking the order record that lands in the Store. Each
 * step clicks a view and then takes the intent that click recorded with next(), so next() must
 * follow the click that starts the screen. Screens opened for a result are answered with answer(),
 * which takes that same recorded intent, so it too must come right after its click. invoice() and
 * assertInvoice() share the INVOICE and INVOICE_FIELDS arrays, so a value typed into a field can
 * be matched to the order column it lands in.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.alipay.PayDemoActivity;
import cn.elmerel.boject.model.Person;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelicopterOrderTest {

    /** Starts the screen that a has just started, checking its class. */
    static <T extends Activity> T next(Activity a, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the screen started after this one, not this one again.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its views are ready
        // when it is returned.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps row position of a list once its adapter has arrived. */
    static void tap(AdapterView<?> list, int position) {
        // The adapter is filled asynchronously, so this waits until row position exists: position
        // 0 needs a count of at least 1.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // No row view is passed; the position is also given as the row id.
        list.performItemClick(null, position, position);
    }

    /** Answers the screen that a started for a result, as that screen returns it. */
    static void answer(Activity a, Bundle result) {
        // Robolectric hands the result to the screen's onActivityResult with the request code of
        // the popped intent, so this must run before anything else is started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtras(result));
    }

    static Bundle address() {
        Bundle b = new Bundle();
        b.putString("name", "张明");
        b.putString("phone", "13800000001");
        b.putString("info", "广东省深圳市南山区");
        b.putString("ress", "科技园一路1号");
        b.putString("adress_id", "5");
        return b;
    }

    static Person person(String id, String name) {
        Person p = new Person();
        p.setId(id);
        p.setName(name);
        p.setNumtyp("身份证");
        p.setCert("440300199001010011");
        return p;
    }

    /**
     * INVOICE_FIELDS holds, at the same index, the order column that each view here fills, so both
     * arrays must keep the same length and order.
     */
    static final int[] INVOICE = {R.id.fp_name, R.id.addressee_name, R.id.book_number, R.id.book_di, R.id.book_xdi};
    static final String[] INVOICE_FIELDS = {"invoice_header", "send_name", "send_phone", "provincial_city", "address"};

    /** Ticks 发票 on an order form and fills its five fields. */
    static void invoice(Activity t) {
        t.findViewById(R.id.book_btn).performClick();
        // Each text is "发票" followed by its own resource id, so every field gets a different value
        // and a swapped column shows up in assertInvoice.
        for (int f : INVOICE) ((TextView) t.findViewById(f)).setText("发票" + f);
    }

    /** The stored order carries the invoice that invoice() filled in. */
    static void assertInvoice(JSONObject order) throws Exception {
        // voucher becomes "1" once book_btn has been ticked in invoice().
        assertEquals("1", order.getString("voucher"));
        for (int i = 0; i < INVOICE.length; i++) assertEquals("发票" + INVOICE[i], order.getString(INVOICE_FIELDS[i]));
    }

    /** The detail of the first sightseeing line, opened from its list. */
    static XHelicopter_detailsActivity detail() {
        In_The_AirActivity list = Robolectric.buildActivity(In_The_AirActivity.class).setup().get();
        tap((AdapterView<?>) list.findViewById(R.id.gridview), 0);
        XHelicopter_detailsActivity d = next(list, XHelicopter_detailsActivity.class);
        // The detail data arrives after the screen is set up, so the date text is empty until it
        // has loaded.
        Wait.until(() -> text(d, R.id.details_data).length() > 0);
        return d;
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void sightseeingOrderGoesFromDetailToPayment() throws Exception {
        // The member record returned here is later matched against the member_id of the stored
        // order.
        JSONObject member = Wait.loggedIn("13800000001");
        XHelicopter_detailsActivity d = detail();
        assertEquals("2027-01-16", text(d, R.id.details_data));
        assertEquals("外滩夜景观光", text(d, R.id.tv_addressh));
        ListView gifts = (ListView) d.findViewById(R.id.lv_gift);
        // The gift rows must be drawn before the list can be scrolled to them.
        Wait.until(() -> gifts.getChildCount() > 0);
        Wait.until(() -> { // a late gift reply sets the list anew, so select again until it holds
            // Selecting position 1 makes the second gift the first visible child, which is why
            // getChildAt(0) below reaches it.
            if (gifts.getFirstVisiblePosition() != 1) gifts.setSelection(1);
            return gifts.getFirstVisiblePosition() == 1;
        });
        gifts.getChildAt(0).findViewById(R.id.sltrue_btn).performClick(); // the second gift
        // Waits for the layout pass that the gift click triggers, so the later steps see the gift
        // selection already settled.
        Wait.until(() -> !gifts.isLayoutRequested());
        d.findViewById(R.id.details_data).performClick();
        Bundle day = new Bundle();
        day.putInt("year", 2027);
        // The month is zero-based: year 2027, month 0, day 20 shows up on the ticket form and in
        // the order as 2027-01-20.
        day.putInt("month", 0);
        day.putInt("day", 20);
        answer(d, day);
        d.findViewById(R.id.businee_dd).performClick();
        // peek leaves the intent queued, so next() can still take it once the booking step has
        // started the form.
        Wait.until(() -> shadowOf(d).peekNextStartedActivity() != null);

        In_The_Air_TicketActivity t = next(d, In_The_Air_TicketActivity.class);
        assertEquals("￥ 1200.00", text(t, R.id.air_money));
        assertEquals("2027-01-20星期三", text(t, R.id.ticketzh));
        ((TextView) t.findViewById(R.id.book_name)).setText("张明");
        ((TextView) t.findViewById(R.id.book_dh)).setText("13800000001");
        t.findViewById(R.id.btn_slperson).performClick();
        Bundle chosen = new Bundle();
        ArrayList<Person> people = new ArrayList<>();
        people.add(person("7", "张明"));
        people.add(person("9", "李华"));
        people.add(person("8", "王芳"));
        chosen.putParcelableArrayList("list", people);
        answer(t, chosen);
        // Three chosen passengers at 1200.00 each give 3600.
        assertEquals("￥ 3600", text(t, R.id.book_money));
        ListView passengers = (ListView) t.findViewById(R.id.lv_listview);
        // getView builds the row for position 2, which is the third person chosen; its cross drops
        // that passenger, leaving 2 × 1200 = 2400.
        passengers.getAdapter().getView(2, null, passengers).findViewById(R.id.iv_perdel).performClick(); // 王芳's cross
        assertEquals("¥  2400", text(t, R.id.book_money));
        t.findViewById(R.id.book_sdi).performClick();
        answer(t, address());
        t.findViewById(R.id.book_btnt).performClick(); // no delay insurance
        invoice(t);
        // 2420 − 2400 leaves 20 added once the invoice is ticked.
        assertEquals("￥ 2420", text(t, R.id.book_money)); // the invoice fee
        t.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(t).peekNextStartedActivity() != null);

        PayZSJActivity pay = next(t, PayZSJActivity.class);
        assertEquals("￥2420.00", text(pay, R.id.pay_p));
        // The payment screen gets the pay_sn of the order it pays, which locates that order in the
        // Store.
        JSONObject order = Wait.standIn().store.find("helicopter_order", "pay_sn", pay.getIntent().getStringExtra("pay_sn"));
        assertEquals(member.getString("member_id"), order.getString("member_id"));
        assertEquals("21", order.getString("plane_id"));
        assertEquals("62", order.getString("gift_ids"));
        assertEquals("2027-01-20", order.getString("route_date"));
        // Passengers 7 and 9 remain, in the order they were chosen, after 8 was removed.
        assertEquals("7,9", order.getString("people_id"));
        // Accident insurance stays on by default, while book_btnt switched delay insurance off.
        assertEquals("1", order.getString("accident_insurance"));
        assertEquals("0", order.getString("delay_insurance"));
        assertInvoice(order);
        assertEquals("2420.00", order.getString("aircraft_advance"));
        pay.findViewById(R.id.apipay).performClick();
        assertEquals("2420.00", next(pay, PayDemoActivity.class).getIntent().getStringExtra("total_amount"));
    }

    @Test
    public void orderFormWantsPassengersAndAGiftAddress() {
        Wait.loggedIn("13800000001");
        // The ticket form is opened straight from intent extras, with 1200.00 as the per-person
        // price, instead of through the detail page.
        Intent i = new Intent().putExtra("decide", "11").putExtra("order_id", "1").putExtra("P", "1200.00");
        In_The_Air_TicketActivity t = Robolectric.buildActivity(In_The_Air_TicketActivity.class, i).setup().get();
        ((TextView) t.findViewById(R.id.book_name)).setText("张明");
        ((TextView) t.findViewById(R.id.book_dh)).setText("13800000001");
        t.findViewById(R.id.book_sdi).performClick();
        answer(t, address());
        t.findViewById(R.id.btn_pay).performClick(); // no passengers
        assertEquals("乘机人和礼品地址联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());

        t.findViewById(R.id.btn_slperson).performClick();
        Bundle chosen = new Bundle();
        ArrayList<Person> people = new ArrayList<>();
        people.add(person("7", "张明"));
        chosen.putParcelableArrayList("list", people);
        answer(t, chosen);
        ((TextView) t.findViewById(R.id.goods_di)).setText("深圳"); // too short an address
        // Clearing the toasts makes the next check see only the toast from the second click.
        ShadowToast.reset();
        t.findViewById(R.id.btn_pay).performClick();
        assertEquals("乘机人和礼品地址联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt started the payment screen.
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void orderingWithoutLoginAsksToLogIn() {
        // No login is made first, so ordering from the detail page must send the user to the login
        // screen.
        XHelicopter_detailsActivity d = detail();
        d.findViewById(R.id.businee_dd).performClick();
        Wait.until(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        next(d, LoginUserActivity.class);
    }
}
