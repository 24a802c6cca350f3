/*
 * Sends one analytics event to both Flurry and Google Analytics. The Flurry event is named "event
 * - category", and the Google Analytics hit uses event as its category and category as its action.
 * Label and value are attached only when a non-empty label is given. Before the first call, either
 * application must be set or context must hold the Application object, because the tracker is
 * obtained by casting it to SemPararApplication. Any exception, including a failed cast, is
 * swallowed, so tracking does not throw to callers.
 */
package br.com.lorvolio.semparar.core;

import android.app.Application;
import android.content.Context;

import br.com.lorvolio.semparar.SemPararApplication;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
	
	public static Application application;
	public static Context context;

	
	// Track event.
	public static void Track(String event, String category, String label, int value){
		try {
			// The fallback runs only once; after this, application stays set even if context
			// changes later.
			if (application == null){
				application = (Application) context;
			}
			// Get tracker.
			Tracker t = ((SemPararApplication) application).getDefaultTracker();
			
			// For example, Track("Login", "Click") logs a Flurry event named "Login - Click".
			String stringOfEvent = event + " - " + category;
						
			if (label != null && !label.isEmpty()) {
				
				Map<String, String> eventParams = new HashMap<String, String>();
				eventParams.put("Label", label);
				eventParams.put("Value", Integer.toString(value));
				FlurryAgent.logEvent(stringOfEvent, eventParams);	
				
				HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
						.setCategory(event)
						.setAction(category)
						.setLabel(label)
						.setValue(value);
				t.send(builder.build());
			} else {
				FlurryAgent.logEvent(stringOfEvent);
				HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
						.setCategory(event)
						.setAction(category);
				t.send(builder.build());
			}
		} catch (Exception e) { }	
	}
	
	/**
	 * Passes a null label, so only the else branch runs: no label or value reaches either backend.
	 */
	public static void Track(String event, String category){
		Track(event, category, null, 0);
	}
}
