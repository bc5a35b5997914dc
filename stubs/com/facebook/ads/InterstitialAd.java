// Stand-in for the Facebook ad network's interstitial (not rebuilt): no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void a(InterstitialAdListener listener) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
