/*
 * Checks the stations list on the second tab of GasStationsActivity against the stub server. With
 * location permission and a fixed GPS fix set, it waits for nine stations nearest first and checks
 * their labels and distance. It then narrows and widens the list with the search box, and taps the
 * single match to open its details. The StubServerRule field supplies the server, and its static
 * until helper polls for the asynchronous results.
 */
package br.com.lorvolio.semparar.fragments.abasteca;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.activities.GasStationsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlacesFragmentTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Builds a fresh row view from the adapter, passing a null convertView so no recycled view is
     * reused, and reads the text of the label with the given id.
     */
    private static String row(ListView list, int position, int label) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(label)).getText().toString();
    }

    @Test
    public void listShowsTheNearestFirstWithDistancesAndTheSearchNarrowsIt() throws Exception {
        // The permission and the last known location are set before the activity is built, so both
        // are present from its first lifecycle step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5617);
        here.setLongitude(-46.656);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityController<GasStationsActivity> screen = Robolectric.buildActivity(GasStationsActivity.class).setup();
        GasStationsActivity gas = screen.get();
        ((TabLayout) gas.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ListView list = (ListView) gas.findViewById(R.id.places_listview);
        // Stations load asynchronously, so the test polls until nine rows arrive instead of
        // reading the adapter at once.
        until(() -> list.getAdapter().getCount() == 9);
        assertEquals("Auto Posto Paulista", row(list, 0, R.id.view_row_lbl_title));
        assertEquals("Avenida Paulista, 2000", row(list, 0, R.id.view_row_lbl_subtitle));
        // The distance from the fixed point (-23.5617, -46.656) to the first station is shown with
        // one decimal followed by " km".
        assertEquals("0.8 km", row(list, 0, R.id.view_distance));
        assertEquals("Posto Régis km 426", row(list, 8, R.id.view_row_lbl_title));

        EditText search = (EditText) gas.findViewById(R.id.places_txt_search);
        search.setText("imigrantes");
        until(() -> list.getAdapter().getCount() == 1);
        // A one-letter query brings all nine rows back, so the filter is checked for restoring
        // rows as well as removing them.
        search.setText("i");
        until(() -> list.getAdapter().getCount() == 9);
        search.setText("brooklin");
        until(() -> list.getAdapter().getCount() == 1);

        shadowOf(list).performItemClick(0);
        // Runs the fragment transaction started by the click at once, so the details view exists
        // for the lookup below.
        gas.getSupportFragmentManager().executePendingTransactions();
        until(() -> ((TextView) gas.findViewById(R.id.details_lbl_name)).getText().toString().equals("Auto Posto Marginal Pinheiros"));
        // Pausing, stopping and destroying the activity ends its lifecycle before the test
        // finishes.
        screen.pause().stop().destroy();
    }
}
