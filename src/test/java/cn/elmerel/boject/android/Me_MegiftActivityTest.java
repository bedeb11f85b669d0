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

/** The member's gifts and one gift's detail. */
@RunWith(RobolectricTestRunner.class)
public class Me_MegiftActivityTest {

    @Test
    public void giftsListTheMembersGiftsAndOpenOne() {
        Wait.loggedIn("13800000001");
        Me_MegiftActivity gifts = Robolectric.buildActivity(Me_MegiftActivity.class).setup().get();
        ListView lv = (ListView) gifts.findViewById(R.id.lv_me_megift);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        int headers = lv.getHeaderViewsCount();
        assertEquals(2, lv.getAdapter().getCount() - headers - lv.getFooterViewsCount());
        lv.performItemClick(null, headers + 1, 0);
        Intent toDetail = shadowOf(gifts).getNextStartedActivity();
        assertEquals("2", toDetail.getStringExtra("id_priv"));

        Me_Meguft_detaulsActivity detail = Robolectric.buildActivity(Me_Meguft_detaulsActivity.class, toDetail).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.meguft_name);
        Wait.until(() -> name.length() > 0);
        assertEquals("机上香槟套装", name.getText().toString());
        assertEquals("￥1200", ((TextView) detail.findViewById(R.id.meguft_money)).getText().toString());
    }
}
