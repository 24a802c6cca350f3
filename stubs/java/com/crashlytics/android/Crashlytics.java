// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served): writes the
// message to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	private static final String TAG = "Crashlytics";

	private Crashlytics() {
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
