// Stand-in for the app's string tool: hands back the string it is given and decodes nothing.
package com.obraren.step_obraren;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
