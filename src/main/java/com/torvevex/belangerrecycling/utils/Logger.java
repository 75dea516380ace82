/*
 * Writes debug messages to Logcat in debug builds only; in other builds debug does nothing.
 */
package com.torvevex.belangerrecycling.utils;

import android.util.Log;

import com.torvevex.belangerrecycling.BuildConfig;

/*
** Logs only in debug builds
 */
public class Logger {

    public static void debug(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
