// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (no served Maps SDK fits
// this app): a line kept by a GoogleMap, with the values its PolylineOptions had when added.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

	private final List<Polyline> owner;
	private final List<LatLng> points;
	private final float width;
	private final int color;

	/**
	 * Called by GoogleMap.addPolyline; owner is the map's polyline list, which remove() leaves.
	 */
	public Polyline(List<Polyline> owner, PolylineOptions options) {
		this.owner = owner;
		this.points = new ArrayList<LatLng>(options.getPoints());
		this.width = options.getWidth();
		this.color = options.getColor();
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public void remove() {
		owner.remove(this);
	}
}
