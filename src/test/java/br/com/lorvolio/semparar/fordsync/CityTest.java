/*
 * Checks that City geocodes its name plus state initials into coordinates, and maps four Ford SYNC
 * soft buttons to station type numbers.
 */
package br.com.lorvolio.semparar.fordsync;

import static org.junit.Assert.assertEquals;

import br.com.lorvolio.semparar.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void geocodesTheCityAndSoftButtonsGiveTheirTypes() {
        City city = new City();
        city.setName("São José dos Campos");
        city.setState(new State());
        city.getState().setInitials("SP");
        // Coordinates are expected only after this call; they must match within 1e-6 degrees.
        city.setLatitudeLongitude();
        assertEquals(-23.1791, city.getLatitude(), 1e-6);
        assertEquals(-45.8872, city.getLongitude(), 1e-6);

        // Fuel and Map both map to 0, Park to 1 and Store to 4; getTypeNumber takes the button's
        // numeric value, not the enum.
        int[] types = {0, 1, 4, 0};
        SPFordSoftButton[] buttons = {SPFordSoftButton.Fuel, SPFordSoftButton.Park, SPFordSoftButton.Store, SPFordSoftButton.Map};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], SPFordSoftButton.getTypeNumber(buttons[i].getNumVal()));
        }
    }
}
