/*
 * Robolectric tests for logging in with phone and password, and for weixin sign-in that binds a
 * phone once. Both read the lanbj SharedPreferences: an empty key means nobody is logged in, and a
 * filled key with its member fields marks a successful login. screen gives an intent's target
 * class name so started screens can be compared.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginUserActivityTest {

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedOutStartLogsInWithPhoneAndPassword() {
        // Called only for its setup; nobody is logged in, so MainActivity starts
        // LoginUserActivity.
        Wait.standIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), screen(toLogin));
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class, toLogin).setup().get();
        SharedPreferences sp = login.getSharedPreferences("lanbj", Context.MODE_PRIVATE);

        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave the key empty.
        assertEquals("", sp.getString("key", ""));

        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Success is detected by a non-empty key; the member fields are saved with it.
        Wait.until(() -> !sp.getString("key", "").isEmpty());
        assertEquals("1", sp.getString("member_id", ""));
        assertEquals("0", sp.getString("is_cooperation", ""));
        assertEquals("13800000001", sp.getString("username", ""));
        assertEquals("123456", sp.getString("password", ""));
        assertEquals(MainActivity.class.getName(), screen(shadowOf(login).getNextStartedActivity()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void weixinSignInBindsAPhoneOnceThenLogsStraightIn() {
        Wait.standIn();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        login.findViewById(R.id.btn_weixin).performClick();
        // Sign-in starts the bind screen asynchronously. peek waits without consuming the intent,
        // which the next line then takes.
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(login).getNextStartedActivity();
        assertEquals(Three_BinDing.class.getName(), screen(toBind));
        assertEquals("weixin", toBind.getStringExtra("app_type"));

        Three_BinDing bind = Robolectric.buildActivity(Three_BinDing.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.et_username)).setText("13900000009");
        bind.findViewById(R.id.btn_pwd).performClick();
        // The sent code is read back from the store's sms table.
        Wait.until(() -> Wait.standIn().store.find("sms", "phone", "13900000009") != null);
        ((EditText) bind.findViewById(R.id.et_pwd)).setText(Wait.standIn().store.find("sms", "phone", "13900000009").optString("code"));
        bind.findViewById(R.id.btn_login).performClick();
        Wait.until(bind::isFinishing);

        SharedPreferences sp = login.getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        // Clearing the preferences logs out, so the second sign-in must find the bound phone by
        // itself.
        sp.edit().clear().commit();
        LoginUserActivity again = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        again.findViewById(R.id.btn_weixin).performClick();
        // This time no bind screen opens: the key is filled directly and MainActivity starts.
        Wait.until(() -> !sp.getString("key", "").isEmpty());
        assertEquals("13900000009", sp.getString("username", ""));
        assertEquals(MainActivity.class.getName(), screen(shadowOf(again).getNextStartedActivity()));
    }
}
