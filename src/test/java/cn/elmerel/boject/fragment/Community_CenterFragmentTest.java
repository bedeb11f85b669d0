/*
 * Opens the community tab of the main screen for a logged-in member and checks the list: five rows
 * in a fixed order, each read by building its row view from the adapter. Tapping the last row must
 * start the detail screen with that activity's id, title and creation date.
 */
package cn.elmerel.boject.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.android.Community_DetailedActivity;
import cn.elmerel.boject.android.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Community_CenterFragmentTest {

    @Test
    public void activitiesAreGroupedByTypeAndOpenTheirDetail() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "123")).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_community);
        Wait.until(() -> list.getCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView gets no recycled view, so each row is inflated fresh and its text reflects
            // only that position.
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.group_list_item_text)).getText().toString());
        }
        assertEquals(Arrays.asList("会员中心", "会员品鉴酒会", "高尔夫邀请赛", "全球社交", "海岛私享之旅"), shown);

        // Position 4 is the fifth row, 海岛私享之旅, whose id is 3 rather than 4, so the intent must
        // carry the row's own id, not its position.
        list.performItemClick(null, 4, 4);
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(Community_DetailedActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("3", toDetail.getStringExtra("id_community"));
        assertEquals("海岛私享之旅", toDetail.getStringExtra("act_title"));
        assertEquals("2017-07-20", toDetail.getStringExtra("act_ctime"));
    }
}
