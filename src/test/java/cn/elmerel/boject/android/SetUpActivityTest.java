/*
 * Exercises the settings screen and the pages and dialogs it opens: feedback, personal data, about
 * and agreement, log-out, cache clearing, the hotline and the version check, plus a stale key on
 * the personal-data page. Each test logs a member in with Wait.loggedIn, builds SetUpActivity, and
 * taps a row. It then either builds the started page from its intent or works the dialog that the
 * tap shows. Outcomes are read back from the store, the lanbj shared preferences, toasts and
 * started intents. The version test appends a row to the shared version table and removes it in a
 * finally block.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    /**
     * Builds the page from the intent that the row tap started, so the page sees the extras
     * SetUpActivity put there; the page class is passed separately, and the intent's target is
     * never checked against it.
     */
    private static <T extends android.app.Activity> T open(SetUpActivity setup, int row, Class<T> page) {
        setup.findViewById(row).performClick();
        return Robolectric.buildActivity(page, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackIsStoredForTheMember() {
        // The logged-in member's JSON is kept so its member_id can be compared with the stored
        // feedback row.
        JSONObject m = Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        FeedbackActivity feedback = open(setup, R.id.rl_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望开通更多直升机航线");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Submission counts as done once the feedback screen finishes; only then is the feedback
        // table searched by its content.
        Wait.until(feedback::isFinishing);
        JSONObject row = Wait.standIn().store.find("feedback", "content", "希望开通更多直升机航线");
        assertEquals(m.optString("member_id"), row.optString("member_id"));
    }

    @Test
    public void personalDataShowsAndEditsTheMembersFields() {
        Wait.loggedIn("13800000002");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        PersonalDataActivity page = open(setup, R.id.rl_perdata, PersonalDataActivity.class);
        TextView email = (TextView) page.findViewById(R.id.tv_email);
        // The phone line is waited on as the sign that the member's data has arrived before the
        // real-name line is asserted.
        Wait.until(() -> ((TextView) page.findViewById(R.id.tv_phone)).getText().toString().endsWith("13800000002"));
        assertEquals("真实姓名：李华", ((TextView) page.findViewById(R.id.tv_truename)).getText().toString());

        email.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("lihua@example.cn");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> email.getText().toString().equals("邮箱：lihua@example.cn"));
        // The change must reach the member row's member_email in the store, not just the label on
        // screen.
        assertEquals("lihua@example.cn", Wait.standIn().store.find("member", "member_mobile", "13800000002").optString("member_email"));
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreementOpens() {
        Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        AboutActivity about = open(setup, R.id.rl_about, AboutActivity.class);
        assertEquals("当前版本号V:1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // open is reused on the same setup because getNextStartedActivity consumes each intent it
        // returns, so this call sees only the intent from the agreement tap.
        UserAgreementActivity agreement = open(setup, R.id.rl_useragt, UserAgreementActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLoginScreen() {
        Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setup.findViewById(R.id.btn_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号", ((TextView) dialog.findViewById(R.id.tv_con)).getText().toString());
        dialog.findViewById(R.id.btn_true).performClick();
        SharedPreferences sp = setup.getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        // The three saved values are concatenated, so a single assertion checks that each one is
        // empty or absent.
        assertEquals("", sp.getString("key", "") + sp.getString("member_id", "") + sp.getString("password", ""));
        assertEquals(LoginUserActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesTheImageCache() throws Exception {
        Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "banner");
        // createNewFile returns false if the file already exists, so this also confirms that a new
        // file was made in the image loader's disk cache directory.
        assertTrue(cached.createNewFile());
        setup.findViewById(R.id.rl_clearch).performClick();
        // The file is gone right after the tap, before the dialog is dismissed, so the clearing
        // happens on the tap itself.
        assertFalse(cached.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This dialog is closed through its own button id, btn_ture, while the log-out and hotline
        // dialogs use btn_true.
        dialog.findViewById(R.id.btn_ture).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callUsDialsTheHotline() {
        Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setup.findViewById(R.id.rl_callme).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        Intent call = shadowOf(setup).getNextStartedActivity();
        // The hotline is dialled directly with ACTION_CALL rather than opened in the dialler.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void versionCheckShowsTheNoticeOnlyForANewerVersion() throws Exception {
        Wait.loggedIn("13800000001");
        SetUpActivity same = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // Right after setup, the latest dialog is the loading one; waiting for it to close ensures
        // the version reply is in before the update row is tapped.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loading.isShowing());
        same.findViewById(R.id.update).performClick();
        assertEquals("当前软件已经最新版本,无需更新", ShadowToast.getTextOfLatestToast());

        List<JSONObject> versions = Wait.standIn().store.table("version");
        // Appending a row numbered 1.1 makes the version reply differ from the app's 1.0. That
        // switches tv_banben to the notice and makes the update tap show an alert with
        // version_content.
        JSONObject newer = new JSONObject().put("version_number", "1.1").put("version_content", "新增直升机航线");
        versions.add(newer);
        try {
            SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
            TextView marker = (TextView) setup.findViewById(R.id.tv_banben);
            Wait.until(() -> marker.getText().toString().equals("有新版本更新!"));
            setup.findViewById(R.id.update).performClick();
            assertEquals("新增直升机航线", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Removing the row in finally leaves the shared version table as it was, even when an
            // assertion fails.
            versions.remove(newer);
        }
    }

    @Test
    public void aStaleKeySendsPersonalDataBackToTheLogin() {
        Wait.loggedIn("13800000001");
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        // Overwriting the saved key makes the personal-data request be refused. The page then
        // clears the key, shows 请登录 and starts the log-in screen.
        sp.edit().putString("key", "expired").commit();
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        PersonalDataActivity page = open(setup, R.id.rl_perdata, PersonalDataActivity.class);
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginUserActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp.getString("key", ""));
    }
}
