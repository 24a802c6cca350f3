/*
 * Binds the route drawing view. takeView stores and initializes it, and dropView replaces it with
 * a no-op implementation. This class defines no behaviour beyond that view lifecycle.
 */
package br.com.lorvolio.semparar.presenters.impl;

import android.content.Context;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.presenters.interfaces.RouteDrawPresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteDrawView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.daldelor.mapnavigator.Directions;

import java.util.List;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class RouteDrawPresenterImpl implements RouteDrawPresenter {
    private RouteDrawView view;

    List<Emporium> emporiums;
    public Directions directions;
    public List<String> instructionList;
    public List<String> distanceList;


    @Override
    public void takeView(RouteDrawView view) {
        this.view = view;
        this.view.initialize();
    }

    @Override
    public void dropView() {
        view = new EmptyRouteDrawView();
    }
    
    /**
     * No-op view: path, marker and camera calls are ignored, and getContext returns null.
     */
    private class EmptyRouteDrawView implements RouteDrawView {
        @Override public void drawPath(GoogleMap map, LatLng beginLatLng, LatLng finalLatLng) { }
        @Override public void addBeginEndMarkers(GoogleMap map, LatLng beginLatLng, LatLng finalLatLng) { }
        @Override public void moveMapToFit(GoogleMap map, LatLng beginLatLng, LatLng finalLatLng) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public Context getContext() { return null; }
        @Override public void initialize() { }
    }
}
