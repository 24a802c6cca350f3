// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (the served version
// breaks against play-services 15): writes each hit to the Android log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private static final String TAG = "GoogleAnalytics";

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params) {
		Log.i(TAG, "send " + trackingId + ": " + params);
	}
}
