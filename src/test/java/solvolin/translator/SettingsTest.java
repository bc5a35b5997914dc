/*
 * Tests configActivity and PrivacyActivity. recognizer registers a receiver that answers the
 * ordered GET_LANGUAGE_DETAILS broadcast with four supported languages and, optionally, a
 * preferred one. openSettings then builds the settings screen and idles the looper so that answer
 * reaches it. The tests cover the speech language spinner and the languagePreference it saves,
 * which the microphone's recognizer intent must carry. They also cover the cache reset to the
 * bundled database, the version label, and the Up exit shared by both screens.
 */
package solvolin.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvolin.translator.Support.idle;
import static solvolin.translator.Support.launch;
import static solvolin.translator.Support.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Plays the speech recognizer, answering the language broadcast with its list and its preference. */
    private static void recognizer(final String preference) {
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) creates the result bundle if none exists, so the
                // broadcast's final receiver gets these extras.
                Bundle extras = getResultExtras(true);
                extras.putStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES",
                        new ArrayList<>(Arrays.asList("de-DE", "en-US", "es-ES", "fr-FR")));
                if (preference != null) {
                    extras.putString("android.speech.extra.LANGUAGE_PREFERENCE", preference);
                }
            }
        }, new IntentFilter("android.speech.action.GET_LANGUAGE_DETAILS"));
    }

    private static configActivity openSettings() {
        configActivity settings = Robolectric.buildActivity(configActivity.class).setup().get();
        // The language answer arrives through the looper, so idle lets it reach the spinner before
        // tests read it.
        idle();
        return settings;
    }

    @Test
    public void chosenSpeechLanguageIsSavedAndUsedByTheMicrophone() {
        TraductorActivity main = launch().get();
        recognizer("en-US");
        configActivity settings = openSettings();
        Spinner spinner = view(settings, R.id.speechSpinner);
        assertEquals(4, spinner.getCount());
        assertEquals("en-US", spinner.getSelectedItem());
        assertNull(ShadowToast.getLatestToast());

        spinner.setSelection(2);
        idle();
        assertEquals("es-ES", main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString("languagePreference", null));
        assertEquals("Speech language set to es-ES.", ShadowToast.getTextOfLatestToast());
        view(main, R.id.micButton).performClick();
        assertEquals("es-ES", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        assertEquals("es-ES", ((Spinner) view(openSettings(), R.id.speechSpinner)).getSelectedItem());

        spinner.setSelection(1);
        idle();
        // Reading through the static preferences field shows that later changes reach the object
        // the main screen holds.
        assertEquals("en-US", TraductorActivity.preferences.getString("languagePreference", null));
    }

    @Test
    public void withoutAPreferenceDefaultLeadsAndTheRowChosenIsSaved() {
        launch();
        recognizer(null);
        Spinner spinner = view(openSettings(), R.id.speechSpinner);
        assertEquals(5, spinner.getCount());
        assertEquals("Default", spinner.getItemAtPosition(0));
        spinner.setSelection(3);
        idle();
        assertEquals("es-ES", spinner.getSelectedItem());
        assertEquals("es-ES", TraductorActivity.preferences.getString("languagePreference", null));
    }

    @Test
    public void clearCacheRestoresTheBundledDatabase() {
        launch();
        TraductorActivity.dbHelper.openDatabase();
        TraductorActivity.dbHelper.saveTranslation("en", "es", "hello", "hola");
        view(openSettings(), R.id.clearCache).performClick();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        TraductorActivity.dbHelper.openDatabase();
        assertNull(TraductorActivity.dbHelper.findTranslation("en", "es", "hello"));
        assertEquals(0, TraductorActivity.dbHelper.getColumnValues("code_from").size());
    }

    @Test
    public void settingsShowTheVersionAndGoBackWithTheReverseTransition() {
        launch();
        configActivity settings = openSettings();
        assertEquals("VERSION: 1.0", ((TextView) view(settings, R.id.txtVersion)).getText().toString());
        assertReturnsBack(settings);
    }

    @Test
    public void privacyShowsItsTextAndGoesBackWithTheReverseTransition() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The privacy text is taken as the first child of the layout's root view, so the layout
        // must keep it there.
        ViewGroup page = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) page.getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_text), text.getText().toString());
        assertReturnsBack(privacy);
    }

    /**
     * Up must finish the screen and queue the back animation pair for both the enter and exit
     * transitions.
     */
    private static void assertReturnsBack(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.animation1_back, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.animation2_back, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
