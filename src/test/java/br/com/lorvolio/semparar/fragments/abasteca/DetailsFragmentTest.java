/*
 * Drives DetailsFragment inside ParkActivity. One test opens it by tapping a map marker and checks
 * the shown fields, then follows the navigate button through the GPS choice dialog to the
 * navigation intent. Another checks that the distance still follows location updates after a pause
 * and resume, and a third that navigate starts nothing for an inactive establishment. Map markers,
 * dialogs and fragment transactions all finish asynchronously, so the tests poll or idle the main
 * looper before asserting.
 */
package br.com.lorvolio.semparar.fragments.abasteca;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.activities.EmporiumActivityTest;
import br.com.lorvolio.semparar.activities.ParkActivity;
import br.com.lorvolio.semparar.fragments.configuration.ConfigurationGpsFragmentTest;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void markerOpensTheDetailsAndNavigateHandsTheSpotToTheGpsApp() throws Exception {
        // The Google Maps package is set up first; the navigation intent asserted at the end is
        // the Google Maps form.
        ConfigurationGpsFragmentTest.install("com.google.android.apps.maps");
        ActivityController<ParkActivity> screen = Robolectric.buildActivity(ParkActivity.class).setup();
        ParkActivity park = screen.get();
        // Markers arrive after the establishments load, so the test waits until establishment 201
        // is marked.
        until(() -> EmporiumActivityTest.marked(park).startsWith("201"));
        GoogleMap map = EmporiumActivityTest.map(park);
        // Marker titles begin with the establishment id followed by "!-!", so only 201's marker is
        // clicked.
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().startsWith("201!-!")) {
                map.clickMarker(marker);
            }
        }
        // The click commits a fragment transaction, and executing it now lets the details views be
        // found.
        park.getSupportFragmentManager().executePendingTransactions();
        TextView vacancies = (TextView) park.findViewById(R.id.parking_lot);
        // The vacancy count is filled in later than the other labels, so the test waits for "Vagas
        // disponíveis: 120".
        until(() -> vacancies.getText().toString().equals("Vagas disponíveis: 120"));
        String[] shown = {"Estacionamento Shopping Paulista", "Estacionamento", "Rua Treze de Maio, 1947",
                "Bela Vista - São Paulo/SP", "Segunda a sábado, das 10h às 22h", "Entrada e saída pela TAG"};
        int[] labels = {R.id.details_lbl_name, R.id.details_lbl_title, R.id.details_lbl_address,
                R.id.details_lbl_address_state, R.id.details_obs1, R.id.details_obs2};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(shown[i], ((TextView) park.findViewById(labels[i])).getText().toString());
        }
        // There are only two observation lines, so the third is hidden with GONE.
        assertEquals(View.GONE, park.findViewById(R.id.details_obs3).getVisibility());
        Spanned site = (Spanned) ((TextView) park.findViewById(R.id.details_lbl_site)).getText();
        // The site is shown as a link; its first URLSpan holds the establishment's address on the
        // web.
        assertEquals("https://estacionamentos.example.com/paulista", site.getSpans(0, site.length(), URLSpan.class)[0].getURL());

        // no GPS chosen yet: "not now" keeps Google Maps and navigates with it
        park.findViewById(R.id.details_bt_navegate).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Você deseja escolher o GPS padrão agora?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The intent carries the establishment's coordinates as google.navigation:q=lat,lng.
        assertEquals("google.navigation:q=-23.5689,-46.645", shadowOf(park).getNextStartedActivity().getDataString());
        // Running the rest of the lifecycle ends the screen before the next test starts.
        screen.pause().stop().destroy();
    }

    /** Opens the details of an establishment the way a marker tap does. */
    private static void open(ParkActivity park, int emporium) {
        Bundle arguments = new Bundle();
        arguments.putInt("emporium", emporium);
        arguments.putInt("type", 1);
        DetailsFragment details = new DetailsFragment();
        details.setArguments(arguments);
        park.changeFragment(details, R.id.fragmentContainer, "temporalyTag");
        park.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void distanceFollowsTheLocationAgainAfterAPause() throws Exception {
        ActivityController<ParkActivity> screen = Robolectric.buildActivity(ParkActivity.class).setup();
        until(() -> EmporiumActivityTest.marked(screen.get()).startsWith("201"));
        open(screen.get(), 201);
        TextView distance = (TextView) screen.get().findViewById(R.id.view_circle_lbl_title);
        LocationManager locations = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        // The fix is simulated only after the pause and resume, so the distance can update only if
        // updates still arrive after resuming.
        screen.pause().resume();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5505);
        here.setLongitude(-46.6333);
        shadowOf(locations).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        // From (-23.5505, -46.6333) to establishment 201 at (-23.5689, -46.645) is about 2.05 km
        // north-south and 1.19 km east-west, roughly 2.37 km, shown with one decimal as "2.4".
        assertEquals("2.4", distance.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void navigateWithNoActiveEstablishmentStaysOnTheScreen() throws Exception {
        ConfigurationGpsFragmentTest.install("com.google.android.apps.maps");
        ActivityController<ParkActivity> screen = Robolectric.buildActivity(ParkActivity.class).setup();
        MySharedPreferences.persist(screen.get(), "", "com.google.android.apps.maps");
        // Establishment 299 is expected to be inactive, so the navigate click that follows must
        // start no activity.
        open(screen.get(), 299);
        screen.get().findViewById(R.id.details_bt_navegate).performClick();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop().destroy();
    }
}
