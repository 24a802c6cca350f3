package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.com.lorvolio.semparar.entities.ActiveContracts;

import java.util.List;

/**
 * Spinner rows for the active contracts, in list order, so a spinner position is also the position in the
 * caller's array. Each row shows "plate - tag".
 */
public class ActiveContractsAdapter extends ArrayAdapter<String> {

    public ActiveContractsAdapter(Context context, List<ActiveContracts> contracts) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (ActiveContracts contract : contracts) {
            add(contract.getPlate() + " - " + contract.getTag());
        }
    }
}
