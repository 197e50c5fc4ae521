/*
 * Stand-in for the platform SDK's preferences (the outside SDK is not available here): a real store
 * over the SharedPreferences of the application context that PlatformSdk.init keeps.
 */
package gamesdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("gamesdk_prefs", Context.MODE_PRIVATE);
    }

    /** Called by PlatformSdk.init with the application context. */
    public static void init(Context context) {
        instance = new PrefsManager(context);
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
