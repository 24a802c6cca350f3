package br.com.lorvolio.semparar;

import android.app.Activity;
import android.app.Application;

import br.com.lorvolio.semparar.core.Analytics;

import com.activeandroid.ActiveAndroid;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up the libraries the screens rely on (database, Facebook, fonts, analytics) once per
 * process, and keeps the screen currently in the foreground.
 */
public class SemPararApplication extends Application {
    // Google Analytics property the events are sent to.
    private static final String TRACKER_ID = "UA-00000000-1";

    private static SemPararApplication instance;
    private static Activity currentActivity;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Analytics.Track reads the tracker through this reference.
        Analytics.application = this;

        ActiveAndroid.initialize(this);
        // Must run before any AppEventsLogger is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Default font for every view inflated through CalligraphyContextWrapper.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static SemPararApplication getInstance() {
        return instance;
    }

    /**
     * Screens register themselves on resume and clear it (null) on pause.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Created on first use and kept for the life of the process.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(TRACKER_ID);
        }
        return tracker;
    }
}
