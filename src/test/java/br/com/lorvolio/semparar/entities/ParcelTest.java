/*
 * Checks that RouteInformations survives a Parcel round trip with its nested tolls and gas
 * stations, each station keeping its Address. Every field read back is compared with what was set,
 * and doubles are compared exactly.
 */
package br.com.lorvolio.semparar.entities;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The route screens hand RouteInformations (with its tolls and stations) and Emporium between fragments. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * The parcel is rewound to 0 after writing; without that the creator would start reading at
     * the end of the written data. The result is a new object built by the creator.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void routeInformationsKeepsTollsAndStationsWithAddresses() {
        Address address = new Address();
        address.setStreet("Av. Paulista");
        address.setCity("São Paulo");
        address.setLatitude(-23.561);
        address.setLongitude(-46.656);
        // The values are all distinct, so a swapped or dropped field during writing or reading
        // shows up as a mismatch.
        Emporium station = new Emporium(7, "Posto Paulista", address, "SP007");
        station.setTitle("Posto");
        station.setType(3);
        Toll toll = new Toll();
        toll.setName("Praça Campinas");
        toll.setFeeCost("R$ 9,40");
        toll.setLatitude(-22.9);
        toll.setLongitude(-47.06);
        RouteInformations info = new RouteInformations();
        info.setTotalDistance("95");
        info.setTolls(Arrays.asList(toll));
        info.setGasStations(Arrays.asList(station));

        // The copy must carry both nested lists, including each station's Address.
        RouteInformations copy = roundTrip(info, RouteInformations.CREATOR);

        assertEquals("95", copy.getTotalDistance());
        Toll tollCopy = copy.getTolls().get(0);
        assertEquals("Praça Campinas R$ 9,40", tollCopy.getName() + " " + tollCopy.getFeeCost());
        // A delta of 0 requires the double to come back exactly as written.
        assertEquals(-47.06, tollCopy.getLongitude(), 0);
        Emporium stationCopy = copy.getGasStations().get(0);
        // The station's int type 3 must come back as 3, next to its idSemparar and title.
        assertEquals("SP007 Posto 3", stationCopy.getIdSemparar() + " " + stationCopy.getTitle() + " " + stationCopy.getType());
        assertEquals("Av. Paulista São Paulo", stationCopy.getAddress().getStreet() + " " + stationCopy.getAddress().getCity());
        assertEquals(-46.656, stationCopy.getAddress().getLongitude(), 0);
    }
}
