/*
 * Checks the news tab of the main screen: the industry news list, the detail it opens, and that
 * switching to another tab and back to messages lists each message once. Rows are read by building
 * each row view from the list's adapter.
 */
package cn.elmerel.boject.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.News_Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Builds every row view fresh from the adapter and collects the title text in list order.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_newstitle)).getText().toString());
        }
        return out;
    }

    @Test
    public void industryNewsOpensItsDetailAndTheTabShownAgainListsEachMessageOnce() {
        Wait.loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("onekey", "2")).setup().get();
        ListView list = (ListView) main.findViewById(R.id.news_list);
        // The list must have loaded before the industry tab is chosen.
        Wait.until(() -> list.getCount() > 0);
        main.findViewById(R.id.news_already_travel).performClick();
        assertEquals(List.of("公务航空市场动态", "通航机场建设加快"), titles(list));
        // Position 1 is the second item, whose detail key PD is 2.
        list.performItemClick(null, 1, 1);
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals("2", toDetail.getStringExtra("PD"));
        News_Activity detail = Robolectric.buildActivity(News_Activity.class, toDetail).setup().get();
        TextView center = (TextView) detail.findViewById(R.id.tv_center);
        Wait.until(() -> center.length() > 0);
        // The detail counts as loaded once its body text fills; its header then names the industry
        // section and repeats the item's title.
        assertEquals("行业资讯", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("通航机场建设加快", ((TextView) detail.findViewById(R.id.tv_newstitle)).getText().toString());

        main.findViewById(R.id.btn_member).performClick();
        main.findViewById(R.id.btn_message).performClick();
        // Runs the work the tab switches queued on the main looper before the latest dialog is
        // taken as the loading one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loading.isShowing());
        // Two titles, with no repeats, after returning to the message tab.
        assertEquals(List.of("系统升级通知", "会员认证上线"), titles((ListView) main.findViewById(R.id.news_list)));
    }
}
