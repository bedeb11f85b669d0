package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private static <T extends android.app.Activity> T open(SetUpActivity setup, int row, Class<T> page) {
        setup.findViewById(row).performClick();
        return Robolectric.buildActivity(page, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackIsStoredForTheMember() {
        JSONObject m = Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        FeedbackActivity feedback = open(setup, R.id.rl_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望开通更多直升机航线");
        feedback.findViewById(R.id.btn_submit).performClick();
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
        Wait.until(() -> ((TextView) page.findViewById(R.id.tv_phone)).getText().toString().endsWith("13800000002"));
        assertEquals("真实姓名：李华", ((TextView) page.findViewById(R.id.tv_truename)).getText().toString());

        email.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("lihua@example.cn");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> email.getText().toString().equals("邮箱：lihua@example.cn"));
        assertEquals("lihua@example.cn", Wait.standIn().store.find("member", "member_mobile", "13800000002").optString("member_email"));
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreementOpens() {
        Wait.loggedIn("13800000001");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        AboutActivity about = open(setup, R.id.rl_about, AboutActivity.class);
        assertEquals("当前版本号V:1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        UserAgreementActivity agreement = open(setup, R.id.rl_useragt, UserAgreementActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
    }
}
