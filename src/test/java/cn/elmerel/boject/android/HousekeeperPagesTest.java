package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.elmerel.boject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The housekeeper pages; the application and promotion jobs are tested whole in HousekeeperApplyTest and HousekeeperHomeTest. */
@RunWith(RobolectricTestRunner.class)
public class HousekeeperPagesTest {

    @Test
    public void myClientsOnTheKeeperHomeOpenMyClienteleX() {
        HouseKeeperActivitty home = Robolectric.buildActivity(HouseKeeperActivitty.class).setup().get();
        home.findViewById(R.id.ll_myclientele).performClick();
        assertEquals(MyClienteleXActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
