// Stand-in for the ad SDK's listener (not rebuilt): failed, opened, loaded, closed, left app.
package com.google.android.gms.ads;

public class AdListener {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
