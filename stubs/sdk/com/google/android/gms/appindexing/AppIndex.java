/*
 * Stand-in for Google Play services' app-indexing service (not in this build): only the API name
 * that the screens add to their client.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api();
}
