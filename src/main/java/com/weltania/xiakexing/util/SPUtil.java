package com.weltania.xiakexing.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weltania.xiakexing.XiaKeXingApp;

/**
 * SharedPreferences by key and file name; objects are stored as Gson JSON.
 */
public class SPUtil {

    private static SharedPreferences prefs(String file) {
        return XiaKeXingApp.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** false when the key was never set. */
    public static boolean getBoolean(String key, String file) {
        return prefs(file).getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value, String file) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /** Stores the object as JSON; null removes the key. */
    public static void putObject(String key, Object value, String file) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    /** The object stored by putObject, or null when the key is not set. */
    public static <T> T getObject(String key, Class<T> type, String file) {
        String json = prefs(file).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
