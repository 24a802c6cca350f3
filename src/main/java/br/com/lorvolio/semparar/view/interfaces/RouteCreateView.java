/*
 * Route-creation form contract for address fields, clearing, errors and opening a Trip.
 */
package br.com.lorvolio.semparar.view.interfaces;

import br.com.lorvolio.semparar.entities.Trip;

public interface RouteCreateView extends LoadingView {
    void setOriginAddress(String address);
    void setDestinyAddress(String address);
    void cleanForm();
    /**
     * Declared here because this contract extends LoadingView rather than OptinView.
     */
    void showErrorMessage(String message);
    void showTripView(Trip trip);
}
