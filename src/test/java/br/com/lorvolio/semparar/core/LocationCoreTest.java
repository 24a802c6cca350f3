/*
 * Exercises LocationCore's geocoding, reverse geocoding, station sorting and great-circle
 * distance. Stations are saved to the local store and then read back by type, with inactive ones
 * dropped and the rest ordered by distance. The distance check expects about 111108 m for one
 * degree of latitude, which is 6366 km × π/180.
 */
package br.com.lorvolio.semparar.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.entities.Emporium;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationCoreTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * The Address is saved before the Emporium that refers to it. Each station is named "Posto
     * <id>" with idSemparar "ABA<id>", and status 0 marks a station that must not be listed.
     */
    private static void station(int id, int status, double latitude, double longitude) {
        br.com.lorvolio.semparar.entities.Address address = new br.com.lorvolio.semparar.entities.Address();
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.save();
        Emporium emporium = new Emporium(id, "Posto " + id, address, "ABA" + id);
        emporium.setStatus(status);
        emporium.save();
    }

    @Test
    public void geocodeReverseGeocodeSortedStationsAndDistance() {
        Context context = RuntimeEnvironment.getApplication();
        // Forward and reverse geocoding are expected to match each other; the reverse result keeps
        // a trailing space.
        assertEquals(new LatLng(-23.5614, -46.6559), LocationCore.getPointFromLocation(context, "Avenida Paulista, 1500"));
        assertEquals("Avenida Paulista, São Paulo - SP, Brasil ", LocationCore.getAddressFromLocation(context, -23.5614, -46.6559));

        station(1, 1, -22.9050, -47.0610); // Campinas
        station(2, 1, -23.5571, -46.6615); // Paulista
        station(3, 1, -23.9640, -46.3330); // Santos
        station(4, 0, -23.5703, -46.6910); // no longer valid
        station(5, 1, -23.5571, -46.6615); // as far as Paulista: stays after it
        Location here = new Location("");
        here.setLatitude(-23.5505);
        here.setLongitude(-46.6333);
        // Of the five stations saved, Posto 4 (status 0) is dropped, leaving 4. The rest are
        // ordered by distance from the center of São Paulo: Paulista, Santos, then Campinas.
        List<Emporium> sorted = LocationCore.getSortedStations(here, Emporium.TYPE.TYPE_ABASTECA.getValue());
        assertEquals(4, sorted.size());
        // Posto 2 and Posto 5 share coordinates, and the tie keeps the order they were saved in.
        assertEquals("Posto 2 Posto 5 Posto 3 Posto 1", sorted.get(0).getName() + " " + sorted.get(1).getName() + " "
                + sorted.get(2).getName() + " " + sorted.get(3).getName());
        // The list overload receives the tied pair reversed and keeps Posto 5 first, so equal
        // distances keep their input order.
        List<Emporium> equal = new ArrayList<Emporium>(Arrays.asList(sorted.get(1), sorted.get(0)));
        assertEquals("Posto 5", LocationCore.getSortedStations(here, equal).get(0).getName());

        // one degree of latitude on the 6366 km sphere
        assertEquals(111108, new LocationCore().distance(new LatLng(-23, -46), new LatLng(-24, -46)), 1);
    }
}
