/*
 * Presenter contract for a RouteMapView: it is handed path Directions and reacts to
 * current-location, trip-details and directions clicks.
 */
package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.view.interfaces.RouteMapView;

import com.daldelor.mapnavigator.Directions;

public interface RouteMapPresenter extends Presenter<RouteMapView>{
	void setPathDirections(Directions pathDirections);
	void onCurrentLocationClick();
	void onTripDetailsClick(Trip trip);
	void onDirectionsClick();
}
