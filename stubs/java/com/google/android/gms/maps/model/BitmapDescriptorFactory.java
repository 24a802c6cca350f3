// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (no served
// Maps SDK fits this app).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
