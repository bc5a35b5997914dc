/*
 * Routes each incoming push broadcast to GcmIntentService under a wake lock, changing only the
 * intent's target component.
 */
package solvolin.translator.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands each push message to GcmIntentService and holds a wake lock until the service completes
 * the intent.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // setComponent changes the received intent itself, so the service gets every extra of the
        // original message.
        startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
    }
}
