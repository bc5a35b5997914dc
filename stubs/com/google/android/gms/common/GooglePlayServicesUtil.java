// Stand-in for Play services' availability check (not rebuilt): reports the services as present (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int a(Context context) {
        return 0;
    }

    public static boolean a(int errorCode) {
        return false;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
