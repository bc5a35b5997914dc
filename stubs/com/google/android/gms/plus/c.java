// Stand-in for the +1 SDK's API handle (not rebuilt).
package com.google.android.gms.plus;

public class c {
    public static final Object c = new Object();
}
