/*
 * Stand-in for com.helper.util.PrefsHelper of the outside helper library, which no registry serves.
 * One private SharedPreferences file for every instance; a missing key reads as null.
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("helper_prefs", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
