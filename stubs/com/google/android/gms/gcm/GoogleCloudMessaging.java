// Stand-in for Google's push service client (not rebuilt): registration ids are made here per sender.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // Only the first sender is checked and used, with no network call; the real client asks
        // the service and can fail for other reasons.
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        return senderIds[0] + ":" + UUID.randomUUID();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }
}
