/*
 * Map-drawing contract: each of its three calls receives the GoogleMap plus the source and
 * destination LatLng points to draw, fit or mark.
 */
package br.com.lorvolio.semparar.view.interfaces;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public interface RouteDrawView extends LoadingView {
    void drawPath(GoogleMap map, LatLng source, LatLng destination);
    void moveMapToFit(GoogleMap map, LatLng source, LatLng destination);
    void addBeginEndMarkers(GoogleMap map, LatLng source, LatLng destination);
}
