/*
 * Settings screen that lists the speech recognizer's supported languages in a spinner and stores
 * the pick under "languagePreference" in "myPreferences". onCreate asks for the list with an
 * ordered broadcast. LanguageReceiver receives the result extras and hands them to
 * updateLanguageList, which fills the spinner and selects the stored choice. A clear button
 * restores the translation database through TraductorActivity's static helper, and the screen
 * shows the app version.
 */
package solvolin.translator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

public class configActivity extends ActionBarActivity {
    Spinner languageSpinner;
    List<String> languages;
    SharedPreferences preferences;
    /**
     * -1 means nothing is selected yet, so the first selection event always differs from it and is
     * saved.
     */
    int selectedPosition = -1;
    TextView versionText;

    private void updateLanguageList(List<String> languageList, String defaultLanguage) {
        languages = languageList;
        if (defaultLanguage == null) {
            // Added only when the recognizer gives no preferred language. In that case the spinner
            // is not positioned in code, and picking this entry stores the literal "Default".
            languageList.add(0, "Default");
        }
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, languageList.toArray(new String[languageList.size()]));
        languageSpinner.setAdapter(languageAdapter);

        if (defaultLanguage != null) {
            // The stored preference wins, with the recognizer's preference as fallback. For
            // example, with ["de-DE", "en-US", "es-ES"] and "es-ES" stored, the position is 2.
            // Setting selectedPosition before setSelection lets the listener ignore the event that
            // call fires.
            selectedPosition = languageList.indexOf(preferences.getString("languagePreference", defaultLanguage));
            languageSpinner.setSelection(selectedPosition);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the screen finishes, so the closing transition uses these back animations.
        // The up arrow in onOptionsItemSelected routes here too.
        overridePendingTransition(R.anim.animation1_back, R.anim.animation2_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        languageSpinner = (Spinner) findViewById(R.id.speechSpinner);
        // The spinner also fires for the selection made in code; comparing with selectedPosition
        // keeps that from rewriting the preference or showing the toast. Each pick then becomes
        // the selected position, so going back to an earlier one is saved too.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (selectedPosition != pos) {
                    selectedPosition = pos;
                    String prompt = getResources().getString(R.string.speech_prompt_msg);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("languagePreference", languages.get(pos));
                    editor.apply();
                    Toast.makeText(getApplicationContext(), prompt + " " + languages.get(pos) + ".", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Button btnClear = (Button) findViewById(R.id.clearCache);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraductorActivity.tracker.send(new HitBuilders.EventBuilder().setAction("CleanCache").setCategory("OverflowMenu").build());
                // Relies on TraductorActivity's static tracker and dbHelper having been set before
                // this screen opens.
                TraductorActivity.dbHelper.restoreDatabase(getApplicationContext());
            }
        });
        // LanguageReceiver is the final receiver of the ordered broadcast, so it runs after every
        // other receiver and reads the extras they set. RESULT_OK is the starting result code.
        sendOrderedBroadcast(new Intent("android.speech.action.GET_LANGUAGE_DETAILS"), null, new LanguageReceiver(), null, RESULT_OK, null, null);
        versionText = (TextView) findViewById(R.id.txtVersion);
        // Stays empty if the package lookup fails, which shows "VERSION: " with no number.
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("VERSION: " + versionName);
        setTitle(R.string.app_config);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * An inner, non-static class, so onReceive can call updateLanguageList on the activity that
     * sent the broadcast.
     */
    public class LanguageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing true returns an empty bundle instead of null when no receiver set extras, so
            // the containsKey check never runs on null.
            Bundle results = getResultExtras(true);
            if (results.containsKey("android.speech.extra.SUPPORTED_LANGUAGES")) {
                updateLanguageList(results.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES"), results.getString("android.speech.extra.LANGUAGE_PREFERENCE"));
            }
        }
    }
}
