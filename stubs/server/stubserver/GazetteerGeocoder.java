/*
 * Stand-in (test support, not part of the app): the device's geocoding backend behind
 * android.location.Geocoder. Robolectric's ShadowGeocoder does not answer the blocking
 * getFromLocationName(String, int) and getFromLocation(double, double, int) that LocationCore
 * calls on SDK 35, so this shadow answers both from the stub server's geocoding service (its
 * gazetteer), at the "geocoder" address setting. Installed for every run by
 * src/test/resources/robolectric.properties; the server is started by StubServerRule or LaunchApp.
 */
package stubserver;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

@Implements(Geocoder.class)
public class GazetteerGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws Exception {
        return addresses(System.getProperty("semparar.geocoder") + URLEncoder.encode(name, "UTF-8"), maxResults);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws Exception {
        return addresses(System.getProperty("semparar.geocoder").replace("address=", "latlng=") + latitude + "," + longitude, maxResults);
    }

    private static List<Address> addresses(String url, int maxResults) throws Exception {
        InputStream in = new URL(url).openStream();
        JSONArray results = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results");
        in.close();
        List<Address> found = new ArrayList<Address>();
        for (int i = 0; i < Math.min(maxResults, results.length()); i++) {
            JSONObject result = results.getJSONObject(i);
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, result.getString("formatted_address"));
            address.setLatitude(location.getDouble("lat"));
            address.setLongitude(location.getDouble("lng"));
            found.add(address);
        }
        return found;
    }
}
