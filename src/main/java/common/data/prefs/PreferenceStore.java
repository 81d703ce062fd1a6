/*
 * Wraps the private "settings" SharedPreferences file behind one shared instance with typed
 * getters and setters. The get and put overloads pick the type from the default or value passed
 * in. Writes go through apply, so the next read sees the value at once while the disk write
 * finishes in the background.
 */
package common.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one shared store over the app's SharedPreferences.
 */
public class PreferenceStore {
    private static PreferenceStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private PreferenceStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * A new application (a new process) gets a new store.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // This is an identity comparison: when the application object changes, as it does between
        // Robolectric tests, the old store is dropped rather than reused.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceStore(appContext);
        }
        return instance;
    }

    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    /**
     * Reading a key as a different type from the one stored throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
