/*
 * Stand-in for the WeChat SDK's API handle, which no registry here serves (HBApplication declares
 * a field of this type). The sign-in service behind it is not rebuilt: this plain stand-in signs in
 * a local account of this device (see WXAPIFactory) so that the app's third-party log-in path runs.
 * It holds only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Signs the user in and hands the account's id to the listener, or null when sign-in fails. */
    void signIn(SignInListener listener);

    interface SignInListener {
        void onSignIn(String accountId);
    }
}
