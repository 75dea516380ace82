/*
 * Keeps string values in one private preferences file, BalengerRecyclingPref, opened fresh on each
 * call.
 */
package com.torvevex.belangerrecycling.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
** Reads and writes the app's stored string values
 */
public class SharedPrefrenceUtil {

    private static final String PREF_NAME = "BalengerRecyclingPref";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefrence(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setPrefrence(Context context, String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a getPrefrence
        // right after it sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
