package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.standin.StandIn;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateJetsTest {

    /** The screen the app started last, which must be a c, started with the app's own Intent. */
    static <T extends Activity> T next(Class<T> c) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The list wraps its adapter to add header and footer views. The wrapped adapter counts and
     * builds only the data rows, and the cast fails if the list holds an unwrapped adapter.
     */
    static Adapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void hangarIndexLeadsToACompanysModelsAndAModelsDetail() throws Exception {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting MainActivity can record launches of its own, which next() would otherwise read
        // in place of the company screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.btn_private.performClick();
        // The grid exists only once the private section has been shown, so both its presence and
        // its four companies are awaited.
        Wait.until(() -> main.findViewById(R.id.gridview) != null
                && ((GridView) main.findViewById(R.id.gridview)).getCount() == 4);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // Building the third cell through the adapter gives a view to check the name on and to
        // pass to the click.
        View falcon = grid.getAdapter().getView(2, null, grid);
        assertEquals("达索猎鹰", ((TextView) falcon.findViewById(R.id.priv_name)).getText().toString());
        grid.performItemClick(falcon, 2, 2);

        Priv_Screen_LBActivity models = next(Priv_Screen_LBActivity.class);
        assertEquals("达索猎鹰", text(models, R.id.tv_title));
        ListView list = (ListView) models.findViewById(R.id.priv_list);
        Wait.until(() -> list.getAdapter() != null && rows(list).getCount() == 3);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpClient.httpClient.getThreadPool();
        // Waiting for the HTTP pool to go idle lets the first load finish, so the request count
        // taken next does not include it.
        Wait.until(() -> pool.getActiveCount() == 0);
        long asked = CustomerActivityTest.requests();
        CustomerActivityTest.drag(list, 20, 400); // pull to refresh asks again
        // Exactly one more request, and still three rows afterwards: the refresh replaces the rows
        // instead of adding to them.
        Wait.until(() -> CustomerActivityTest.requests() == asked + 1 && rows(list).getCount() == 3);
        View row = rows(list).getView(0, null, list);
        assertEquals("猎鹰7X", ((TextView) row.findViewById(R.id.wedding_rmname)).getText().toString());
        assertEquals("14座", ((TextView) row.findViewById(R.id.priv_position)).getText().toString());
        row.findViewById(R.id.wedding_but).performClick();

        Priv_detailsActivity detail = next(Priv_detailsActivity.class);
        Wait.until(() -> text(detail, R.id.baoversion).equals("猎鹰7X"));
        assertEquals("￥3.6亿", text(detail, R.id.baoprice));
        detail.findViewById(R.id.prive_art).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.prive_relatia).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.prive_relati).getVisibility());
        Gallery recommended = (Gallery) detail.findViewById(R.id.gallery);
        assertEquals(9, recommended.getCount()); // the hangar's other models
        recommended.performItemClick(null, 0, 0);
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first recommended model opens with its own id, 102, and the company id, 27, in
        // id_priva.
        assertEquals("102", other.getStringExtra("id_priv"));
        assertEquals("27", other.getStringExtra("id_priva"));

        detail.findViewById(R.id.baodetails_pay).performClick();
        // Reserving passes the model being shown, 101, as privid.
        assertEquals("101", next(Priv_BaoJiActivity.class).getIntent().getStringExtra("privid"));
    }

    @Test
    public void everyCompanyTheHangarListsOpensModelsThatGoOnToDetailAndReserve() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.btn_private.performClick();
        Wait.until(() -> main.findViewById(R.id.gridview) != null
                && ((GridView) main.findViewById(R.id.gridview)).getCount() == 4);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // Each company goes through the same path; the clear before each click keeps the previous
        // pass's launches from being read.
        for (int i = 0; i < grid.getCount(); i++) {
            View company = grid.getAdapter().getView(i, null, grid);
            String name = ((TextView) company.findViewById(R.id.priv_name)).getText().toString();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            grid.performItemClick(company, i, i);
            Priv_Screen_LBActivity models = next(Priv_Screen_LBActivity.class);
            ListView list = (ListView) models.findViewById(R.id.priv_list);
            Wait.until(() -> list.getAdapter() != null);
            // The company name is put into the message, so a failure names the company whose list
            // came back empty.
            assertFalse(name + " opens no models", rows(list).isEmpty());
            View row = rows(list).getView(0, null, list);
            String model = ((TextView) row.findViewById(R.id.wedding_rmname)).getText().toString();
            row.findViewById(R.id.wedding_but).performClick();
            Priv_detailsActivity detail = next(Priv_detailsActivity.class);
            Wait.until(() -> text(detail, R.id.baoversion).equals(model));
            detail.findViewById(R.id.baodetails_pay).performClick();
            Priv_BaoJiActivity reserve = next(Priv_BaoJiActivity.class);
            // The model id the detail was opened with must be the privid the reserve screen gets.
            assertEquals(detail.getIntent().getStringExtra("id_priv"), reserve.getIntent().getStringExtra("privid"));
        }
    }

    @Test
    public void aModelOfACompanyWithTwoModelsOpensOnItsSecondRecommendation() {
        Wait.standIn();
        Intent fromIndex = new Intent(RuntimeEnvironment.getApplication(), Priv_Screen_LBActivity.class)
                .putExtra("id_priv", "25").putExtra("company_name", "湾流宇航");
        Priv_Screen_LBActivity models = Robolectric.buildActivity(Priv_Screen_LBActivity.class, fromIndex).setup().get();
        ListView list = (ListView) models.findViewById(R.id.priv_list);
        // Company 25 has two models.
        Wait.until(() -> list.getAdapter() != null && rows(list).getCount() == 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rows(list).getView(1, null, list).findViewById(R.id.wedding_but).performClick();
        Priv_detailsActivity detail = next(Priv_detailsActivity.class);
        Wait.until(() -> text(detail, R.id.baoversion).equals("湾流G550"));
        // The recommendation gallery opens on the position of the tapped row, 1, not on the first
        // item.
        assertEquals(1, ((Gallery) detail.findViewById(R.id.gallery)).getSelectedItemPosition());

        // Back on the detail restarts the models list of the same company and finishes the detail.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("25", next(Priv_Screen_LBActivity.class).getIntent().getStringExtra("id_priv"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reservingAModelMakesAnOrderThatGoesOnToThePaymentChoice() throws Exception {
        StandIn s = Wait.standIn();
        Wait.loggedIn("13800000001");
        // privid 104 is the model whose deposit and type the order screen shows below.
        Intent fromDetail = new Intent(RuntimeEnvironment.getApplication(), Priv_BaoJiActivity.class).putExtra("privid", "104");
        Priv_BaoJiActivity reserve = Robolectric.buildActivity(Priv_BaoJiActivity.class, fromDetail).setup().get();
        reserve.findViewById(R.id.rl_start_city).performClick();
        Intent city = shadowOf(reserve).getNextStartedActivityForResult().intent;
        assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
        // Results are fed back as the city picker would return them: city name, code and airport
        // name.
        shadowOf(reserve).receiveResult(city, Activity.RESULT_OK,
                new Intent().putExtra("city", "深圳").putExtra("wxm", "SZX").putExtra("airdrome_name", "宝安国际机场"));
        reserve.findViewById(R.id.rl_end_city).performClick();
        shadowOf(reserve).receiveResult(shadowOf(reserve).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "三亚").putExtra("wxm", "SYX").putExtra("airdrome_name", "凤凰国际机场"));
        reserve.findViewById(R.id.rl_start_time).performClick();
        Intent calendar = shadowOf(reserve).getNextStartedActivityForResult().intent;
        assertEquals(CalendardayActivity.class.getName(), calendar.getComponent().getClassName());
        // The month extra 6 is stored as 7 in go_time, so the screen adds one to the zero-based
        // month it receives.
        shadowOf(reserve).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("year", 2026).putExtra("month", 6).putExtra("day", 18));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Query creates the order through a request, so the launch is awaited before it is read.
        reserve.findViewById(R.id.btn_query).performClick();
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        PrivBookTicketActivity order = next(PrivBookTicketActivity.class);
        // The order id in the intent finds the order just stored; its cities and time come from
        // the three picker results.
        JSONObject stored = s.store.find("priv_order", "order_id", order.getIntent().getStringExtra("order_id"));
        assertEquals("深圳 三亚 2026-7-18", stored.get("start_city") + " " + stored.get("end_city") + " " + stored.get("go_time"));
        Wait.until(() -> text(order, R.id.book_money).equals("订金:￥80000"));
        assertEquals("湾流G650ER  16席位", text(order, R.id.type));
        ((EditText) order.findViewById(R.id.book_name)).setText("张明");
        ((EditText) order.findViewById(R.id.book_dh)).setText("13800000001");
        order.findViewById(R.id.book_sdi).performClick();
        Intent addresses = shadowOf(order).getNextStartedActivityForResult().intent;
        // The address picker is opened for a result with PD "3".
        assertEquals("3", addresses.getStringExtra("PD"));
        shadowOf(order).receiveResult(addresses, Activity.RESULT_OK, new Intent().putExtra("name", "张明")
                .putExtra("phone", "13800000001").putExtra("info", "广东省 深圳市 南山区").putExtra("ress", "科技园1号")
                .putExtra("adress_id", "7"));
        ((CheckBox) order.findViewById(R.id.book_btn_yi)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.book_btn)).setChecked(true);
        ((EditText) order.findViewById(R.id.fp_name)).setText("深圳星途科技有限公司");
        // Cleared so that the wait below sees only the payment launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        order.findViewById(R.id.btn_pay).performClick();
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Bao_PayWayActivityActivity pay = next(Bao_PayWayActivityActivity.class);
        // The payment screen shows the 80000 deposit from the order screen as the amount due.
        assertEquals("￥80000", text(pay, R.id.payway_p));
        assertEquals("待支付", stored.get("state"));
        // The picked address 7, the insurance tick and the typed invoice header all reach the
        // stored order.
        assertEquals("7 1 深圳星途科技有限公司", stored.get("address_id") + " " + stored.get("accident_insurancess")
                + " " + stored.get("invoice_header"));
        assertEquals(stored.get("pay_sn"), pay.getIntent().getStringExtra("pay_sn"));
        pay.findViewById(R.id.apipay).performClick();
        Intent alipay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Alipay intent carries the plain amount and the same pay_sn as the stored order.
        assertEquals("80000", alipay.getStringExtra("total_amount"));
        assertEquals(stored.get("pay_sn"), alipay.getStringExtra("pay_sn"));
    }

    @Test
    public void theStaticDetailPageShowsOnePanelPerTab() {
        // Opened without extras, the page only switches panels: the clicked tab's panel becomes
        // visible and the other panel is hidden.
        Prive_DetailsActivity page = Robolectric.buildActivity(Prive_DetailsActivity.class).setup().get();
        page.findViewById(R.id.prive_within).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.prive_relatic).getVisibility());
        page.findViewById(R.id.prive_jka).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.prive_relatib).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.prive_relatic).getVisibility());
    }

    @Test
    public void hangarPagerArrowsStepThroughTheModelsAndTheButtonChartersTheOneShown() {
        Wait.standIn();
        Intent fromIndex = new Intent(RuntimeEnvironment.getApplication(), Priv_AircraftActivity.class)
                .putExtra("id_priv", "27").putExtra("mold_name", "星海推荐");
        Priv_AircraftActivity hangar = Robolectric.buildActivity(Priv_AircraftActivity.class, fromIndex).setup().get();
        // Company 27's pager opens on its first model once the data has loaded.
        Wait.until(() -> text(hangar, R.id.tv_contact).equals("猎鹰7X  14座位"));
        assertEquals("Falcon 7X  14 SEATS", text(hangar, R.id.tv_eng));
        // The right arrow steps to the next model.
        hangar.findViewById(R.id.iv_you).performClick();
        assertEquals("猎鹰2000LXS  10座位", text(hangar, R.id.tv_contact));
        hangar.findViewById(R.id.iv_zuo).performClick();
        hangar.findViewById(R.id.iv_zuo).performClick(); // from the first page round to the last
        assertEquals("猎鹰900LX  12座位", text(hangar, R.id.tv_contact));
        assertEquals(View.GONE, hangar.findViewById(R.id.btn_charter).getVisibility()); // one 查看详情
        hangar.findViewById(R.id.btn_btn).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The button opens the detail of the model on the current page, id 103, with PDFH "1".
        assertEquals("103", detail.getStringExtra("id_priv"));
        assertEquals("1", detail.getStringExtra("PDFH"));
    }

    @Test
    public void purchaseEnquiryNeedsANameAndAPhoneAndIsStored() {
        StandIn s = Wait.standIn();
        Wait.loggedIn("13800000002");
        Priv_ConsultationActivity ask = Robolectric.buildActivity(Priv_ConsultationActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.priv_name)).setText("李华");
        // With only a name filled in, the form is refused before any request is sent.
        ask.findViewById(R.id.priv_btn).performClick();
        assertEquals("请输入姓名和手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.priv_dh)).setText("13800000002");
        ((EditText) ask.findViewById(R.id.priv_content)).setText("想了解猎鹰7X的购机流程");
        ask.findViewById(R.id.priv_btn).performClick();
        // A progress dialog shows while the enquiry is sent, so the wait is for the non-progress
        // dialog that follows it.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        JSONObject stored = s.store.find("priv_applyfor", "content", "想了解猎鹰7X的购机流程");
        // The logged-in member's id, 2, is stored with the enquiry along with the typed name and
        // phone.
        assertEquals("李华 13800000002 2", stored.optString("name") + " " + stored.optString("phone") + " " + stored.optString("member_id"));
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.btn_true).performClick();
        // The result dialog's confirm button starts a screen with onekey "001".
        assertEquals("001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("onekey"));
    }

    @Test
    public void reservingWhenNotLoggedInGoesToTheLogInScreen() {
        // No member is logged in here, so the query shows a toast and opens the login screen;
        // next() fails if any other screen was launched.
        Wait.standIn();
        Intent fromDetail = new Intent(RuntimeEnvironment.getApplication(), Priv_BaoJiActivity.class).putExtra("privid", "101");
        Priv_BaoJiActivity reserve = Robolectric.buildActivity(Priv_BaoJiActivity.class, fromDetail).setup().get();
        reserve.findViewById(R.id.btn_query).performClick();
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        next(LoginUserActivity.class);
    }

    @Test
    public void aCompanyWithoutModelsAndAnOrderWithoutContactAreRefusedOnScreen() throws Exception {
        Wait.standIn();
        Intent fromIndex = new Intent(RuntimeEnvironment.getApplication(), Priv_Screen_LBActivity.class)
                .putExtra("id_priv", "29").putExtra("company_name", "未上架公司"); // an id the stand-in has no models for
        Robolectric.buildActivity(Priv_Screen_LBActivity.class, fromIndex).setup();
        // The toast appears only after the empty answer arrives, so it is awaited.
        Wait.until(() -> "暂时还没有此等机型数据！".equals(ShadowToast.getTextOfLatestToast()));

        Wait.loggedIn("13800000001");
        Intent fromReserve = new Intent(RuntimeEnvironment.getApplication(), PrivBookTicketActivity.class)
                .putExtra("order_id", "1").putExtra("go_time", "2026-7-18");
        PrivBookTicketActivity order = Robolectric.buildActivity(PrivBookTicketActivity.class, fromReserve).setup().get();
        ((EditText) order.findViewById(R.id.book_name)).setText("张明");
        order.findViewById(R.id.btn_pay).performClick(); // no phone, no gift address
        assertEquals("乘机人和礼品地址联系人联系手机不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing was launched: the check stops the order before any screen opens, and the order
        // screen stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(order.isFinishing());
    }
}
