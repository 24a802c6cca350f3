/*
 * Stores each setting by key in one private preferences file, with typed persist and retrieve
 * pairs for strings, booleans and ints. Each call opens the file through the given context. Writes
 * use commit, so a value is saved before the call returns, and reads give the caller's default
 * when the key is absent.
 */
package br.com.lorvolio.semparar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

/**
 * The app's settings, all kept in one preferences file.
 */
public class MySharedPreferences {

	/**
	 * Changing this name points every read at another file, so stored values would come back as
	 * defaults.
	 */
	public static final String PREFERENCES_NAME = "semparar_preferences";

	private static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void persist(Context context, String key, String value) {
		// commit writes synchronously, so a retrieve made right after sees the value.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void persist(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void persist(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static String retrieve(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static boolean retrieve(Context context, String key, boolean defaultValue) {
		// Reading a key that was stored with another type throws ClassCastException.
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static int retrieve(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	/**
	 * The preferences keep only a weak reference to the listener, so the caller must hold it.
	 */
	public static void addListener(OnSharedPreferenceChangeListener listener, Context context) {
		getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
	}

	public static void removeListener(OnSharedPreferenceChangeListener listener, Context context) {
		// Only the same listener object that was added is removed.
		getPreferences(context).unregisterOnSharedPreferenceChangeListener(listener);
	}
}
