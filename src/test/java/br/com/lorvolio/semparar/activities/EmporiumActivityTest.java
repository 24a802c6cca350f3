/*
 * Robolectric tests of the fuel, park and store screens against the stub server. Each test drives
 * an activity, polls with until until the map markers and the list tab settle, then compares
 * sorted id strings. map and marked read the GoogleMap through the fragment tree, and listed reads
 * the list adapter; both reduce ids to a sorted, space-joined string, so the order in which items
 * were added never matters. offline makes one Emporiums request fail so the cache and the
 * not-synced banner show, and filter taps a store-kind toggle and waits for the loading dialog to
 * close.
 */
package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.fragments.abasteca.PlacesMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class EmporiumActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Finds the PlacesMapFragment, asks its child SupportMapFragment for the map, and returns what
     * the callback stored, or null when no such fragment exists. The one-element array lets the
     * lambda write a result while capturing an effectively final variable.
     */
    public static GoogleMap map(FragmentActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlacesMapFragment) {
                ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
            }
        }
        // getMapAsync delivers on the main looper, so without idling here map[0] would still be
        // null on return.
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    /** The ids of the establishments marked on the map, in order ("101 102"). */
    public static String marked(FragmentActivity screen) {
        TreeSet<String> ids = new TreeSet<>();
        for (Marker marker : map(screen).getMarkers()) {
            // Titles are "id!-!name", as the fuel test's "111!-!Posto Ana Costa" shows, so the id
            // is the part before the separator; the TreeSet sorts the ids as strings and drops
            // duplicates.
            ids.add(marker.getTitle().split("!-!")[0]);
        }
        return String.join(" ", ids);
    }

    @Test
    public void fuelMapSyncsFromTheBundledTimestampAndMarksTheMergedCache() throws Exception {
        // Server-side change to establishment 103, which the comment below counts as no longer
        // valid.
        stub.server.changeEmporium(103, null, 0);
        // Home seeds the bundled cache first, and its first tile opens the fuel screen, which is
        // built from the intent Home started.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((LinearLayout) home.get().findViewById(R.id.view_home_menuContainer)).getChildAt(0).performClick();
        ActivityController<GasStationsActivity> screen =
                Robolectric.buildActivity(GasStationsActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        GasStationsActivity gas = screen.get();
        // since the bundled data: 102 renamed, 103 no longer valid, 109 and 110 not valid, 111 new
        until(() -> listed(gas).equals("101 102 104 105 106 107 108 111"));
        assertTrue(map(gas).getMarkers().stream().anyMatch(m -> m.getTitle().equals("111!-!Posto Ana Costa")));
        assertTrue(map(gas).getMarkers().stream().anyMatch(m -> m.getTitle().equals("102!-!Auto Posto Marginal Pinheiros")));
        // The sync asks only for changes since the bundled timestamp 201609011000, the one seeding
        // stores in the cache.
        assertTrue(stub.server.requests().contains("GET /Api/Emporiums/201609011000"));
        // A successful sync leaves the not-synced banner hidden.
        assertEquals(View.GONE, gas.findViewById(R.id.msg_not_sync).getVisibility());
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void failingSyncMapsTheCacheShowsTheBannerAndItsTapSyncsAgain() throws Exception {
        // Each offline call below fails one request, so every screen maps only its own kind from
        // the cache.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup(); // caches the bundled establishments
        offline(GasStationsActivity.class, "101 102 103 104 105 106 107 108").pause().stop().destroy();
        offline(StoresActivity.class, "301 302 303 304 305").pause().stop().destroy();
        ActivityController<ParkActivity> screen = offline(ParkActivity.class, "201 202 203 204 207");
        View banner = screen.get().findViewById(R.id.msg_not_sync);
        // The retry succeeds, and 206, which is not in the cache, joins the marks.
        banner.performClick();
        until(() -> marked(screen.get()).equals("201 202 203 204 206 207"));
        assertEquals(View.GONE, banner.getVisibility());
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void storeFiltersDropTheirKindFromMapAndList() throws Exception {
        // Server-side change to 305 before the stores screen syncs; 307 comes only from the
        // server.
        stub.server.changeEmporium(305, null, 1);
        ActivityController<StoresActivity> screen = Robolectric.buildActivity(StoresActivity.class).setup();
        StoresActivity stores = screen.get();
        until(() -> marked(stores).equals("301 302 303 304 305 307"));
        // loja 301 302 307, revendedor 303 304, totem 305: each kind off, then on again
        filter(stores, R.id.btn_action_lojas, "303 304 305");
        filter(stores, R.id.btn_action_varejo, "305");
        filter(stores, R.id.btn_action_totem, "");
        filter(stores, R.id.btn_action_totem, "305");
        filter(stores, R.id.btn_action_lojas, "301 302 305 307");
        filter(stores, R.id.btn_action_totem, "301 302 307");
        filter(stores, R.id.btn_action_varejo, "301 302 303 304 307");
        filter(stores, R.id.btn_action_totem, "301 302 303 304 305 307");
        screen.pause().stop().destroy();
    }

    /** Opens the screen with the server failing: its map marks the cached establishments and the banner shows. */
    private <T extends FragmentActivity> ActivityController<T> offline(Class<T> type, String cached) throws Exception {
        stub.server.failNext("Emporiums", 1);
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        until(() -> screen.get().findViewById(R.id.msg_not_sync).getVisibility() == View.VISIBLE && marked(screen.get()).equals(cached));
        return screen;
    }

    /** Taps a filter; the map and the list tab then show just these establishments, with the loading closed. */
    private static void filter(StoresActivity stores, int button, String shown) throws Exception {
        // Lets work from the previous tap finish before the next click, so its results are not
        // mistaken for this one's.
        ShadowLooper.idleMainLooper();
        stores.findViewById(button).performClick();
        // Waiting also for the loading dialog to close keeps the list tab from being read
        // mid-update.
        until(() -> marked(stores).equals(shown) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown, listed(stores));
    }

    /** The ids of the establishments in the list tab, in order. */
    private static String listed(FragmentActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.places_listview);
        TreeSet<String> rows = new TreeSet<>();
        // An absent adapter counts as no rows, giving "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(((Emporium) list.getAdapter().getItem(i)).getIdEmporium()));
        }
        return String.join(" ", rows);
    }
}
