/*
 * Shows one of two lists for a route inside RouteActivity: the tolls from a RouteInformations, or
 * gas stations that LocationCore sorts against the device's current location. Which list appears
 * depends on the newInstance overload used, since each overload stores a different argument key
 * and onViewCreated checks the tolls first. While the fragment is visible it hides the activity's
 * navigation button and shows its close button after a delay, then reverses both when its view is
 * destroyed. One Handler carries these delayed visibility changes, and location updates are
 * stopped on pause, on destroy and on view destruction.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.RouteActivity;
import br.com.lorvolio.semparar.adapters.EmporiumInRouteAdapter;
import br.com.lorvolio.semparar.adapters.TollAdapter;
import br.com.lorvolio.semparar.core.LocationCore;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.fragments.abasteca.DetailsFragment;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnykov.fab.FloatingActionButton;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailListsFragment extends BaseFragment {
    private static final String ARG_INFOS = "infos";
    private static final String ARG_EMPORIUMS = "emporiums";
    /**
     * Created in onCreate on the main thread, so its delayed callbacks run on the main looper.
     */
    Handler myHandler;
    /**
     * Both buttons belong to the activity's layout, not to this fragment, and are looked up in
     * onCreateView.
     */
    public FloatingActionButton fabClose;
    public MWSimpleButton buttonNavigate;
    @InjectView(R.id.route_detail_lists_title)
    public TextView lblTitle;
    @InjectView(R.id.route_detail_msg)
    public TextView lblMessage;
    @InjectView(R.id.route_detail_list)
    public ListView listView;
    private RouteInformations routeInformations;
    private List<Emporium> emporiums;

    public RouteDetailListsFragment() {
    }

    public static RouteDetailListsFragment newInstance(RouteInformations routeInformations) {
        RouteDetailListsFragment fragment = new RouteDetailListsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFOS, routeInformations);
        fragment.setArguments(args);
        return fragment;
    }

    public static RouteDetailListsFragment newInstance(List<Emporium> emporiums) {
        ArrayList<Emporium> parcelableEmporiums = new ArrayList<>();
        // Copied into an ArrayList because putParcelableArrayList accepts only that type. The list
        // passed in must not be null.
        parcelableEmporiums.addAll(emporiums);
        RouteDetailListsFragment fragment = new RouteDetailListsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_EMPORIUMS, parcelableEmporiums);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            routeInformations = getArguments().getParcelable(ARG_INFOS);
            // Only the key written by the chosen newInstance is present, so the other field stays
            // null.
            emporiums = getArguments().getParcelableArrayList(ARG_EMPORIUMS);
        }

        myHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_route_detail_lists, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ButterKnife.inject(this, view);
        // Requires the host activity's layout to contain both ids, because onResume and
        // onDestroyView change their visibility.
        fabClose = (FloatingActionButton) getActivity().findViewById(R.id.fab_close);
        buttonNavigate = (MWSimpleButton) getActivity().findViewById(R.id.route_detail_btn_navigation);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tolls take priority. With neither argument, the list stays empty and the title keeps its
        // layout default.
        if (routeInformations != null) {
            initTollsList();
        } else if (emporiums != null) {
            initGasStationList(emporiums);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The navigation button disappears at once, while the close button appears only after 600
        // ms.
        buttonNavigate.setVisibility(View.GONE);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fabClose.setVisibility(View.VISIBLE);
            }
        }, 600);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping here means the stations stop being re-sorted while the fragment is paused.
        // onResume does not restart updates, so the list keeps the order from its last update.
        SmartLocation.with(getActivity()).location().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SmartLocation.with(getActivity()).location().stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing pending callbacks first cancels a close-button reveal still waiting from
        // onResume, which would otherwise show the button after this list is gone.
        myHandler.removeCallbacksAndMessages(null);
        fabClose.setVisibility(View.GONE);
        // The navigation button comes back 400 ms after the close button hides.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonNavigate.setVisibility(View.VISIBLE);
            }
        }, 400);

        ButterKnife.reset(this);

        SmartLocation.with(getActivity()).location().stop();
    }

    private void initTollsList() {
        if (routeInformations == null) {
            lblMessage.setText("Não foi possível obter as informações dos pedágios! Verifique sua conexão!");
            lblMessage.setVisibility(View.VISIBLE);
        } else {
            // Tolls are listed in the order getTolls returns them.
            listView.setAdapter(new TollAdapter(getActivity(), routeInformations.getTolls()));
        }

        lblTitle.setText(getString(R.string.route_detail_btn_toll));
    }

    private void initGasStationList(final List<Emporium> emporiums) {
        // Each location update builds a new adapter, sorting the same emporium list against the
        // new position and giving the adapter that location.
        SmartLocation.with(getActivity()).location().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                listView.setAdapter(
                        new EmporiumInRouteAdapter(
                                getActivity(),
                                LocationCore.getSortedStations(location, emporiums),
                                location));
            }
        });

        // Only the emporium's id is passed to DetailsFragment, under the "emporium" key, and that
        // fragment is shown in fragmentContainer through changeFragment.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emporium emporium = emporiums.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("emporium", emporium.getIdEmporium());
                DetailsFragment details = new DetailsFragment();
                details.setArguments(bundle);
                ((RouteActivity) getActivity()).changeFragment(details, R.id.fragmentContainer, "temporalyTag");
            }
        });

        lblTitle.setText(getString(R.string.route_detail_btn_stations));
    }
}
