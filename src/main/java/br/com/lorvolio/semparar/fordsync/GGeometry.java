/*
 * Gson mapping of a geocoding result's "geometry" object, exposing its "location" as a GLocation.
 */
package br.com.lorvolio.semparar.fordsync;

import com.google.gson.annotations.SerializedName;

public class GGeometry {

	@SerializedName("location")
	private GLocation location;

	public GLocation getLocation() {
		return location;
	}

	public void setLocation(GLocation location) {
		this.location = location;
	}

}
