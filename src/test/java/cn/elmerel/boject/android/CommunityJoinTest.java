/*
 * Covers a community activity from detail to application. Opening the detail shows its thumbnails
 * and three pop-up texts without applying, and a detail closed before its reply arrives drops that
 * reply. A certified member's join creates an application that the apply screen shows and
 * withdraws. An uncertified member is asked to certify and sent to pick a proof item, a stale
 * login goes to log in, and missing data is handled. Screens are chained by the intents they
 * start, and the store's activity_apply and standing_category tables, reached through
 * Wait.standIn(), confirm what was saved or removed.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Community activity detail → join → application and withdrawal; certification first for an uncertified member. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJoinTest {

    /** Opens an activity's detail as a row of Community_CenterFragment does. */
    private static Community_DetailedActivity detail(String id, String title) {
        // act_ctime is passed too, as a list row passes it along with the id and title.
        Intent intent = new Intent().putExtra("id_community", id).putExtra("act_title", title).putExtra("act_ctime", "2017-07-20");
        Community_DetailedActivity screen = Robolectric.buildActivity(Community_DetailedActivity.class, intent).setup().get();
        RecyclerView thumbs = (RecyclerView) screen.findViewById(R.id.id_recyclerview_horizontal);
        // The thumbnail adapter appears only once the pictures load, so when this returns the
        // detail is ready.
        Wait.until(() -> thumbs.getAdapter() != null);
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a detail text and returns the popup's title and page. */
    private static String popup(Activity screen, int view) {
        screen.findViewById(view).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Joins the dialog title and the HTML last loaded into its WebView with ":", e.g.
        // "活动主题:<p>…</p>".
        String shown = ((TextView) d.findViewById(R.id.tv_title)).getText() + ":"
                + shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadData().data;
        // btn_know must dismiss the popup, so the next tap starts with no dialog showing.
        d.findViewById(R.id.btn_know).performClick();
        assertTrue(!d.isShowing());
        return shown;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A view is built for each position and its text_auth read, giving the item names in list
        // order.
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_auth)).getText().toString());
        }
        return out;
    }

    @Test
    public void detailShowsThumbnailsAndItsThreeTextsWithoutJoining() {
        JSONObject member = Wait.loggedIn("13800000002");
        Community_DetailedActivity screen = detail("1", "会员品鉴酒会");
        // Activity 1 has exactly two thumbnails.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.id_recyclerview_horizontal)).getAdapter().getItemCount());
        assertEquals("会员品鉴酒会", text(screen, R.id.detailed_name));
        assertEquals("活动主题:<p>公务机静态展示与品鉴酒会</p>", popup(screen, R.id.tv_actiivty_theme));
        assertEquals("报名要求:<p>已通过会员认证的会员，每人可携一位同伴</p>", popup(screen, R.id.tv_apply));
        assertEquals("活动流程:<p>19:00 签到，19:30 品鉴，21:00 结束</p>", popup(screen, R.id.tv_activity_process));
        // Every application of this member is checked, so none may point at activity 1 just from
        // opening the detail.
        for (JSONObject a : Wait.standIn().store.where("activity_apply", "member_id", member.optString("member_id"))) {
            assertTrue("opening the detail applied", !"1".equals(a.optString("activity_id")));
        }
    }

    @Test
    public void aDetailLeftBeforeItsReplyArrivesDropsTheReply() {
        Wait.loggedIn("13800000002");
        Intent intent = new Intent().putExtra("id_community", "1").putExtra("act_title", "会员品鉴酒会");
        // Only create runs, so the picture request is still in flight when the screen is closed
        // and destroyed.
        ActivityController<Community_DetailedActivity> screen = Robolectric.buildActivity(Community_DetailedActivity.class, intent).create();
        screen.get().onBackPressed(); // before the pictures' reply is in
        screen.destroy();
        // A fixed wait is used because the check is that nothing happens, so there is no event to
        // poll for.
        long replied = System.currentTimeMillis() + 3000; // the worker's reply is posted well within this
        Wait.until(() -> System.currentTimeMillis() > replied);
        // A null adapter shows the late reply was not applied to the destroyed screen.
        assertNull(((RecyclerView) screen.get().findViewById(R.id.id_recyclerview_horizontal)).getAdapter());
    }

    @Test
    public void certifiedMemberJoinsSeesTheApplicationAndWithdrawsIt() {
        Wait.loggedIn("13800000002");
        Community_DetailedActivity screen = detail("3", "海岛私享之旅");
        screen.findViewById(R.id.commu_bin).performClick();
        // Joining goes through a request, so the started intent is polled for with peek before it
        // is taken.
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toApply = shadowOf(screen).getNextStartedActivity();
        assertEquals(Community_ApplyActivity.class.getName(), toApply.getComponent().getClassName());
        // apply_id names the new activity_apply row, which must belong to activity 3.
        String applyId = toApply.getStringExtra("apply_id");
        assertEquals("3", Wait.standIn().store.find("activity_apply", "id", applyId).optString("activity_id"));

        Community_ApplyActivity apply = Robolectric.buildActivity(Community_ApplyActivity.class, toApply).setup().get();
        // apply_data is filled only after the application loads.
        Wait.until(() -> text(apply, R.id.apply_data).length() > 0);
        assertEquals("全球会员结伴的海岛飞行", text(apply, R.id.apply_head));
        assertEquals("2017-08-15 10:00", text(apply, R.id.apply_data));
        apply.findViewById(R.id.apply_but).performClick();
        // The screen finishes only after the withdrawal reply. The row must then be gone from
        // activity_apply.
        Wait.until(apply::isFinishing);
        assertEquals("撤销申请成功", ShadowToast.getTextOfLatestToast());
        assertNull(Wait.standIn().store.find("activity_apply", "id", applyId));
    }

    @Test
    public void uncertifiedMemberIsSentToCertificationAndPicksAnItem() {
        Wait.loggedIn("13800000004");
        Community_DetailedActivity screen = detail("3", "海岛私享之旅");
        screen.findViewById(R.id.commu_bin).performClick();
        // Polls until the latest dialog is the confirmation that holds tv_con.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_con) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有通过认证，不能参与此活动，是否前去认证", ((TextView) ask.findViewById(R.id.tv_con)).getText().toString());
        // Confirming opens certification, and no activity_apply row may exist under member_id "4".
        ask.findViewById(R.id.btn_true).performClick();
        Intent toAuth = shadowOf(screen).getNextStartedActivity();
        assertEquals(Community_AuthActivity.class.getName(), toAuth.getComponent().getClassName());
        assertTrue(Wait.standIn().store.where("activity_apply", "member_id", "4").isEmpty());

        Community_AuthActivity auth = Robolectric.buildActivity(Community_AuthActivity.class, toAuth).setup().get();
        ListView list = (ListView) auth.findViewById(R.id.auth_list);
        Wait.until(() -> list.getAdapter() != null);
        RadioGroup tabs = (RadioGroup) auth.findViewById(R.id.rg_button);
        // The second tab reads 资产证明. The first tab's items are listed straight away.
        assertEquals("资产证明", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(List.of("飞行执照", "高尔夫球会会籍"), rows(list));
        // Tapping the second tab reloads the list with its category's items, polled for by a name
        // only that category has.
        tabs.getChildAt(1).performClick();
        Wait.until(() -> rows(list).contains("游艇登记证书"));
        assertEquals(List.of("私人飞机产权证明", "游艇登记证书"), rows(list));

        // The list acts on the position alone, so a null view is enough. Position 1, 游艇登记证书,
        // passes its id "4" on as aut_id.
        list.performItemClick(null, 1, 1);
        Intent toProof = shadowOf(auth).getNextStartedActivity();
        assertEquals("4", toProof.getStringExtra("aut_id"));
        Add_HuiJiActivity proof = Robolectric.buildActivity(Add_HuiJiActivity.class, toProof).setup().get();
        Wait.until(() -> text(proof, R.id.tv_credit_name).equals("游艇登记证书"));
        // Submitting without a photo is refused with a toast, and the screen stays open.
        proof.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传认证照片", ShadowToast.getTextOfLatestToast());
        assertTrue(!proof.isFinishing());
    }

    @Test
    public void joiningWithoutALoginGoesToTheLoginScreen() {
        Wait.loggedIn("13800000002");
        // The key is overwritten with "stale" after logging in, so the join request meets a
        // rejected login.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit().putString("key", "stale").commit();
        Community_DetailedActivity screen = detail("3", "海岛私享之旅");
        screen.findViewById(R.id.commu_bin).performClick();
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginUserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawnApplicationIsNotWithdrawnAgain() {
        // Apply id 999 matches no application. The screen reports it missing, and a withdrawal
        // must then fail and leave the screen open.
        Community_ApplyActivity apply = Robolectric.buildActivity(Community_ApplyActivity.class,
                new Intent().putExtra("apply_id", "999")).setup().get();
        Wait.until(() -> "申请不存在".equals(ShadowToast.getTextOfLatestToast()));
        apply.findViewById(R.id.apply_but).performClick();
        Wait.until(() -> "撤销申请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void noCertificationCategoriesLeaveAnEmptyScreen() {
        // table returns the live list, so clearing it empties the categories for this test. The
        // finally block restores the seeded rows for later tests.
        List<JSONObject> categories = Wait.standIn().store.table("standing_category");
        List<JSONObject> seeded = new ArrayList<>(categories);
        categories.clear();
        try {
            Community_AuthActivity auth = Robolectric.buildActivity(Community_AuthActivity.class).setup().get();
            // A set tabId marks that the category reply was handled. After it, no tabs are built
            // and the list gets no adapter.
            Wait.until(() -> auth.tabId != null);
            assertEquals(0, ((RadioGroup) auth.findViewById(R.id.rg_button)).getChildCount());
            assertNull(((ListView) auth.findViewById(R.id.auth_list)).getAdapter());
        } finally {
            categories.addAll(seeded);
        }
    }
}
