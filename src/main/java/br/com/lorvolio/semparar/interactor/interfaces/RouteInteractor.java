/*
 * Contract for requesting route information for a single trip, with no return value.
 */
package br.com.lorvolio.semparar.interactor.interfaces;

import br.com.lorvolio.semparar.entities.Trip;

public interface RouteInteractor {
    void getRouteInfo(Trip trip);
}
