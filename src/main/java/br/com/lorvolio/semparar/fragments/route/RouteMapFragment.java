/*
 * Shows a trip on a Google map and acts as the view for an injected RouteMapPresenter.
 * onCreateView attaches the presenter, and initialize requests the map from the child
 * SupportMapFragment. onMapReady then draws the route path and the start and end pins, fits the
 * camera around both ends and builds gas station and toll markers in an AsyncTask. The path's
 * Directions go back to the presenter, while showDirectionsView and showTripDetailsView push
 * results to the pager adapter and to a detail fragment. The shared googleMap field stays null
 * until onMapReady runs, and every map callback checks or depends on it.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.adapters.RouteTabAdapter;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Toll;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.presenters.interfaces.RouteMapPresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteDrawView;
import br.com.lorvolio.semparar.view.interfaces.RouteMapView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melnykov.fab.FloatingActionButton;
import com.daldelor.mapnavigator.Directions;
import com.daldelor.mapnavigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RouteMapFragment extends BaseFragment implements RouteMapView, RouteDrawView, OnMapReadyCallback {

    @Inject
    private RouteMapPresenter presenter;

    @InjectView(R.id.create_route_map_btn_currentLocation)
    public FloatingActionButton btnCurrentLocation;

    private Trip trip;

    private double latitude;
    private double longitude;
    RouteInformations informations;
    private ProgressDialog progressDialog;
    public GoogleMap googleMap;
    AppEventsLogger logger;

    /**
     * Trip and informations are set as plain fields rather than arguments; onMapReady draws only
     * when trip is set.
     */
    public static RouteMapFragment newInstance(Trip trip, RouteInformations informations) {
        RouteMapFragment fragment = new RouteMapFragment();
        fragment.trip = trip;
        fragment.informations = informations;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // latitude and longitude come from arguments only when a caller supplied a bundle;
        // newInstance does not set one.
        if (getArguments() != null) {
            this.latitude = getArguments().getDouble("latitude");
            this.longitude = getArguments().getDouble("longitude");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_route_map, null);
        ButterKnife.inject(this, view);
        // Attaching here pairs with dropView in onDestroyView, so the presenter only talks to a
        // fragment whose view exists.
        presenter.takeView(this);
        logger = AppEventsLogger.newLogger(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.dropView();
        ButterKnife.reset(this);
    }

    @Override
    public void initialize() {
        // The map fragment is a child inside this fragment's layout, found by id; getMapAsync
        // calls onMapReady back with this fragment as the callback.
        final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) progressDialog = new ProgressDialog(getActivity());

        progressDialog.setTitle("Carregando...");
        progressDialog.setMessage("Por favor aguarde");
        progressDialog.setCancelable(true);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @OnClick(R.id.create_route_map_btn_currentLocation)
    public void onCurrentLocationClick() {
        presenter.onCurrentLocationClick();
    }

    @Override
    public void moveToCurrentLocation() {
        // Does nothing until onMapReady has stored the map, or while the map has no location fix;
        // otherwise it animates to the fix at zoom level 15.
        if (googleMap != null) {
            Location myLocation = googleMap.getMyLocation();

            // if the gmaps has a valid location
            if (myLocation != null) {
                LatLng position = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
            }
        }
    }

    @Override
    public void drawPath(GoogleMap googleMap, LatLng origin, LatLng destiny) {
        // The logged time covers only building the Navigator and the findDirections call; the
        // resulting Directions reach the presenter through the listener.
        long start = System.currentTimeMillis();
        Navigator nav = new Navigator(googleMap, origin, destiny);
        nav.setOnPathSetListener(new Navigator.OnPathSetListener() {
            @Override
            public void onPathSetListener(Directions directions) {
                presenter.setPathDirections(directions);
            }
        });
        nav.findDirections(false);
        long end = System.currentTimeMillis();
        Log.d("RouteMapFragment", "Time consumed to trace route " + String.valueOf((end - start)) + "ms");
    }

    @Override
    public void addBeginEndMarkers(GoogleMap googleMap, LatLng origin, LatLng destiny) {
        // Pin A marks the origin and pin B the destination.
        googleMap.addMarker(new MarkerOptions()
                .position(origin)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_viajar_a)));
        googleMap.addMarker(new MarkerOptions()
                .position(destiny)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_viajar_b)));
    }

    @Override
    public void showDirectionsView(List<String> instructionList, List<String> distanceList) {
        // The pager and its adapter come from the activity, set up by
        // RouteDetailTabFragment.onEvent; the casts assume that adapter is a RouteTabAdapter.
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        ((RouteTabAdapter) viewPager.getAdapter()).distanceList = distanceList;
        ((RouteTabAdapter) viewPager.getAdapter()).instructionList = instructionList;
        // An offscreen limit of 3 keeps all three tabs alive, and notifyDataSetChanged makes the
        // adapter refresh its pages with the new lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showTripDetailsView(RouteInformations informations, List<Emporium> emporiumsInRoute) {
        // putParcelableArrayList needs an ArrayList, so the list is copied into one first.
        ArrayList<Emporium> parcelableEmporiums = new ArrayList<>();
        parcelableEmporiums.addAll(emporiumsInRoute);
        Bundle bundle = new Bundle();
        bundle.putParcelable("routeInformations", informations);
        bundle.putParcelableArrayList("emporiumsInRoute", parcelableEmporiums);
        // The coordinates passed on are the trip's destination, not its origin.
        bundle.putDouble("latitude", trip.getDestinyLatitude());
        bundle.putDouble("longitude", trip.getDestinyLongitude());

        RouteDetailFragment routeDetailFragment = new RouteDetailFragment();
        routeDetailFragment.setArguments(bundle);

        ((NewBaseActivity) getActivity()).changeFragment(routeDetailFragment, R.id.fragmentContainer, "routeDetail");
    }

    @Override
    public void moveMapToFit(final GoogleMap googleMap, LatLng origin, LatLng destiny){
        try {
            // The bounds span just the two end points; for example, origin (-23.5, -46.6) and
            // destiny (-22.9, -43.2) give a box from south-west (-23.5, -46.6) to north-east
            // (-22.9, -43.2).
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(origin);
            builder.include(destiny);
            final LatLngBounds bounds = builder.build();

            // The move waits for the first camera change, when the map has been laid out, and the
            // listener then removes itself so later camera moves by the user are left alone; 100
            // is the padding in pixels around the bounds.
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                    googleMap.setOnCameraChangeListener(null);
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so moveToCurrentLocation and the marker task can use it.
        this.googleMap = googleMap;

        if(this.trip != null){
            LatLng origin = new LatLng(trip.getOriginLatitude(), trip.getOriginLongitude());
            LatLng destiny = new LatLng(trip.getDestinyLatitude(), trip.getDestinyLongitude());

            googleMap.setBuildingsEnabled(true);
            // The my-location layer is on so getMyLocation can return a fix, but its built-in
            // button is hidden because btnCurrentLocation does that job.
            googleMap.setMyLocationEnabled(true);

            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);

            // Path, pins and camera fit are set up first; the station and toll markers arrive
            // later from the background task.
            this.drawPath(googleMap, origin, destiny);
            this.addBeginEndMarkers(googleMap, origin, destiny);
            moveMapToFit(googleMap, origin, destiny);
            new AsyncRenderInformationMap().execute(informations);
        }

    }

    /**
     * Builds MarkerOptions on a background thread and adds them to the map in onPostExecute on the
     * main thread; each task has its own markers list.
     */
    private class AsyncRenderInformationMap extends AsyncTask<RouteInformations, Void, Void>{
        private List<MarkerOptions> markers = new ArrayList<>();

        @Override
        protected final Void doInBackground(RouteInformations... params) {
            // Null informations gives no markers; otherwise gas stations are collected first, then
            // tolls.
            if (params[0] != null) {
                for (Emporium emporium : params[0].getGasStations()) {
                    if(googleMap != null) {
                        LatLng position = new LatLng(emporium.getAddress().getLatitude(), emporium.getAddress().getLongitude());
                        // The snippet is the street plus the number when a number is present, so
                        // street "Rua A" with number "10" gives "Rua A, 10"; otherwise it is just
                        // the street.
                        String address = emporium.getAddress().getNumber() != null ? emporium.getAddress().getStreet() + ", " + emporium.getAddress().getNumber() : emporium.getAddress().getStreet();

                        MarkerOptions markerOptions = new MarkerOptions();

                        markerOptions.position(position)
                                .title(emporium.getName())
                                .snippet(address)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_abasteca));

                        markers.add(markerOptions);
                    }
                }

                // Toll markers use the toll name as title and its fee cost as snippet.
                for (Toll toll : params[0].getTolls()) {
                    if(googleMap != null) {
                        LatLng position = new LatLng(toll.getLatitude(), toll.getLongitude());
                        MarkerOptions markerOptions = new MarkerOptions();

                        markerOptions.position(position)
                                .title(toll.getName())
                                .snippet(toll.getFeeCost())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pedagio));

                        markers.add(markerOptions);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The collected markers are dropped if no map is available by the time the task
            // finishes.
            if(googleMap != null) {
                for (MarkerOptions marker : markers)
                    googleMap.addMarker(marker);
            }
        }
    }
}
