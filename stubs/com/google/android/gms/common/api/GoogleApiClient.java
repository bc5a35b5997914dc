// Stand-in for Play services' sign-in client (not rebuilt): it never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public void e() {
    }

    public void g() {
    }

    public boolean i() {
        return false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder a(Object api) {
            return this;
        }

        public GoogleApiClient b() {
            return new GoogleApiClient();
        }
    }
}
