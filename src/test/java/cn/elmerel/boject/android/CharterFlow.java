package cn.elmerel.boject.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.elmerel.boject.Wait;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Test steps for the charter screens: the screen a tap starts, a picker's answer handed back, list rows. */
final class CharterFlow {
    private CharterFlow() {
    }

    /** Waits until the app starts the screen and returns the Intent that starts it. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        Wait.until(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Waits until the app starts the screen and starts it as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Taps view, lets the picker it opens answer, and hands the answer back as Android does. */
    static void pick(Activity from, int view, Consumer<Activity> answer) {
        from.findViewById(view).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, in the list of all starts
        Activity picker = Robolectric.buildActivity(screen(asked.intent), asked.intent).setup().get();
        answer.accept(picker);
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list's own adapter (inside the header wrapper of a pull-to-refresh list), or null. */
    static Adapter adapter(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int count(AdapterView<?> list) {
        Adapter a = adapter(list);
        return a == null ? 0 : a.getCount();
    }

    /** The row the list's adapter builds for a position. */
    static View row(AdapterView<?> list, int position) {
        return adapter(list).getView(position, null, list);
    }

    /** Scrolls the list to a position and returns the row shown there. */
    static View shown(AdapterView<?> list, int position) {
        list.setSelection(position);
        Wait.until(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
