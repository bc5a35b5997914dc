// Stand-in for the Facebook SDK's app events (not rebuilt): activation is accepted and dropped.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Records nothing; the SDK logs an app activation.
     */
    public static void activateApp(Context context, String applicationId) {
    }

    public static void deactivateApp(Context context, String applicationId) {
    }
}
