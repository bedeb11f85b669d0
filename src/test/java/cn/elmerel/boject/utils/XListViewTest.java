package cn.elmerel.boject.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import cn.elmerel.boject.android.CustomerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {

    /** No screen enables load more yet, so the rule is tried on the list itself. */
    @Test
    public void refreshesOnAFullPullAndLoadsMoreOncePerPullUpAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity, null);
        final int[] calls = new int[2];
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        list.setPullLoadEnable(true);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);

        CustomerActivityTest.drag(list, 20, 400);
        CustomerActivityTest.drag(list, 20, 400); // still refreshing: no second call
        assertEquals(1, calls[0]);
        list.stopRefresh();

        CustomerActivityTest.drag(list, 300, -100);
        CustomerActivityTest.drag(list, 300, -100); // still loading
        assertEquals(1, calls[1]);
        list.stopLoadMore();
        CustomerActivityTest.drag(list, 300, -100);
        assertEquals(1, calls[0]);
        assertEquals(2, calls[1]);
    }
}
