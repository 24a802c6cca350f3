/*
 * Drives the trip planner end to end against the stub route service. The first test enters car
 * figures, swaps origin and destination, creates the trip, then checks the map tab's markers, the
 * costs tab's totals, toll and station lists, the directions tab and the hand-off to a navigation
 * app. The second test uses the current location as origin and checks that the request carries the
 * nearest place's coordinates, again after the activity is recreated. fragment, text and rows are
 * lookup helpers over the activity's views.
 */
package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.fragments.route.RouteDetailFragment;
import br.com.lorvolio.semparar.fragments.route.RouteMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void tripBetweenTwoPlacesShowsTotalsTollsAndDirections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting location up front lets the current-location and station-distance steps run
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((LinearLayout) home.findViewById(R.id.view_home_menuContainer)).getChildAt(2).performClick();
        final RouteActivity route = Robolectric.buildActivity(RouteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        route.findViewById(R.id.route_create_btn_car).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) route.findViewById(R.id.route_car_txt_fuel_price)).setText("5,00");
        ((EditText) route.findViewById(R.id.route_car_txt_consumption)).setText("10");
        ((EditText) route.findViewById(R.id.route_car_txt_tank_capacity)).setText("50");
        route.findViewById(R.id.route_car_btn_save).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) route.findViewById(R.id.route_create_txt_origin)).setText("Campinas");
        ((EditText) route.findViewById(R.id.route_create_txt_destiny)).setText("Avenida Paulista, São Paulo");
        // Swaps the two fields before creating, so the trip runs from the Paulista address to
        // Campinas.
        route.findViewById(R.id.route_create_btn_invert).performClick();
        route.findViewById(R.id.route_create_btn_create).performClick();

        // MAPA: the path, A and B, the stations and the tolls along the way
        until(() -> fragment(route, RouteMapFragment.class) != null && fragment(route, RouteMapFragment.class).googleMap.getMarkers().size() == 7);
        GoogleMap map = fragment(route, RouteMapFragment.class).googleMap;
        until(() -> map.getPolylines().size() == 1);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertEquals(Arrays.asList(null, null, "Auto Posto Paulista", "Posto Bandeirantes km 47", "Posto Centro Campinas",
                "Caieiras - Rodovia dos Bandeirantes km 26", "Itupeva - Rodovia dos Bandeirantes km 77"), titles);

        // GASTOS: totals for the car figures given, the toll list, the station list -> details
        ((TabLayout) route.findViewById(R.id.tab_layout)).getTabAt(1).select();
        GoogleMap costsMap = fragment(route, RouteDetailFragment.class).googleMap;
        until(() -> costsMap.getPolylines().size() == 1);
        assertEquals(2, costsMap.getMarkers().size());
        // The toll total 22,20 is the two tolls listed below, 9,80 plus 12,40.
        assertEquals("1h 30min 106KM R$ 52,82 R$ 22,20", text(route, R.id.route_detail_lbl_time) + " " + text(route, R.id.route_detail_lbl_distance)
                + " " + text(route, R.id.route_detail_lbl_gas) + " " + text(route, R.id.route_detail_lbl_toll));
        route.findViewById(R.id.route_detail_btn_toll).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Caieiras R$ 9,80", "Itupeva R$ 12,40"), rows(route, R.id.route_detail_list, R.id.route_details_lbl_title, R.id.route_details_lbl_info));
        // Back closes the toll list and returns to the costs tab before the station list opens.
        route.onBackPressed();
        ShadowLooper.idleMainLooper();
        route.findViewById(R.id.route_detail_btn_stations).performClick();
        ShadowLooper.idleMainLooper();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.25);
        here.setLongitude(-46.84);
        // Station distances are measured from this simulated fix, so the list is ordered 0.0, 38.6
        // and 44.4 km, and position 2 is Posto Centro Campinas.
        shadowOf((LocationManager) route.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        until(() -> ((ListView) route.findViewById(R.id.route_detail_list)).getAdapter() != null);
        assertEquals(Arrays.asList("Posto Bandeirantes Km 47 0.0 KM", "Auto Posto Paulista 38.6 KM", "Posto Centro Campinas 44.4 KM"),
                rows(route, R.id.route_detail_list, R.id.route_details_lbl_title, R.id.route_details_lbl_info));
        ((ListView) route.findViewById(R.id.route_detail_list)).performItemClick(null, 2, 0);
        until(() -> text(route, R.id.details_lbl_name).equals("Posto Centro Campinas"));
        // Two backs: one leaves the details, the other leaves the station list.
        route.onBackPressed();
        route.onBackPressed();

        // CONVERSÕES: one row per step, with its maneuver, and the arrival
        ((TabLayout) route.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Continue 1,0 km", "Vire à direita 5,0 km", "Continue 1,9 km", "Mantenha-se à esquerda 8,3 km",
                "Continue 82,6 km", "Mantenha-se à direita 6,3 km", "Vire à esquerda 620 m", "Você chegou ao destino. "),
                rows(route, R.id.route_listview_directions, R.id.row_route_directions_lbl_title, R.id.view_distance));

        // navigate: no default GPS app yet; "Agora não" keeps Google Maps and starts it
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        route.findViewById(R.id.route_detail_btn_navigation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Você deseja escolher o GPS padrão agora?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The navigation target is the trip's end point as returned by the stub route.
        assertEquals("google.navigation:q=-22.9056,-47.0608", shadowOf(route).getNextStartedActivity().getDataString());
    }

    @Test
    public void currentLocationOriginIsTheNearestPlaceAndTheTripSurvivesRotation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<RouteActivity> controller = Robolectric.buildActivity(RouteActivity.class).setup();
        final RouteActivity route = controller.get();
        route.findViewById(R.id.route_create_btn_current_location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-23.4990);
        // The fix is not sent as is: the request carries the nearest known place,
        // -23.5015/-47.4526, whose name becomes the origin text, trailing space included.
        fix.setLongitude(-47.4580);
        shadowOf((LocationManager) route.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        until(() -> !text(route, R.id.route_create_txt_origin).isEmpty());
        assertEquals("Sorocaba - SP, Brasil ", text(route, R.id.route_create_txt_origin));

        ((EditText) route.findViewById(R.id.route_create_txt_destiny)).setText("Campinas");
        route.findViewById(R.id.route_create_btn_create).performClick();
        until(() -> fragment(route, RouteMapFragment.class) != null && fragment(route, RouteMapFragment.class).googleMap.getPolylines().size() == 1);
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.startsWith("GET /Api/RouteInformations") && r.contains("latP1=-23.5015&longP1=-47.4526")));

        // turning the screen rebuilds the trip screen, which asks for the same route again
        controller.recreate();
        // After recreate the same request is counted twice, once from the first screen and once
        // from the rebuilt one.
        until(() -> stub.server.requests().stream().filter(r -> r.startsWith("GET /Api/RouteInformations") && r.contains("latP1=-23.5015&longP1=-47.4526")).count() == 2);
    }

    /**
     * Returns the first fragment of the type, or null while none is added, which is why callers
     * check for null before using it.
     */
    private static <T> T fragment(RouteActivity route, Class<T> type) {
        for (Fragment fragment : route.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(RouteActivity route, int id) {
        return ((TextView) route.findViewById(id)).getText().toString();
    }

    /** "title info" of each row of the list. */
    private static List<String> rows(RouteActivity route, int listId, int title, int info) {
        // Builds each row through the adapter with no recycled view, so the rows are read even
        // though the list is never laid out.
        ListView list = (ListView) route.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(title)).getText() + " " + ((TextView) row.findViewById(info)).getText());
        }
        return rows;
    }
}
