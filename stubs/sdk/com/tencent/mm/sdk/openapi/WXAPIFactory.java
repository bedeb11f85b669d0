/*
 * Stand-in for the WeChat SDK's factory (see IWXAPI): its IWXAPI signs in one local account per
 * install, an id made at the first sign-in and kept in the app's own preferences.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context) {
        return new IWXAPI() {
            @Override
            public void signIn(SignInListener listener) {
                SharedPreferences sp = context.getSharedPreferences("wx_signin_standin", Context.MODE_PRIVATE);
                String id = sp.getString("account_id", null);
                if (id == null) {
                    id = "wx" + UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("account_id", id).commit();
                }
                listener.onSignIn(id);
            }
        };
    }
}
