// Stand-in for the +1 SDK's entry point (not rebuilt): only the API handle that GoogleApiClient takes.
package com.google.android.gms.plus;

public class Plus {
    public static final Object API = new Object();
}
