/*
 * Robolectric tests that drive TraductorActivity through its views: each one launches a fresh
 * activity, fills the input, clicks translate, lets queued work run and reads the result, toast
 * and progress bar. The cases cover a cached pair with the network off, a matching source and
 * target, empty input, no network, a failed online request, a speech result and the interstitial
 * counter. The static TraductorActivity.dbHelper and TraductorActivity.preferences are set up
 * after launch and before the click, so each case can control what the activity finds.
 * RemoteTranslator is tested against a local HttpServer that returns a fixed body, and
 * TranslationDatabaseHelper is tested on its own for open/closed and lookup rules.
 */
package solvolin.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvolin.translator.Support.idle;
import static solvolin.translator.Support.launch;
import static solvolin.translator.Support.select;
import static solvolin.translator.Support.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    /**
     * Sets the input, clicks translate, calls idle() and only then reads resultText, so the string
     * returned is what the view shows after the click's work. Every activity test compares against
     * that string.
     */
    private static String translate(TraductorActivity activity, String text) {
        ((TextView) view(activity, R.id.inputText)).setText(text);
        view(activity, R.id.translateButton).performClick();
        idle();
        return ((TextView) view(activity, R.id.resultText)).getText().toString();
    }

    /**
     * Marks both mobile and wifi as DISCONNECTED on the shadow ConnectivityManager, so
     * connectivity checks through that manager see no network. Other network types are left as
     * they are.
     */
    private static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void cachedTranslationIsShownCapitalisedWithoutNetwork() {
        TraductorActivity activity = launch().get();
        // The database must be opened before saving; databaseHelperRules shows saveTranslation
        // returns false on a helper that is not open.
        TraductorActivity.dbHelper.openDatabase();
        TraductorActivity.dbHelper.saveTranslation("en", "es", "hello", "hola. que tal");
        noNetwork();
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, so the test can check that
        // the first sound played was released (state END). sounds.get(0) throws if translating
        // made no player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // The cached text "hola. que tal" comes back as "Hola. Que tal": the first letter and the
        // letter after ". " are raised, which shows the cache path capitalises each sentence.
        assertEquals("Hola. Que tal", translate(activity, "hello"));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.INVISIBLE, view(activity, R.id.progressBar).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
    }

    @Test
    public void sameLanguageCopiesTheInput() {
        TraductorActivity activity = launch().get();
        // With English chosen as the target to match the source, the input comes back as typed.
        // "hello there" stays lower case, so this path does no capitalising.
        select((Spinner) view(activity, R.id.toSpinner), "English");
        assertEquals("hello there", translate(activity, "hello there"));
    }

    @Test
    public void emptyInputTranslatesNothing() {
        TraductorActivity activity = launch().get();
        ((TextView) view(activity, R.id.resultText)).setText("Hola");
        // A result preset to "Hola" is left untouched by an empty input, and neither the progress
        // bar nor a toast appears.
        assertEquals("Hola", translate(activity, ""));
        assertEquals(View.INVISIBLE, view(activity, R.id.progressBar).getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutNetworkTheNoInternetToastShows() {
        TraductorActivity activity = launch().get();
        noNetwork();
        // "hello" has no cached row here, so the lookup falls through to the connectivity check
        // and the toast.
        translate(activity, "hello");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, view(activity, R.id.progressBar).getVisibility());
    }

    @Test
    public void failedOnlineRequestShowsTheErrorToastAnEmptyResultAndSavesNothing() {
        TraductorActivity activity = launch().get();
        select((Spinner) view(activity, R.id.fromSpinner), "French");
        select((Spinner) view(activity, R.id.toSpinner), "German");
        ((TextView) view(activity, R.id.resultText)).setText("Danke");
        // Without the hidden service address (see README) the request has no host and fails.
        assertEquals("", translate(activity, "merci beaucoup"));
        assertEquals("The translation service could not be reached", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, view(activity, R.id.progressBar).getVisibility());
        // Opening first matters: on a closed helper findTranslation returns null anyway, so the
        // null check would pass without proving that nothing was saved.
        TraductorActivity.dbHelper.openDatabase();
        assertNull(TraductorActivity.dbHelper.findTranslation("fr", "de", "merci beaucoup"));
    }

    @Test
    public void speechInputIsCapitalisedAndTranslated() {
        TraductorActivity activity = launch().get();
        // The stored languagePreference is what the mic click puts into EXTRA_LANGUAGE of the
        // recognizer intent.
        TraductorActivity.preferences.edit().putString("languagePreference", "en-GB").commit();
        TraductorActivity.dbHelper.openDatabase();
        TraductorActivity.dbHelper.saveTranslation("en", "es", "hello world", "hola mundo");
        view(activity, R.id.micButton).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("en-GB", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("HELLO World", "yellow world")));
        // Delivers the fake recognizer reply to the activity as the result of the intent it
        // started. Only the first alternative, "HELLO World", is used: it becomes "Hello world"
        // (all lower case, then the first letter raised). The cached row "hello world" then gives
        // "Hola mundo".
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
        idle();
        assertEquals("Hello world", ((TextView) view(activity, R.id.inputText)).getText().toString());
        assertEquals("Hola mundo", ((TextView) view(activity, R.id.resultText)).getText().toString());
    }

    @Test
    public void interstitialComesOnTheFirstTranslationAndEveryThirdAfter() {
        TraductorActivity activity = launch().get();
        // Targeting English avoids any lookup, so only the counter logic runs.
        select((Spinner) view(activity, R.id.toSpinner), "English");
        SharedPreferences preferences = TraductorActivity.preferences;
        // The stored intersticialCount expected after each of five translations: 0, 1, 2, 0, 1.
        // The first translation leaves it at 0, and so does every third after it (the 4th), so the
        // count cycles through three values. The key's spelling must match the activity's.
        int[] counts = {0, 1, 2, 0, 1};
        for (int count : counts) {
            translate(activity, "hi");
            assertEquals(count, preferences.getInt("intersticialCount", 0));
        }
    }

    @Test
    public void remoteTranslatorJoinsTheSegmentsOfTheReply() throws Exception {
        // The body is a nested JSON array whose first element lists segments, each holding the
        // translated text first. Joining "Hola " and "mundo" gives "Hola mundo".
        HttpServer server = serve("[[[\"Hola \",\"Hello \"],[\"mundo\",\"world\"]]]");
        try {
            assertEquals("Hola mundo", new RemoteTranslator().fetchTranslation(address(server)));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Three failures that must each give null rather than an exception: a body that is not JSON, a
     * port nobody listens on, and a string with no scheme or host.
     */
    @Test
    public void remoteTranslatorAnswersNullOnAnyFailure() throws Exception {
        HttpServer server = serve("<html>busy</html>");
        String url = address(server);
        try {
            assertNull(new RemoteTranslator().fetchTranslation(url));
        } finally {
            server.stop(0);
        }
        // After stop(0) the same URL points at a closed port, so this checks a failed connection
        // rather than a bad body.
        assertNull(new RemoteTranslator().fetchTranslation(url));
        assertNull(new RemoteTranslator().fetchTranslation("sl=en&tl=es&q=hello"));
    }

    @Test
    public void databaseHelperRules() {
        Context context = RuntimeEnvironment.getApplication();
        TranslationDatabaseHelper db = new TranslationDatabaseHelper(context);
        // ensureDatabase alone does not make the helper usable: until openDatabase is called,
        // lookups give null and saves give false.
        db.ensureDatabase();
        assertNull(db.findTranslation("en", "es", "hello"));
        assertNull(db.getColumnValues("code_from"));
        assertFalse(db.saveTranslation("en", "es", "hello", "hola"));

        db.openDatabase();
        // Once the database is open, an empty table gives an empty list, not null.
        assertEquals(new ArrayList<String>(), db.getColumnValues("code_to"));
        assertTrue(db.saveTranslation("en", "es", "hello", "hola"));
        db.saveTranslation("de", "es", "hallo", "hola");
        db.saveTranslation("de", "fr", "tag", "jour");
        // Rows en, de, de in code_from come back as distinct values in ascending order, "de"
        // before "en".
        assertEquals(Arrays.asList("de", "en"), db.getColumnValues("code_from"));
        assertEquals("es", db.getColumnValues("code_to").get(0));
        // The text lookup ignores case ("Hello" finds the "hello" row), but direction matters: es
        // to en finds nothing.
        assertEquals("hola", db.findTranslation("en", "es", "Hello"));
        assertNull(db.findTranslation("es", "en", "hello"));
        db.close();
    }

    private static HttpServer serve(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Reads back the port the system chose. The /translate path is cosmetic, since serve answers
     * every path.
     */
    private static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate";
    }
}
