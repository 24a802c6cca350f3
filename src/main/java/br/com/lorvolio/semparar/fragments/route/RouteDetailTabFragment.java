/*
 * Hosts the three-tab route detail screen for a trip. When the view is created, it adds the tabs
 * to the activity's TabLayout, registers on the EventBus and asks the injected interactor for
 * route information while a progress dialog shows. The OnRouteInfoEvent reply builds a
 * RouteTabAdapter for the activity's ViewPager, links pager and tabs in both directions and hides
 * the dialog. The navigation button either starts navigation to the trip's destination or, when no
 * GPS app name is stored, first asks whether to choose one.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.ConfigurationActivity;
import br.com.lorvolio.semparar.adapters.RouteTabAdapter;
import br.com.lorvolio.semparar.core.Analytics;
import br.com.lorvolio.semparar.core.LocationCore;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.events.OnRouteInfoEvent;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.interactor.interfaces.RouteInteractor;
import br.com.lorvolio.semparar.presenters.impl.RouteMapPresenterImpl;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.daldelor.mapnavigator.Directions;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class RouteDetailTabFragment extends BaseFragment {
    @Inject
    private RouteInteractor interactor;

    @Inject
    private RouteMapPresenterImpl routeMapPresenter;
    /**
     * Read back from the arguments in onViewCreated; onEvent, go and navigateToDestination rely on
     * it having been set there.
     */
    Trip trip;
    RouteTabAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    AppEventsLogger logger;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each loading cycle
     * gets a fresh dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * The trip is kept in the arguments bundle, so a fragment rebuilt through the no-arg
     * constructor gets it back in onViewCreated before route info is requested.
     */
    public static RouteDetailTabFragment newInstance(Trip trip){
        RouteDetailTabFragment fragment = new RouteDetailTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("trip", trip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_route_detail_tab, null);
        ButterKnife.inject(this, view);
        logger = AppEventsLogger.newLogger(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab layout and pager belong to the hosting activity's layout, not to this fragment's
        // view, so they are found through getActivity.
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("MAPA"));
        tabLayout.addTab(tabLayout.newTab().setText("GASTOS"));
        tabLayout.addTab(tabLayout.newTab().setText("CONVERSÕES"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        // Registration comes before the request so the OnRouteInfoEvent reply can reach onEvent;
        // it stays in place until onDestroy.
        EventBus.getDefault().register(this);
        trip = (Trip) getArguments().getSerializable("trip");
        interactor.getRouteInfo(trip);
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests route information again for the same stored trip and shows the loading dialog until
     * onEvent hides it.
     */
    public void go(Directions direction){
        interactor.getRouteInfo(trip);
        showLoading();
    }

    /**
     * EventBus calls this by its onEvent name for each OnRouteInfoEvent; the adapter gets the tab
     * count (three after onViewCreated), the trip and the received information.
     */
    public void onEvent(OnRouteInfoEvent event){
        RouteInformations informations = event.getRouteInformations();
        adapter = new RouteTabAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), trip, informations);
        viewPager.setAdapter(adapter);
        // Clearing first keeps page-change listeners from piling up when a later event, for
        // example one following go, rebuilds the adapter.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tab taps switch the pager page, while the page-change listener above moves the tab
        // indicator when the user swipes.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        hideLoading();
    }


    public void showLoading() {
        if (progressDialog == null) progressDialog = new ProgressDialog(getActivity());

        progressDialog.setTitle("Carregando...");
        progressDialog.setMessage("Por favor aguarde");
        progressDialog.setCancelable(true);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        progressDialog.dismiss();
        progressDialog = null;
    }

    @OnClick(R.id.route_detail_btn_navigation)
    public void navigateClick(){
        // The stored GPS name decides the flow: an empty value brings up the prompt, and anything
        // else navigates at once.
        String gpsName = MySharedPreferences.retrieve(getActivity(), "", "");

        if(gpsName.isEmpty()){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Você deseja escolher o GPS padrão agora?");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Sim",
                    new OkOnClickListener()
            );
            builder.setNegativeButton(
                    "Agora não",
                    new CancelOnClickListener()
            );
            builder.create().show();
        }else{
            navigateToDestination();
        }


    }

    /**
     * The "Agora não" answer stores the Google Maps package as the GPS choice, so later clicks
     * skip the prompt, and then navigates right away.
     */
    private final class CancelOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            MySharedPreferences.persist(getActivity(), "", "com.google.android.apps.maps");
            navigateToDestination();
            dialog.dismiss();
        }
    }

    /**
     * The "Sim" answer opens ConfigurationActivity to choose the GPS; no navigation starts from
     * here.
     */
    private final class OkOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(getActivity(), ConfigurationActivity.class));
        }
    }

    /**
     * Logs the trip through Analytics and an AppEventsLogger event, then hands the trip's
     * destination coordinates to LocationCore; logger is set in onCreateView and trip in
     * onViewCreated, so this needs both to have run.
     */
    private void navigateToDestination() {
        Bundle parametersRegistration = new Bundle();
        parametersRegistration.putString("fb_registration_method", "Facebook");
        Analytics.Track("Viajar", "Navegar");
        logger.logEvent(
                "fb_mobile_complete_registration",
                parametersRegistration);
        LocationCore.navigateToStore(getActivity(), trip.getDestinyLatitude(), trip.getDestinyLongitude());
    }

}
