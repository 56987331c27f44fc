/*
 * Reads and writes boolean flags in one private preferences file that both methods share; writes
 * go through apply, so they are saved without blocking the caller.
 */
package cn.dalbevex.billing;

import android.content.Context;

/**
 * Flags kept in the app's private preferences.
 */
public class SharedPreferencesUtils {

	private static final String NAME = "billing";

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
