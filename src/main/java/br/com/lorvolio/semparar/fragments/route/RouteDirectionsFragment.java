/*
 * Shows a route's turn-by-turn directions in a ListView. It reads them from a
 * RouteDirectionsParcelable in the fragment arguments and falls back to a warning toast when that
 * parcelable is absent.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.RouteDirectionsListAdapter;
import br.com.lorvolio.semparar.entities.RouteDirectionsParcelable;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.appevents.AppEventsLogger;
import com.quanoria.nicetoast.NiceToast;

public class RouteDirectionsFragment extends BaseFragment {

    @InjectView(R.id.route_listview_directions)
    public ListView listView;
    AppEventsLogger logger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_route_directions, null);
        ButterKnife.inject(this, view);
        logger = AppEventsLogger.newLogger(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments bundle nothing is shown, not even the toast; a bundle without the
        // parcelable gets the warning.
        if (getArguments() != null){
            RouteDirectionsParcelable routeDirectionsParcelable = getArguments().getParcelable("routeDirectionsParcelable");

            if(routeDirectionsParcelable != null) {
                // Instructions and distances go to the adapter as two parallel lists taken from
                // the same parcelable.
                listView.setAdapter(new RouteDirectionsListAdapter(getActivity(), routeDirectionsParcelable.getInstructionsList(), routeDirectionsParcelable.getDistancesList()));
            } else {
                NiceToast.makeToast(getActivity(), "Informações não disponíveis no momento. Tente mais tarde!", NiceToast.WARNING, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listView after the view is gone, so it must not be touched between onDestroyView
        // and the next onCreateView.
        ButterKnife.reset(this);
    }
}
