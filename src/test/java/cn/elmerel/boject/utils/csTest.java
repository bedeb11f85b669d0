/*
 * Checks that the cs screen's group list shows its section headers and the entries under them, in
 * order.
 */
package cn.elmerel.boject.utils;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class csTest {

    @Test
    public void activitiesAreListedUnderTheirSectionHeaders() {
        Wait.standIn();
        cs screen = Robolectric.buildActivity(cs.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.group_list);
        // The adapter is set some time after setup, so items are read only once it exists.
        Wait.until(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.group_list_item_text);
            // Disabled rows are taken as section headers and prefixed "# ", so the expected list
            // checks both order and which rows are headers.
            shown.add((list.getAdapter().isEnabled(i) ? "" : "# ") + title.getText());
        }
        assertEquals(List.of("# 会员中心", "会员品鉴酒会", "高尔夫邀请赛", "# 全球社交", "海岛私享之旅"), shown);
    }
}
