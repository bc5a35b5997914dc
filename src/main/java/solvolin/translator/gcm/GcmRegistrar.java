/*
 * Registers the device with Google Cloud Messaging on a background task and reports the outcome
 * through a RegistrationCallback. getInstance must run before register, because it stores the
 * context that the task uses to build the client, read the sender ID from GcmPreferences and save
 * the resulting registration ID with the app's version code. All state sits in static fields
 * shared by every caller, and each getInstance call replaces the stored context.
 */
package solvolin.translator.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import solvolin.translator.TraductorActivity;

public class GcmRegistrar {
    static Context context;
    static GcmRegistrar instance;
    static GoogleCloudMessaging gcmClient;
    static String registrationId = null;
    static String senderId = "";


    private GcmRegistrar(){}

    public static GcmRegistrar getInstance(Context context){
        GcmRegistrar.context = context;
        if (instance == null){
            instance = new GcmRegistrar();
        }
        return instance;

    }

    /**
     * Writes the ID and the current versionCode together in one commit, so the two always describe
     * the same registration.
     */
    private void storeRegistrationId(Context context,String registrationId){
        // Get application versionCode
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("GCM", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id",registrationId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }


    private SharedPreferences getPreferences(Context context){
        // The file is named by TraductorActivity's simple class name, so anything opening
        // preferences under that name reads the same entries.
        return context.getSharedPreferences(TraductorActivity.class.getSimpleName(),Context.MODE_PRIVATE);
    }


    private int getAppVersion(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);



        }
    }


    public void register(final RegistrationCallback callback){
        //Register at Google
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result;
                try {
                    if (gcmClient == null) {
                        gcmClient = GoogleCloudMessaging.getInstance(context);
                    }

                    // The sender ID is read fresh on each attempt, so setSenderId must already
                    // have run; if nothing is saved, null is passed to the GCM client.
                    GcmRegistrar.senderId =  GcmPreferences.getSenderId(context);
                    GcmRegistrar.registrationId = gcmClient.register(GcmRegistrar.senderId);
                    result = GcmRegistrar.registrationId;
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning null skips storing and makes onPostExecute report an error.
                    return null;
                }
                // Persist the regID - no need to register again.
                storeRegistrationId(context, GcmRegistrar.registrationId);

                return result;
            }


            @Override
            protected void onPostExecute(String msg) {

                // This runs on the main thread, so callbacks may touch the UI; null means the
                // register call threw or returned no ID.
                if (msg == null) {
                    callback.onError("Error happen while executing registerCGM");
                } else {
                    callback.onSuccess(msg);
                }
            }
        }.execute(null, null, null);
    }


}
