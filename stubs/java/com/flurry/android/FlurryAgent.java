// Stand-in for Flurry's com.flurry.android.FlurryAgent (setLocationCriteria is in no served
// version): writes each call to the Android log.
package com.flurry.android;

import android.location.Criteria;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void setLocationCriteria(Criteria criteria) {
		Log.i(TAG, "setLocationCriteria: accuracy " + criteria.getAccuracy());
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "logEvent: " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "logEvent: " + eventId + " " + parameters);
	}
}
