package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The member's gifts and one gift's detail; the coupons tab. */
@RunWith(RobolectricTestRunner.class)
public class Me_MegiftActivityTest {

    @Test
    public void giftsListTheMembersGiftsAndOpenOne() {
        Wait.loggedIn("13800000001");
        Me_MegiftActivity gifts = Robolectric.buildActivity(Me_MegiftActivity.class).setup().get();
        ListView lv = (ListView) gifts.findViewById(R.id.lv_me_megift);
        // The adapter can exist while still empty, so the wait also needs at least one row.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        int headers = lv.getHeaderViewsCount();
        // Header and footer views are part of the adapter count, so they are subtracted to leave
        // the two gift rows of member 1.
        assertEquals(2, lv.getAdapter().getCount() - headers - lv.getFooterViewsCount());
        // Positions include the headers, so headers + 1 is the second gift, whose id the detail
        // intent carries as id_priv "2".
        lv.performItemClick(null, headers + 1, 0);
        Intent toDetail = shadowOf(gifts).getNextStartedActivity();
        assertEquals("2", toDetail.getStringExtra("id_priv"));

        Me_Meguft_detaulsActivity detail = Robolectric.buildActivity(Me_Meguft_detaulsActivity.class, toDetail).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.meguft_name);
        // The detail fills its fields after its own request; a non-empty name shows that request
        // has been answered.
        Wait.until(() -> name.length() > 0);
        assertEquals("机上香槟套装", name.getText().toString());
        assertEquals("￥1200", ((TextView) detail.findViewById(R.id.meguft_money)).getText().toString());
    }

    @Test
    public void couponsTabListsTheMembersUnusedCoupons() {
        Wait.loggedIn("13800000001");
        Me_MegiftActivity gifts = Robolectric.buildActivity(Me_MegiftActivity.class).setup().get();
        gifts.findViewById(R.id.coupon).performClick();
        Me_Megift coupons = Robolectric.buildActivity(Me_Megift.class, shadowOf(gifts).getNextStartedActivity()).setup().get();
        ListView lv = (ListView) coupons.findViewById(R.id.lv_me_megift);
        Wait.until(() -> lv.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Only rows between the headers and the footers are data rows; each one is inflated
        // through the adapter to read its coupon name.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.coupon_name)).getText().toString());
        }
        int unused = 0;
        // Counts member 1's coupons whose coupon_state is "0"; the tab is expected to list exactly
        // these and no used ones.
        for (JSONObject c : Wait.standIn().store.where("coupon", "member_id", "1")) {
            if ("0".equals(c.optString("coupon_state"))) unused++;
        }
        assertEquals(unused, names.size());
        assertTrue(names.contains("包机立减3000"));
    }
}
