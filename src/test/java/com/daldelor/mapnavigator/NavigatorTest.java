/*
 * Asks Navigator for directions between two fixed points through the stub server and waits for the
 * path listener. It checks that the polyline drawn on the GoogleMap equals the reported route's
 * points and ends at the destination. It also checks that the first leg has several steps, each
 * with instructions and a distance in m or km.
 */
package com.daldelor.mapnavigator;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.lorvolio.semparar.StubServerRule;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void drawsThePathAndReportsTheSteps() throws Exception {
        GoogleMap map = new GoogleMap();
        List<Directions> reported = new ArrayList<Directions>();
        Navigator navigator = new Navigator(map, new LatLng(-23.5505, -46.6333), new LatLng(-22.9056, -47.0608));
        // The listener stores each reported Directions; until below waits for the first one.
        navigator.setOnPathSetListener(reported::add);
        navigator.findDirections(false);
        until(() -> !reported.isEmpty());

        Route route = reported.get(0).getRoutes().get(0);
        List<LatLng> path = map.getPolylines().get(0).getPoints();
        assertEquals(route.getPoints(), path);
        // The last drawn point must match the destination latitude -22.9056 within 1e-5.
        assertEquals(-22.9056, path.get(path.size() - 1).latitude, 1e-5);
        assertTrue(route.getLegs().get(0).getSteps().size() > 1);
        for (Steps step : route.getLegs().get(0).getSteps()) {
            // The distance must be digits with optional commas or dots, a space, then m or km,
            // e.g. "1,2 km" or "350 m".
            assertTrue(step.getStepInstructions().length() > 0 && step.getStepDistance().matches("[\\d,.]+ k?m"));
        }
    }
}
