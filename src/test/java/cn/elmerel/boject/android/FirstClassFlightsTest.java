/*
 * Follows the first-class flow. It starts from MainActivity's tab, with its seat offers and search
 * form. From there it goes through QueryTicketActivity results (sorted, shifted by a day, or
 * picked from the calendar), a TicketDetailActivity with its gifts, and the BookTicketActivity or
 * Fight_TicketActivity forms with passengers, insurance, coupons and totals. It ends at
 * PayWayActivity and the stored plane_order. Screens that were started are taken with `next`,
 * which checks their class, and built with `open`; pickers are answered with `receiveResult`.
 * `DAY` fixes a Wednesday so the data yields known flight counts. `rows`, `column` and `tap` read
 * lists and click calendar days. Other test classes reuse `open`, `next`, `text`, `bookingIntent`,
 * `pickPassengersAndAddress` and `opensOneWay`.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.library.DayPickerView;
import cn.elmerel.boject.model.Person;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/** The first-class flight jobs from the 头等舱 tab through the booking form to the pay choice. */
@RunWith(RobolectricTestRunner.class)
public class FirstClassFlightsTest {

    /** A Wednesday a week or more ahead: SZX-PEK has three first-class flights, on Tuesdays two. */
    static final String DAY = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY)).toString();

    /**
     * setup() creates, starts and resumes the activity, so its views and first loads are under way
     * once it returns.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Removes the next started intent from the shadow's queue. Fails with the screen's simple name
     * if none was started, or if the intent targets another class.
     */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads a TextView's current text as a String.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows a list shows (past the pull-to-refresh header). */
    static List<Object> rows(ListView list) {
        List<Object> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) if (a.getItem(i) != null) out.add(a.getItem(i));
        return out;
    }

    /** One field of each shown row, e.g. the prices "3980 4600". */
    static String column(ListView list, String field) {
        StringBuilder out = new StringBuilder();
        for (Object row : rows(list)) {
            Query_bin q = (Query_bin) row;
            // The separator is left out before the first value, giving "3980 4600 5200" with no
            // leading space.
            out.append(out.length() == 0 ? "" : " ").append("P".equals(field) ? q.getP() : q.getStime());
        }
        return out.toString();
    }

    /** The results screen as the 头等舱 tab opens it. */
    static QueryTicketActivity results(String from, String to, String cabin) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QueryTicketActivity.class).putExtra("wxm1", from).putExtra("wxm2", to).putExtra("scity", "深圳").putExtra("ecity", "北京")
                .putExtra("date", DAY).putExtra("edate", DAY).putExtra("frist_type", cabin).putExtra("is_return", "0");
        return open(QueryTicketActivity.class, i);
    }

    static Person person(String id, String name) {
        Person p = new Person();
        p.setId(id);
        p.setName(name);
        return p;
    }

    /** What ChoosePersonActivity and CommonInfoActivity (PD "3") hand back to a booking form. */
    public static void pickPassengersAndAddress(Activity form) {
        form.findViewById(R.id.btn_slperson).performClick();
        Intent choose = next(form, ChoosePersonActivity.class);
        ArrayList<Person> people = new ArrayList<>();
        people.add(person("11", "张明"));
        people.add(person("12", "李华"));
        // The passenger list returns as a Parcelable list under "list", the key the form reads.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", people));
        form.findViewById(R.id.book_sdi).performClick();
        Intent address = next(form, CommonInfoActivity.class);
        // The address chooser must be opened with PD "3".
        assertEquals("3", address.getStringExtra("PD"));
        shadowOf(form).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("name", "张明").putExtra("phone", "13800000001")
                .putExtra("info", "广东省深圳市南山区").putExtra("ress", "科技园1号").putExtra("adress_id", "31"));
    }

    @Test
    public void theTabShowsOffersAndSearchesWithCitiesFromTheListAndHotButtonsAndACalendarDay() {
        Wait.loggedIn("13800000001");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_fristclass).performClick();
        // The tab's views are added after the click, so both the list view and its adapter are
        // awaited.
        Wait.until(() -> main.findViewById(R.id.lv_frist) != null && ((ListView) main.findViewById(R.id.lv_frist)).getAdapter() != null);
        assertEquals("湾流G550拼机", text(main, R.id.recommended)); // the soonest seat offer heads the tab
        ListView offers = (ListView) main.findViewById(R.id.lv_frist);
        assertEquals(2, offers.getAdapter().getCount());
        // Offer row 0 opens Preferential_Activity with id_frist 5 and decide 2.
        offers.performItemClick(null, 0, 0);
        Intent offer = next(main, Preferential_Activity.class);
        assertEquals("5", offer.getStringExtra("id_frist"));
        assertEquals("2", offer.getStringExtra("decide"));

        main.findViewById(R.id.tv_city_address).performClick();
        Intent pick = next(main, CityActivity.class);
        CityActivity cities = open(CityActivity.class, pick);
        ListView list = (ListView) cities.findViewById(R.id.letterListView);
        // Finds the row by city name rather than a fixed index, so the list's order doesn't
        // matter.
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("上海".equals(((cn.elmerel.boject.model.TestData) list.getAdapter().getItem(i)).getCity())) shanghai = i;
        }
        list.performItemClick(null, shanghai, shanghai);
        // Hands the chooser's result code and intent back to main as if the chooser had closed.
        shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        main.findViewById(R.id.tv_city_address2).performClick();
        pick = next(main, CityActivity.class);
        cities = open(CityActivity.class, pick);
        cities.findViewById(R.id.text_city).performClick(); // 北京
        shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        main.findViewById(R.id.tv_departure_data).performClick();
        Intent day = next(main, CalendardayActivity.class);
        CalendardayActivity calendar = open(CalendardayActivity.class, day);
        DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.pickerView);
        // getView builds the month view apart from the picker, and `tap` clicks a day cell inside
        // it.
        ViewGroup month = (ViewGroup) picker.getAdapter().getView(1, null, picker); // next month
        tap(month, "10");
        shadowOf(main).receiveResult(day, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        // Choosing economy in the cabin dialog shows 经济舱 and is sent as frist_type "Y".
        main.findViewById(R.id.tv_fristclass).performClick(); // the cabin chooser
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tourist_class).performClick();
        assertEquals("经济舱", text(main, R.id.tv_fristclass));

        main.findViewById(R.id.btn_query).performClick();
        Intent query = next(main, QueryTicketActivity.class);
        // The 10th of next month is tapped above and compared as ISO text.
        LocalDate tenth = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        // The chosen city names are sent as their codes: 上海 as SHA, 北京 as PEK.
        assertEquals("SHA", query.getStringExtra("wxm1"));
        assertEquals("PEK", query.getStringExtra("wxm2"));
        assertEquals("上海", query.getStringExtra("scity"));
        assertEquals(tenth.toString(), query.getStringExtra("date"));
        assertEquals("Y", query.getStringExtra("frist_type"));
    }

    /**
     * Children before index 2 are skipped; each later child is treated as a week row of TextView
     * cells. The first cell whose text equals `day` is clicked. If none matches, an AssertionError
     * names the day.
     */
    static void tap(ViewGroup month, String day) {
        for (int r = 2; r < month.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) month.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                if (day.equals(((TextView) week.getChildAt(c)).getText().toString())) {
                    week.getChildAt(c).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void resultsListTheRouteByPriceOrTimeAndGoBackADay() {
        // Searching needs no login.
        Wait.standIn();
        QueryTicketActivity q = results("SZX", "PEK", "F");
        ListView list = (ListView) q.findViewById(R.id.lv_ticket);
        // Per `DAY`, a Wednesday on SZX-PEK first class has three flights.
        Wait.until(() -> rows(list).size() == 3);
        // The results first come sorted by price, lowest first.
        assertEquals("3980 4600 5200", column(list, "P"));

        // The first click sorts by time from early to late, and a second click reverses that.
        q.findViewById(R.id.pxzw).performClick(); // by time, as its label names
        assertEquals("从早到晚", text(q, R.id.sort_date));
        Wait.until(() -> column(list, "Stime").equals("07:05 08:30 14:10"));
        q.findViewById(R.id.pxzw).performClick();
        assertEquals("从晚到早", text(q, R.id.sort_date));
        Wait.until(() -> column(list, "Stime").equals("14:10 08:30 07:05"));
        // getView builds a row on its own, to read its departure and arrival airport texts.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("宝安国际机场T3", ((TextView) row.findViewById(R.id.text_getout)).getText().toString());
        assertEquals("首都国际机场T2", ((TextView) row.findViewById(R.id.text_arrive)).getText().toString());

        // Going back a day shows DAY minus one, a Tuesday, which has two flights.
        q.findViewById(R.id.query_datayi).performClick(); // 前一天: Tuesday
        assertEquals(LocalDate.parse(DAY).minusDays(1).toString(), text(q, R.id.query_data));
        Wait.until(() -> column(list, "Stime").equals("14:10 08:30"));

        // A calendar day reopens QueryTicketActivity with the new date and the same route.
        q.findViewById(R.id.airtyp_lin).performClick(); // another day from the calendar
        CalendardayActivity calendar = open(CalendardayActivity.class, next(q, CalendardayActivity.class));
        DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.pickerView);
        tap((ViewGroup) picker.getAdapter().getView(1, null, picker), "12");
        Intent other = next(calendar, QueryTicketActivity.class);
        assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(12).toString(), other.getStringExtra("date"));
        assertEquals("SZX", other.getStringExtra("wxm1"));
    }

    @Test
    public void aFlightsDetailListsTheGiftsItsPriceCoversAndOrdersWithTheChosenOne() {
        Wait.loggedIn("13800000001");
        QueryTicketActivity q = results("SZX", "PEK", "F");
        ListView list = (ListView) q.findViewById(R.id.lv_ticket);
        Wait.until(() -> rows(list).size() == 3);
        list.performItemClick(null, 1, 1); // CZ3151, 3980
        TicketDetailActivity detail = open(TicketDetailActivity.class, next(q, TicketDetailActivity.class));
        ListView gifts = (ListView) detail.findViewById(R.id.lv_detail);
        Wait.until(() -> gifts.getAdapter() != null);
        assertEquals(2, gifts.getAdapter().getCount()); // the 4500 hotel night is worth more than the ticket
        View second = gifts.getAdapter().getView(1, null, gifts);
        // The check is clicked on a row built apart from the list, so the choice is held by the
        // adapter, not by that view.
        second.findViewById(R.id.sltrue_btn).performClick();
        gifts.getAdapter().getView(1, null, gifts); // the list redraws the checked row

        // Ordering starts the form only after a reply, so the test waits for any started activity.
        detail.findViewById(R.id.btn_set).performClick();
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent book = next(detail, BookTicketActivity.class);
        // The form gets decide 3, the chosen gift's id 72, the fare 3980, a tax of 50 and a change
        // fee of 400.
        assertEquals("3", book.getStringExtra("decide"));
        assertEquals("72", book.getStringExtra("ticjet_id"));
        assertEquals("3980", book.getStringExtra("P"));
        assertEquals("50", book.getStringExtra("audlettax"));
        assertEquals("400", book.getStringExtra("go_changeAmount"));
    }

    @Test
    public void aRoundTripPicksTheReturnFlightAndBooksBothLegs() {
        Wait.loggedIn("13800000001");
        // Three days after the Wednesday, that is, a Saturday.
        String back = LocalDate.parse(DAY).plusDays(3).toString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QueryTicketActivity.class).putExtra("wxm1", "SZX").putExtra("wxm2", "PEK")
                .putExtra("scity", "深圳").putExtra("ecity", "北京").putExtra("date", DAY).putExtra("edate", back)
                .putExtra("frist_type", "F").putExtra("is_return", "1");
        QueryTicketActivity go = open(QueryTicketActivity.class, i);
        ListView list = (ListView) go.findViewById(R.id.lv_ticket);
        Wait.until(() -> rows(list).size() == 3);
        list.performItemClick(null, 1, 1); // CZ3151, 3980
        TicketDetailActivity outbound = open(TicketDetailActivity.class, next(go, TicketDetailActivity.class));
        Wait.until(() -> ((ListView) outbound.findViewById(R.id.lv_detail)).getAdapter() != null);
        outbound.findViewById(R.id.btn_set).performClick();
        Wait.until(() -> shadowOf(outbound).peekNextStartedActivity() != null);

        // With is_return "1", ordering the outbound flight reopens the results for the return day
        // instead of opening the form.
        QueryTicketActivity ret = open(QueryTicketActivity.class, next(outbound, QueryTicketActivity.class));
        assertEquals(back, text(ret, R.id.query_data));
        ListView returns = (ListView) ret.findViewById(R.id.lv_ticket);
        // The return day has two flights, priced 3860 and 5100.
        Wait.until(() -> column(returns, "P").equals("3860 5100"));
        // Positions count the header, so 2 picks the second flight, 5100.
        returns.performItemClick(null, 2, 2); // CA1301, 5100
        TicketDetailActivity inbound = open(TicketDetailActivity.class, next(ret, TicketDetailActivity.class));
        Wait.until(() -> ((ListView) inbound.findViewById(R.id.lv_detail)).getAdapter() != null);
        inbound.findViewById(R.id.btn_set).performClick();
        Wait.until(() -> shadowOf(inbound).peekNextStartedActivity() != null);

        // The form opened after the return leg carries both legs.
        BookTicketActivity form = open(BookTicketActivity.class, next(inbound, BookTicketActivity.class));
        pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        // two passengers: 3980 + 5100, accident insurance 80 and 民航建设基金 100 each
        assertEquals("￥ 18520", text(form, R.id.book_money));
        // Expected total for two passengers on two legs: (3980 + 5100) × 2 + 80 × 2 + 100 × 2 =
        // 18520.
        form.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = next(form, PayWayActivity.class);
        // The pay screen receives the shown total as a plain number.
        assertEquals("18520", pay.getStringExtra("total_amount"));
        JSONObject order = Wait.standIn().store.find("plane_order", "order_id", pay.getStringExtra("order_id"));
        // Each leg is stored as "flight,seat": F1002 outbound and F2001 back.
        assertEquals("F1002,F1002-C", order.optString("first"));
        assertEquals("F2001,F2001-F", order.optString("second"));
        // end_date holds the return day.
        assertEquals(back, order.optString("end_date"));
    }

    /** The booking form as TicketDetailActivity opens it for CZ3151 one way, with the gift 专车接送机. */
    public static Intent bookingIntent() {
        // Fills in what TicketDetailActivity hands over for one way. DAY fills both date and
        // date1, order 1001 is already set, and gift 72 is chosen.
        return new Intent(RuntimeEnvironment.getApplication(), BookTicketActivity.class).putExtra("decide", "3").putExtra("is_return", "0")
                .putExtra("P", "3980").putExtra("go_price", "3980").putExtra("audlettax", "50").putExtra("cabin", "F")
                .putExtra("first", "F1002").putExtra("second", "F1002-C").putExtra("go_changeAmount", "400")
                .putExtra("go_changeWay", "改期收取票面10%").putExtra("scity", "深圳").putExtra("ecity", "北京")
                .putExtra("wxm1", "SZX").putExtra("wxm2", "PEK").putExtra("date", DAY).putExtra("date1", DAY).putExtra("Stime", "14:10")
                .putExtra("sairdrome", "宝安国际机场").putExtra("eairdrome", "首都国际机场").putExtra("PD_TIAO", "2")
                .putExtra("ticket_name", "南方航空").putExtra("ticjet_name", "专车接送机").putExtra("ticjet_id", "72")
                .putExtra("order_id", "1001").putExtra("fees", "0");
    }

    @Test
    public void theBookingFormOrdersForItsPassengersWithInsuranceAndOpensThePayChoice() {
        JSONObject member = Wait.loggedIn("13800000001");
        BookTicketActivity form = open(BookTicketActivity.class, bookingIntent());
        pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        form.findViewById(R.id.book_btnt).performClick(); // 退票险 55 a passenger
        // two tickets 3980, accident insurance 40 and 退票险 55 each, 民航建设基金 50 each
        assertEquals("￥ 8250", text(form, R.id.book_money));
        // The coupon name loads after the form opens. The total sent on below is still the shown
        // 8250: 3980 × 2 + 40 × 2 + 55 × 2 + 50 × 2.
        Wait.until(() -> text(form, R.id.coupon_name).equals("头等舱立减200"));

        form.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = next(form, PayWayActivity.class);
        assertEquals("8250", pay.getStringExtra("total_amount"));
        JSONObject order = Wait.standIn().store.find("plane_order", "order_id", pay.getStringExtra("order_id"));
        assertEquals(member.optString("member_id"), order.optString("member_id"));
        // Passenger ids are joined with commas in the order they were picked.
        assertEquals("11,12", order.optString("people_id"));
        assertEquals("72", order.optString("gift_ids"));
        // delay_insurance is 1 because book_btnt was ticked.
        assertEquals("1", order.optString("delay_insurance"));
        // The pay screen and the order share one pay_sn.
        assertEquals(order.optString("pay_sn"), pay.getStringExtra("pay_sn"));
    }

    @Test
    public void deletingAPassengerKeepsTheDelayInsuranceInTheTotal() {
        Wait.loggedIn("13800000001");
        BookTicketActivity form = open(BookTicketActivity.class, bookingIntent());
        pickPassengersAndAddress(form);
        form.findViewById(R.id.book_btnt).performClick(); // 退票险 55 a passenger
        form.findViewById(R.id.book_btn_yi).performClick(); // no accident insurance
        ListView passengers = (ListView) form.findViewById(R.id.lv_listview);
        // After the removal, the total is recomputed for one passenger with the delay insurance
        // kept: 3980 + 55 + 50 = 4085. This text uses ¥ and two spaces, unlike the other totals.
        passengers.getAdapter().getView(1, null, passengers).findViewById(R.id.iv_perdel).performClick(); // 李华's cross
        // one ticket 3980, 退票险 55 and 民航建设基金 50
        assertEquals("¥  4085", text(form, R.id.book_money));
    }

    @Test
    public void aSeatOfferFromTheTabIsOrderedAndItsFormSendsTheInsuranceChoice() {
        Wait.loggedIn("13800000001");
        // onekey "1" opens the tab with its offers directly.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("onekey", "1"));
        ListView offers = (ListView) main.findViewById(R.id.lv_frist);
        Wait.until(() -> offers.getAdapter() != null);
        offers.performItemClick(null, 0, 0); // 莱格赛650拼机, 1500 deposit
        Preferential_Activity offer = open(Preferential_Activity.class, next(main, Preferential_Activity.class));
        // Waits for both the offer's price and its gift list before ordering.
        Wait.until(() -> text(offer, R.id.tv_price).equals("¥1500") && ((ListView) offer.findViewById(R.id.lv_gift)).getAdapter() != null);
        offer.findViewById(R.id.businee_dd).performClick();
        Wait.until(() -> shadowOf(offer).peekNextStartedActivity() != null);

        Fight_TicketActivity form = open(Fight_TicketActivity.class, next(offer, Fight_TicketActivity.class));
        HelicopterOrderTest.invoice(form); // ticked before the passengers are chosen
        pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        form.findViewById(R.id.book_btn_yi).performClick(); // no accident insurance
        // 1500 × 2 = 3000, plus 20 for the ticked invoice, gives 3020.
        assertEquals("￥ 3020", text(form, R.id.book_money)); // two deposits and the invoice fee
        form.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = next(form, PayWayActivity.class);
        assertEquals("3020", pay.getStringExtra("total_amount"));
        // The order is looked up by the pay_sn handed to the pay screen.
        JSONObject order = Wait.standIn().store.find("plane_order", "pay_sn", pay.getStringExtra("pay_sn"));
        assertEquals("3020", order.optString("order_amount"));
        // plane_id is the offer's id, 5.
        assertEquals("5", order.optString("plane_id"));
        assertEquals("11,12", order.optString("people_id"));
        // accident_insurance is 0 because it was unticked. delay_insurance is 1 although this test
        // never clicked it.
        assertEquals("0", order.optString("accident_insurance"));
        assertEquals("1", order.optString("delay_insurance"));
    }

    @Test
    public void aSeatOfferFormDropsItsCouponWhenARemovedPassengerTakesTheTotalBelowIt() {
        Wait.loggedIn("13800000001");
        // Opens the offer directly from its intent, without going through the tab.
        Preferential_Activity offer = open(Preferential_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Preferential_Activity.class)
                .putExtra("id_frist", "4").putExtra("datetime", "2027-06-18").putExtra("decide", "2")); // 湾流G550拼机, 2000 deposit
        Wait.until(() -> text(offer, R.id.tv_price).equals("¥2000") && ((ListView) offer.findViewById(R.id.lv_gift)).getAdapter() != null);
        offer.findViewById(R.id.businee_dd).performClick();
        Wait.until(() -> shadowOf(offer).peekNextStartedActivity() != null);

        Fight_TicketActivity form = open(Fight_TicketActivity.class, next(offer, Fight_TicketActivity.class));
        // With no passengers yet, no coupon applies.
        Wait.until(() -> text(form, R.id.coupon_name).equals("没有适用优惠券"));
        form.findViewById(R.id.btn_slperson).performClick();
        ArrayList<Person> people = new ArrayList<>();
        // Five passengers, ids 11 to 15.
        for (int i = 11; i <= 15; i++) people.add(person(String.valueOf(i), "乘客" + i));
        shadowOf(form).receiveResult(next(form, ChoosePersonActivity.class), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", people));
        // 5 × 2000 = 10000 reaches this coupon's threshold.
        Wait.until(() -> text(form, R.id.coupon_name).equals("包机立减500")); // five deposits reach 10000
        ListView passengers = (ListView) form.findViewById(R.id.lv_listview);
        // Removes one passenger, leaving four deposits, 8000, below the threshold.
        passengers.getAdapter().getView(4, null, passengers).findViewById(R.id.iv_perdel).performClick();
        Wait.until(() -> text(form, R.id.coupon_name).equals("没有适用优惠券")); // four do not
        form.findViewById(R.id.book_sdi).performClick();
        shadowOf(form).receiveResult(next(form, CommonInfoActivity.class), Activity.RESULT_OK, new Intent().putExtra("name", "张明")
                .putExtra("phone", "13800000001").putExtra("info", "广东省深圳市南山区").putExtra("ress", "科技园1号").putExtra("adress_id", "31"));
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        form.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = next(form, PayWayActivity.class);
        // 4 × 2000 = 8000, with no coupon taken off.
        assertEquals("8000", pay.getStringExtra("total_amount"));
        // No coupon id is stored once the coupon has dropped.
        assertEquals("", Wait.standIn().store.find("plane_order", "pay_sn", pay.getStringExtra("pay_sn")).optString("user_coupon_id"));
    }

    @Test
    public void theBookingFormEditingAPlaneOrderSendsTheChosenCoupon() {
        Wait.loggedIn("13800000001");
        // cateid "4" lists three planes.
        SpecialAirActivity list = open(SpecialAirActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialAirActivity.class).putExtra("cateid", "4"));
        ListView planes = (ListView) list.findViewById(R.id.lv_skysee);
        Wait.until(() -> rows(planes).size() == 3);
        planes.getAdapter().getView(1, null, planes).findViewById(R.id.btn_charter).performClick(); // 挑战者605, 15000 deposit
        BusinessAirDetailActivity detail = open(BusinessAirDetailActivity.class, next(list, BusinessAirDetailActivity.class));
        Wait.until(() -> ((ListView) detail.findViewById(R.id.lv_businessair)).getAdapter() != null);
        detail.findViewById(R.id.businee_dd).performClick();
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);

        BookTicketActivity form = open(BookTicketActivity.class, next(detail, BookTicketActivity.class));
        pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_name)).setText("张明");
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        // Opens the coupon chooser dialog.
        form.findViewById(R.id.linear_yhq).performClick();
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_mr);
        Wait.until(() -> coupons.getAdapter().getCount() == 2); // the coupons two passengers' deposits reach
        coupons.performItemClick(null, 1, 1);
        assertEquals("头等舱立减600", text(form, R.id.coupon_name));

        form.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = next(form, PayWayActivity.class);
        // 2 × 15000 = 30000, less 600, gives 29400.
        assertEquals("29400", pay.getStringExtra("total_amount")); // two passengers' deposits less the coupon
        JSONObject order = Wait.standIn().store.find("plane_order", "pay_sn", pay.getStringExtra("pay_sn"));
        // The chosen coupon is stored by its user_coupon_id, 902.
        assertEquals("902", order.optString("user_coupon_id"));
    }

    /** A search form opens one-way: 单程 marked, 往返 not, the arrow shows the one-way mark and no return date is asked. */
    static void opensOneWay(Activity form) {
        // Backgrounds are compared by the resource they were created from, read through the
        // shadow.
        assertEquals(View.GONE, form.findViewById(R.id.ll_back_data).getVisibility());
        assertEquals(R.mipmap.shangshi, shadowOf(form.findViewById(R.id.btn_one_way).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.xia_tm, shadowOf(form.findViewById(R.id.btn_back_way).getBackground()).getCreatedFromResId());
        ImageView arrow = (ImageView) form.findViewById(R.id.iv_jiantou);
        // The arrow has no image of its own, only a background.
        assertEquals(null, arrow.getDrawable());
        assertEquals(R.mipmap.frist_classtac_dc, shadowOf(arrow.getBackground()).getCreatedFromResId());
    }

    /** Picks a day of next month in the calendar that the view opens, as its result. */
    static void pickDay(MainActivity main, int view, String day) {
        // Works with any view that opens CalendardayActivity. The tapped day is handed back to
        // main as the calendar's result.
        main.findViewById(view).performClick();
        Intent pick = next(main, CalendardayActivity.class);
        CalendardayActivity calendar = open(CalendardayActivity.class, pick);
        DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.pickerView);
        tap((ViewGroup) picker.getAdapter().getView(1, null, picker), day);
        shadowOf(main).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    @Test
    public void searchRefusesTheSameCityAndAReturnBeforeTheDeparture() {
        Wait.loggedIn("13800000001");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_fristclass).performClick();
        // Waits until the tab's search views exist.
        Wait.until(() -> main.findViewById(R.id.tv_city_address) != null);
        main.findViewById(R.id.tv_city_address2).performClick();
        Intent pick = next(main, CityActivity.class);
        CityActivity cities = open(CityActivity.class, pick);
        cities.findViewById(R.id.text_cityc).performClick(); // 深圳, the departure too
        shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        main.findViewById(R.id.btn_query).performClick();
        assertEquals("出发城市不能和返回城市相同", ShadowToast.getTextOfLatestToast());
        // A refused search starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.tv_city_address2).performClick();
        pick = next(main, CityActivity.class);
        cities = open(CityActivity.class, pick);
        cities.findViewById(R.id.text_city).performClick(); // 北京
        shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Fixing the cities leaves the form one-way.
        opensOneWay(main);
        main.findViewById(R.id.btn_back_way).performClick(); // round trip
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_back_data).getVisibility());
        pickDay(main, R.id.tv_departure_data, "10");
        // A return on the 9th falls before the departure on the 10th.
        pickDay(main, R.id.ll_back_data, "9");
        main.findViewById(R.id.btn_query).performClick();
        assertEquals("返回日期不能小于出发日期", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRouteWithoutFlightsThatDaySaysSo() {
        Wait.standIn();
        // Economy SHA-PEK has no flight on DAY. The toast follows the reply, so it is awaited.
        results("SHA", "PEK", "Y");
        Wait.until(() -> "该航线查询空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBookingFormRefusesAnEmptyContact() {
        Wait.loggedIn("13800000001");
        BookTicketActivity form = open(BookTicketActivity.class, bookingIntent());
        // The contact name is left empty.
        pickPassengersAndAddress(form);
        ((TextView) form.findViewById(R.id.book_dh)).setText("13800000001");
        form.findViewById(R.id.btn_pay).performClick();
        assertEquals("乘机人和礼品地址联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theInvoiceBoxShowsItsFieldsOnlyWhenTicked() {
        Wait.loggedIn("13800000001");
        BookTicketActivity form = open(BookTicketActivity.class, bookingIntent());
        int[] fields = HelicopterOrderTest.INVOICE; // the five invoice fields every booking form has
        // isShown also checks the parents, so a field in a hidden group counts as hidden.
        for (int f : fields) assertFalse(form.getResources().getResourceEntryName(f) + " shown unticked", form.findViewById(f).isShown());
        form.findViewById(R.id.book_btn).performClick(); // 发票
        for (int f : fields) assertTrue(form.getResources().getResourceEntryName(f) + " hidden ticked", form.findViewById(f).isShown());
        form.findViewById(R.id.book_btn).performClick();
        for (int f : fields) assertFalse(form.getResources().getResourceEntryName(f) + " shown unticked", form.findViewById(f).isShown());
    }

    @Test
    public void orderingWithoutALoginSendsToTheLogin() {
        Wait.standIn();
        // A key that the store doesn't know, so ordering finds no valid login.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", 0).edit().putString("key", "no-such-key").commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class).putExtra("wxm1", "SZX").putExtra("wxm2", "PEK")
                .putExtra("date", DAY).putExtra("frist_type", "F").putExtra("FlightIndex", "F1001").putExtra("SeatIndex", "F1001-F")
                .putExtra("P", "5200").putExtra("is_return", "0");
        TicketDetailActivity detail = open(TicketDetailActivity.class, i);
        detail.findViewById(R.id.btn_set).performClick();
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Ordering without a login opens LoginUserActivity.
        next(detail, LoginUserActivity.class);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // After the failed check, the stored key has been removed.
        assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", 0).getString("key", null));
    }

    @Test
    public void fightTicketAShowsItsLayoutUnderTheAppCompatTheme() {
        Fight_Ticket_A screen = open(Fight_Ticket_A.class, new Intent(RuntimeEnvironment.getApplication(), Fight_Ticket_A.class));
        // A non-null support action bar shows the screen runs under an AppCompat theme.
        assertNotNull(screen.getSupportActionBar());
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // Views can't be compared directly, so the root class of a fresh inflation of fight_ticket
        // is compared with the content child.
        assertEquals(screen.getLayoutInflater().inflate(R.layout.fight_ticket, null).getClass(), content.getChildAt(0).getClass());
    }
}
