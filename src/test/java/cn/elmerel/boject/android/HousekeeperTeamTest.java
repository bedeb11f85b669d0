/*
 * Robolectric tests for the housekeeper team screens. They cover the team list with one member's
 * sales, the sortable team page with its member popup and monthly sales, a tap during a
 * pull-to-refresh, and a rejected session key. Most helpers come from CharterFlow and
 * HousekeeperHomeTest. sorted clicks a sort button and waits until the list's adapter object is
 * replaced, then reads the first row's name through firstName. Every check on a list waits for its
 * count first, because replies arrive asynchronously.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.HousekeeperHomeTest.home;
import static cn.elmerel.boject.android.HousekeeperHomeTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HousekeeperTeamTest {

    /**
     * Reads the name from the row at position 0, so callers must wait for the list to fill first.
     */
    static String firstName(AdapterView<?> list) {
        return text(row(list, 0), R.id.team_name);
    }

    /** Taps a sort button and waits for the list the reply builds; returns the first member's name. */
    static String sorted(HouseKeeper_TeamActivity team, int button) {
        AdapterView<?> list = (AdapterView<?>) team.findViewById(R.id.lv_ticket);
        // Saved by identity: the wait below counts a reply as applied only when a different
        // adapter object is set.
        Object before = CharterFlow.adapter(list);
        team.findViewById(button).performClick();
        // If a reply reused the old adapter, this condition would never become true.
        Wait.until(() -> CharterFlow.adapter(list) != before);
        return firstName(list);
    }

    @Test
    public void myTeamListsItsMembersAndOneMembersSales() {
        Wait.loggedIn("13800000003");
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        AdapterView<?> members = (AdapterView<?>) team.findViewById(R.id.lv_listview);
        Wait.until(() -> count(members) == 2);
        // The label keeps its padding spaces, so the comparison is exact.
        assertEquals("团         队:  2", text(team, R.id.tv_subordinate_num));
        assertEquals("销售总额:  ¥7680.00", text(team, R.id.tv_commission));
        assertEquals("赵磊", text(row(members, 1), R.id.tv_name1));
        // Position 1 picks the second member; 0 is passed as the row id.
        members.performItemClick(null, 1, 0);

        // next builds MyDetailsActivity from the intent the item click started.
        MyDetailsActivity details = next(team, MyDetailsActivity.class);
        AdapterView<?> sales = (AdapterView<?>) details.findViewById(R.id.lv_listview);
        Wait.until(() -> count(sales) == 2);
        assertEquals("赵磊", text(details, R.id.tv_name));
        assertEquals("卖出产品:  深圳—海口 高尔夫之旅", text(row(sales, 0), R.id.tv_product_name));
    }

    @Test
    public void theTeamSortsByTimeOrCommissionAndOpensAMembersSalesByMonth() {
        Housekeeper_HomeActivity home = home();
        home.findViewById(R.id.team).performClick();
        HouseKeeper_TeamActivity team = next(home, HouseKeeper_TeamActivity.class);
        AdapterView<?> list = (AdapterView<?>) team.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(list) == 2);
        assertEquals("2人", text(team, R.id.people));
        assertEquals("赵磊", firstName(list)); // the newest first
        // The pxzw button reorders the list so that another member comes first.
        assertEquals("李娜", sorted(team, R.id.pxzw));
        assertEquals("李娜", sorted(team, R.id.baopxp)); // the smallest commission first
        // Clicking the same button again reverses the order, so the other member leads.
        assertEquals("赵磊", sorted(team, R.id.baopxp));

        list.performItemClick(null, 1, 0); // under the pull-to-refresh header
        // Tapping a member opens a popup with their details, which HousekeeperHomeTest.popup
        // finds.
        Wait.until(() -> popup() != null && popup().isShowing());
        assertEquals("zhaolei@example.com", text(popup().getContentView(), R.id.mailbox));
        // The but view in the first row opens that member's sales screen.
        row(list, 0).findViewById(R.id.but).performClick();

        SaleActivity sales = next(team, SaleActivity.class);
        AdapterView<?> sold = (AdapterView<?>) sales.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(sold) == 2);
        assertEquals("赵磊  销售情况", text(sales, R.id.sale_name));
        ((View) HousekeeperApplyTest.field(sales, "sale_date")).performClick(); // not the rows' sale_date
        // Choosing item 6 of the month dialog opens a new SaleActivity that holds only that
        // month's sale.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        SaleActivity june = next(sales, SaleActivity.class);
        AdapterView<?> juneSold = (AdapterView<?>) june.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(juneSold) == 1);
        assertEquals("2016-06-11", text(row(juneSold, 0), R.id.sale_date));

        // Back is sent straight through onKeyDown; the screen must start the housekeeper home and
        // finish.
        june.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(june, Housekeeper_HomeActivity.class);
        assertTrue(june.isFinishing());
    }

    @Test
    public void aMemberTappedWhileTheTeamRefreshesOpensTheirDetails() {
        Wait.loggedIn("13800000003");
        HouseKeeper_TeamActivity team = Robolectric.buildActivity(HouseKeeper_TeamActivity.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        ListView list = (ListView) team.findViewById(R.id.lv_ticket);
        // Waits for more than one laid-out child, since the drag needs rows on screen.
        Wait.until(() -> count(list) == 2 && list.getChildCount() > 1);
        // The drag starts the refresh that the tap below races against.
        CustomerActivityTest.drag(list, 20, 400);
        list.performItemClick(null, 1, 0); // before the refreshed list arrives
        Wait.until(() -> popup() != null && popup().isShowing());
        // The popup shows the member who was tapped, so the click used the rows already on screen.
        assertEquals("zhaolei@example.com", text(popup().getContentView(), R.id.mailbox));
    }

    @Test
    public void aStaleLoginGoesBackToLogInAndTheTeamStaysEmpty() {
        Wait.loggedIn("13800000003");
        // Overwrites the saved key, so the next request carries a key the reply refuses.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit()
                .putString("key", "stale").commit();
        HouseKeeper_TeamActivity team = Robolectric.buildActivity(HouseKeeper_TeamActivity.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        Wait.until(() -> text(team, R.id.people).equals("人")); // a reply without a team
        // A reply without a team leaves the list with no rows.
        assertEquals(0, count((AdapterView<?>) team.findViewById(R.id.lv_ticket)));

        Housekeeper_HomeActivity home = Robolectric.buildActivity(Housekeeper_HomeActivity.class,
                new Intent().putExtra("usernameid", "1")).setup().get();
        // The home screen, given the same refused key, must send the user to LoginUserActivity and
        // show a toast.
        started(home, LoginUserActivity.class);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }
}
