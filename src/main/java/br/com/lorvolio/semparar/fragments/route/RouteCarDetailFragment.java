/*
 * Edits three car figures that are kept as strings in the activity's shared preferences.
 * onCreateView shows the saved text, or empty fields when there is none. The save click parses all
 * three, rejects the whole form with an error toast if any of them fails, writes them in one
 * editor apply, and then leaves the screen. RouteCreateFragment later parses the same keys, so
 * whatever is stored must stay parseable.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.RouteActivity;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;

import com.quanoria.nicetoast.NiceToast;

/**
 * Car figures of the trip: fuel price, consumption per litre and tank capacity. Save keeps them in
 * RouteActivity.sharedPref, where RouteCreateFragment reads them, and goes back.
 */
public class RouteCarDetailFragment extends BaseFragment implements View.OnClickListener {
    // Keys in RouteActivity.sharedPref; the values are the numbers as text.
    public static final String KEY_FUEL_PRICE = "fuelPrice";
    public static final String KEY_CONSUMPTION_PER_LITER = "consumptionPerLiter";
    public static final String KEY_TANK_CAPACITY = "tankCapacity";

    private EditText txtFuelPrice;
    private EditText txtConsumption;
    private EditText txtTankCapacity;

    public RouteCarDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_route_car_detail, null);
        txtFuelPrice = (EditText) view.findViewById(R.id.route_car_txt_fuel_price);
        txtConsumption = (EditText) view.findViewById(R.id.route_car_txt_consumption);
        txtTankCapacity = (EditText) view.findViewById(R.id.route_car_txt_tank_capacity);
        view.findViewById(R.id.route_car_btn_save).setOnClickListener(this);

        // The cast assumes the host is RouteActivity; under any other activity it throws
        // ClassCastException.
        SharedPreferences sharedPref = ((RouteActivity) getActivity()).sharedPref;
        txtFuelPrice.setText(sharedPref.getString(KEY_FUEL_PRICE, ""));
        txtConsumption.setText(sharedPref.getString(KEY_CONSUMPTION_PER_LITER, ""));
        txtTankCapacity.setText(sharedPref.getString(KEY_TANK_CAPACITY, ""));
        return view;
    }

    @Override
    public void onClick(View v) {
        // The parsed numbers are what gets stored, not the typed text: "3,49" is saved as "3.49"
        // and a price of "10" as "10.0", so the stored text always uses a dot.
        double fuelPrice;
        double consumption;
        int tankCapacity;
        // All three values are parsed before anything is written, so one bad field leaves the
        // stored figures untouched. An empty field also throws NumberFormatException.
        try {
            // A decimal comma is accepted, e.g. "3,49".
            fuelPrice = Double.parseDouble(txtFuelPrice.getText().toString().replace(',', '.'));
            consumption = Double.parseDouble(txtConsumption.getText().toString().replace(',', '.'));
            // The capacity must be a whole number with no comma replacement: "50" passes, while
            // "50,5" or "50.5" goes to the error toast.
            tankCapacity = Integer.parseInt(txtTankCapacity.getText().toString());
        } catch (NumberFormatException e) {
            NiceToast.makeToast(getActivity(), getString(R.string.route_car_invalid_values), NiceToast.ERROR, Toast.LENGTH_SHORT);
            return;
        }

        ((RouteActivity) getActivity()).sharedPref.edit()
                .putString(KEY_FUEL_PRICE, String.valueOf(fuelPrice))
                .putString(KEY_CONSUMPTION_PER_LITER, String.valueOf(consumption))
                .putString(KEY_TANK_CAPACITY, String.valueOf(tankCapacity))
                .apply();
        // apply updates the in-memory preferences at once, so the previous screen sees the new
        // figures even before the disk write ends.
        getActivity().onBackPressed();
    }
}
