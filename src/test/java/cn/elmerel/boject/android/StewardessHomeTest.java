/*
 * Covers the stewardess home, the full list reached through 更多, a stewardess's detail page and
 * inviting her to fly, using the CharterFlow helpers to count and read adapter rows. Pages are
 * opened from MainActivity started with onekey 8, or directly as StewardessActivity, MoreActivity
 * or Attendant_DetailActivity. Checks wait for the replies to land before reading rows. tapUntil
 * and hers repeat taps because a tap made before a reply arrives starts another screen or none.
 * Results are read from the stewardess_invite and plane_order tables, started intents, toasts,
 * popups and the lanbj preferences; one test blanks a stewardess's grade and restores it in
 * finally.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StewardessHomeTest {

    /** Taps a view until it starts the screen (it starts another, or none, while a reply is awaited). */
    static Intent tapUntil(Activity from, int view, Class<? extends Activity> screen) {
        // A one-slot array lets the lambda hand back the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        Wait.until(() -> {
            from.findViewById(view).performClick();
            // Drains every intent started since the last poll and keeps one that targets the
            // wanted screen. Draining also discards intents from earlier taps to other screens, so
            // later checks do not see them.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit actions, are skipped instead of
                // being dereferenced.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Taps a view of a stewardess home until it opens the screen with her name_id (once her profile is in). */
    static Intent hers(Activity home, int view, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        // String.valueOf turns a missing extra into the text null, so the pattern null| rejects
        // both a missing and an empty name_id; each rejected round runs tapUntil again, tapping
        // anew.
        Wait.until(() -> !String.valueOf((started[0] = tapUntil(home, view, screen)).getStringExtra("name_id")).matches("null|"));
        return started[0];
    }

    @Test
    public void theHomeShowsTheStewardessesAndOneIsInvitedToFly() {
        JSONObject member = Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.gallery);
        AdapterView<?> recommended = (AdapterView<?>) main.findViewById(R.id.lv_frist);
        Wait.until(() -> count(gallery) == Wait.standIn().store.table("stewardess").size()); // all, registered ones too
        assertEquals(2, count(recommended)); // the recommended ones, best grade first
        assertEquals("李华", text(row(recommended, 0), R.id.stewardess_name));
        assertEquals(5f, ((RatingBar) row(recommended, 0).findViewById(R.id.evalution_rb)).getRating(), 0);
        // Row 2 of the gallery is the stewardess whose button is tapped below, so her age here and
        // her name on the detail page belong to the same row.
        assertEquals("26岁", text(row(gallery, 2), R.id.gallery_nji));

        tapUntil(main, R.id.title, No_StwardessActivity.class); // he is no stewardess: the registration
        row(gallery, 2).findViewById(R.id.button).performClick();
        Attendant_DetailActivity detail = next(main, Attendant_DetailActivity.class);
        Wait.until(() -> text(detail, R.id.name).equals("陈晨"));
        assertEquals("空乘号:KC1003", text(detail, R.id.flight_no));
        // The gridview of the detail page holds exactly one entry for this stewardess.
        assertEquals(1, count((AdapterView<?>) detail.findViewById(R.id.gridview)));

        detail.findViewById(R.id.attendant_linear).performClick(); // invite to fly on his latest order
        started(detail, CustomerActivity.class);
        List<JSONObject> invited = Wait.standIn().store.where("stewardess_invite", "name_id", "3");
        assertEquals(1, invited.size());
        assertEquals(member.optString("member_id"), invited.get(0).optString("member_id"));
        // The invite's goods_id must hold the order id the detail page was started with, which
        // links the invitation to the member's order.
        assertEquals(detail.getIntent().getStringExtra("order_id"), invited.get(0).optString("goods_id"));
        assertEquals("1", invited.get(0).optString("state"));
    }

    @Test
    public void aStewardessWithNoGradeIsListedWithoutStars() throws Exception {
        Wait.loggedIn("13800000001");
        // The store's row object is edited in place, so the screens built next see the blank
        // grade; the old value is kept for the finally block.
        JSONObject li = Wait.standIn().store.find("stewardess", "name", "李华");
        String grade = li.optString("grade");
        li.put("grade", "");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
            AdapterView<?> recommended = (AdapterView<?>) main.findViewById(R.id.lv_frist);
            Wait.until(() -> count(recommended) == 2);
            // With a blank grade, 李华 moves from first to second in the recommended list, and her
            // stars read zero.
            assertEquals("李华", text(row(recommended, 1), R.id.stewardess_name));
            assertEquals(0f, ((RatingBar) row(recommended, 1).findViewById(R.id.evalution_rb)).getRating(), 0);
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            ListView list = (ListView) more.findViewById(R.id.lv_ticket);
            Wait.until(() -> count(list) == 2);
            assertEquals(0f, ((RatingBar) row(list, 0).findViewById(R.id.evalution_rb)).getRating(), 0); // 双鱼座 168cm: her
        } finally {
            li.put("grade", grade);
        }
    }

    @Test
    public void theHomeLeftBeforeItsRepliesArriveDropsThem() {
        Wait.loggedIn("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).create().start();
        // The activity is stopped and destroyed right after start, before any reply can come back.
        main.stop().destroy(); // before the replies are in
        long replied = System.currentTimeMillis() + 3000; // the replies are in well within this
        // There is no assertion: the test only lets three seconds pass, so that the replies arrive
        // after the screen is gone.
        Wait.until(() -> System.currentTimeMillis() > replied);
    }

    @Test
    public void theAvatarWithAStaleLoginOpensTheNonMemberScreen() {
        Wait.loggedIn("13800000002");
        // A stale key makes the profile request for this stewardess be refused while the list
        // replies still load.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit().putString("key", "stale").commit();
        StewardessActivity home = Robolectric.buildActivity(StewardessActivity.class).setup().get();
        Wait.until(() -> count((AdapterView<?>) home.findViewById(R.id.lv_frist)) == 2); // both replies are in
        home.findViewById(R.id.title).performClick(); // her profile was refused: no name, number or id to show
        FirstClassFlightsTest.next(home, No_StwardessActivity.class);
    }

    @Test
    public void invitingFromMoreGoesOnTheMembersLatestOrder() {
        JSONObject member = Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        Wait.until(() -> count((AdapterView<?>) main.findViewById(R.id.lv_frist)) == 2); // his profile and latest order are in
        main.findViewById(R.id.stewardess_text).performClick(); // 更多
        MoreActivity more = next(main, MoreActivity.class);
        ListView list = (ListView) more.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(list) == 2);
        row(list, 1).findViewById(R.id.but).performClick();
        Attendant_DetailActivity detail = next(more, Attendant_DetailActivity.class);
        List<JSONObject> orders = Wait.standIn().store.where("plane_order", "member_id", member.optString("member_id"));
        // The member's newest order is taken as the last plane_order row for his member_id, so the
        // check relies on the store keeping rows in the order they were added.
        assertEquals(orders.get(orders.size() - 1).optString("order_id"), detail.getIntent().getStringExtra("order_id"));
        detail.findViewById(R.id.attendant_linear).performClick(); // invited, or told she already is on that order
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null || "这个空姐你已经邀请过!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFullListsShowEveryRecommendedStewardessAndRefresh() {
        Wait.loggedIn("13800000002");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView list = (ListView) more.findViewById(R.id.lv_ticket);
        Wait.until(() -> count(list) == 2);
        assertEquals("双鱼座 168cm", text(row(list, 0), R.id.stewardess_specialty));
        // The adapter object is remembered so that the refresh can be seen as a new adapter being
        // set, since the row count stays at 2 throughout.
        Object shown = CharterFlow.adapter(list);
        // A downward drag of the list triggers its pull-to-refresh.
        CustomerActivityTest.drag(list, 20, 400);
        Wait.until(() -> CharterFlow.adapter(list) != shown && count(list) == 2);
        row(list, 1).findViewById(R.id.but).performClick();
        // Row 1 of the refreshed list opens the detail page for name_id 2.
        assertEquals("2", started(more, Attendant_DetailActivity.class).getStringExtra("name_id"));

        StewardessActivity home = Robolectric.buildActivity(StewardessActivity.class).setup().get();
        AdapterView<?> recommended = (AdapterView<?>) home.findViewById(R.id.lv_frist);
        // The gallery count is waited on as well, so that both replies are in before the title is
        // tapped.
        Wait.until(() -> count(recommended) == 2 && count((AdapterView<?>) home.findViewById(R.id.gallery)) >= 3);
        assertEquals("1", hers(home, R.id.title, My_MessageActivity.class).getStringExtra("name_id")); // her info card
    }

    @Test
    public void aStewardessDetailShowsHerFlightsInvitationsAndPhotos() {
        Wait.loggedIn("13800000002");
        Attendant_DetailActivity detail = Robolectric.buildActivity(Attendant_DetailActivity.class,
                new Intent().putExtra("name_id", "1").putExtra("order_id", "")).setup().get();
        ListView flights = (ListView) detail.findViewById(R.id.lv_ticket);
        // At least two rows are needed, and only the last one is read, so extra flights in the
        // store do not break the check.
        Wait.until(() -> count(flights) >= 2);
        assertEquals("北京", text(row(flights, count(flights) - 1), R.id.purchases_come));
        assertEquals("庞巴迪环球6000|13座", text(row(flights, count(flights) - 1), R.id.purchases_title));
        assertTrue(count((AdapterView<?>) detail.findViewById(R.id.gridview)) >= 2);
        detail.findViewById(R.id.record).performClick();
        // Tapping record swaps the list's adapter to MyAdapter1; waiting on the adapter type keeps
        // the date from being read from the old adapter's rows.
        Wait.until(() -> CharterFlow.adapter(flights) instanceof Attendant_DetailActivity.MyAdapter1);
        assertEquals("2025-08-20", text(row(flights, count(flights) - 1), R.id.tv_time));

        detail.findViewById(R.id.attendant_linear).performClick(); // she has no order to invite her on
        // The popup is created asynchronously, so the test waits for the application to report it
        // before reading its text.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您还没有包机订单，包机后才能邀请空乘", text(popup.getContentView(), R.id.yes_no));
        popup.getContentView().findViewById(R.id.but1).performClick();
        // Confirming the popup with but1 must start the one-key charter screen.
        started(detail, OneKeyCharterActivity.class);
    }

    @Test
    public void anInvitationWithAStaleLoginSendsToTheLogIn() {
        Wait.loggedIn("13800000001");
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit().putString("key", "stale").commit();
        Attendant_DetailActivity detail = Robolectric.buildActivity(Attendant_DetailActivity.class,
                new Intent().putExtra("name_id", "2").putExtra("order_id", "901")).setup().get();
        // With a stale key the invitation request is refused, so the page clears the key, shows
        // 请登录 and starts the log-in screen.
        detail.findViewById(R.id.attendant_linear).performClick();
        started(detail, LoginUserActivity.class);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", detail.getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", ""));
    }
}
