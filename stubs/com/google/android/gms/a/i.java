// Stand-in for the analytics SDK's tracker (not rebuilt): settings and hits are accepted and dropped.
package com.google.android.gms.a;

import java.util.Map;

public class i {
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }

    public void a(String screenName) {
    }

    public void a(Map<String, String> hit) {
    }
}
