/*
 * Stand-in for the JPush push SDK, which no registry here serves. There is no push service: an alias
 * and tags are taken as set and the callback answered with code 0 (success) on the main thread;
 * onResume and onPause, which report screen statistics to the service, do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
