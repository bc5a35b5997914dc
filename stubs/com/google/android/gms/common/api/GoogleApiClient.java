// Stand-in for Play services' sign-in client (not rebuilt): e() connects and g() disconnects a
// plain local flag, which i() reads; nobody signs in.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean connected;

    public void e() {
        connected = true;
    }

    public void g() {
        connected = false;
    }

    public boolean i() {
        return connected;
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
