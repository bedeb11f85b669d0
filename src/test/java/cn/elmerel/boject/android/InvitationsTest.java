/*
 * Robolectric tests for chartered-flight invitations. They cover a member who cancels one he sent,
 * and a stewardess who accepts one, ends a trip and applies to cancel with a reason; an empty
 * reason is refused. invitation waits until the list's adapter holds a Query_bin with the given id
 * and returns that row. state reads the stored state field. cancel clicks the row's cancel link,
 * types into the latest popup and confirms. Tests check the toast, then the stored state, then the
 * redrawn row.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.adapter;
import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.http.Query_bin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

    /** The row of the invitation with that id, as the list's adapter builds it once the list shows it. */
    static View invitation(ListView list, String id) {
        // A one-slot array lets the lambda hand back the row, because captured locals must be
        // effectively final.
        View[] found = new View[1];
        Wait.until(() -> {
            // Scans every position on each poll and keeps the last match. Rows are fetched again
            // each time, so a redrawn list yields fresh views.
            for (int i = 0; i < count(list); i++) {
                if (id.equals(((Query_bin) adapter(list).getItem(i)).getId())) found[0] = row(list, i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String state(String id) {
        return Wait.standIn().store.find("stewardess_invite", "id", id).optString("state");
    }

    /** Taps the row's cancel link, types the reason (none in CustomerActivity) and confirms. */
    static void cancel(View row, String reason) {
        row.findViewById(R.id.to_fly_cancel).performClick();
        // Read from the application's shadow, so it is whichever popup was shown last anywhere in
        // the app.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edt_reason)).setText(reason);
        popup.findViewById(R.id.but1).performClick();
    }

    @Test
    public void theMemberCancelsAnInvitationHeSent() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        CustomerActivity sent = Robolectric.buildActivity(CustomerActivity.class,
                StewardessHomeTest.tapUntil(main, R.id.tv_finish, CustomerActivity.class)).setup().get(); // he is no stewardess
        ListView list = (ListView) sent.findViewById(R.id.lv_ticket);
        View row = invitation(list, "602");
        assertEquals("周婷", text(row, R.id.name));
        assertEquals("深圳", text(row, R.id.purchases_come));
        assertEquals("北京", text(row, R.id.purchases_departure));
        // The action bar that holds the cancel link is visible before cancelling.
        assertEquals(View.VISIBLE, row.findViewById(R.id.to_fly_linear).getVisibility());

        cancel(row, "");
        Wait.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // A cancel by the sender leaves the stored state at 3.
        assertEquals("3", state("602"));
        // invitation is called again on each poll, so the redrawn row is checked; its action bar
        // must become GONE.
        Wait.until(() -> invitation(list, "602").findViewById(R.id.to_fly_linear).getVisibility() == View.GONE);
    }

    @Test
    public void sheAcceptsAnInvitationEndsATripAndCancelsWithAReason() {
        Wait.loggedIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        My_To_FlyActivity mine = Robolectric.buildActivity(My_To_FlyActivity.class,
                StewardessHomeTest.hers(main, R.id.tv_finish, My_To_FlyActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_ticket);
        View invited = invitation(list, "601");
        assertEquals("张明", text(invited, R.id.name));
        assertEquals("深圳", text(invited, R.id.purchases_come));
        assertEquals("湾流G450 14座 9.8", text(invited, R.id.purchases_title));

        invited.findViewById(R.id.button).performClick(); // 我要抢单
        Wait.until(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Accepting sets the stored state to 4.
        assertEquals("4", state("601"));
        // The redrawn row replaces the button text with an accepted notice.
        Wait.until(() -> text(invitation(list, "601"), R.id.text6).equals("已接受此次邀飞"));

        View underWay = invitation(list, "603"); // accepted, and its flight day has come
        assertEquals("结束行程", text(underWay, R.id.button));
        underWay.findViewById(R.id.button).performClick();
        Wait.until(() -> "结束行程成功".equals(ShadowToast.getTextOfLatestToast()));
        // Ending the trip sets the stored state to 6.
        assertEquals("6", state("603"));

        // Cancelling an accepted invitation with a reason is an application, which stores state 2
        // and the reason text.
        cancel(invitation(list, "601"), "航班当天身体不适");
        Wait.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", state("601"));
        assertEquals("航班当天身体不适", Wait.standIn().store.find("stewardess_invite", "id", "601").optString("reason"));
    }

    @Test
    public void anEmptyReasonIsRefused() {
        Wait.loggedIn("13800000002");
        // Built directly with a name_id extra instead of going through the home screen.
        My_To_FlyActivity mine = Robolectric.buildActivity(My_To_FlyActivity.class, new Intent().putExtra("name_id", "1")).setup().get();
        // Records the state first so the test can show that a refused cancel leaves it as it was.
        String before = state("605");
        cancel(invitation((ListView) mine.findViewById(R.id.lv_ticket), "605"), "");
        // Checked without waiting, so the empty-reason check runs on the confirm click before any
        // request.
        assertEquals("请输入申请原因", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup stays open so that a reason can still be typed.
        assertEquals(true, popup.isShowing());
        assertEquals(before, state("605"));
    }
}
