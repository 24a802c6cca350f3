/*
 * Taps the first home tile and checks that it opens GasStationsActivity and reports one "Home /
 * Abasteca" event to Google Analytics, Flurry and the Facebook SDK. Each tracker's traffic is
 * checked only through the log lines Robolectric captures for that tracker's tag.
 */
package br.com.lorvolio.semparar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.activities.GasStationsActivity;
import br.com.lorvolio.semparar.activities.HomeActivity;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * True when any captured line under the tag contains both parts; an empty second part makes it
     * a check for one substring, since every string contains "".
     */
    private static boolean logged(String tag, String part1, String part2) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part1) && l.msg.contains(part2));
    }

    @Test
    public void homeTileEventReachesTheTrackerFlurryAndFacebook() {
        // The Facebook SDK's debug logging for app events is turned on before the activity starts,
        // so the created event can appear under FacebookSDK.AppEvents.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((LinearLayout) home.findViewById(R.id.view_home_menuContainer)).getChildAt(0).performClick();

        // The tap is expected to start GasStationsActivity; getNextStartedActivity returns the
        // intent it fired.
        assertEquals(GasStationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The Google Analytics line must carry the hit parameters category Home (&ec) and action
        // Abasteca (&ea).
        assertTrue(logged("GoogleAnalytics", "&ec=Home", "&ea=Abasteca"));
        assertTrue(logged("FlurryAgent", "logEvent: Home - Abasteca", ""));
        assertTrue(logged("FacebookSDK.AppEvents", "Created app event", "fb_mobile_add_to_cart"));
    }
}
