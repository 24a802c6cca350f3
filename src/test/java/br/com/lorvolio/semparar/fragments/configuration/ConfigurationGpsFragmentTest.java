package br.com.lorvolio.semparar.fragments.configuration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.ConfigurationActivity;
import br.com.lorvolio.semparar.core.LocationCore;
import br.com.lorvolio.semparar.ui.ViewConfigurationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationGpsFragmentTest {

    /** Installs an app with a launcher activity. */
    public static void install(String app) throws Exception {
        // Registers the component <package>.Main with a MAIN plus LAUNCHER filter, so a query for
        // launchable activities finds the package.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent keeps a second install of the same package from adding a
        // duplicate activity.
        shadowOf(packages).addActivityIfNotPresent(new ComponentName(app, app + ".Main"));
        shadowOf(packages).addIntentFilterForActivity(new ComponentName(app, app + ".Main"), launcher);
    }

    @Test
    public void choosingWazeMakesItTheNavigationApp() throws Exception {
        install("com.google.android.apps.maps");
        install("com.waze");
        // Both apps are installed before setup, so the screen lists them on its first build.
        ConfigurationActivity settings = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        TextView chosen = (TextView) settings.findViewById(R.id.configuration_lbl_default_gps);
        TextView other = (TextView) settings.findViewById(R.id.row_configuration_lbl_title);
        // Before any choice, Google Maps is the shown default and Waze is the alternative row.
        assertEquals("GOGGLE MAPS", chosen.getText().toString());
        assertEquals("WAZE", other.getText().toString());

        settings.findViewById(R.id.configuration_row_secondary).performClick();
        ViewConfigurationDialog confirm = (ViewConfigurationDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tem certeza que quer deixar o WAZE padrão?", confirm.getLblTitle().getText().toString());
        // Confirming swaps the two labels, checked through the same TextView references held from
        // before the click.
        confirm.getBtnConfirm().performClick();
        assertEquals("WAZE", chosen.getText().toString());
        assertEquals("GOGGLE MAPS", other.getText().toString());

        // After the change, navigation must target the Waze package, with the passed coordinates
        // in ll (-23.5571,-46.6615) and navigate=yes.
        LocationCore.navigateToStore(settings, -23.5571, -46.6615);
        Intent navigation = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.waze", navigation.getPackage());
        assertEquals("waze://?ll=-23.5571,-46.6615&navigate=yes", navigation.getDataString());
    }

    @Test
    public void withoutAppsNavigationAsksForOneAndALoneWazeBecomesTheDefault() throws Exception {
        // With no app installed, navigating shows a toast asking the user to install a default GPS
        // app.
        LocationCore.navigateToStore(RuntimeEnvironment.getApplication(), -23.5571, -46.6615);
        assertEquals("Por favor instale um GPS padrão.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString());

        ActivityController<ConfigurationActivity> controller = Robolectric.buildActivity(ConfigurationActivity.class).setup();
        View chosenRow = controller.get().findViewById(R.id.configuration_layout_default);
        // The default row stays hidden while no navigation app is installed.
        assertEquals(View.GONE, chosenRow.getVisibility());
        install("com.waze");
        // The screen is paused and resumed after the install, so the new package is picked up on
        // resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, chosenRow.getVisibility());
        assertEquals("WAZE", ((TextView) controller.get().findViewById(R.id.configuration_lbl_default_gps)).getText().toString());
        // With a single app there is no alternative to offer, so the secondary row is hidden.
        assertEquals(View.GONE, controller.get().findViewById(R.id.configuration_row_secondary).getVisibility());
    }
}
