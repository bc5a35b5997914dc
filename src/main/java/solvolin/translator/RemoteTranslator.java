package solvolin.translator;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class RemoteTranslator {

    InputStream responseStream = null;

    /**
     * Joins the first element of each segment in the first array of the reply. For example,
     * [[["Hola ","Hello "],["mundo","world"]]] gives "Hola mundo". Any failure to request (a url
     * without a host too), read or parse the reply returns null.
     */
    public String fetchTranslation(String url) {
        String translatedText = "";
        // A failed request must not leave the stream of an earlier call to be parsed.
        responseStream = null;
        try {
            DefaultHttpClient serverConnection = new DefaultHttpClient();
            HttpGet callUrl = new HttpGet(url);
            callUrl.addHeader("Cache-Control", "no-cache");
            callUrl.setHeader("Content-type", "application/json");
            HttpResponse response = serverConnection.execute(callUrl);
            HttpEntity entity = response.getEntity();
            responseStream = entity.getContent();
        } catch (UnsupportedEncodingException unsupportedE) {
            unsupportedE.printStackTrace();
        } catch (ClientProtocolException clientE) {
            clientE.printStackTrace();
        } catch (IOException | IllegalStateException ioE) {
            ioE.printStackTrace();
        }
        try {
            BufferedReader jsonBuffer = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"), 8);
            // Only the first line of the body is parsed.
            String jsonResult = jsonBuffer.readLine();
            // Closing the reader closes the response stream and releases its connection.
            jsonBuffer.close();
            JSONArray inputJSONArray = new JSONArray(jsonResult);
            for (int index = 0; index < inputJSONArray.getJSONArray(0).length(); index++) {
                translatedText += inputJSONArray.getJSONArray(0).getJSONArray(index).get(0);
            }
        } catch (Exception jsonException) {
            Log.e("Buffer Error", "Error converting result " + jsonException.toString());
            translatedText = null;
        }
        return translatedText;
    }
}
