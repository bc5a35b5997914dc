// Stand-in for the Facebook ad network's listener (not rebuilt): loaded, error, displayed, clicked, dismissed.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
