/*
 * Gson mapping of one entry of the geocoding "results" array, holding its "geometry" object.
 */
package br.com.lorvolio.semparar.fordsync;

import com.google.gson.annotations.SerializedName;

public class GResult {

	@SerializedName("geometry")
	private GGeometry geometry;

	public GGeometry getGeometry() {
		return geometry;
	}

	public void setGeometry(GGeometry geometry) {
		this.geometry = geometry;
	}

}
