/*
 * Passive view of a RouteCreatePresenter. Button clicks are forwarded to it with the current field
 * text. It calls back through the RouteCreateView methods to fill or clear the fields, show
 * errors, toggle the progress dialog and open the trip screen. The presenter is attached in
 * onCreateView and detached in onDestroyView, so its callbacks fall within the life of the
 * widgets. The car figures come from RouteActivity's preferences, so the fragment must be hosted
 * by that activity.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.RouteActivity;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.presenters.interfaces.RouteCreatePresenter;
import br.com.lorvolio.semparar.ui.MWProgressDialog;
import br.com.lorvolio.semparar.view.interfaces.RouteCreateView;

import com.quanoria.nicetoast.NiceToast;

import javax.inject.Inject;

/**
 * First screen of the trip: origin and destination (typed, current location or swapped), the car
 * figures button, and create, which asks the presenter for the trip with the car figures saved by
 * RouteCarDetailFragment (the presenter's defaults while none were saved).
 */
public class RouteCreateFragment extends BaseFragment implements RouteCreateView, View.OnClickListener {

    @Inject
    private RouteCreatePresenter presenter;
    private EditText txtOrigin;
    private EditText txtDestiny;
    private MWProgressDialog mwProgressDialog;

    public RouteCreateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_route_create, null);
        txtOrigin = (EditText) view.findViewById(R.id.route_create_txt_origin);
        txtDestiny = (EditText) view.findViewById(R.id.route_create_txt_destiny);
        view.findViewById(R.id.route_create_btn_current_location).setOnClickListener(this);
        view.findViewById(R.id.route_create_btn_invert).setOnClickListener(this);
        view.findViewById(R.id.route_create_btn_car).setOnClickListener(this);
        view.findViewById(R.id.route_create_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.route_create_btn_create).setOnClickListener(this);
        mwProgressDialog = new MWProgressDialog(getActivity());
        // takeView comes after every widget is found and the dialog is built, so any callback the
        // presenter makes right away already finds them in place.
        presenter.takeView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with takeView in onCreateView, so the presenter is attached only while this view
        // exists.
        presenter.dropView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.route_create_btn_current_location:
                presenter.onCurrentLocationClick();
                break;
            case R.id.route_create_btn_invert:
                // The swap itself is left to the presenter, which gets both current texts; empty
                // fields are passed as empty strings.
                presenter.onInvertLocationClick(txtOrigin.getText().toString(), txtDestiny.getText().toString());
                break;
            // The car screen is opened by the activity. Its values are read again on each create
            // click, so edits there take effect without rebuilding this screen.
            case R.id.route_create_btn_car:
                ((RouteActivity) getActivity()).changeFragmentEditCar();
                break;
            case R.id.route_create_btn_cancel:
                presenter.onCancelClick();
                break;
            case R.id.route_create_btn_create:
                createRoute();
                break;
        }
    }

    private void createRoute() {
        String origin = txtOrigin.getText().toString();
        String destiny = txtDestiny.getText().toString();
        SharedPreferences sharedPref = ((RouteActivity) getActivity()).sharedPref;

        // The three figures are saved together by RouteCarDetailFragment.
        if (sharedPref.contains(RouteCarDetailFragment.KEY_FUEL_PRICE)) {
            // Only the fuel price key is checked. The stored strings come from String.valueOf in
            // RouteCarDetailFragment, for example "3.49", "14.0" and "50", so they parse back as a
            // double, a double and an int.
            presenter.onCreateRouteClick(origin, destiny,
                    Double.parseDouble(sharedPref.getString(RouteCarDetailFragment.KEY_FUEL_PRICE, "")),
                    Double.parseDouble(sharedPref.getString(RouteCarDetailFragment.KEY_CONSUMPTION_PER_LITER, "")),
                    Integer.parseInt(sharedPref.getString(RouteCarDetailFragment.KEY_TANK_CAPACITY, "")));
        } else {
            // Reached on first use, before the car screen has ever been saved.
            presenter.onCreateRouteClick(origin, destiny);
        }
    }

    @Override
    public void setOriginAddress(String address) {
        txtOrigin.setText(address);
    }

    @Override
    public void setDestinyAddress(String address) {
        txtDestiny.setText(address);
    }

    @Override
    public void cleanForm() {
        txtOrigin.setText("");
        txtDestiny.setText("");
    }

    @Override
    public void showErrorMessage(String message) {
        NiceToast.makeToast(getActivity(), message, NiceToast.ERROR, Toast.LENGTH_SHORT);
    }

    /**
     * Builds the tab screen through RouteDetailTabFragment.newInstance with this trip and shows it
     * in the activity's fragmentContainer under the "routeDetailTab" tag.
     */
    @Override
    public void showTripView(Trip trip) {
        ((RouteActivity) getActivity()).changeFragment(RouteDetailTabFragment.newInstance(trip), R.id.fragmentContainer, "routeDetailTab");
    }

    /**
     * The same dialog, created once per view in onCreateView, is reused for every show and
     * dismiss.
     */
    @Override
    public void showLoading() {
        mwProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        mwProgressDialog.dismiss();
    }

    /**
     * Returns the hosting activity, which is null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void initialize() {
    }
}
