/*
 * Stand-in for the platform SDK's logger (the outside SDK is not available here): android.util.Log.
 */
package gamesdk.core.common.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
