// Stand-in for Play services' result codes (not rebuilt): only the code for success.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
