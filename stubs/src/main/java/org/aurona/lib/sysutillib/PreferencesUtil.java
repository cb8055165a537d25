/* Replacement for the image library's preference helper: one SharedPreferences file per name. */
package org.aurona.lib.sysutillib;

import android.content.Context;

public class PreferencesUtil {

    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean save(Context context, String file, String key, String value) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
