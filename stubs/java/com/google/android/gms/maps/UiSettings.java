// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (no served Maps SDK fits this
// app): takes the switches the app sets; with no drawing, nothing reads them.
package com.google.android.gms.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setAllGesturesEnabled(boolean enabled) {
	}
}
