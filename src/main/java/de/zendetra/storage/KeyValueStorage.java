/*
 * Static helpers that read and write string and int values in one private SharedPreferences file,
 * found through the app's current instance on every call. Keys are converted with toString(), and
 * writes use commit(), which blocks until the value is saved.
 */
package de.zendetra.storage;

import android.content.Context;
import android.content.SharedPreferences;

import de.zendetra.MyGoal;

public final class KeyValueStorage {

	public static String getString(Object key, String defValue) {
		return getPreferences().getString(key.toString(), defValue);
	}

	public static void putString(Object key, String value) {
		getPreferences().edit().putString(key.toString(), value).commit();
	}

	public static int getInt(Object key, int defValue) {
		return getPreferences().getInt(key.toString(), defValue);
	}

	public static void putInt(Object key, int value) {
		getPreferences().edit().putInt(key.toString(), value).commit();
	}

	private static SharedPreferences getPreferences() {
		Context context = MyGoal.getCurrentInstance();
		return context.getSharedPreferences(KeyValueStorage.class.toString(), Context.MODE_PRIVATE);
	}
}
