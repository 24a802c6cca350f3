/*
 * Puts an establishment with id 150 into EmporiumCacheImpl twice, first with a null address and
 * then with a street and coordinates. It checks that the cached entry ends up holding the address
 * that arrived later.
 */
package br.com.lorvolio.semparar.interactor.cache;

import static org.junit.Assert.assertEquals;

import br.com.lorvolio.semparar.entities.Address;
import br.com.lorvolio.semparar.entities.Emporium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmporiumCacheImplTest {

    private static Emporium emporium(Address address) {
        Emporium emporium = new Emporium(150, "Posto Novo", address, "EST0150");
        // Every establishment built here has the fixed id 150 and status 1, so both puts target
        // the same cache entry.
        emporium.setStatus(1);
        return emporium;
    }

    @Test
    public void aCachedEstablishmentWithoutAddressKeepsTheOneThatArrives() {
        EmporiumCacheImpl cache = new EmporiumCacheImpl();
        cache.put(emporium(null));
        Address address = new Address();
        address.setStreet("Rua Augusta");
        address.setLatitude(-23.5560);
        address.setLongitude(-46.6620);
        cache.put(emporium(address));
        assertEquals("Rua Augusta", cache.get(150).getAddress().getStreet());
    }
}
