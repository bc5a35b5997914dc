/*
 * Shows the privacy text from activity_privacy with an Up arrow in the action bar. Both Back and
 * Up finish the screen with the reverse pair of transition animations.
 */
package solvolin.translator;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

public class PrivacyActivity extends ActionBarActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow super.onBackPressed so that the back animations replace the default
        // exit transition of the finishing activity. SettingsTest checks both animation ids.
        overridePendingTransition(R.anim.animation1_back, R.anim.animation2_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back, including the reverse transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
