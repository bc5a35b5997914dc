// Stand-in for the decoder of the service address that TranslateApi hides: it decodes nothing.
package solvolin.translator;

import java.io.IOException;

public class Base64Codec {
    public static byte[] decode(String text) throws IOException {
        throw new IOException("the hidden service address is not decoded in this build");
    }
}
