/*
 * Keeps the sender ID and server URL in one private preferences file, under keys prefixed with the
 * file's name. Each getter returns null until its setter has run.
 */
package solvolin.translator.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public class GcmPreferences {

    public static String getSenderId(Context context){
        return context.getSharedPreferences("tempprefname",Context.MODE_PRIVATE).getString("tempprefname"+"_senderId",null);
    }

    public static void setSenderId(Context context, String key){

        SharedPreferences.Editor editor = context.getSharedPreferences("tempprefname",Context.MODE_PRIVATE).edit();
        editor.putString("tempprefname"+"_senderId",key);
        editor.commit();
    }

    public static String getServerUrl(Context context){
        return context.getSharedPreferences("tempprefname",Context.MODE_PRIVATE).getString("tempprefname"+"_serverurl",null);
    }

    public static void setServerUrl(Context context, String key){
        if(!key.endsWith("\\") && !key.endsWith("/")){
            key = key + "/";
        }

        // Add a scheme only when none is given
        if(!key.startsWith("http://") && !key.startsWith("https://")){
            key = "http://" + key;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("tempprefname",Context.MODE_PRIVATE).edit();
        editor.putString("tempprefname"+"_serverurl", key);
        editor.commit();
    }


}
