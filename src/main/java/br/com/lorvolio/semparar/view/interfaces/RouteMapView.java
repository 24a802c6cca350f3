/*
 * Route map screen contract: show direction instructions with distances, recenter on the current
 * location, and show trip details alongside emporiums.
 */
package br.com.lorvolio.semparar.view.interfaces;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.RouteInformations;

import java.util.List;

public interface RouteMapView extends LoadingView {
    void showDirectionsView(List<String> instructions, List<String> distances);

    void moveToCurrentLocation();

    void showTripDetailsView(RouteInformations routeInformations, List<Emporium> emporiums);
}
