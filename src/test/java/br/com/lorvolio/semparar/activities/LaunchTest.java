/*
 * Checks the app launch path: the splash shows its bundled image and hands off to Home after a
 * delay, Home's four tiles and three menu items each start their screen, and a splash image
 * download that fails leaves no file behind, so a later call downloads it again.
 */
package br.com.lorvolio.semparar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.ui.ViewHomeItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void splashShowsBundledImageThenOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) splash.findViewById(R.id.img_splash);
        // The image comes from the bundled drawable, not from a download.
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Advances 1.5 s of main-looper time; the delayed start of Home and the finish of the
        // splash must both fall within it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout menu = (LinearLayout) home.findViewById(R.id.view_home_menuContainer);
        // Tile order matches the screens and titles arrays below, index for index.
        assertEquals(4, menu.getChildCount());
        Class<?>[] screens = {GasStationsActivity.class, ParkActivity.class, RouteActivity.class, StoresActivity.class};
        String[] titles = {"Abasteça", "Estacione", "Viajar", "Lojas"};
        for (int i = 0; i < 4; i++) {
            ViewHomeItem tile = (ViewHomeItem) menu.getChildAt(i);
            assertEquals(titles[i], tile.getLblTitle2().getText().toString());
            tile.performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Overflow menu items and the pages they open, paired by index.
        int[] items = {R.id.menu_attendance, R.id.menu_my_count, R.id.menu_buy_tag};
        Class<?>[] pages = {AtendimentoActivity.class, MyAccountWebViewActivity.class, TagSellActivity.class};
        for (int i = 0; i < 3; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedSplashDownloadIsTriedAgainOnTheNextRun() {
        // Built but not set up, so onCreate never runs and DownloadFile is tested on its own.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        File storage = new File(splash.getCacheDir(), "storage");
        File file = new File(storage, "splash.jpg");
        // The address comes from the system property semparar.splash with "1" appended.
        String url = System.getProperty("semparar.splash") + "1";
        splash.DownloadFile(url, file); // the storage is not there: the copy fails
        // A failed copy leaves no partial file, so the exists check on the next run still triggers
        // a download.
        assertFalse(file.exists());
        storage.mkdirs();
        splash.DownloadFile(url, file);
        assertTrue(file.length() > 0);
    }
}
