package cn.elmerel.boject.android;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Wait;
import cn.elmerel.boject.http.HttpClient;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    /** Drags a list from y to y + dy and lets go. */
    public static void drag(ListView list, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** Requests the app has sent and had answered so far. */
    static long requests() {
        return ((ThreadPoolExecutor) HttpClient.httpClient.getThreadPool()).getCompletedTaskCount();
    }

    @Test
    public void pullingTheInvitationsDownRefreshesThem() throws Exception {
        Wait.loggedIn("13800000001");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger, as on a phone
        long asked = requests();
        CustomerActivity screen = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_ticket);
        Wait.until(() -> requests() == asked + 1);
        Wait.until(() -> list.getChildCount() > 1);
        assertEquals(0, list.getChildAt(0).getHeight()); // the pull header takes no room at rest

        drag(list, 20, 60); // too short a pull
        Thread.sleep(300);
        assertEquals(asked + 1, requests());

        drag(list, 20, 400); // onRefresh asks for the list again
        Wait.until(() -> requests() == asked + 2);
    }
}
