package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifypwdActivityTest {

    /** The change-password screen as the settings page opens it. */
    private static ModifypwdActivity open() {
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setup.findViewById(R.id.rl_modifypwd).performClick();
        return Robolectric.buildActivity(ModifypwdActivity.class, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills the old, new and confirm fields, presses the button and returns the latest toast, so
     * each refusal can be asserted in one line.
     */
    private static String submit(ModifypwdActivity page, String old, String pwd, String confirm) {
        ((EditText) page.findViewById(R.id.et_oldpwd)).setText(old);
        ((EditText) page.findViewById(R.id.et_newpwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.et_confirmpwd)).setText(confirm);
        page.findViewById(R.id.btn_reg).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesTheMembersPassword() throws Exception {
        JSONObject m = Wait.loggedIn("13800000004");
        String seeded = m.optString("password");
        try {
            ModifypwdActivity page = open();
            submit(page, m.optString("password"), "newpass8", "newpass8");
            assertTrue(page.isFinishing());
            Wait.until(() -> "newpass8".equals(m.optString("password")));

            // A fresh screen is opened because the first one has finished.
            ModifypwdActivity again = open(); // a second change checks against the new password
            submit(again, "newpass8", "newpass9", "newpass9");
            assertTrue(again.isFinishing());
            Wait.until(() -> "newpass9".equals(m.optString("password")));
        } finally {
            m.put("password", seeded); // a rerun starts from the seeded password
        }
    }

    @Test
    public void refusesAnEmptyOrWrongOldPasswordAndAnEmptyOrMismatchedNewOne() {
        JSONObject m = Wait.loggedIn("13800000004");
        String old = m.optString("password");
        ModifypwdActivity page = open();
        // The checks run in this order: old empty, old wrong, new empty, confirm empty, mismatch.
        // Each call gives just enough valid input to reach the next check, and a single space
        // already counts as an empty old password.
        assertEquals("请输入旧的密码", submit(page, " ", "a1", "a1"));
        assertEquals("旧密码输入错误", submit(page, old + "x", "a1", "a1"));
        assertEquals("请输入新的密码", submit(page, old, "", "a1"));
        assertEquals("请输入确认密码", submit(page, old, "a1", ""));
        assertEquals("密码输入不一致", submit(page, old, "a1", "a2"));
        // No refusal finishes the screen, which is why all five submits can reuse one page.
        assertFalse(page.isFinishing());
        assertEquals(old, m.optString("password"));
    }
}
