/*
 * Robolectric tests for a stewardess's info card and the screens it opens: the flight journal with
 * its three tabs, and the points page. infoCard logs her in and opens My_MessageActivity from the
 * stewardess home. trip waits until the list's adapter is of the given tab's class and some row's
 * jou_id text matches, then returns that row. stored reads a field of the stored invitation. Each
 * edit is checked twice: on the redrawn row and in the stored diary or comment field.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.adapter;
import static cn.elmerel.boject.android.CharterFlow.count;
import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.row;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JournalActivityTest {

    /** Her info card, opened from the stewardess home. */
    static My_MessageActivity infoCard() {
        Wait.loggedIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "8")).setup().get();
        return Robolectric.buildActivity(My_MessageActivity.class,
                StewardessHomeTest.hers(main, R.id.title, My_MessageActivity.class)).setup().get();
    }

    /** The row of the trip with that id in the list the current tab shows. */
    static View trip(ListView list, Class<?> tab, String id) {
        View[] found = new View[1];
        Wait.until(() -> {
            // The tabs share one ListView, so checking the adapter class first stops a row of the
            // previous tab from being taken for the new tab's row.
            if (!tab.isInstance(adapter(list))) return false;
            for (int i = 0; i < count(list); i++) {
                View row = row(list, i);
                if (id.equals(text(row, R.id.jou_id))) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String stored(String id, String field) {
        return Wait.standIn().store.find("stewardess_invite", "id", id).optString(field);
    }

    @Test
    public void sheKeepsHerFlightJournalAndCommentsOnAFlight() {
        My_MessageActivity info = infoCard();
        info.findViewById(R.id.my_flight).performClick();
        JournalActivity journal = next(info, JournalActivity.class);
        ListView list = (ListView) journal.findViewById(R.id.lv_ticket);
        // Trip 605 already has a journal entry, so its comment button is hidden.
        View written = trip(list, JournalActivity.MyAdapter.class, "605");
        assertEquals("三亚之行一路顺利", text(written, R.id.content));
        assertEquals(View.GONE, written.findViewById(R.id.apipay).getVisibility());

        // Trip 604 has none. The first tap on apipay opens the input and relabels the button; the
        // second tap submits.
        View open = trip(list, JournalActivity.MyAdapter.class, "604");
        assertEquals("北京", text(open, R.id.purchases_come));
        assertEquals("湾流G550|16座", text(open, R.id.purchases_title));
        open.findViewById(R.id.apipay).performClick(); // opens the input
        assertEquals("发表评论", text(open, R.id.apipay));
        ((EditText) open.findViewById(R.id.et_content)).setText("国庆航班，一路平稳");
        open.findViewById(R.id.apipay).performClick();
        Wait.until(() -> text(trip(list, JournalActivity.MyAdapter.class, "604"), R.id.content).equals("国庆航班，一路平稳"));
        assertEquals("国庆航班，一路平稳", stored("604", "diary"));

        journal.findViewById(R.id.journal_to_fly).performClick(); // the flights' times
        // Waits for the times tab to load before switching to the flight tab.
        Wait.until(() -> adapter(list) instanceof JournalActivity.MyAdapter1 && count(list) >= 2);
        journal.findViewById(R.id.journal_flight).performClick(); // a comment on the flight, typed into its shown input
        View flight = trip(list, JournalActivity.MyAdapter2.class, "604");
        assertEquals("湾流G550 16座 8.6万", text(flight, R.id.purchases_title));
        EditText comment = (EditText) flight.findViewById(R.id.et_content);
        // On the flight tab the input is already shown, so a single tap submits the comment.
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.setText("机组服务周到");
        flight.findViewById(R.id.apipay).performClick();
        Wait.until(() -> text(trip(list, JournalActivity.MyAdapter2.class, "604"), R.id.content).equals("机组服务周到"));
        assertEquals("机组服务周到", stored("604", "comment"));
    }

    @Test
    public void herCardShowsHerNumberAndPointsWithTheirRules() {
        My_MessageActivity info = infoCard();
        assertEquals("李华", text(info, R.id.message_name));
        assertEquals("空乘号:KC1001", text(info, R.id.number));
        assertEquals("邀飞次数:4", text(info, R.id.frequency));
        info.findViewById(R.id.integral).performClick();
        IntegralActivity points = next(info, IntegralActivity.class);
        // Waits until the hours text has at least one character before the h, so the parse below
        // has a number.
        Wait.until(() -> text(points, R.id.flying_time).endsWith("h") && text(points, R.id.flying_time).length() > 1);
        double hours = Double.parseDouble(text(points, R.id.flying_time).replace("h", ""));
        // Points and range are both derived from hours; for example, 9.5 h gives 5700 points and
        // 8075m.
        assertEquals(Math.round(hours * 600), Long.parseLong(text(points, R.id.integral)));
        assertEquals(Math.round(hours * 850) + "m", text(points, R.id.flying_range));

        // The rule view opens a popup, which is read from the application's shadow.
        points.findViewById(R.id.rule).performClick();
        View rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("私人空乘提现规则", text(rules, R.id.qiang_dd));
    }
}
