// Stand-in for the analytics SDK's entry point (not rebuilt): hands out trackers that send nothing.
package com.google.android.gms.a;

import android.content.Context;

public class e {
    public static e a(Context context) {
        return new e();
    }

    public i a(String trackingId) {
        return new i();
    }
}
