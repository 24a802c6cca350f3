/*
 * Drives the app under Robolectric with native graphics, so views are measured and drawn as on a
 * device and the screen can be rendered into a bitmap. The test thread does the host's scheduling:
 * it idles the main looper by hand and reads the splash's next intent from its shadow. It then
 * builds the target activity from that same intent, so the extras arrive unchanged. Results are
 * printed to standard out, one line per tile, menu item and dialog.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.SplashActivity;
import br.com.lorvolio.semparar.ui.ViewHomeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start command's example (README), not a test: does the host's part the way Android would.
 * Starts the stub server, points the app's address settings at it, launches the launcher activity,
 * lets the splash finish, starts the activity it asks for and prints what the home screen shows.
 * Writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Started outside the try, so the finally block only runs once a server exists; if start
        // throws, there is nothing to stop.
        StubServer server = StubServer.start(0);
        server.pointSettingsAt();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Moves the paused main looper's clock forward by 1500 ms and runs the delayed posts
            // due in that window; if the splash waits longer, getNextStartedActivity returns null.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            // Robolectric only records the intent given to startActivity, without starting it, and
            // this call consumes the recorded intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the intent keeps its extras; setup runs create, start, postCreate,
            // resume and visible in turn.
            android.support.v4.app.FragmentActivity screen =
                    (android.support.v4.app.FragmentActivity) Robolectric.buildActivity(home, next).setup().get();
            // the new-app warning comes from the database node, read in the background
            for (int i = 0; i < 100 && screen.getSupportFragmentManager().findFragmentByTag("dialog") == null; i++) {
                // Up to 100 rounds of 100 ms, about ten seconds. Each round drains the main looper
                // so results posted from the background can add the fragment; if it never appears,
                // the run simply continues.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            System.out.println("== " + screen.getClass().getSimpleName());
            // Each child of the container is cast to ViewHomeItem, so a child of any other type
            // throws.
            LinearLayout tiles = (LinearLayout) screen.findViewById(R.id.view_home_menuContainer);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                ViewHomeItem tile = (ViewHomeItem) tiles.getChildAt(i);
                System.out.println("tile: " + tile.getLblTitle().getText() + " " + tile.getLblTitle2().getText());
            }
            // menu.size() also counts hidden items, so they are printed too.
            android.view.Menu menu = ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("menu: " + menu.getItem(i).getTitle());
            }
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // getDialog() is null for a DialogFragment whose dialog was not created, so only
                // such fragments with a live dialog are printed.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    View content = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                    System.out.println("dialog: " + texts(content).trim());
                }
            }

            View root = screen.getWindow().getDecorView();
            // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create missing directories, so target must already exist.
            // PNG is lossless, so the quality of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/home.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first and appends each visible TextView's text plus " | "; for example,
     * a title and a button give "Title | OK | ". A hidden view drops its whole subtree, and a
     * TextView's own children are never visited.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
