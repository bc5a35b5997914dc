// Stand-in for the analytics SDK's tracker (not rebuilt): settings and hits are accepted and dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void enableExceptionReporting(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Sends nothing; the SDK queues the hit for upload.
     */
    public void send(Map<String, String> hit) {
    }
}
