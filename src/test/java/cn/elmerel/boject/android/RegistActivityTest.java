/*
 * Drives the registration and password-reset screen through Robolectric. Each test reaches the
 * screen from one of the log-in screen's links, fills its four fields, requests an SMS code and
 * reads that code back from the store before confirming. Results are checked through the latest
 * toast and through rows in the store's member and sms tables. Because replies arrive
 * asynchronously, every check that depends on one goes through Wait.until rather than a single
 * assertion.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /** RegistActivity as the log-in screen opens it from its 注册 or 忘记密码 link. */
    private static RegistActivity open(int link) {
        Wait.standIn();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        login.findViewById(link).performClick();
        // RegistActivity is built from the intent that the link click started rather than a blank
        // one, so it gets whatever the link put there; that intent is what makes the two tests see
        // different titles on the same class.
        return Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills all four fields in one call, and each call overwrites what was there before; the phone
     * goes into the field whose id is et_oldpwd.
     */
    private static void type(RegistActivity reg, String phone, String code, String pwd, String confirm) {
        ((EditText) reg.findViewById(R.id.et_oldpwd)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_code)).setText(code);
        ((EditText) reg.findViewById(R.id.et_newpwd)).setText(pwd);
        ((EditText) reg.findViewById(R.id.et_confirmpwd)).setText(confirm);
    }

    /** The code the stand-in sent to the phone, once the request has reached it. */
    private static String smsCode(String phone) {
        Store store = Wait.standIn().store;
        // The code request is answered asynchronously, so the sms row is waited for before its
        // code is read; reading it straight after the click could hit a null row.
        Wait.until(() -> store.find("sms", "phone", phone) != null);
        return store.find("sms", "phone", phone).optString("code");
    }

    /** Taps the button until the screen closes: the code's reply may still be on its way. */
    private static void confirm(RegistActivity reg) {
        Wait.until(() -> {
            reg.findViewById(R.id.btn_reg).performClick();
            // Success here is the screen finishing, not a toast, so callers check the toast
            // separately afterwards.
            return reg.isFinishing();
        });
    }

    @Test
    public void registersANewPhoneWithItsSmsCode() {
        RegistActivity reg = open(R.id.tv_regist);
        assertEquals("注册新用户", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        // Only the phone is filled before btn_code is tapped, so the code request goes out with a
        // blank code and blank passwords.
        type(reg, "13900000021", "", "", "");
        reg.findViewById(R.id.btn_code).performClick();
        // The code is whatever the store generated, so the same phone must be given to smsCode and
        // to type.
        type(reg, "13900000021", smsCode("13900000021"), "fly2026", "fly2026");
        confirm(reg);
        Wait.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject m = Wait.standIn().store.find("member", "member_mobile", "13900000021");
        // The password is compared as typed, fly2026, against the member row's password field.
        assertEquals("fly2026", m.optString("password"));
    }

    @Test
    public void forgotPasswordResetsARegisteredPhone() {
        RegistActivity reg = open(R.id.tv_forget);
        assertEquals("忘记密码", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        type(reg, "13800000004", "", "", "");
        reg.findViewById(R.id.btn_code).performClick();
        type(reg, "13800000004", smsCode("13800000004"), "reset99", "reset99");
        confirm(reg);
        // The row is looked up once and then polled, so the test relies on the store changing that
        // same object in place when the reset lands after the screen has closed.
        JSONObject m = Wait.standIn().store.find("member", "member_mobile", "13800000004");
        Wait.until(() -> "reset99".equals(m.optString("password")));
        Wait.until(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesAnEmptyOrTakenPhoneAWrongCodeAndMismatchedPasswords() {
        RegistActivity reg = open(R.id.tv_regist);
        // With nothing typed, both buttons refuse at once without a request, so the toast is
        // asserted without waiting.
        reg.findViewById(R.id.btn_code).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.btn_reg).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        type(reg, "13800000001", "", "", "");
        reg.findViewById(R.id.btn_code).performClick();
        Wait.until(() -> "此手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // A taken phone gets no sms row at all: no code is sent.
        assertNull(Wait.standIn().store.find("sms", "phone", "13800000001"));

        type(reg, "13900000022", "", "", "");
        reg.findViewById(R.id.btn_code).performClick();
        String code = smsCode("13900000022");
        type(reg, "13900000022", code, "abc123", "abc124");
        // The tap is repeated inside the wait because a tap made while the code reply is still
        // pending may not yet reach the password check.
        Wait.until(() -> {
            reg.findViewById(R.id.btn_reg).performClick();
            return "密码输入不一致".equals(ShadowToast.getTextOfLatestToast());
        });
        // Picks a code that surely differs from the one sent: 111111 if the sent code happens to
        // be 000000, otherwise 000000.
        type(reg, "13900000022", code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        reg.findViewById(R.id.btn_reg).performClick();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(Wait.standIn().store.find("member", "member_mobile", "13900000022"));

        type(reg, "13900000023", code, "abc123", "abc123"); // the code was sent to 13900000022
        confirm(reg);
        // After the phone is changed, the earlier code is not accepted; the screen asks for a new
        // code and no member row is created.
        Wait.until(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Wait.standIn().store.find("member", "member_mobile", "13900000023"));
    }
}
