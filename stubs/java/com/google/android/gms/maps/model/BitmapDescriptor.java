// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (no served Maps
// SDK fits this app): names the drawable resource of a marker icon; nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String toString() {
		return "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
	}
}
