/*
 * Drives the charter screens through their refusal paths with Robolectric. A one-key charter
 * search refuses a return date before departure, and a route with no charter lists nothing. The
 * two booking forms refuse payment without a contact and a gift address. An offer whose stored
 * login key is stale sends the user to log in and clears the stored key and password. Screens are
 * built with Robolectric.buildActivity, driven by clicks and the CharterFlow helpers, and checked
 * through the latest toast and the next started activity.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.pick;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.AdapterView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CharterRulesTest {
    /**
     * Both booking forms show this one toast whether the contact fields or the gift address are
     * missing. Only the fields typed between the two checks tell the refusals apart.
     */
    private static final String REFUSED = "乘机人和礼品地址联系人联系手机不能为空";

    @Test
    public void oneKeyCharterRefusesAReturnBeforeDepartureAndARouteWithNoCharter() {
        Wait.loggedIn("13800000001");
        OneKeyCharterActivity search = Robolectric.buildActivity(OneKeyCharterActivity.class, new Intent().putExtra("wu", "1")).setup().get();
        // The departure day is picked on the calendar screen, far enough ahead that a return left
        // on today falls before it.
        pick(search, R.id.tv_city_address2, calendar -> ((CalendardayActivity) calendar).onDayOfMonthSelected(2027, 0, 20));
        search.findViewById(R.id.btn_back_way).performClick(); // returning today, before the 20th
        search.findViewById(R.id.btn_query).performClick();
        assertEquals("返回日期不能小于出发日期", ShadowToast.getTextOfLatestToast());
        // No started activity shows the query stopped at the toast instead of opening the results.
        assertNull(shadowOf(search).getNextStartedActivity());

        search.findViewById(R.id.btn_one_way).performClick();
        pick(search, R.id.tv_city_address, city -> city.findViewById(R.id.text_city).performClick()); // 北京
        pick(search, R.id.tv_city_address1, city -> city.findViewById(R.id.text_city).performClick()); // 北京 again
        search.findViewById(R.id.btn_query).performClick();
        // The same city at both ends still gets past the search screen. The refusal comes from the
        // results screen, which reports an empty route by toast and leaves lv_baoji with no rows.
        Bao_JiActivity results = next(search, Bao_JiActivity.class);
        // The results load after the screen is up, so the toast is polled for rather than asserted
        // at once.
        Wait.until(() -> "该航线查询空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count((AdapterView<?>) results.findViewById(R.id.lv_baoji)));
    }

    @Test
    public void theBookingFormsRefuseAMissingContactOrGiftAddress() {
        Wait.loggedIn("13800000001");
        // Each form reads its own extras, under different key names (go_time vs date, city1 vs
        // scity, front_money_price vs ft_advance), so each is fed the keys it expects.
        Intent fromDetails = new Intent().putExtra("go_time", "2027-01-20").putExtra("city1", "深圳").putExtra("city2", "北京")
                .putExtra("order_id", "1").putExtra("front_money_price", "23000");
        Intent fromOffer = new Intent().putExtra("date", "2027-06-12").putExtra("scity", "深圳").putExtra("ecity", "北京")
                .putExtra("order_id", "1").putExtra("decide", "4").putExtra("ft_advance", "20000");
        Activity[] forms = {Robolectric.buildActivity(BaoBookTicketActivity.class, fromDetails).setup().get(),
                Robolectric.buildActivity(GwJiThcTicketActivity.class, fromOffer).setup().get()};
        // For each form, an empty form is refused. It is still refused after a name and phone are
        // typed, because no gift address has been chosen.
        for (Activity form : forms) {
            form.findViewById(R.id.btn_pay).performClick();
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
            // Clearing the toasts makes the next assertion see a new toast rather than the one
            // left from the first tap.
            ShadowToast.reset();
            type(form, R.id.book_name, "张明");
            type(form, R.id.book_dh, "13800000001");
            form.findViewById(R.id.btn_pay).performClick(); // no gift address picked
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
            // Idling the main looper runs any posted work before checking that no further screen
            // was started.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void aStaleLoginIsSentBackToLogIn() {
        SharedPreferences lanbj = RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        // A stored key "stale" with a password stands for a saved login the server no longer
        // accepts.
        lanbj.edit().putString("key", "stale").putString("password", "123456").commit();
        Wait.standIn();
        Preferential_Activity offer = Robolectric.buildActivity(Preferential_Activity.class, new Intent().putExtra("id_frist", "3")
                .putExtra("datetime", "2027-06-20").putExtra("price", "42000").putExtra("decide", "4")).setup().get();
        // The expected price differs from the price extra, so waiting for it shows the offer
        // details have loaded before the button is tapped.
        Wait.until(() -> text(offer, R.id.tv_price).equals("¥8000"));
        offer.findViewById(R.id.businee_dd).performClick();
        // The tap with the stale key must lead to LoginUserActivity with a prompt to log in. Both
        // stored credentials must also be removed.
        started(offer, LoginUserActivity.class);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertNull(lanbj.getString("key", null));
        assertNull(lanbj.getString("password", null));
    }
}
