/*
 * Shows the details of one establishment, chosen by the "emporium" argument, beside a small static
 * map. onCreateView binds the views, inserts a map fragment and asks for the map. When the map
 * arrives, onMapReady loads the active Emporium record from the local database, fills the labels,
 * picks a pin and a photo from the "type" argument, starts distance updates and places the marker.
 * Navigation starts in navigateClick. If no GPS app choice is stored, it asks the user first.
 * Otherwise, or when the "gps_first_run" preference changes, navigateToStore logs analytics and
 * passes the coordinates to LocationCore. The lifecycle callbacks set the host's detailVisible
 * flag, fade the tab bar, and bind or reset the view fields.
 */
package br.com.lorvolio.semparar.fragments.abasteca;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.ConfigurationActivity;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.core.Analytics;
import br.com.lorvolio.semparar.core.ApiService;
import br.com.lorvolio.semparar.core.LocationCore;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.fragments.basefragments.BaseMapFragment;
import br.com.lorvolio.semparar.ui.MWSimpleButton;
import br.com.lorvolio.semparar.util.Const;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melnykov.fab.FloatingActionButton;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Detail screen for one establishment, filled in once the embedded map is ready. The host activity
 * must be a NewBaseActivity because of the casts below.
 */
public class DetailsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, OnMapReadyCallback {

    @InjectView(R.id.details_lbl_name) public TextView lblName;
    @InjectView(R.id.details_lbl_title) public TextView lblTitle;
    @InjectView(R.id.details_lbl_address) public TextView lblAddress;
    @InjectView(R.id.details_lbl_site) public TextView lblSite;
    @InjectView(R.id.details_lbl_address_state) public TextView lblState;
    @InjectView(R.id.details_obs1) public TextView lblObs1;
    @InjectView(R.id.details_obs2) public TextView lblObs2;
    @InjectView(R.id.details_obs3) public TextView lblObs3;
    @InjectView(R.id.layout_obs) public LinearLayout layoutOBS;
    @InjectView(R.id.parking_lot) public TextView parkingLot;
    @InjectView(R.id.details_bt_navegate) public MWSimpleButton btNavigate;
    @InjectView(R.id.map_details_img_emporium) public ImageView imgEmporium;
    @InjectView(R.id.details_include_distance) public View circleInclude;
    @InjectView(R.id.view_circle_img_background) public ImageView backgroudCircle;
    @InjectView(R.id.fab_list) public FloatingActionButton fabList;

    /**
     * Looked up inside circleInclude by onMapReady. distanceListener writes to it, so updates may
     * only start after that lookup.
     */
    private TextView lblCircleDistance;
    /**
     * Stays null until onMapReady runs, and remains null when no active record matches the
     * argument. The distance updates and navigateToStore both depend on it.
     */
    private Emporium establishment;
    /**
     * Built by instanceService in onCreateView. It must exist before getParkingLot runs from
     * onMapReady.
     */
    private ApiService service;
    /**
     * Created in onCreateView and used by navigateToStore for the per-type events.
     */
    AppEventsLogger logger;






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout parameters from the XML are
        // not applied against the container.
        View view = inflater.inflate(R.layout.fragment_map_details, null);
        ButterKnife.inject(this, view);
        initMap();
        MySharedPreferences.addListener(this, getActivity());
        instanceService();
        // The list button simply backs out of this screen through the activity's back handling.
        fabList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        logger = AppEventsLogger.newLogger(getActivity());

