/*
 * Checks the message tab of MainActivity, opened with onekey "2": tapping the first system message
 * opens News_Activity, which shows that message's heading and body once its request returns.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class News_ActivityTest {

    @Test
    public void systemMessageOpensItsDetail() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "2")).setup().get();
        ListView list = (ListView) main.findViewById(R.id.news_list);
        // The list fills from a request, so rows are awaited before the first one is tapped.
        Wait.until(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        // The tapped row's intent must carry PD "1"; the detail screen is then built from that
        // same intent.
        assertEquals("1", toDetail.getStringExtra("PD"));

        News_Activity detail = Robolectric.buildActivity(News_Activity.class, toDetail).setup().get();
        TextView center = (TextView) detail.findViewById(R.id.tv_center);
        // The body text arrives with the detail request, so it is awaited before the other fields
        // are read.
        Wait.until(() -> center.length() > 0);
        assertEquals("系统消息", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("系统升级通知", ((TextView) detail.findViewById(R.id.tv_newstitle)).getText().toString());
        assertEquals("本周六凌晨系统升级，期间暂停预订。", center.getText().toString());
    }
}
