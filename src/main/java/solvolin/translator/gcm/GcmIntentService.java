/*
 * Handles cloud messages passed on by the wakeful receiver and turns each one into a notification.
 * Send errors and deleted-message reports show the extras as plain text, while ordinary "gcm"
 * messages use the Title, Description and optional Link extras. The receiver's wake lock is
 * released once handling ends.
 */
package solvolin.translator.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if(! extras.isEmpty()){

            if ("send_error".equals(messageType)) {
                GcmNotifier.showNotification(this,"Send error",extras.toString(),null);
            } else if ("deleted_messages"
                    .equals(messageType)) {
                GcmNotifier.showNotification(this,"Deleted messages on server",extras.toString(),null);

            } else if ("gcm".equals(messageType)) {
                // An empty Link counts as missing, so the notification opens the app instead of a
                // browser.
                if(extras.getString("Link")!=null && !extras.getString("Link").equals("")) {
                    GcmNotifier.showNotification(this, extras.getString("Title"), extras.getString("Description"),extras.getString("Link"));
                }else{
                    GcmNotifier.showNotification(this, extras.getString("Title"), extras.getString("Description"),null);
                }
                Log.i("GCM", "Received: " + extras.toString());
            }
        }
        // This releases the wake lock the receiver took for this intent, even when the message
        // type matched no branch.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

}