        // Logs whatever title text the layout holds at creation. onMapReady has not filled it yet.
        Log.d("Menu", lblTitle.getText().toString());
        return view;
    }


    /**
     * Each update shows the straight-line distance in kilometres with one decimal. See
     * getDistance.
     */
    private final OnLocationUpdatedListener distanceListener = new OnLocationUpdatedListener() {
        @Override
        public void onLocationUpdated(Location location) {
            lblCircleDistance.setText(getDistance(location));
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Nulls every injected view, so code running after this point must not touch those fields
        // until onResume binds them again.
        ButterKnife.reset(this);
        // Stops the distance updates started in onMapReady or onResume, so the listener no longer
        // writes to views that were just reset.
        SmartLocation.with(getActivity()).location().stop();
        ((NewBaseActivity)getActivity()).detailVisible = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the fields that onPause nulled.
        ButterKnife.inject(this, getView());
        // A non-null establishment means onMapReady already set lblCircleDistance, so restarting
        // updates is only done then.
        if (establishment != null) {
            SmartLocation.with(getActivity()).location().start(distanceListener);
        }
        ((NewBaseActivity)getActivity()).detailVisible = true;
        final TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        // Fades the activity's tab bar out over 600 ms and then makes it INVISIBLE, so it keeps
        // its space while the details screen shows.
        tabLayout.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tabLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        ((NewBaseActivity)getActivity()).detailVisible = false;
        final TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        // Fades the tab bar back in over 300 ms and marks it VISIBLE when the fade ends, undoing
        // onResume.
        tabLayout.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tabLayout.setVisibility(View.VISIBLE);
            }
        });
        ButterKnife.reset(this);
        // Unregisters the preference listener added in onCreateView, so a later "gps_first_run"
        // change no longer triggers navigation from this fragment.
        MySharedPreferences.removeListener(this, getActivity());
        tabLayout.setAnimation(null);
        super.onDestroyView();
    }

    @OnClick(R.id.details_bt_navegate)
    public void navigateClick() {
        // Reads the stored GPS app choice. An empty result makes this method ask the user before
        // navigating.
        String gpsName = MySharedPreferences.retrieve(getActivity(), "", "");

        if (gpsName.isEmpty()) {
            // Sim opens the configuration screen without navigating. Agora não stores the maps
            // package as the choice and navigates at once.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Você deseja escolher o GPS padrão agora?");
            builder.setCancelable(true);
            builder.setPositiveButton("Sim", new OkOnClickListener());
            builder.setNegativeButton("Agora não", new CancelOnClickListener());
            builder.create().show();
        } else {
            navigateToStore();
        }
    }

    /**
     * Puts a new BaseMapFragment into the details_map container through the host activity. It
     * registers this fragment as the callback, so onMapReady fills the screen later.
     */
    private void initMap() {
        BaseMapFragment mapFragment = BaseMapFragment.newInstance();
        ((NewBaseActivity)getActivity()).replaceFragment(mapFragment, "BaseMapFragment", R.id.details_map);

        mapFragment.getMapAsync(this);
    }




    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Selects the record whose status is '1' and whose idEmporium equals the "emporium"
        // argument. executeSingle gives one record or null, and on null nothing below runs.
        establishment = new Select().from(Emporium.class).where("status='1' AND idEmporium='"+ getArguments().getInt("emporium") +"'").executeSingle();
        if (establishment != null) {
            int pinIcon = 0;
            int photoResId = 0;

            if (establishment.getName() != null && !establishment.getName().isEmpty()) {
                lblName.setText(establishment.getName());
                // The parking lookup is only made when the record has a name.
                getParkingLot(establishment.getIdSemparar());
            } else {
                lblName.setText(getString(R.string.station_name_not_available));
            }

            if (establishment.getTitle() != null && !establishment.getTitle().isEmpty()) {
                lblTitle.setVisibility(View.VISIBLE);
                lblTitle.setText(establishment.getTitle());
            } else {
                // INVISIBLE rather than GONE keeps the title's space in the layout.
                lblTitle.setVisibility(View.INVISIBLE);
            }

            if (establishment.getObs1() != null && !establishment.getObs1().isEmpty()) {
                lblObs1.setText(establishment.getObs1());
                lblObs1.setVisibility(View.VISIBLE);
                // The observations block is shown as soon as any of the three notes, or a parking
                // count, has content.
                layoutOBS.setVisibility(View.VISIBLE);
            }

            if (establishment.getObs2() != null && !establishment.getObs2().isEmpty()) {
                lblObs2.setText(establishment.getObs2());
                lblObs2.setVisibility(View.VISIBLE);
                layoutOBS.setVisibility(View.VISIBLE);
            }

            if (establishment.getObs3() != null && !establishment.getObs3().isEmpty()) {
                lblObs3.setText(establishment.getObs3());
                lblObs3.setVisibility(View.VISIBLE);
                layoutOBS.setVisibility(View.VISIBLE);
            }

            if (establishment.getSite() != null && !establishment.getSite().isEmpty()) {
                lblSite.setClickable(true);
                lblSite.setMovementMethod(LinkMovementMethod.getInstance());
                String text = "<a href='"+ establishment.getSite() +"'> "+establishment.getSite().replace("http://","").replace("https://","") + " </a>";
                lblSite.setText(Html.fromHtml(text));
            } else {
                lblSite.setVisibility(View.GONE);
            }

            // The pin and photo come from the "type" argument, while navigateToStore switches on
            // the record's own type.
            int type = getArguments().getInt("type");

            // Type 0 uses the fuel images, and a title that starts with "POSTO BR" in any case
            // switches to the green variants. Type 1 uses the parking images. Type 4 picks by
            // title prefix; for example, "Totem Centro" becomes "TOTEM CENTRO" and gets the totem
            // pin. Any other type falls back to the fuel images without the title check.
            switch (type) {
                case 0:
                    pinIcon = R.drawable.pin_abasteca;
                    photoResId = R.drawable.foto_posto;

                    if (establishment != null && establishment.getTitle() != null && establishment.getTitle().toUpperCase().startsWith("POSTO BR")) {
                        pinIcon = R.drawable.pin_posto_br;
                        btNavigate.setBackgroundColor(getResources().getColor(R.color.greenBR));
                        photoResId = R.drawable.foto_posto_br;
                        // The drawable is loaded through the application context that FacebookSdk
                        // holds.
                        backgroudCircle.setBackground(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.bg_km_green));

                    }
                    break;

                case 1:
                    pinIcon = R.drawable.pin_estacione;
                    photoResId = R.drawable.foto_estacione;
                    break;

                case 4:
                    if (establishment != null && establishment.getTitle() != null && establishment.getTitle().toUpperCase().startsWith("TOTEM")) {
                        pinIcon = R.drawable.pin_totem;
                        photoResId = R.drawable.img_pontos_de_venda;
                    } else if (establishment != null && establishment.getTitle() != null && establishment.getTitle().toUpperCase().startsWith("REVENDEDOR")) {
                        pinIcon = R.drawable.pin_varejo;
                        photoResId = R.drawable.img_revendedor;
                    } else {
                        pinIcon = R.drawable.pin_lojas;
                        photoResId = R.drawable.foto_lojas;
                    }
                    break;

                default:
                    pinIcon = R.drawable.pin_abasteca;
                    photoResId = R.drawable.foto_posto;
                    break;
            }

            imgEmporium.setImageResource(photoResId);

            // The distance label lives inside the included circle layout. It shows "0.0" until the
            // first location update arrives.
            lblCircleDistance = (TextView) circleInclude.findViewById(R.id.view_circle_lbl_title);
            lblCircleDistance.setText("0.0");


            // Each location update rewrites the distance badge. Updates stop in onPause and start
            // again in onResume.
            SmartLocation.with(getActivity()).location().start(distanceListener);


            String address;

            // Appends the number only when it is non-null. For example, street "Rua A" with number
            // "10" gives "Rua A, 10".
            if (establishment.getAddress().getNumber() != null) {
                address = establishment.getAddress().getStreet() + ", " + establishment.getAddress().getNumber();
            } else {
                address = establishment.getAddress().getStreet();
            }

            // Each missing part is dropped along with its separator. For example, town "Centro",
            // city "Campinas" and state "SP" give "Centro - Campinas/SP", and with no town the
            // result is "Campinas/SP".
            String state = "";

            if (establishment.getAddress().getTown() != null) {
                state = state + establishment.getAddress().getTown() + " - ";
            }

            if (establishment.getAddress().getCity() != null) {
                state = state + establishment.getAddress().getCity() + "/";
            }

            if (establishment.getAddress().getState() != null) {
                state = state + establishment.getAddress().getState();
            }

            lblAddress.setText(address);
            lblState.setText(state);

            double latitude = establishment.getAddress().getLatitude();
            double longitude = establishment.getAddress().getLongitude();

            LatLng mapLocation = new LatLng(latitude, longitude);

            // Centers the camera on the record's position, zooms to level 15, and turns off all
            // gestures, so the map works as a fixed picture with a single marker.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(mapLocation));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.addMarker(new MarkerOptions().position(mapLocation).icon(BitmapDescriptorFactory.fromResource(pinIcon)));
        }

    }

    /**
     * Builds a Location from the record's coordinates. distanceTo returns metres, so dividing by
     * 1000 gives kilometres. For example, 2345 m gives 2.345, which formats as "2.3" using the
     * default locale's decimal separator.
     */
    private String getDistance(Location currentLocation) {
        Location location = new Location("");
        location.setLatitude(establishment.getAddress().getLatitude());
        location.setLongitude(establishment.getAddress().getLongitude());

        return String.format("%.1f", currentLocation.distanceTo(location) / 1000);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "gps_first_run" key starts navigation. Every other preference change is
        // ignored.
        if (key.equals("gps_first_run")) {
            navigateToStore();
        }
    }

    private final class CancelOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // Stores the Google Maps package as the GPS choice, so later clicks go straight to
            // navigateToStore without the dialog.
            MySharedPreferences.persist(getActivity(), "", "com.google.android.apps.maps");
            navigateToStore();
            dialog.dismiss();
        }
    }

    private final class OkOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // Only opens the configuration screen. Navigation is not started from this listener.
            startActivity(new Intent(getActivity(), ConfigurationActivity.class));
        }
    }

    public void getParkingLot(String idSemparar) {
        // The call is asynchronous, and the reply may come after onPause has reset the views.
        service.getParkingLots(idSemparar, new Callback<Integer>() {
            @Override
            public void success(Integer count, Response response) {
                try {
                    // A count of 0 or more shows "Vagas disponíveis: N" and reveals the
                    // observations block. A negative count hides the label.
                    if (count >-1) {
                        parkingLot.setText("Vagas disponíveis: "+count);
                        parkingLot.setVisibility(View.VISIBLE);
                        layoutOBS.setVisibility(View.VISIBLE);
                    } else {
                        parkingLot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void failure(RetrofitError error) {
                // The label can already be null if the fragment was paused or destroyed before the
                // failure arrived.
                if (parkingLot!=null) {
                    parkingLot.setVisibility(View.GONE);
                }

            }
        });
    }

    public void instanceService() {
        // Gson reads and writes only fields marked @Expose.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        RestAdapter.Builder restBuilder = new RestAdapter.Builder();
        // The endpoint comes from Const.setting under the "parking" key, with the literal as its
        // second argument.
        restBuilder.setEndpoint(Const.setting("parking", "http://parking.example/api/v1"));
        restBuilder.setConverter(new GsonConverter(gson));
        restBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Every request to this service carries a JSON Content-Type header.
                request.addHeader("Content-Type", "application/json");
            }
        });

        service = restBuilder.build().create(ApiService.class);
    }

    /**
     * Logs an analytics event and a Facebook app event that depend on the record's type: 0 for
     * fuel, 1 for parking and 4 for stores. Other types log nothing. Then it hands the coordinates
     * to LocationCore.
     */
    private void navigateToStore()  {
        // Before onMapReady, or with no active record for the argument, there is nowhere to go.
        if (establishment == null)
            return;
        switch (establishment.getType()){
            case 0:
                Bundle parametersEventRated = new Bundle();
                parametersEventRated.putString("fb_content_type", "product");
                parametersEventRated.putString("fb_content_id", "EAN");
                parametersEventRated.putString("fb_max_rating_value", "5");
                Analytics.Track("Abastece","Navegar");
                logger.logEvent("fb_mobile_rate",5,parametersEventRated);
                break;
            case 1:
                Bundle parametersSearched = new Bundle();
                parametersSearched.putString("fb_content_type", "product");
                parametersSearched.putString("fb_success", "1");
                parametersSearched.putString("fb_search_string", "1");
                Analytics.Track("Estacione","Navegar");
                logger.logEvent("fb_mobile_search",parametersSearched);
                break;
            case 4:
                Bundle parametersSpendCredits = new Bundle();
                parametersSpendCredits.putString("fb_content_type", "product");
                parametersSpendCredits.putString("fb_content_id", "EAN");
                Analytics.Track("Lojas","Navegar");
                logger.logEvent("fb_mobile_spent_credits",1,parametersSpendCredits);
                break;
        }
        LocationCore.navigateToStore(getActivity(), establishment.getAddress().getLatitude(), establishment.getAddress().getLongitude());
    }
}
