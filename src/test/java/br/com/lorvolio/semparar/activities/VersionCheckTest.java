/*
 * Checks the app's minimum-version gate on HomeActivity against the stub server. A required
 * minimum of 2.1.0 must raise a dialog whose negative button finishes the activity. A minimum of
 * 2.0.3 must leave the screen without any dialog. The version check answers asynchronously, so
 * both tests wait on conditions instead of asserting right after setup.
 */
package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import br.com.lorvolio.semparar.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void outdatedVersionGetsTheBlockingDialog() throws Exception {
        stub.server.setMinimumVersion("2.1.0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog appears only after the server's answer is handled, so the test polls until a
        // dialog exists.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("por favor atualize seu app!"));
        // The negative button is expected to close the app's entry screen; idling the main looper
        // runs the work the click posted before isFinishing is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void currentVersionIsNotBlocked() throws Exception {
        stub.server.setMinimumVersion("2.0.3");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Retrofit names its worker "Retrofit-Idle" once the call is done, just before it posts the callback
        until(() -> stub.server.requests().stream().anyMatch(r -> r.contains("CheckVersion"))
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Retrofit-") && !t.getName().equals("Retrofit-Idle")));
        // The condition above only shows that the request was seen and no Retrofit worker is still
        // busy. The short sleep and the looper idle let the result reach the main thread, so the
        // null check looks at the state after the response and not before it.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        // Null means no alert dialog of any kind was shown for this version.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
