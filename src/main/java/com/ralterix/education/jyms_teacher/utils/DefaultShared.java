/*
 * Reads, writes and clears string values in one private preferences file named by NAME.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in teacher's values (id, easeId, userSig, nickName, photo...) in one preferences file.
 */
public class DefaultShared {
    private static final String NAME = "jymsteacher";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    public static void putStringValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Removes every key in the file, not just selected fields.
     */
    public static void clear(Context context) {
        get(context).edit().clear().apply();
    }
}
