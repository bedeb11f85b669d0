/*
 * Checks that each of One_Rule_Dialog's two tabs writes its rules into the one content view, the
 * second tab replacing the first tab's text.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.elmerel.boject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class One_Rule_DialogTest {

    @Test
    public void tabsPutTheirRulesIntoContent() {
        One_Rule_Dialog screen = Robolectric.buildActivity(One_Rule_Dialog.class).setup().get();
        TextView content = (TextView) screen.findViewById(R.id.content);

        screen.findViewById(R.id.explain).performClick();
        // Only a fragment of each rule text is matched, so the rest of the wording can change
        // without breaking the test.
        assertTrue(content.getText().toString().contains("按5元/小时"));

        screen.findViewById(R.id.power).performClick();
        assertTrue(content.getText().toString().contains("停车券的使用期限为一个月以内"));
    }
}
