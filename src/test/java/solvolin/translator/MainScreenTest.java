/*
 * Drives TraductorActivity through Robolectric to pin down the main screen: spinner ordering and
 * defaults, saved positions across restarts, drawer and menu navigation, clipboard, share, clear,
 * swap, speech output, the exit prompt and the social buttons. Every test starts with
 * Support.launch, which runs AsyncTasks inline and drains the main looper. restart destroys the
 * activity and launches it again, so state kept in shared preferences and in the translation
 * database is read back. The static TraductorActivity.dbHelper gives tests direct access to the
 * database between those steps.
 */
package solvolin.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvolin.translator.Support.idle;
import static solvolin.translator.Support.launch;
import static solvolin.translator.Support.restart;
import static solvolin.translator.Support.select;
import static solvolin.translator.Support.settle;
import static solvolin.translator.Support.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensWithSortedLanguagesFromEnglishToSpanish() {
        TraductorActivity activity = launch().get();
        List<String> names = Arrays.asList(activity.getResources().getStringArray(R.array.languages));
        String[] codes = activity.getResources().getStringArray(R.array.languages_codes);
        List<String> sorted = new ArrayList<>(names);
        // The expected order uses the default-locale Collator. On a fresh launch with no stored
        // translations, both whole lists must follow it.
        sorted.sort(Collator.getInstance(Locale.getDefault()));
        Spinner from = view(activity, R.id.fromSpinner);
        Spinner to = view(activity, R.id.toSpinner);
        assertEquals(names.size(), from.getCount());
        assertEquals(names.size(), to.getCount());
        for (int i = 0; i < sorted.size(); i++) {
            assertEquals(sorted.get(i), from.getItemAtPosition(i));
            assertEquals(sorted.get(i), to.getItemAtPosition(i));
            // The code lists must stay parallel to the adapters. If "French" sorts to position 2
            // and is entry k of languages, then position 2 of both code lists must hold
            // languages_codes[k].
            assertEquals(codes[names.indexOf(sorted.get(i))], activity.fromCodesSorted.get(i));
            assertEquals(codes[names.indexOf(sorted.get(i))], activity.toCodesSorted.get(i));
        }
        assertEquals("English", from.getSelectedItem());
        assertEquals("Spanish", to.getSelectedItem());
        // NATIVE graphics mode measures text for real, so a single line shows the selected name
        // does not wrap at the 360dp width.
        assertEquals(1, ((TextView) from.getSelectedView()).getLineCount());
        assertEquals(1, ((TextView) to.getSelectedView()).getLineCount());

        View content = activity.findViewById(android.R.id.content);
        int[] area = new int[2];
        content.getLocationInWindow(area);
        // Each main control must have a non-zero size and lie vertically inside the content area,
        // so none is pushed off the 640dp-tall screen.
        for (int id : new int[] {R.id.inputText, R.id.translateButton, R.id.resultText}) {
            View control = view(activity, id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.getWidth() > 0 && control.getHeight() > 0);
            assertTrue(at[1] >= area[1] && at[1] + control.getHeight() <= area[1] + content.getHeight());
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void targetIsTheDeviceLanguageWhenListed() {
        TraductorActivity activity = launch().get();
        assertEquals("English", ((Spinner) view(activity, R.id.fromSpinner)).getSelectedItem());
        assertEquals("French", ((Spinner) view(activity, R.id.toSpinner)).getSelectedItem());
    }

    @Test
    public void firstRunAfterTheOldDatabaseResetsSavedPositions() throws Exception {
        // A leftover translations.db must be deleted on launch, and the positions 0 and 0 saved
        // beside it must give way to the English and Spanish defaults.
        Context context = RuntimeEnvironment.getApplication();
        File old = context.getDatabasePath("translations.db");
        old.getParentFile().mkdirs();
        // The assertion proves the file did not exist beforehand, so its later absence comes from
        // this launch.
        assertTrue(old.createNewFile());
        context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit()
                .putInt("fromSpinnerSelection", 0).putInt("toSpinnerSelection", 0).commit();

        TraductorActivity activity = launch().get();
        assertFalse(old.exists());
        assertEquals("English", ((Spinner) view(activity, R.id.fromSpinner)).getSelectedItem());
        assertEquals("Spanish", ((Spinner) view(activity, R.id.toSpinner)).getSelectedItem());
    }

    @Test
    public void recentlyUsedLanguagesHeadTheSpinnersAfterRestart() {
        ActivityController<TraductorActivity> controller = launch();
        TranslationDatabaseHelper db = TraductorActivity.dbHelper;
        db.openDatabase();
        db.saveTranslation("es", "fr", "hola", "salut");
        db.saveTranslation("es", "fr", "adios", "au revoir");
        db.saveTranslation("en", "de", "hello", "hallo");

        TraductorActivity activity = restart(controller);
        Spinner from = view(activity, R.id.fromSpinner);
        Spinner to = view(activity, R.id.toSpinner);
        assertEquals(30, from.getCount());
        assertEquals("Spanish", from.getItemAtPosition(0));
        assertEquals("English", from.getItemAtPosition(1));
        assertEquals("French", to.getItemAtPosition(0));
        assertEquals("German", to.getItemAtPosition(1));
        assertEquals(Arrays.asList("es", "en"), activity.fromCodesSorted.subList(0, 2));
        // Defaults stay English and Spanish even though reordering moved their rows. So the
        // default is not kept as a fixed row index.
        assertEquals("English", from.getSelectedItem());
        assertEquals("Spanish", to.getSelectedItem());
    }

    @Test
    public void aFifthStoredLanguageKeepsTheSavedSelections() {
        ActivityController<TraductorActivity> controller = launch();
        TraductorActivity.dbHelper.openDatabase();
        for (String code : new String[] {"es", "de", "fr", "it"}) {
            TraductorActivity.dbHelper.saveTranslation(code, code, code, code);
        }
        controller.pause().stop().destroy();
        controller = launch();
        TraductorActivity activity = controller.get();
        select((Spinner) view(activity, R.id.fromSpinner), "Portuguese");
        select((Spinner) view(activity, R.id.toSpinner), "Portuguese");
        // Quitting through the prompt is what saves the spinner positions, as the exit-prompt test
        // also shows.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.promptQuit).performClick();
        TraductorActivity.dbHelper.openDatabase();
        TraductorActivity.dbHelper.saveTranslation("ru", "ru", "ru", "ru");

        TraductorActivity next = restart(controller);
        assertEquals("Portuguese", ((Spinner) view(next, R.id.fromSpinner)).getSelectedItem());
        assertEquals("Portuguese", ((Spinner) view(next, R.id.toSpinner)).getSelectedItem());
    }

    @Test
    public void drawerRowsStartTheirPagesAndClose() {
        TraductorActivity activity = launch().get();
        DrawerLayout drawer = view(activity, R.id.drawerLayout);
        ListView rows = view(activity, R.id.drawerList);
        String store = "https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps";
        String[] pages = {store, store, "#", store};
        assertEquals(4, rows.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
            rows.performItemClick(null, i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(pages[i], started.getDataString());
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        }
    }

    @Test
    public void menuAndStarsStartTheirScreens() {
        TraductorActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.menu_ajustes);
        assertEquals(configActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_privacidad);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_comentarios);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        view(activity, R.id.app_stars).performClick();
        assertEquals("market://details?id=solvolin.translator", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void copyAndPasteGoThroughTheClipboard() {
        TraductorActivity activity = launch().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying an empty result must do nothing at all: no clip is set and no toast is shown.
        view(activity, R.id.action_copy).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());

        ((TextView) view(activity, R.id.resultText)).setText("Hola");
        view(activity, R.id.action_copy).performClick();
        assertEquals("Hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Translation copied", ShadowToast.getTextOfLatestToast());

        EditText input = view(activity, R.id.inputText);
        input.setText("Say ");
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "hi"));
        // Paste appends the clip to the existing input rather than replacing it, so "Say " plus
        // "hi" gives "Say hi".
        view(activity, R.id.action_pasteTo).performClick();
        assertEquals("Say hi", input.getText().toString());
    }

    @Test
    public void shareSendsTheResultOrTheInputOfTwoCharactersOrMore() {
        TraductorActivity activity = launch().get();
        ((TextView) view(activity, R.id.resultText)).setText("H");
        ((TextView) view(activity, R.id.inputText)).setText("x");
        view(activity, R.id.action_sharee).performClick();
        view(activity, R.id.action_shareeTo).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((TextView) view(activity, R.id.resultText)).setText("Hola");
        ((TextView) view(activity, R.id.inputText)).setText("Hello");
        view(activity, R.id.action_sharee).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hola", share.getStringExtra(Intent.EXTRA_TEXT));
        view(activity, R.id.action_shareeTo).performClick();
        assertEquals("Hello", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearFadesAndEmptiesTheResultOrTheInput() {
        TraductorActivity activity = launch().get();
        TextView result = view(activity, R.id.resultText);
        EditText input = view(activity, R.id.inputText);
        result.setText("Hola");
        input.setText("Hello");
        view(activity, R.id.action_delete).performClick();
        // The field is emptied only after its fade finishes. settle(null) advances the looper
        // clock without stepping any drawer.
        settle(null);
        assertEquals("", result.getText().toString());
        // Each clear button affects only its own field, so the input keeps "Hello" when the result
        // is cleared.
        assertEquals("Hello", input.getText().toString());
        view(activity, R.id.action_deleteTo).performClick();
        settle(null);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void swapExchangesTextsAndLanguages() {
        TraductorActivity activity = launch().get();
        Spinner from = view(activity, R.id.fromSpinner);
        Spinner to = view(activity, R.id.toSpinner);
        EditText input = view(activity, R.id.inputText);
        TextView result = view(activity, R.id.resultText);
        input.setText("Hello");
        // With an empty result, swap exchanges only the languages and leaves "Hello" in the input.
        view(activity, R.id.changeButton).performClick();
        assertEquals("Hello", input.getText().toString());
        assertEquals("Spanish", from.getSelectedItem());
        assertEquals("English", to.getSelectedItem());

        result.setText("Hola");
        input.setText("Hello");
        // With both texts filled, swap also exchanges input and result along with the languages.
        view(activity, R.id.changeButton).performClick();
        assertEquals("Hola", input.getText().toString());
        assertEquals("Hello", result.getText().toString());
        assertEquals("English", from.getSelectedItem());
        assertEquals("Spanish", to.getSelectedItem());
    }

    @Test
    public void listenSpeaksInTheLanguageOfItsTextAndATapWhileSpeakingStops() {
        TraductorActivity activity = launch().get();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Speaking works only after the engine reports SUCCESS through its init listener, so the
        // test delivers that first.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        select((Spinner) view(activity, R.id.toSpinner), "Portuguese");
        ((TextView) view(activity, R.id.resultText)).setText("Bom dia");
        ((TextView) view(activity, R.id.inputText)).setText("Good morning");

        // The result is spoken in the target language's locale: Portuguese gives pt_BR. The input
        // uses the source language, so English gives en_US.
        view(activity, R.id.action_listen).performClick();
        assertEquals("Bom dia", speech.getLastSpokenText());
        assertEquals(new Locale("pt", "BR"), speech.getCurrentLanguage());
        // A second tap while speech is running stops the engine instead of speaking again.
        view(activity, R.id.action_listen).performClick();
        assertTrue(speech.isStopped());

        view(activity, R.id.action_listenTo).performClick();
        assertEquals("Good morning", speech.getLastSpokenText());
        assertEquals(new Locale("en", "US"), speech.getCurrentLanguage());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        TraductorActivity activity = launch().get();
        DrawerLayout drawer = view(activity, R.id.drawerLayout);
        // The drawer is opened without animation, and idle lets the layout catch up before Back is
        // pressed.
        drawer.openDrawer(Gravity.LEFT, false);
        idle();
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // Back only closes the open drawer; no exit prompt dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitPromptCancelsOpensMoreAppsOrSavesPositionsAndFinishes() {
        // The first Back shows a three-button prompt. Cancel dismisses it and keeps the activity,
        // and the middle button opens the store search page. Quit saves the current spinner
        // positions and finishes, as the restart then confirms.
        ActivityController<TraductorActivity> controller = launch();
        TraductorActivity activity = controller.get();
        activity.onBackPressed();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to leave?", ((TextView) prompt.findViewById(R.id.promptMessage)).getText().toString());
        for (int id : new int[] {R.id.promptCancel, R.id.promptMiddle, R.id.promptQuit}) {
            // Each prompt label must fit on one line at the 360dp width.
            assertEquals(1, ((TextView) prompt.findViewById(id)).getLineCount());
        }
        prompt.findViewById(R.id.promptCancel).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.promptMiddle).performClick();
        assertEquals("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps",
                shadowOf(activity).getNextStartedActivity().getDataString());

        select((Spinner) view(activity, R.id.fromSpinner), "German");
        select((Spinner) view(activity, R.id.toSpinner), "Italian");
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.promptQuit).performClick();
        assertTrue(activity.isFinishing());

        TraductorActivity next = restart(controller);
        assertEquals("German", ((Spinner) view(next, R.id.fromSpinner)).getSelectedItem());
        assertEquals("Italian", ((Spinner) view(next, R.id.toSpinner)).getSelectedItem());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void landscapeHidesTheSocialRowAndPortraitShowsIt() {
        // The social row view is looked up once, before the configuration changes. Going to
        // landscape hides it, and each text field must still be at least one line plus its padding
        // tall. Going back to portrait shows it again.
        ActivityController<TraductorActivity> controller = launch();
        View social = view(controller.get(), R.id.socialContainer);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertEquals(View.GONE, social.getVisibility());
        for (int id : new int[] {R.id.inputText, R.id.resultText}) {
            TextView text = view(controller.get(), id);
            assertTrue(text.getHeight() >= text.getLineHeight() + text.getPaddingTop() + text.getPaddingBottom());
        }
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, social.getVisibility());
    }

    @Test
    public void plusOneAndLikeHideForGood() {
        ActivityController<TraductorActivity> controller = launch();
        TraductorActivity activity = controller.get();
        view(activity, R.id.plus_one_button).performClick();
        ShadowActivity.IntentForResult plusOne = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, plusOne.requestCode);
        assertEquals("https://market.android.com/details?id=solvolin.translator", plusOne.intent.getDataString());
        shadowOf(activity).receiveResult(plusOne.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, view(activity, R.id.plus_one_button).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.socialContainer).getVisibility());

        view(activity, R.id.like_view).performClick();
        ShadowActivity.IntentForResult like = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("https://www.facebook.com/example", like.intent.getDataString());
        shadowOf(activity).receiveResult(like.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, view(activity, R.id.like_view).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.socialContainer).getVisibility());

        TraductorActivity next = restart(controller);
        assertEquals(View.GONE, view(next, R.id.plus_one_button).getVisibility());
        assertEquals(View.GONE, view(next, R.id.like_view).getVisibility());
        assertEquals(View.GONE, view(next, R.id.socialContainer).getVisibility());
    }
}
