/*
 * Reads the screen-size bucket from the current configuration.
 */
package br.com.lorvolio.semparar.util;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {

	/**
	 * True for large and xlarge screens.
	 */
	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits, so this matches large and xlarge screens.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
