// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (no served Maps SDK
// fits this app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
