// Stand-in for the ad networks' setup (not rebuilt): there is nothing to set up without them.
package solvolin.translator;

import android.app.Activity;

public class AdsInitializer {
    public static void setup(Activity activity) {
    }
}
