/*
 * Stand-in for Google Play services' client (not in this build). The screens build one with the
 * app-indexing API and never connect it, so building is all it does.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
