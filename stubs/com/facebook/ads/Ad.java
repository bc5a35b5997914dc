// Stand-in for the Facebook ad network's ad (not rebuilt).
package com.facebook.ads;

public interface Ad {
}
