/*
 * Tests the housekeeper's home and product screens: profile and counters, the QR share popup, the
 * product banner and grid, ordering a plane with a gift, the seven-member rule for becoming a
 * partner, and campaign sign-ups with their commission. home(), banner(), shared() and popup() are
 * also used by other tests; home() logs in as the housekeeper and returns the screen only once the
 * profile has loaded. The expected counters are computed from the Store, so they follow its seeded
 * rows. A test that adds rows removes them again in a finally block.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.HousekeeperApplyTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HousekeeperHomeTest {

    /**
     * Waits for the profile name, so the caller gets a screen whose data has already loaded.
     */
    static Housekeeper_HomeActivity home() {
        Wait.loggedIn("13800000003");
        Housekeeper_HomeActivity home = Robolectric.buildActivity(Housekeeper_HomeActivity.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        Wait.until(() -> text(home, R.id.tv_name).equals("王强"));
        return home;
    }

    static ViewPager banner(Activity screen) {
        // The banner pager is the first child inside the auto container.
        return (ViewPager) ((ViewGroup) screen.findViewById(R.id.auto)).getChildAt(0);
    }

    /** The text a share sheet was opened with. */
    static String shared(Activity screen) {
        // A share is started as a chooser; the wrapped intent is in EXTRA_INTENT and the shared
        // text in its EXTRA_TEXT. This consumes the next started intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static PopupWindow popup() {
        // Returns the last popup window shown anywhere in the application, whichever screen opened
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theHomeFromTheMemberCentreShowsProfileCountersAndSharesTheQrCode() {
        Wait.loggedIn("13800000003");
        Store store = Wait.standIn().store;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        // A non-empty price shows the main screen has loaded before the housekeeper entry is
        // tapped.
        Wait.until(() -> text(main, R.id.tv_price).length() > 0);
        main.findViewById(R.id.rl_housekeeper).performClick();
        Housekeeper_HomeActivity home = next(main, Housekeeper_HomeActivity.class);
        Wait.until(() -> text(home, R.id.tv_name).equals("王强"));
        assertEquals("金牌管家", text(home, R.id.tv_commission));
        assertEquals("2人", text(home, R.id.home_td));
        // The counters must agree with the Store: product count, clients of keeper 1 and member
        // 3's withdrawable money.
        assertEquals(store.table("keeper_product").size() + "款", text(home, R.id.home_tg));
        assertEquals(store.where("keeper_customer", "keeper_id", "1").size() + "人", text(home, R.id.home_hk));
        assertEquals(store.find("keeper_account", "member_id", "3").optString("withdraw_money") + "元", text(home, R.id.home_jy));

        // The share helper is set up asynchronously, so the test waits until it exists before
        // opening the share popup.
        Wait.until(() -> field(home, "umengShareUtils") != null);
        home.findViewById(R.id.imageView).performClick();
        assertEquals("2016-01-05", text(popup().getContentView(), R.id.date_dialog));
        popup().getContentView().findViewById(R.id.share_qr_code).performClick();
        // The shared text must end with the invite link that carries the housekeeper's code.
        assertTrue(shared(home).endsWith("invite?code=WQ2016"));

        ViewPager banner = banner(home);
        // Each product row gets one banner page.
        assertEquals(store.table("keeper_product").size(), banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        JSONObject first = store.table("keeper_product").get(0);
        Intent details = shadowOf(home).getNextStartedActivity();
        // Products of type "1" open PromotedDetailsActivity and every other type opens
        // HPromotedDetailsActivityActivity.
        assertEquals(("1".equals(first.optString("type")) ? PromotedDetailsActivity.class : HPromotedDetailsActivityActivity.class)
                .getName(), details.getComponent().getClassName());
        assertEquals(first.optString("id"), details.getStringExtra("id"));
        home.findViewById(R.id.way).performClick();
        started(home, Way_HousekeeperActivity.class);
    }

    @Test
    public void aGridProductIsSharedAndItsPlaneOrderedWithAGift() {
        Wait.loggedIn("13800000003");
        Store store = Wait.standIn().store;
        HouseKeeperActivitty keeper = Robolectric.buildActivity(HouseKeeperActivitty.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        AdapterView<?> grid = (AdapterView<?>) keeper.findViewById(R.id.gridview);
        // The grid and the team counter load separately, so both are waited for.
        Wait.until(() -> count(grid) == 3 && text(keeper, R.id.tv_team_num).equals("2人"));
        assertEquals("尊敬的王强。下午好！", text(keeper, R.id.tv_name));
        grid.performItemClick(null, 1, 1); // product 2, the first of type 2

        HPromotedDetailsActivityActivity product = next(keeper, HPromotedDetailsActivityActivity.class);
        Wait.until(() -> field(product, "umengShareUtils") != null);
        product.findViewById(R.id.tv_share).performClick();
        // The product link carries both the product id and the sharing housekeeper's id.
        assertTrue(shared(product).endsWith("product?id=2&keeper=1"));
        Wait.until(() -> store.where("keeper_history", "product_id", "2").size() == 1); // a campaign of its own
        // This product's banner has two pages, and tapping the first opens its plane.
        assertEquals(2, banner(product).getAdapter().getCount());
        banner(product).getChildAt(0).performClick();

        House_detailsActivity plane = next(product, House_detailsActivity.class);
        AdapterView<?> gifts = (AdapterView<?>) plane.findViewById(R.id.lv_gift);
        Wait.until(() -> count(gifts) == 2 && text(plane, R.id.flightdate).equals("2027-06-15")); // 86000 earns two
        assertEquals("上海", text(plane, R.id.tv_addressq));
        CharterFlow.shown(gifts, 0); // drawn, the first gift is the one chosen
        plane.findViewById(R.id.businee_dd).performClick();
        // The order screen gets the id of the order already saved, which locates that row in
        // plane_order.
        Intent order = started(plane, GwJiThcTicketActivity.class);
        JSONObject stored = store.find("plane_order", "order_id", order.getStringExtra("order_id"));
        assertEquals("2", stored.optString("plane_id"));
        // Only the first gift, the one drawn as chosen, is saved with the order.
        assertEquals("1", stored.optString("gift_ids"));
    }

    @Test
    public void aPromotedProductShowsItsCommissionAndOpensItsPlane() {
        Wait.loggedIn("13800000003");
        HouseKeeperActivitty keeper = Robolectric.buildActivity(HouseKeeperActivitty.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        AdapterView<?> grid = (AdapterView<?>) keeper.findViewById(R.id.gridview);
        Wait.until(() -> count(grid) == 3);
        grid.performItemClick(null, 0, 0); // product 1, of type 1

        PromotedDetailsActivity product = next(keeper, PromotedDetailsActivity.class);
        // The commission loads after the screen opens, so the test waits for the whole expected
        // text.
        Wait.until(() -> text(product, R.id.tv_commission).equals("佣金：￥5400.00"));
        assertEquals("北京 一 三亚", text(product, R.id.tv_route));
        product.findViewById(R.id.btn_details).performClick();
        House_detailsActivity plane = next(product, House_detailsActivity.class);
        AdapterView<?> gifts = (AdapterView<?>) plane.findViewById(R.id.lv_gift);
        // This plane shows three gifts, one more than the plane reached through the type 2
        // product.
        Wait.until(() -> count(gifts) == 3 && text(plane, R.id.flightdate).equals("2027-09-09"));
        assertEquals("三亚", text(plane, R.id.tv_addressh));
    }

    @Test
    public void aPartnerNeedsATeamOfSeven() throws Exception {
        Store store = Wait.standIn().store;
        Housekeeper_HomeActivity home = home();
        // textView3 opens a popup whose partner button sends the request.
        home.findViewById(R.id.textView3).performClick();
        popup().getContentView().findViewById(R.id.partner_but).performClick();
        assertEquals("你的团队成员不及7人，不能申请成为合伙人", ShadowToast.getTextOfLatestToast());
        JSONObject keeper = store.find("keeper", "id", "1");
        // Five members added under keeper 1 on top of the two it has make seven.
        for (int i = 0; i < 5; i++) store.insert("keeper", "id", new JSONObject().put("parent_id", "1").put("name", "新成员" + i));
        try {
            // A fresh home screen is built so the team count is loaded again.
            Housekeeper_HomeActivity seven = home();
            Wait.until(() -> text(seven, R.id.home_td).equals("7人"));
            seven.findViewById(R.id.textView3).performClick();
            popup().getContentView().findViewById(R.id.partner_but).performClick();
            // The request is written to the keeper row asynchronously.
            Wait.until(() -> keeper.has("parent_apply"));
            // Only the first, refused attempt showed a toast, so the count stays at one after the
            // accepted request.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            // Removes the added members by their name prefix and clears the request, so the seeded
            // keeper rows are as they were.
            store.table("keeper").removeIf(k -> k.optString("name").startsWith("新成员"));
            keeper.remove("parent_apply");
        }
    }

    @Test
    public void myCampaignsListSignUpsAndWhoPaidWithTheirCommission() {
        Wait.loggedIn("13800000003");
        HouseKeeperActivitty keeper = Robolectric.buildActivity(HouseKeeperActivitty.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        keeper.findViewById(R.id.ll_mycampaign).performClick();
        MyCampaignActivity campaigns = next(keeper, MyCampaignActivity.class);
        AdapterView<?> list = (AdapterView<?>) campaigns.findViewById(R.id.lv_listview);
        // At least two campaigns are listed before the first row is read.
        Wait.until(() -> count(list) >= 2);
        View first = CharterFlow.row(list, 0); // campaign 1: product 1
        assertEquals("北京-三亚", text(first, R.id.tv_add));
        assertEquals("报名次数：3", text(first, R.id.tv_times));
        // tv_times1 shows how many of the sign-ups have paid.
        assertEquals("1", text(first, R.id.tv_times1));
        assertEquals("¥5400.00", text(first, R.id.tv_commission));
        list.performItemClick(null, 0, 0);

        UserDetailsActivity users = next(campaigns, UserDetailsActivity.class);
        AdapterView<?> rows = (AdapterView<?>) users.findViewById(R.id.lv_listview);
        Wait.until(() -> count(rows) == 3);
        assertEquals("3人", text(users, R.id.the_number_of));
        assertEquals("支付状态：未支付", text(CharterFlow.row(rows, 1), R.id.tv_type));
        // tv_paytype keeps only the users who paid, so the counter and the rows are waited for
        // together.
        users.findViewById(R.id.tv_paytype).performClick();
        Wait.until(() -> text(users, R.id.the_number_of).equals("1人") && count(rows) == 1);
        // The price is read from the rl_background header above the filtered list.
        assertEquals("5400.00", text(users.findViewById(R.id.rl_background), R.id.tv_price));
        assertEquals("用户姓名：刘洋", text(CharterFlow.row(rows, 0), R.id.tv_name));
        // btn_get opens the commission withdrawal screen.
        users.findViewById(R.id.btn_get).performClick();
        assertNotNull(started(users, CommissionCashActivity.class));
    }
}
