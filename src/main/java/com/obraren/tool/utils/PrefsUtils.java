/*
 * Static wrappers over SPUtils' default instance. Each call looks the instance up again and reads
 * or writes one key, and nothing is cached here.
 */
package com.obraren.tool.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 应用的 SharedPreferences 读写
 */
public class PrefsUtils {

    /**
     * Passes no default, so an unset key yields SPUtils' own default.
     */
    public static boolean getBoolean(String key) {
        return SPUtils.getInstance().getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }

    /** "" when unset. */
    public static String getString(String key) {
        return SPUtils.getInstance().getString(key, "");
    }

    /**
     * Also leaves the unset value to SPUtils' default, whereas getInt takes its default from the
     * caller.
     */
    public static long getLong(String key) {
        return SPUtils.getInstance().getLong(key);
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }
}
