/*
 * Wraps one private SharedPreferences file, whose name is given to the constructor. Reads return
 * the default when the key is missing, and writes go through apply.
 */
package app.lib.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in one named SharedPreferences file, such as the camera's "sp_camear". The camera tab
 * calls the same store CameraStore and the old filter tab FilterStorage.
 */
public class PrefsStore {

    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app; opening the same name elsewhere reaches the
        // same stored values.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once, so a read right after sees them, and it
        // writes to disk in the background without reporting failure.
        prefs.edit().putInt(key, value).apply();
    }

    /** Saves the chosen filter row; the same as putInt. */
    public void saveFilter(String key, int value) {
        putInt(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
