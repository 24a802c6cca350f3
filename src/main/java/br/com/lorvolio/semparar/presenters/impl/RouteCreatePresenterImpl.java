/*
 * Presenter for the route creation form. It fills the origin from a one-shot device location fix,
 * swaps origin and destination, and geocodes two addresses through LocationCore to build a Trip
 * with fuel parameters. A Trip reaches the view only when both addresses are non-empty and both
 * resolve to points; otherwise the view shows an error. Results go straight to the view without
 * the EventBus, and dropView swaps in a no-op view.
 */
package br.com.lorvolio.semparar.presenters.impl;

import android.content.Context;
import android.location.Location;

import br.com.lorvolio.semparar.core.LocationCore;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.presenters.interfaces.RouteCreatePresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteCreateView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class RouteCreatePresenterImpl implements RouteCreatePresenter {

    private RouteCreateView view;

    @Override
    public void takeView(RouteCreateView view) {
        this.view = view;
        this.view.initialize();
    }

    @Override
    public void dropView() {
        view = new EmptyRouteCreateView();
    }

    @Override
    public void onCurrentLocationClick() {
        view.showLoading();
        // Without a context the location request cannot start. On this path only a Crashlytics log
        // line is written, and hideLoading is not called.
        if (view.getContext() != null) {
            SmartLocation.with(view.getContext()).location().oneFix().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    // view is read when the callback fires, so if dropView ran in between, the
                    // no-op view receives these calls.
                    view.hideLoading();
                    view.setOriginAddress(LocationCore.getAddressFromLocation(view.getContext(), location.getLatitude(), location.getLongitude()));
                }
            });
        } else {
            Crashlytics.log("RouteCreateView passing NULL Context");
        }
    }

    @Override
    public void onInvertLocationClick(String origin, String destiny) {
        // A plain swap of the two strings passed in; no geocoding is done.
        view.setOriginAddress(destiny);
        view.setDestinyAddress(origin);
    }

    @Override
    public void onCreateRouteClick(String origin, String destiny) {
        // Defaults in parameter order: fuelPrice 3.2, consumptionPerLiter 8.5, tankCapacity 80.
        onCreateRouteClick(origin, destiny, 3.2, 8.5, 80);
    }

    @Override
    public void onCreateRouteClick(String origin, String destiny, double fuelPrice, double consumptionPerLiter, int tankCapacity) {
        // Both strings must be non-null. An empty origin or destiny skips geocoding and goes
        // straight to the error message.
        if (!origin.isEmpty() && !destiny.isEmpty()) {
            view.showLoading();
            // Both lookups run synchronously on the calling thread between showLoading and
            // hideLoading. A null from either lookup is treated below as invalid input.
            LatLng originLatLng = LocationCore.getPointFromLocation(view.getContext(), origin);

            LatLng destinyLatLng = LocationCore.getPointFromLocation(view.getContext(), destiny);
            view.hideLoading();

            if (originLatLng != null && destinyLatLng != null) {
                // The leading false is followed by origin lat/lng, destiny lat/lng, fuel price,
                // consumption per liter and tank capacity. With the two-argument overload this
                // gives 3.2, 8.5 and 80.
                Trip trip = new Trip(false, originLatLng.latitude, originLatLng.longitude, destinyLatLng.latitude, destinyLatLng.longitude,
                        fuelPrice, consumptionPerLiter, tankCapacity);
                view.showTripView(trip);
            } else {
                // Uses the same message as empty input, so the view cannot tell an empty field
                // from an unresolved address.
                view.showErrorMessage("Endereço de origem ou destino inválidos.");
            }
        } else {
            view.showErrorMessage("Endereço de origem ou destino inválidos.");
        }
    }

    @Override
    public void onCancelClick() {
        view.cleanForm();
    }

    private class EmptyRouteCreateView implements RouteCreateView {
        @Override
        public void setOriginAddress(String address) {}
        @Override
        public void setDestinyAddress(String address) {}
        @Override
        public void showErrorMessage(String message) {}
        @Override
        public void showTripView(Trip trip) {}
        @Override
        public void cleanForm() {}
        @Override
        public void showLoading() {}
        @Override
        public void hideLoading() {}
        @Override
        public Context getContext() {return null;}
        @Override
        public void initialize() {}
    }
}
