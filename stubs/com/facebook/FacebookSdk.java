// Stand-in for the Facebook SDK's entry point (not rebuilt): it owns the request codes from 0xface on.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static final int REQUEST_CODE_OFFSET = 0xface;

    /**
     * Does nothing here; the real SDK initializes itself from the context.
     */
    public static void sdkInitialize(Context context) {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= REQUEST_CODE_OFFSET && requestCode < REQUEST_CODE_OFFSET + 100;
    }
}
