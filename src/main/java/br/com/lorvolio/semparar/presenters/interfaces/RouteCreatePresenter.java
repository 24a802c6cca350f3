package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.view.interfaces.RouteCreateView;

public interface RouteCreatePresenter extends Presenter<RouteCreateView> {

	void onCancelClick();

	void onCreateRouteClick(String start, String end);

	/**
	 * Overload that also passes the fuel price, the consumption per liter and the tank capacity
	 * along with the start and end text.
	 */
	void onCreateRouteClick(String start, String end, double fuelPrice, double consumptionPerLiter, int tankCapacity);

	void onInvertLocationClick(String start, String end);

	void onCurrentLocationClick();
}
