/*
 * Posts a push token to the app server as a URL-encoded form and reports the server's trimmed
 * reply through a RegistrationCallback. Callers first get the shared instance with getInstance,
 * which also stores their context. They then call register, which runs the request on an AsyncTask
 * and delivers the outcome back on the main thread.
 */
package solvolin.translator.gcm;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the push token to the app's server at GcmPreferences.getServerUrl as the form field
 * "token". Like GcmRegistrar, it keeps the most recent caller's context in a static field.
 */
public class ServerRegistrar {
    /**
     * This field is replaced on every getInstance call, so a pending request reads whichever
     * context was stored last when its background work starts.
     */
    static Context context;
    static ServerRegistrar instance;

    private ServerRegistrar(){}

    /**
     * The instance is created once, on the first call; later calls only replace the stored
     * context.
     */
    public static ServerRegistrar getInstance(Context context){
        ServerRegistrar.context = context;
        if (instance == null){
            instance = new ServerRegistrar();
        }
        return instance;
    }

    /**
     * The request runs off the main thread. onPostExecute then makes exactly one callback, on the
     * main thread: onSuccess with the server's answer, or onError when the request failed.
     */
    public void register(final String token, final RegistrationCallback callback){
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // The server URL is read from preferences at request time, not when register
                    // is called.
                    HttpPost post = new HttpPost(GcmPreferences.getServerUrl(context));
                    List<NameValuePair> form = new ArrayList<>();
                    form.add(new BasicNameValuePair("token", token));
                    post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
                    HttpResponse response = new DefaultHttpClient().execute(post);
                    // trim drops surrounding whitespace or a trailing newline from the reply, so
                    // callbacks compare the bare answer.
                    return EntityUtils.toString(response.getEntity(), "UTF-8").trim();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String answer) {
                // A null answer here always means the request failed, because doInBackground
                // returns null only from its catch block.
                if (answer == null) {
                    callback.onError("Error happen while sending the token to the server");
                } else {
                    callback.onSuccess(answer);
                }
            }
        }.execute();
    }
}
