/*
 * Hosts the aircraft pager fragment alone in a plain fragment activity, with the arguments its
 * caller gives it. It checks that all ten models load, that the right and left arrows move between
 * them and update the caption, and that charter starts the detail screen for the model shown. Back
 * from that detail must simply finish it and start nothing.
 */
package cn.elmerel.boject.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.android.Priv_detailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Priv_AircraftFragmentTest {

    @Test
    public void hangarPagerShowsEveryModelAndChartersTheOneShown() {
        Wait.standIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Priv_AircraftFragment hangar = new Priv_AircraftFragment();
        Bundle args = new Bundle(); // what its only caller, OneKeyCharterFragment, gives it
        args.putString("d", "");
        hangar.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hangar).commitNow();

        ViewPager pager = (ViewPager) host.findViewById(R.id.auto);
        // Ten pages are expected once the models have loaded.
        Wait.until(() -> pager.getAdapter().getCount() == 10);
        TextView shown = (TextView) host.findViewById(R.id.tv_contact);
        // The caption joins model and seat count with two spaces.
        assertEquals("猎鹰7X  14座位", shown.getText().toString());
        host.findViewById(R.id.iv_you).performClick();
        // The right arrow moves to page 1 and the caption follows; the left arrow then brings back
        // page 0 and its caption.
        assertEquals(1, pager.getCurrentItem());
        assertNotEquals("猎鹰7X  14座位", shown.getText().toString());
        host.findViewById(R.id.iv_zuo).performClick();
        assertEquals("猎鹰7X  14座位", shown.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btn_btn).getVisibility()); // one 查看详情
        host.findViewById(R.id.btn_charter).performClick();
        // The charter intent is read from the application's shadow rather than the host's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.elmerel.boject.android.Priv_detailsActivity", detail.getComponent().getClassName());
        // The model shown, the first one, must be sent as id_priv 101.
        assertEquals("101", detail.getStringExtra("id_priv"));

        Priv_detailsActivity details = Robolectric.buildActivity(Priv_detailsActivity.class, detail).setup().get();
        // The back key press is sent straight to the detail's onKeyDown.
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing()); // back to the pager, not to an empty model list
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
