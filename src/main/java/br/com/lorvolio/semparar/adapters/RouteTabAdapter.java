/*
 * Supplies the route screen's pager with three tab fragments: position 0 a map, position 1 the
 * route details and position 2 the directions list. Each fragment's argument bundle carries the
 * trip's destination latitude and longitude under the keys "latitude" and "longitude". The details
 * tab also gets the RouteInformations parcelable, and the directions tab the instruction and
 * distance lists. Those two public lists start empty, so callers must fill them before the
 * directions tab is created, because getItem hands them over at that moment.
 */
package br.com.lorvolio.semparar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.lorvolio.semparar.entities.RouteDirectionsParcelable;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.fragments.route.RouteDetailFragment;
import br.com.lorvolio.semparar.fragments.route.RouteDirectionsFragment;
import br.com.lorvolio.semparar.fragments.route.RouteMapFragment;

import java.util.ArrayList;
import java.util.List;

public class RouteTabAdapter extends FragmentStatePagerAdapter {

    /**
     * How many tabs the pager requests; only positions 0, 1 and 2 produce a fragment.
     */
    int mNumOfTabs;
    Trip trip;
    RouteInformations informations;

    /**
     * Public so the owner can add steps; passed to a new RouteDirectionsParcelable each time the
     * directions tab is built.
     */
    public List<String> instructionList;
    public List<String> distanceList;

    public RouteTabAdapter(FragmentManager fm, int numOfTabs, Trip trip, RouteInformations informations) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.trip = trip;
        this.informations = informations;
        this.instructionList = new ArrayList<>();
        this.distanceList = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        switch (position) {
            case 0:
                Bundle bundleRouteDetail = new Bundle();
                double latitude = this.trip.getDestinyLatitude();
                double longitude = this.trip.getDestinyLongitude();
                bundleRouteDetail.putDouble("latitude", latitude);
                bundleRouteDetail.putDouble("longitude", longitude);
                // setArguments replaces any bundle the fragment already had, so getArguments
                // returns this bundle with the coordinates afterwards.
                fragment = RouteMapFragment.newInstance(trip, informations);
                fragment.setArguments(bundleRouteDetail);
                return fragment;
            case 1:
                Bundle bundleRouteInformation = new Bundle();
                bundleRouteInformation.putParcelable("routeInformations", informations);
                double latitudeInfo = this.trip.getDestinyLatitude();
                double longitudeInfo = this.trip.getDestinyLongitude();
                bundleRouteInformation.putDouble("latitude", latitudeInfo);
                bundleRouteInformation.putDouble("longitude", longitudeInfo);
                BaseFragment routeDetailFragment = RouteDetailFragment.newInstance(trip);
                routeDetailFragment.setArguments(bundleRouteInformation);
                fragment =  routeDetailFragment;
                return fragment;
            case 2:
                // Created with its plain constructor, so all of its input travels in the bundle
                // built below.
                RouteDirectionsFragment routeDirections = new RouteDirectionsFragment();
                RouteDirectionsParcelable routeDirectionsParcelable = new RouteDirectionsParcelable();
                routeDirectionsParcelable.setInstructions(instructionList);
                routeDirectionsParcelable.setDistances(distanceList);
                Bundle bundleRouteDirections = new Bundle();
                bundleRouteDirections.putParcelable("routeDirectionsParcelable", routeDirectionsParcelable);
                double latitudeDirections = this.trip.getDestinyLatitude();
                double longitudeDirections = this.trip.getDestinyLongitude();
                bundleRouteDirections.putDouble("latitude", latitudeDirections);
                bundleRouteDirections.putDouble("longitude", longitudeDirections);
                routeDirections.setArguments(bundleRouteDirections);
                return routeDirections;
        }
        // Any position other than 0, 1 or 2 yields null.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
