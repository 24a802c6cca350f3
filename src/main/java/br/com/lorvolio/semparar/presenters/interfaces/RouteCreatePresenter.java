package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.view.interfaces.RouteCreateView;

public interface RouteCreatePresenter extends Presenter<RouteCreateView> {

	void onCancelClick();

	void onCreateRouteClick(String start, String end);

	/**
	 * Overload that also passes a coordinate pair and a duration along with the start and end
	 * text.
	 */
	void onCreateRouteClick(String start, String end, double lat, double lng, int duration);

	void onInvertLocationClick(String start, String end);

	void onCurrentLocationClick();
}
