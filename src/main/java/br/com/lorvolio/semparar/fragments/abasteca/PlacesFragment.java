package br.com.lorvolio.semparar.fragments.abasteca;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.adapters.EmporiumTabAdapter;
import br.com.lorvolio.semparar.adapters.PlacesItemAdapter;
import br.com.lorvolio.semparar.core.LocationCore;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.interactor.cache.EmporiumCache;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import javax.inject.Inject;

/**
 * List tab of the emporium screens. Lists the cached emporiums of the type given under "type"
 * (nearest first once a location is known), filters them by the search field and opens the
 * details of the tapped row.
 */
public class PlacesFragment extends BaseFragment implements EmporiumTabAdapter.Updateable {

    @Inject
    private EmporiumCache cache;
    private ListView listView;
    private EditText txtSearch;
    private PlacesItemAdapter adapter;
    private Location currentLocation;
    private int type;

    public PlacesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_places, null);
        type = getArguments().getInt("type");
        listView = (ListView) view.findViewById(R.id.places_listview);
        txtSearch = (EditText) view.findViewById(R.id.places_txt_search);

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter shows every row for fewer than two characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same arguments as the map marker click in PlacesMapFragment.
                Emporium emporium = (Emporium) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("emporium", emporium.getIdEmporium());
                bundle.putInt("type", type);
                DetailsFragment details = new DetailsFragment();
                details.setArguments(bundle);
                ((NewBaseActivity) getActivity()).changeFragment(details, R.id.fragmentContainer, "temporalyTag");
            }
        });

        // The last known fix gives the distances and the order at once. Without one, a single fix
        // is asked and the list is rebuilt when it arrives. The location provider is shared by
        // the activity's screens, so nothing here stops it.
        currentLocation = SmartLocation.with(getActivity()).location().getLastLocation();
        if (currentLocation == null) {
            SmartLocation.with(getActivity()).location().oneFix().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    currentLocation = location;
                    update();
                }
            });
        }

        loadList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        txtSearch = null;
    }

    /**
     * Called by EmporiumTabAdapter when the map tab has received a new list, and when the first
     * location fix arrives. Does nothing once the view is gone.
     */
    @Override
    public void update() {
        if (listView != null) {
            loadList();
        }
    }

    private void loadList() {
        adapter = new PlacesItemAdapter(getActivity(),
                LocationCore.getSortedStations(currentLocation, cache.getAllOfType(type)),
                currentLocation, type);
        listView.setAdapter(adapter);
        // Keeps the search typed before the list was rebuilt.
        adapter.getFilter().filter(txtSearch.getText());
    }
}
