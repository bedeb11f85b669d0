/*
 * Tests applying to become a housekeeper, from the member centre through the form with an SMS
 * code, the occupation step, photo upload and the submitted screen, and then withdrawing the
 * application. The Store from Wait.standIn() is read to check what each step saved, and tests that
 * insert an application remove it again in a finally block, so the seeded rows stay as they were
 * for the next test. field() reads a screen's private state through reflection, so askCode() can
 * wait for the SMS reply before the test types the code.
 */
package cn.elmerel.boject.android;

import static cn.elmerel.boject.android.CharterFlow.next;
import static cn.elmerel.boject.android.CharterFlow.started;
import static cn.elmerel.boject.android.CharterFlow.text;
import static cn.elmerel.boject.android.CharterFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HousekeeperApplyTest {

    /** A private field of a screen: the reply a screen keeps without showing it. */
    static Object field(Object screen, String name) {
        try {
            // getDeclaredField looks only at the screen's own class, so a field declared in a
            // superclass is not found.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // The checked reflection exception is wrapped so field() can be called inside the
            // lambdas passed to Wait.until.
            throw new IllegalStateException(e);
        }
    }

    /** Asks for an SMS code and waits until the form holds it; returns the code the stand-in sent. */
    static String askCode(ApplicationManagerActivity form, String phone) {
        type(form, R.id.et_phone, phone);
        form.findViewById(R.id.btn_code).performClick();
        // The code reply arrives asynchronously; a non-null codeData means the form has stored it
        // and will compare against it.
        Wait.until(() -> field(form, "codeData") != null);
        // The sent code is read from the sms row for that phone; optString gives "" when there is
        // none.
        return Wait.standIn().store.find("sms", "phone", phone).optString("code");
    }

    static void tick(Activity screen, int... boxes) {
        // Only checks boxes and never clears one, so a box already ticked stays ticked.
        for (int box : boxes) ((CheckBox) screen.findViewById(box)).setChecked(true);
    }

    @Test
    public void aMemberAppliesFromTheMemberCentreAndWithdrawsTheApplication() {
        JSONObject member = Wait.loggedIn("13800000001");
        Store store = Wait.standIn().store;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "5")).setup().get();
        // A non-empty price text shows the main screen has finished loading before the housekeeper
        // entry is tapped.
        Wait.until(() -> text(main, R.id.tv_price).length() > 0);
        main.findViewById(R.id.rl_housekeeper).performClick();
        HousekeeperIntroduceActivity intro = next(main, HousekeeperIntroduceActivity.class);
        intro.findViewById(R.id.tv_more).performClick();
        // next() consumes the intent for the know-more screen, so the apply button's intent is the
        // next one in the queue.
        next(intro, KnowHousekeeperActivity.class);
        intro.findViewById(R.id.btn_applyfor).performClick();

        ApplicationManagerActivity form = next(intro, ApplicationManagerActivity.class);
        type(form, R.id.et_name, "张明");
        type(form, R.id.invitation, "WQ2016");
        type(form, R.id.et_codes, askCode(form, "13800000001"));
        form.findViewById(R.id.btn_next).performClick();

        OccupationActivity occupation = next(form, OccupationActivity.class);
        // The occupation screen receives the new application's keeperid as member_id, which is
        // then used to find the stored row.
        String keeperid = occupation.getIntent().getStringExtra("member_id");
        // Two industry boxes and one position box, which turn into the industry and position
        // checked below.
        tick(occupation, R.id.box_automobile, R.id.box_finance, R.id.box_general_manager);
        occupation.findViewById(R.id.next_step).performClick();

        Photo_UploadActivity photos = next(occupation, Photo_UploadActivity.class);
        HousekeeperPagesTest.pick(photos, R.id.iv_idcard, "idcard");
        HousekeeperPagesTest.pick(photos, R.id.iv_card, "card");
        photos.findViewById(R.id.btn_submit).performClick();

        ApplicationManagerThreeActivity submitted = next(photos, ApplicationManagerThreeActivity.class);
        JSONObject application = store.find("keeper_apply", "keeperid", keeperid);
        assertEquals("张明", application.optString("name"));
        assertEquals("1", application.optString("parent_id")); // the inviting housekeeper's team
        // On this path the values are joined by commas with none at the end, unlike the older step
        // tested further down.
        assertEquals("汽车,金融", application.optString("industry"));
        assertEquals("总经理", application.optString("position"));
        // Both image columns must hold positive ids, so each photo upload has to be saved.
        assertTrue(application.optInt("idcard_img") > 0 && application.optInt("card_img") > 0);
        // is_keeper is read off the member object returned at login, after the application has
        // been submitted.
        assertEquals("2", member.optString("is_keeper"));

        submitted.findViewById(R.id.tv_recall).performClick();
        // Withdrawing needs the confirm button of the dialog that tv_recall opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        // The withdrawal reply comes back asynchronously, so the test waits for is_keeper to
        // return to "0".
        Wait.until(() -> "0".equals(member.optString("is_keeper")));
        assertNull(store.find("keeper_apply", "keeperid", keeperid));
    }

    @Test
    public void theApplicationFormRefusesMissingFieldsABadNumberAndAWrongCode() {
        Wait.loggedIn("13800000001");
        ApplicationManagerActivity form = Robolectric.buildActivity(ApplicationManagerActivity.class).setup().get();
        // The checks run in a fixed order, name, then phone, then code, so each click reports only
        // the first field that is missing.
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张明");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "12345");
        form.findViewById(R.id.btn_code).performClick();
        // The number's format is checked when a code is requested, and that toast comes
        // asynchronously.
        Wait.until(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_codes, "123456");
        form.findViewById(R.id.btn_next).performClick();
        // A typed code without any code having been requested is refused locally.
        assertEquals("没有获取验证码", ShadowToast.getTextOfLatestToast());
        String code = askCode(form, "13700000999");
        // Picks a value that is sure to differ from the real code, whatever code was sent.
        type(form, R.id.et_codes, code.equals("123456") ? "654321" : "123456");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码不一至", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_codes, code);
        type(form, R.id.et_phone, "13700000998"); // the code was sent to another number
        form.findViewById(R.id.btn_next).performClick();
        // Here the code matches the form's copy, so the rejection of the changed number comes from
        // the server and arrives asynchronously.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        // Removes the sms row this test created so it does not stay in the Store.
        Wait.standIn().store.delete("sms", "phone", "13700000999");
    }

    @Test
    public void theOlderIndustryStepNeedsABoxOfEachGroupAndSubmitsTheMembersApplication() throws Exception {
        Wait.loggedIn("13800000002");
        Store store = Wait.standIn().store;
        // The inserted application belongs to member 2, the member logged in here, and the Store
        // gives it a keeperid that the finally block uses to delete it.
        JSONObject application = store.insert("keeper_apply", "keeperid", new JSONObject().put("member_id", "2"));
        try {
            ApplicationManagerTwoActivity two = Robolectric.buildActivity(ApplicationManagerTwoActivity.class).setup().get();
            two.findViewById(R.id.btn_applyfor).performClick();
            // Industry is checked before position, so with no boxes only the industry toast
            // appears.
            assertEquals("行业至少选择一项", ShadowToast.getTextOfLatestToast());
            tick(two, R.id.ck_car, R.id.ck_money);
            two.findViewById(R.id.btn_applyfor).performClick();
            assertEquals("职位至少选择一项", ShadowToast.getTextOfLatestToast());
            tick(two, R.id.ck_sell);
            two.findViewById(R.id.btn_applyfor).performClick();
            started(two, ApplicationManagerThreeActivity.class);
            // The screen moves on before the save has finished, so the test waits for the industry
            // column.
            Wait.until(() -> application.has("industry"));
            // This older step ends every value with a comma: ck_car and ck_money give "汽车,金融,".
            assertEquals("汽车,金融,", application.optString("industry"));
            assertEquals("CEO,", application.optString("position"));
        } finally {
            store.delete("keeper_apply", "keeperid", application.getString("keeperid"));
        }
    }

    @Test
    public void occupationNeedsBothGroupsAndSendsTheBoxesTickedAtEachNext() throws Exception {
        Wait.loggedIn("13800000002");
        Store store = Wait.standIn().store;
        JSONObject application = store.insert("keeper_apply", "keeperid", new JSONObject().put("member_id", "2"));
        try {
            OccupationActivity occupation = Robolectric.buildActivity(OccupationActivity.class,
                    new Intent().putExtra("member_id", application.getString("keeperid"))).setup().get();
            // An industry alone, without a position, is refused.
            tick(occupation, R.id.box_automobile);
            occupation.findViewById(R.id.next_step).performClick();
            assertEquals("请选择一个以上的职业和行业", ShadowToast.getTextOfLatestToast());
            tick(occupation, R.id.box_manager);
            occupation.findViewById(R.id.next_step).performClick();
            started(occupation, Photo_UploadActivity.class);
            // The industry is saved with each press of next_step, before the photo step starts.
            assertEquals("汽车", application.optString("industry"));
            // back from the photo step, the applicant changes the industry
            ((CheckBox) occupation.findViewById(R.id.box_automobile)).setChecked(false);
            tick(occupation, R.id.box_tourism);
            occupation.findViewById(R.id.next_step).performClick();
            started(occupation, Photo_UploadActivity.class);
            // Only the boxes ticked at the second press are sent, so the unchecked automobile box
            // is dropped and tourism replaces it.
            assertEquals("旅游", application.optString("industry"));
            // The manager box was never cleared, so the position stays the same.
            assertEquals("经理", application.optString("position"));
        } finally {
            store.delete("keeper_apply", "keeperid", application.getString("keeperid"));
        }
    }
}
