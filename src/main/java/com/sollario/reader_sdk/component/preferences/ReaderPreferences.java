package com.sollario.reader_sdk.component.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Static helpers over two private SharedPreferences files, "internal_preferences" and
 * "user_preferences". setContext must run before any other method, since every path goes through
 * getContext.
 */
public class ReaderPreferences {

    /**
     * Held in a static field, so it lives as long as the class does; the setter's doc expects the
     * application context.
     */
    protected static Context mContext;

    /**
     * This preference file is used for storing internal Reader settings.
     *
     * MUST CALL setContext before use.  Otherwise NPE!
     *
     * @return SharedPreferences instance
     */
    public static SharedPreferences getInternalPrefs() {
        return getPrefs("internal_preferences");
    }

    /**
     * This preference file is used for storing user Reader settings.
     *
     * MUST CALL setContext before use.  Otherwise NPE!
     *
     * @return SharedPreferences instance
     */
    public static SharedPreferences getUserPrefs() {
        return getPrefs("user_preferences");
    }

    public static void addInternalPref(String key, Object value) {
        addPref("internal_preferences", key, value);
    }

    public static void addUserPref(String key, Object value) {
        addPref("user_preferences", key, value);
    }

    public static void removeInternalPref(String key) {
        removePref("internal_preferences", key);
    }

    public static void removeUserPref(String key) {
        removePref("user_preferences", key);
    }

    /**
     * Used for getting the application context for SharedPreferences
     *
     * @return Context
     */
    private static Context getContext() {
        return mContext;
    }

    /**
     * Used for setting the application context for SharedPreferences
     *
     * @param context Context used to open the preference files
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Get the preference file by name
     *
     * @param filename Preference filename
     * @return SharedPreferences instance
     */
    public static SharedPreferences getPrefs(String filename) {
        return getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * Clear a preference object
     *
     * @param filename Preference filename
     */
    public static void clearPrefs(String filename) {
        SharedPreferences prefs = getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Add preference to file by preference file name
     *
     * @param file  Preference filename
     * @param key   The preference key stored in the preference file
     * @param value The preference value to be stored
     */
    public static void addPref(String file, String key, Object value) {
        addPref(getPrefs(file), key, value);
    }

    /**
     * Add preference to SharedPreference instance
     *
     * @param prefs SharedPreferences instance
     * @param key   The preference key stored in the preference file
     * @param value The preference value to be stored
     */
    public static void addPref(SharedPreferences prefs, String key, Object value) {
        // Only String, Integer, Float, Long, Boolean and Set values are stored. Any other type,
        // and null, throws UnsupportedOperationException, so callers remove a key instead of
        // storing null.
        SharedPreferences.Editor ed = prefs.edit();
        if (value instanceof String) {
            ed.putString(key, (String) value);
        } else if (value instanceof Integer) {
            ed.putInt(key, (int) value);
        } else if (value instanceof Float) {
            ed.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            ed.putLong(key, (long) value);
        } else if (value instanceof Boolean) {
            ed.putBoolean(key, (boolean) value);
        } else if (value instanceof Set) {
            // The Set is written with an unchecked cast, so its elements must be Strings.
            ed.putStringSet(key, (Set) value);
        } else {
            throw new UnsupportedOperationException();
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        ed.apply();
    }

    /**
     * Remove preference from file by preference file name
     *
     * @param file Preference filename
     * @param key  The preference key stored in the preference file
     */
    public static void removePref(String file, String key) {
        SharedPreferences prefs = getPrefs(file);
        prefs.edit().remove(key).apply();
    }
}
