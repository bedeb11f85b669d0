package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Three_BinDingTest {

    /**
     * Sets all three inputs on every call, so a call also clears any field passed as empty.
     */
    private static void type(Three_BinDing bind, String phone, String code, String cooperation) {
        ((EditText) bind.findViewById(R.id.et_username)).setText(phone);
        ((EditText) bind.findViewById(R.id.et_pwd)).setText(code);
        ((EditText) bind.findViewById(R.id.et_cooperation)).setText(cooperation);
    }

    /**
     * Taps the bind button and waits until the latest toast is exactly this text.
     */
    private static void toast(Three_BinDing bind, String text) {
        bind.findViewById(R.id.btn_login).performClick();
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindsWithACooperationCodeAfterRefusingWrongInput() {
        Store store = Wait.standIn().store;
        Intent intent = new Intent().putExtra("app_type", "weixin").putExtra("app_key", "wx-test-coop");
        Three_BinDing bind = Robolectric.buildActivity(Three_BinDing.class, intent).setup().get();
        // The send-code button with no phone is refused at once, so its toast is asserted without
        // waiting; its message differs from the bind button's.
        bind.findViewById(R.id.btn_pwd).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        toast(bind, "请输入您的手机号");

        type(bind, "13900000023", "", "");
        toast(bind, "请输入验证码");
        bind.findViewById(R.id.btn_pwd).performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = store.find("sms", "phone", "13900000023").optString("code");
        // Picks a code that cannot equal the real one: 000000, unless the real code is 000000, in
        // which case 111111.
        type(bind, "13900000023", code.equals("000000") ? "111111" : "000000", "");
        toast(bind, "验证码错误");
        type(bind, "13900000023", code, "NOSUCH");
        toast(bind, "合作码不存在");
        // An unknown cooperation code must leave the screen open.
        assertFalse(bind.isFinishing());

        type(bind, "13900000023", code, "LT2026");
        bind.findViewById(R.id.btn_login).performClick();
        Wait.until(bind::isFinishing);
        // The session is kept in the "lanbj" preferences, with is_cooperation set to "1" for a
        // bind made with a cooperation code.
        SharedPreferences sp = bind.getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        assertEquals("13900000023", sp.getString("username", ""));
        assertEquals("1", sp.getString("is_cooperation", ""));
        assertEquals("wx-test-coop", store.find("member", "member_mobile", "13900000023").optString("app_key"));
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}
