/*
 * Tests for Home's one-time seeding of the bundled establishments into EmporiumCache and for the
 * AppExpiration warning dialog. home writes the node into the stub server before building Home,
 * with the EndDate set relative to now in device-local time. warning waits for the fragment tagged
 * "dialog" and returns its view, whose rows, buttons and market link the tests then check.
 */
package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.interactor.cache.EmporiumCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.RoboGuice;

/** Home's first-run seeding and its new-app warning (the AppExpiration node). */
@RunWith(RobolectricTestRunner.class)
public class HomeSeedAndWarningTest {
    /**
     * One hour in milliseconds, the unit for the EndDate offsets.
     */
    private static final long HOUR = 3600000L;
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Starts Home with the node's EndDate that far from now (device time zone, as Home reads it). */
    private ActivityController<HomeActivity> home(boolean warning, long fromNow) {
        // Pattern with no zone suffix, so the date is read back in the same device time zone it
        // was written in.
        String end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
        stub.server.setAppExpiration(warning, end, "br.com.lorvolio.semparar.novo");
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static View warning(HomeActivity home) throws Exception {
        until(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    @Test
    public void firstRunSeedsTheBundledEstablishmentsOnce() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        EmporiumCache cache = RoboGuice.getInjector(home.get()).getInstance(EmporiumCache.class);
        // Counts per cache type: eight fuel establishments, and five each of types 1 and 4.
        assertEquals(8, cache.getAllOfType(0).size());
        assertEquals(5, cache.getAllOfType(1).size());
        assertEquals(5, cache.getAllOfType(4).size());
        assertEquals("Pinheiros", cache.get(305).getAddress().getTown());
        // Seeding stores the bundled timestamp, which later syncs send as their "since" value.
        assertEquals("201609011000", cache.getTimestamp());
        home.pause().stop().destroy();

        // After a delete, a second Home start must not seed again, or 305 would come back.
        cache.delete(305);
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        assertNull(cache.get(305));
    }

    @Test
    public void warningShowsTheDaysLeftOrOnlyTheNewAppOnceExpired() throws Exception {
        // Ten days and twelve hours ahead, shown as "10" days left.
        ActivityController<HomeActivity> home = home(true, 10 * 24 * HOUR + 12 * HOUR);
        View warning = warning(home.get());
        assertEquals("10", ((TextView) warning.findViewById(R.id.textDay)).getText().toString());
        // Before expiry the cannot-close block stays hidden, so Continue can dismiss the dialog.
        assertEquals(View.GONE, warning.findViewById(R.id.divDontCanClose).getVisibility());
        warning.findViewById(R.id.buttonContinue).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        home.pause().stop().destroy();

        // Expired an hour ago: both close paths are hidden and only the download remains.
        home = home(true, -HOUR);
        warning = warning(home.get());
        assertEquals(View.GONE, warning.findViewById(R.id.divCanClose).getVisibility());
        assertEquals(View.GONE, warning.findViewById(R.id.buttonClose).getVisibility());
        warning.findViewById(R.id.buttonDownload).performClick();
        // The market link is built from the package name given to the node.
        assertEquals("market://details?id=br.com.lorvolio.semparar.novo",
                shadowOf(home.get()).getNextStartedActivity().getDataString());
        home.pause().stop().destroy();
    }

    @Test
    public void disabledWarningShowsNothing() throws Exception {
        // Warning disabled with a past date, which would otherwise force the dialog.
        ActivityController<HomeActivity> home = home(false, -HOUR);
        // the node is read on its own thread, which hands the value to the main looper
        for (Thread reader : Thread.getAllStackTraces().keySet()) {
            if (reader.getName().equals("firebase-AppExpiration")) {
                reader.join();
            }
        }
        ShadowLooper.idleMainLooper();
        // Proves the node was fetched, so the empty result comes from the disabled flag.
        assertTrue(stub.server.requests().contains("GET /firebase/AppExpiration.json"));
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        home.pause().stop().destroy();
    }
}
