/*
 * Stores and reads strings in the app's private "share_data" preferences; put commits
 * synchronously before returning, and get returns an empty string for a key that was never put.
 */
package com.gartavan.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtil {
    private static final String NAME = "share_data";

    public static void put(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String get(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
}
