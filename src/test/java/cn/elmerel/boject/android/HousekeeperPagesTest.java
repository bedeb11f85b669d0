/*
 * Robolectric tests for housekeeper pages, plus pick, a helper other tests use to hand a screen an
 * image. pick registers a content URI whose stream yields four bytes, clicks the view that opens
 * the picker, takes the intent that was started and delivers RESULT_OK with the URI as data. The
 * screen then reads those bytes through its ContentResolver.
 */
package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.elmerel.boject.R;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The housekeeper pages; the application and promotion jobs are tested whole in HousekeeperApplyTest and HousekeeperHomeTest. */
@RunWith(RobolectricTestRunner.class)
public class HousekeeperPagesTest {

    /** Answers the screen's image pick with a picture of a few bytes. */
    static void pick(Activity screen, int view, String name) {
        // The name makes each URI distinct, so several picks on one screen each get their own
        // stream.
        Uri uri = Uri.parse("content://picker/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
        screen.findViewById(view).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // receiveResult hands the result to the activity as if the picker had returned, matched to
        // the request of that intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void myClientsOnTheKeeperHomeOpenMyClienteleX() {
        HouseKeeperActivitty home = Robolectric.buildActivity(HouseKeeperActivitty.class).setup().get();
        home.findViewById(R.id.ll_myclientele).performClick();
        // Only the started class is checked; the client screen itself is never built.
        assertEquals(MyClienteleXActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
