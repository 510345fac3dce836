// Stand-in for the common SDK's stored values, kept in SharedPreferences.
package com.leyou.channel.sdk;

import android.content.Context;

public class RecieveUtils {
    private static final String PREFS = "sg_recieve";

    public static String readString(final Context context, final String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeString(final Context context, final String key, final String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
