/*
 * Gson target for one coordinate pair of the geocoding reply; the two annotations map the short
 * keys onto full field names.
 */
package br.com.lorvolio.semparar.fordsync;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the geocoding "location" object: "lat" and "lng" in degrees.
 */
public class GLocation {

	@SerializedName("lat")
	private double latitude;

	@SerializedName("lng")
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
