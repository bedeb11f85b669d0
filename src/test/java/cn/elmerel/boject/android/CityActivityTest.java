/*
 * Checks that CityActivity shows a letter heading above the first city of each letter, and that
 * tapping a city returns its code, name and airport to the caller and finishes.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Test
    public void citiesStandUnderTheirLetterAndATapReturnsTheCity() {
        CityActivity screen = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.letterListView);

        // 安庆 (A), 北京 (B), 包头 (B): a letter above the first city of each letter only
        View anqing = list.getAdapter().getView(0, null, list);
        View beijing = list.getAdapter().getView(1, null, list);
        View baotou = list.getAdapter().getView(2, null, list);
        assertEquals("A", ((TextView) anqing.findViewById(R.id.alpha)).getText().toString());
        assertEquals("B", ((TextView) beijing.findViewById(R.id.alpha)).getText().toString());
        // 包头 shares B with 北京 above it, so its heading is hidden.
        assertEquals(View.GONE, baotou.findViewById(R.id.alpha).getVisibility());

        // Position and id 1 select 北京. The screen must set RESULT_OK with its code, name and
        // airport, then finish.
        list.performItemClick(beijing, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("PEK", result.getStringExtra("wxm"));
        assertEquals("北京", result.getStringExtra("city"));
        assertEquals("首都国际机场", result.getStringExtra("airdrome_name"));
        assertTrue(screen.isFinishing());
    }
}
