/*
 * Reads and writes typed key-value settings in one private SharedPreferences file named
 * setting.cnf, which is looked up from the given Context on every call. Getters return the
 * supplied default when the key is absent. Each setter makes a one-key edit with apply, so later
 * reads in this process see the new value at once while the disk write finishes in the background.
 */
package com.renlato.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {

    public static final String CNF_FILE = "setting.cnf";


    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static float getFloatValue(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * Reading a key that was stored under a different type, such as a string, throws
     * ClassCastException rather than returning the default.
     */
    public static int getIntegerValue(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long getLongValue(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app. Every accessor in this class goes
     * through here, so renaming CNF_FILE would leave settings saved under the old name unread.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(CNF_FILE, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }


    public static void removeKey(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setFloatValue(Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void setIntegerValue(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setLongValue(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setStringValue(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }
}
