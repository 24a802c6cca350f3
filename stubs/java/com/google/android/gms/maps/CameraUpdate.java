// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (no served Maps SDK fits
// this app): a camera change, applied to the current CameraPosition by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng target;
	private final Float zoom;
	private final CameraPosition position;

	/**
	 * A null target or zoom keeps the current one; a position replaces the whole camera.
	 */
	CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
		this.target = target;
		this.zoom = zoom;
		this.position = position;
	}

	CameraPosition applyTo(CameraPosition current) {
		if (position != null) {
			return position;
		}
		return new CameraPosition(target != null ? target : current.target,
				zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
	}
}
