package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lorvolio.semparar.entities.ActiveContracts;

import java.util.List;

/**
 * Spinner rows for the active contracts, in list order, so a spinner position is also the
 * position in the caller's array. Each row shows "plate - tag".
 */
public class ActiveContractsAdapter extends BaseAdapter {

    private Context context;
    private List<ActiveContracts> contracts;

    public ActiveContractsAdapter(Context context, List<ActiveContracts> contracts) {
        this.context = context;
        this.contracts = contracts;
    }

    public int getCount() {
        return contracts.size();
    }

    public Object getItem(int position) {
        return contracts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View createView(int position, ViewGroup parent, int layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView view = (TextView) inflater.inflate(layout, parent, false);

        ActiveContracts contract = contracts.get(position);
        view.setText(contract.getPlate() + " - " + contract.getTag());

        return view;
    }
}
