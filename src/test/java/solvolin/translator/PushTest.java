/*
 * Checks push registration and message handling end to end under Robolectric. registerUser reads
 * the flag that tells whether registration still has to be done. A local RegistrationServer on
 * port 8765 that receives the token clears it; with no server the flag stays set. deliver sends a
 * message broadcast and checks that the receiver started GcmIntentService under a held wake lock.
 * It then runs the service, waits for the lock to be released and returns the notification posted
 * with id 112233, or null.
 */
package solvolin.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvolin.translator.Support.idle;
import static solvolin.translator.Support.launch;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import appserver.RegistrationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import solvolin.translator.gcm.GcmIntentService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A missing entry reads as true, meaning not yet registered.
     */
    private static boolean registerUser() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
                .getBoolean("registerUser", true);
    }

    @Test
    public void startRegistersWithTheAppServer() throws Exception {
        RegistrationServer server = new RegistrationServer(8765);
        // The server is stopped in finally so the port is freed even when launch throws. Its
        // recorded tokens stay readable after stop.
        try {
            launch();
        } finally {
            server.stop();
        }
        assertEquals(1, server.tokens.size());
        assertTrue(server.tokens.get(0).startsWith("000000000000:"));
        assertFalse(registerUser());
    }

    @Test
    public void registrationIsTriedAgainWhenTheServerFails() {
        // No server listens here, so the post fails, onError runs and the flag stays true.
        launch();
        assertTrue(registerUser());
    }

    /** Delivers a push message as the host does and runs the service that the receiver starts. */
    private static Notification deliver(String type, String title, String description, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("solvolin.translator")
                .putExtra("Description", description).putExtra("Link", link);
        // A null type or title leaves the extra out entirely, so the service sees a missing key
        // rather than a null value.
        if (type != null) {
            message.putExtra("message_type", type);
        }
        if (title != null) {
            message.putExtra("Title", title);
        }
        app.sendBroadcast(message);
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The started service is only recorded, so it is built and run here by hand with the
        // recorded intent.
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
        // Polls for up to 500 × 10 ms, about five seconds, giving the service's work time to
        // finish off the test thread. The lock's release marks the end of that work.
        for (int i = 0; i < 500 && lock.isHeld(); i++) {
            Thread.sleep(10);
        }
        assertFalse(lock.isHeld());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(112233);
        // Clearing all notifications keeps the next lookup of the same id from returning this one.
        manager.cancelAll();
        return shown;
    }

    @Test
    public void messageOpensTheAppOrItsLink() throws Exception {
        // An empty Link makes the notification open TraductorActivity. A non-empty Link opens the
        // link as a VIEW intent.
        Notification plain = deliver(null, "News", "A new version", "");
        assertEquals("News", shadowOf(plain).getContentTitle().toString());
        assertEquals("A new version", shadowOf(plain).getContentText().toString());
        Intent opens = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(TraductorActivity.class.getName(), opens.getComponent().getClassName());

        Notification linked = deliver("gcm", "News", "Read more", "https://example.com/news");
        Intent browses = shadowOf(linked.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, browses.getAction());
        assertEquals("https://example.com/news", browses.getDataString());
    }

    @Test
    public void errorNoticesPostAndUntitledMessagesDoNot() throws Exception {
        // send_error and deleted_messages post notices with fixed titles whatever the description.
        // A regular message without a Title posts nothing.
        assertEquals("Send error", shadowOf(deliver("send_error", null, "x", null)).getContentTitle().toString());
        assertEquals("Deleted messages on server",
                shadowOf(deliver("deleted_messages", null, "x", null)).getContentTitle().toString());
        assertNull(deliver("gcm", null, "x", null));
    }
}
