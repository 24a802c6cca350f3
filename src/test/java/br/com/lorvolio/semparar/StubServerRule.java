package br.com.lorvolio.semparar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Properties;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stub server on a free loopback port and points every address setting at it.
 * until() waits for the app's background requests, running the main looper meanwhile.
 */
public class StubServerRule extends ExternalResource {
    public StubServer server;
    private Properties settings;

    @Override
    protected void before() {
        settings = (Properties) System.getProperties().clone();
        server = StubServer.start(0);
        server.pointSettingsAt();
        // no Google Play services on this host: the Facebook SDK's advertising-id service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Override
    protected void after() {
        server.stop();
        System.setProperties(settings);
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }
}
