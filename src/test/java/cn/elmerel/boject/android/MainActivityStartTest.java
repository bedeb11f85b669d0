package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.standin.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private final StandIn standIn = Wait.standIn();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same private preferences file the app writes its session into, so the test can seed and
     * inspect the login state directly.
     */
    private final SharedPreferences lanbj = app.getSharedPreferences("lanbj", Context.MODE_PRIVATE);

    @Test
    public void startsAtTheLoginScreenThenShowsHomeWithTheStandInsBanner() {
        assertTrue(app instanceof HBApplication);
        // The launcher intent is used so the activity starts as it would from the home screen;
        // setup takes it through create, start and resume.
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals("尊敬的用户请登录", ShadowToast.getTextOfLatestToast());
        // With no stored key the main screen launches the login screen instead of home, so that
        // launch is the one recorded here.
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login is answered asynchronously; the screen finishing shows the response has been
        // handled and the preferences written.
        Wait.until(login::isFinishing);
        JSONObject member = standIn.store.find("member", "member_mobile", "13800000002");
        assertFalse(member.optString("key").isEmpty());
        assertEquals(member.optString("key"), lanbj.getString("key", ""));
        assertEquals("2", lanbj.getString("member_id", ""));
        assertEquals("1", lanbj.getString("is_cooperation", ""));

        // After login the app starts MainActivity again; building from that recorded intent
        // reproduces the real hand-off.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.auto)).getChildAt(0);
        Wait.until(() -> banner.getAdapter().getCount() == standIn.store.table("home_banner").size());
    }

    @Test
    public void backReachesTheShownTabWhichAsksForASecondPressThenLeavesForHome() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only warns and keeps the activity. The second sends the app to the
        // home screen with a CATEGORY_HOME intent rather than finishing, so the activity is still
        // alive afterwards.
        main.onBackPressed();
        assertEquals("按两次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aStaleKeyIsClearedAndTheLoginScreenOpens() {
        // commit rather than apply, so the values are written before MainActivity reads them.
        lanbj.edit().putString("key", "stale").putString("member_id", "1").putString("is_cooperation", "0").commit();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("onekey", "5")).setup();
        Wait.until(() -> !lanbj.contains("key"));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginUserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
