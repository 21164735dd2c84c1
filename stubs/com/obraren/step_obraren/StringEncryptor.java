// Stand-in for the app's string tool: hands back the string it is given and decodes nothing.
package com.obraren.step_obraren;

public final class StringEncryptor {

    private StringEncryptor() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
