/*
 * Event object that wraps a single RouteInformations value. The constructor and setter store the
 * reference as given, so receivers see the instance the sender built.
 */
package br.com.lorvolio.semparar.events;

import br.com.lorvolio.semparar.entities.RouteInformations;

public class OnRouteInfoEvent {

	private RouteInformations routeInformations;

	public OnRouteInfoEvent(RouteInformations routeInformations) {
		this.routeInformations = routeInformations;
	}

	public RouteInformations getRouteInformations() {
		return routeInformations;
	}

	public void setRouteInformations(RouteInformations routeInformations) {
		this.routeInformations = routeInformations;
	}

}
