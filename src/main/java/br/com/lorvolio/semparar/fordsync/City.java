/*
 * Holds a city name, its State and its coordinates. It fills the coordinates by geocoding the name
 * plus the state initials over HTTP, parsing the JSON reply with Gson into GService and taking the
 * first result's location. The base URL comes from Const.setting under the key "geocoder". Any
 * failure during the lookup sets both coordinates to 0.
 */
package br.com.lorvolio.semparar.fordsync;

import br.com.lorvolio.semparar.util.Const;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class City {

	@SerializedName("sigla")
	private String name;

	/**
	 * Must be set before setLatitudeLongitude runs. A null state throws inside the try and ends as
	 * coordinates 0,0.
	 */
	private State state;

	private double Latitude;
	private double Longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setLatitudeLongitude() {
		final HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = Const.setting("geocoder", "http://maps.googleapis.com/maps/api/geocode/json?address=");
			// The name is URL-encoded in UTF-8, spaces as %20. "São Paulo" in "SP" gives
			// "address=S%C3%A3o%20Paulo+SP".
			url += URLEncoder.encode(getName(), "UTF-8").replace("+", "%20") + "+" + getState().getInitials() + "&sensor=false";
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
			InputStream inputStream = httpResponse.getEntity().getContent();
			Gson gson = new Gson();
			Reader reader = new InputStreamReader(inputStream);
			GService serviceResult = gson.fromJson(reader, GService.class);
			// Only the first result is used. An empty result list throws and falls through to the
			// catch.
			Longitude = serviceResult.getResults().get(0).getGeometry().getLocation().getLongitude();
			Latitude = serviceResult.getResults().get(0).getGeometry().getLocation().getLatitude();
		} catch (Exception e) {
			// Because 0,0 is also a real point, callers cannot tell a failed lookup from a genuine
			// result at that spot.
			Longitude = 0;
			Latitude = 0;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

	}

}
