/*
 * Builds a translation request URL from two Base64-encoded fragments, the language codes and the
 * URL-encoded text.
 */
package solvolin.translator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TranslateApi {

    /**
     * If Base64 decoding throws, data stays empty and the result is an empty string; null comes
     * back only if UTF-8 is unsupported.
     */
    public static String decodeText(String text){
        byte[] data = new byte[0];
        try
        {
            data = Base64Codec.decode(text);

        } catch (IOException e) {
            e.printStackTrace();
        }
        String target = null;
        try {
            target = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return target;

    }



    public static String[] buildTranslateUrl(String text, String sourceLng, String targetLng)throws UnsupportedEncodingException{

        String queryCredit = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9";
        String queryDetail = "JmR0PXQmaWU9VVRGLTgmb2U9VVRGLTgmcT0=";

        // Order is decoded prefix, source code, "&tl=", target code, decoded suffix, then the text
        // form-encoded as UTF-8, so spaces become "+".
        return new String[]{decodeText(queryCredit)+sourceLng+"&tl="+targetLng+decodeText(queryDetail)
                + URLEncoder.encode(text, "UTF-8")};

    }



}
