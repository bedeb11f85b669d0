package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndBindTest {
    private final StandIn standIn = Wait.standIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences lanbj = app.getSharedPreferences("lanbj", Context.MODE_PRIVATE);

    @Test
    public void aPhoneRegisteredWithTheSmsCodeLogsInWithItsPassword() {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(reg, R.id.et_oldpwd, "13900000001");
        reg.findViewById(R.id.btn_code).performClick();
        type(reg, R.id.et_code, smsCode("13900000001"));
        type(reg, R.id.et_newpwd, "secret");
        type(reg, R.id.et_confirmpwd, "secret");
        Wait.until(() -> {
            reg.findViewById(R.id.btn_reg).performClick();
            return reg.isFinishing();
        });
        Wait.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_username, "13900000001");
        type(login, R.id.et_pwd, "secret");
        login.findViewById(R.id.btn_login).performClick();
        Wait.until(login::isFinishing);
        assertEquals(standIn.store.find("member", "member_mobile", "13900000001").optString("key"), lanbj.getString("key", ""));
    }

    @Test
    public void bindingAPhoneWithACooperationCodeLogsInAsACooperationMember() {
        Intent intent = new Intent(app, Three_BinDing.class).putExtra("app_type", "weixin").putExtra("app_key", "wx-1");
        Three_BinDing bind = Robolectric.buildActivity(Three_BinDing.class, intent).setup().get();
        type(bind, R.id.et_username, "13900000002");
        bind.findViewById(R.id.btn_pwd).performClick();
        String code = smsCode("13900000002");
        type(bind, R.id.et_cooperation, "LT2026");
        type(bind, R.id.et_pwd, code.equals("000000") ? "000001" : "000000");
        bind.findViewById(R.id.btn_login).performClick();
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.et_pwd, code);
        bind.findViewById(R.id.btn_login).performClick();
        Wait.until(bind::isFinishing);
        assertEquals("1", lanbj.getString("is_cooperation", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The code the stand-in "sent" by SMS, once it has. */
    private String smsCode(String phone) {
        Wait.until(() -> standIn.store.find("sms", "phone", phone) != null);
        return standIn.store.find("sms", "phone", phone).optString("code");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
