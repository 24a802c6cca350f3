// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (no served Maps SDK fits
// this app): a marker kept by a GoogleMap, with the values its MarkerOptions had when added.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final List<Marker> owner;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;

	/**
	 * Called by GoogleMap.addMarker; owner is the map's marker list, which remove() leaves.
	 */
	public Marker(List<Marker> owner, MarkerOptions options) {
		this.owner = owner;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void remove() {
		owner.remove(this);
	}

	@Override
	public String toString() {
		return "Marker{position=" + position + ", title=" + title + ", snippet=" + snippet + ", icon=" + icon + "}";
	}
}
