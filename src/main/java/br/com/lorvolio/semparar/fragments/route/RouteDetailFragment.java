/*
 * Shows the totals for a route (time, distance, fuel and toll costs) next to a map of the trip,
 * and opens toll or gas-station lists in a container of RouteActivity. The Trip passed to
 * newInstance drives the map. initialize asks the child SupportMapFragment for its map, and
 * onMapReady then enables map features, traces the path, places two markers and fits the camera.
 * The totals come from a parcelable in the arguments bundle, read in onViewCreated. The presenter
 * field, marked for injection, is attached to this fragment as its view in onCreateView and
 * detached in onDestroyView.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.RouteActivity;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.presenters.interfaces.RouteDrawPresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteDrawView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.daldelor.mapnavigator.Navigator;

import javax.inject.Inject;

public class RouteDetailFragment extends BaseFragment implements RouteDrawView, OnMapReadyCallback {
    /**
     * Assigned in onMapReady and null until the map has loaded.
     */
    public GoogleMap googleMap;
    AppEventsLogger logger;
    /**
     * Set only through newInstance. When it is null, onMapReady leaves the map with nothing drawn.
     */
    Trip trip;
    @InjectView(R.id.route_detail_lbl_time)
    public TextView lblTime;
    @InjectView(R.id.route_detail_lbl_distance)
    public TextView lblDistance;
    @InjectView(R.id.route_detail_lbl_gas)
    public TextView lblGas;
    @InjectView(R.id.route_detail_lbl_toll)
    public TextView lblToll;
    @InjectView(R.id.route_detail_btn_toll)
    public ImageButton btnListToll;
    @InjectView(R.id.route_detail_btn_stations)
    public ImageButton btnListStations;
    @Inject
    private RouteDrawPresenter presenter;
    /**
     * Read from the "routeInformations" argument. It stays null when no arguments bundle is
     * attached, which makes initUI show its fallback text.
     */
    private RouteInformations routeInformations;
    private ProgressDialog progressDialog;

    public RouteDetailFragment() {
    }

    public static RouteDetailFragment newInstance(Trip trip) {
        RouteDetailFragment fragment = new RouteDetailFragment();
        fragment.trip = trip;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so layout params from the fragment container are not applied
        // to the root view.
        View view = inflater.inflate(R.layout.fragment_route_detail, null);
        // Consuming every touch stops taps on empty areas of this panel from reaching views
        // underneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Binding here, before onViewCreated, makes the labels and buttons non-null for initUI and
        // the list setup that run afterwards.
        ButterKnife.inject(this, view);
        presenter.takeView(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
            routeInformations = getArguments().getParcelable("routeInformations");
        }
        // Must follow the arguments read, because initUI chooses between the real values and the
        // fallback text based on routeInformations.
        initUI();
        initStationList();
        initTollList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with takeView and inject in onCreateView: it first removes the presenter's link to
        // this view, then nulls the bound views.
        presenter.dropView();
        ButterKnife.reset(this);
    }

    private void initUI() {
        if(routeInformations != null) {
            lblTime.setText(routeInformations.getTotalTime());
            // Only the distance gets a unit appended. For example, a total distance of 120 is
            // shown as "120KM".
            lblDistance.setText(routeInformations.getTotalDistance() + "KM");
            lblGas.setText(routeInformations.getTotalFuelCost());
            lblToll.setText(routeInformations.getTotalTollFeeCost());
        } else {
            lblTime.setText("Info Indisponível");
            lblDistance.setText("Info Indisponível");
            lblGas.setText("Info Indisponível");
            lblToll.setText("Info Indisponível");
        }
    }

    private void initTollList() {
        // Opens the list fragment in container_list with the whole route info. Because that
        // fragment receives its infos argument, it shows the tolls.
        btnListToll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RouteActivity) getActivity()).changeFragment(RouteDetailListsFragment.newInstance(routeInformations), R.id.container_list, "routeInformations");
            }
        });
    }

    private void initStationList() {
        // Passes only the gas stations, so the list fragment takes its emporium branch and sorts
        // them against the device's location.
        btnListStations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RouteActivity) getActivity()).changeFragment(RouteDetailListsFragment.newInstance(routeInformations.getGasStations()), R.id.container_list, "emporiumsInRoute");
            }
        });
    }



    @OnClick(R.id.fab_close)
    public void closeContainer() {
        // Closing goes through the activity's back handling, so the back stack decides what is
        // removed.
        getActivity().onBackPressed();
    }

    @Override
    public void initialize() {
        // Expects a SupportMapFragment with id map among this fragment's children. getMapAsync
        // later calls onMapReady on this instance.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void showLoading() {
        // An existing dialog is reused and show is skipped while it is showing, so repeated calls
        // do not stack dialogs.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setTitle("Carregando...");
        progressDialog.setMessage("Por favor aguarde");
        progressDialog.setCancelable(true);

        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Clearing the reference makes the next showLoading build a fresh dialog.
        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void drawPath(GoogleMap googleMap, LatLng beginPosition, LatLng endPosition) {
        // The logged milliseconds cover only the time findDirections takes to return.
        long start = System.currentTimeMillis();
        // Traces the route between both positions on the map
        new Navigator(googleMap, beginPosition, endPosition).findDirections(false);

        long finish = System.currentTimeMillis();
        long timeElapsed = finish - start;
        Log.d("RouteMapFragment", "Time consumed to trace route " + String.valueOf(timeElapsed) + "ms");
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // With no trip, the map keeps its default settings and nothing is drawn on it.
        if(trip != null) {

            LatLng origin = new LatLng(trip.getOriginLatitude(), trip.getOriginLongitude());
            LatLng destiny = new LatLng(trip.getDestinyLatitude(), trip.getDestinyLongitude());

            googleMap.setBuildingsEnabled(true);
            googleMap.setMyLocationEnabled(true);
            // Hides the built-in location button, zoom controls and compass, so the location dot
            // is the only location UI left.
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);

            drawPath(googleMap, origin, destiny);
            addBeginEndMarkers(googleMap, origin, destiny);
            // The camera fit uses only the two end points, not the traced path.
            moveMapToFit(googleMap, origin, destiny);
        }
    }

    @Override
    public void addBeginEndMarkers(GoogleMap googleMap, LatLng beginPosition, LatLng endPosition){
        // The origin gets the A pin and the destination gets the B pin.
        googleMap.addMarker(new MarkerOptions().position(beginPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_viajar_a)));
        googleMap.addMarker(new MarkerOptions().position(endPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_viajar_b)));
    }

    @Override
    public void moveMapToFit(GoogleMap googleMap, LatLng beginPosition, LatLng endPosition) {
        // Any other exception from building the bounds or moving the camera is swallowed, and the
        // camera stays where it was.
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(beginPosition);
            builder.include(endPosition);
            LatLngBounds bounds = builder.build();

            try {
                // Padding is in pixels. newLatLngBounds with padding throws IllegalStateException
                // when the map has not been laid out yet, and in that case the move is retried
                // with 30 pixels.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70));
            } catch (IllegalStateException e) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
            }
        } catch (Exception e) {}
    }
}
