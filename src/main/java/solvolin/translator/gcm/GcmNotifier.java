/*
 * Posts one notification for a received message. With a non-empty link, tapping it opens that URI
 * through an ACTION_VIEW intent. Otherwise it opens TraductorActivity. Either intent carries the
 * title as an extra. A fixed notification ID and request code mean that each message replaces the
 * previous notification and refreshes its pending intent.
 */
package solvolin.translator.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import solvolin.translator.R;
import solvolin.translator.TraductorActivity;

public class GcmNotifier {
    private static NotificationManager notificationManager;

    public static void showNotification( Context ctx,String title, String message,String link) {
        Log.d("GCM", "MSJ recibido");
        // Nothing is shown when title or message is null, as happens when a "gcm" message lacks
        // Title or Description.
        if(title!=null && message!=null ) {

            notificationManager = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent;

            if(link!=null && !link.equals("")) {
                //abrir browser con link en mensaje
                Uri webpage = Uri.parse(link);
                intent = new Intent(Intent.ACTION_VIEW, webpage);
            }else{
                //abrir actividad
                intent = new Intent().setClass(ctx,TraductorActivity.class);
            }


            intent.putExtra("extranptificationmsg", title);
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent
            // keeps its identity but gets this intent's extras.
            PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(R.drawable.smallicon)
                            .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentTitle(title)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(message)).setContentText(message);

            builder.setContentIntent(pIntent);
            // The constant ID makes a newer notification replace this one instead of stacking
            // beside it.
            notificationManager.notify(112233, builder.build());
        }
    }


}
