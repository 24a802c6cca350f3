/*
 * Presenter for the route map screen. It forwards trip-detail requests to the injected
 * RouteInteractor and turns a Directions result into matching lists of step instructions and
 * distances for the view. setPathDirections must run before onDirectionsClick has lists to show;
 * until then the view is passed nulls. dropView swaps in a no-op view.
 */
package br.com.lorvolio.semparar.presenters.impl;

import android.content.Context;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.interactor.interfaces.RouteInteractor;
import br.com.lorvolio.semparar.presenters.interfaces.RouteMapPresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteMapView;

import com.daldelor.mapnavigator.Directions;
import com.daldelor.mapnavigator.Legs;
import com.daldelor.mapnavigator.Steps;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class RouteMapPresenterImpl implements RouteMapPresenter {
    private RouteMapView view;
    @Inject
    private RouteInteractor interactor;

    List<Emporium> emporiums;
    public Directions directions;
    public List<String> instructionList;
    public List<String> distanceList;


    @Override
    public void takeView(RouteMapView view) {
        this.view = view;
        this.view.initialize();
    }

    @Override
    public void dropView() {
        view = new EmptyRouteMapView();
    }

    @Override
    public void onCurrentLocationClick() {
        view.moveToCurrentLocation();
    }

    @Override
    public void onTripDetailsClick(Trip trip) {
        view.showLoading();
        // Starts the asynchronous route-info request. In RouteInteractorImpl the result is posted
        // as an EventBus event rather than returned here.
        interactor.getRouteInfo(trip);
    }

    @Override
    public void onDirectionsClick() {
        // Passes the lists built by the last setPathDirections that found a leg; both are null if
        // none has.
        view.showDirectionsView(instructionList, distanceList);
    }

    @Override
    public void setPathDirections(Directions directions) {
        // directions is stored even when no steps are extracted from it.
        this.directions = directions;
        // Only the first route's first leg is read. For example, a route with two legs lists just
        // the first leg's steps.
        if (directions.getRoutes().size() > 0 && directions.getRoutes().get(0) != null) {
            if (directions.getRoutes().get(0).getLegs().size() > 0) {
                List<Legs> legsList = directions.getRoutes().get(0).getLegs();
                List<Steps> stepsList = legsList.get(0).getSteps();

                // Fresh lists replace the old ones on each parse, and index i in instructionList
                // matches index i in distanceList.
                instructionList = new ArrayList<>();
                distanceList = new ArrayList<>();
                for (Steps step : stepsList) {
                    instructionList.add(step.getStepInstructions());
                    distanceList.add(step.getStepDistance());
                }
                view.showDirectionsView(instructionList, distanceList);
            }
        }
    }

    /**
     * No-op view used after dropView; getContext returns null and all other calls are ignored.
     */
    private class EmptyRouteMapView implements RouteMapView {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public Context getContext() { return null; }
        @Override public void initialize() { }
        @Override public void moveToCurrentLocation() { }
        @Override public void showDirectionsView(List<String> instructionList, List<String> distanceList) { }
        @Override public void showTripDetailsView(RouteInformations routeInformations, List<Emporium> emporiums) { }
    }
}
