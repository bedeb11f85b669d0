package cn.elmerel.boject;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.standin.StandIn;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in, waiting for replies on the main looper, a logged-in member. */
public final class Wait {
    private Wait() {
    }

    public static StandIn standIn() {
        try {
            return StandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock moving on as a device's would (frames, layout, delayed posts),
     * until the condition holds (replies arrive from worker threads).
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpClient.httpClient.getThreadPool();
        while (true) {
            // judged once the app's requests have answered and their replies have run, so a late
            // reply cannot undo it
            boolean answered = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (answered && condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs a seed member in and stores the login in "lanbj" as the log-in screen does; returns the member row. */
    public static JSONObject loggedIn(String phone) {
        StandIn s = standIn();
        JSONObject m = s.store.find("member", "member_mobile", phone);
        String key;
        try {
            key = s.store.login(m);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("lanbj", Context.MODE_PRIVATE).edit()
                .putString("key", key)
                .putString("member_id", m.optString("member_id"))
                .putString("is_cooperation", m.optString("is_cooperation"))
                .putString("username", m.optString("member_name"))
                .putString("password", m.optString("password"))
                .commit();
        return m;
    }
}
