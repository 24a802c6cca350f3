/*
 * Shows places of one Emporium type as markers on a Google map, and lets the user filter store
 * kinds, jump to their location and open a place's details. The presenter drives it: initialize
 * passes the type and requests the map, and onMapReady configures the map and tells the presenter.
 * The presenter hands lists to renderEmporiumList, which filters them by the static tipoLoja bits
 * and posts one marker per kept entry to the handler. The filter buttons flip a bit, clear the map
 * and ask the presenter to refresh, so the next list is drawn with the new bits. A loading dialog
 * stays up until the last posted marker has run.
 */
package br.com.lorvolio.semparar.fragments.abasteca;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.presenters.interfaces.EmporiumPresenter;
import br.com.lorvolio.semparar.ui.MWProgressDialog;
import br.com.lorvolio.semparar.view.interfaces.EmporiumView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melnykov.fab.FloatingActionButton;

import java.util.List;

import javax.inject.Inject;

public class PlacesMapFragment extends BaseFragment implements EmporiumView,
        OnMapReadyCallback {

    @Inject
    private Handler handler;
    @Inject
    private EmporiumPresenter presenter;
    @InjectView(R.id.btn_action)
    public ImageButton btnAction;
    @InjectView(R.id.fab_location2)
    public FloatingActionButton fab_location2;
    @InjectView(R.id.fab_location_opcoes)
    public ImageButton fab_list;
    /**
     * Set by newInstance; onCreateView, initActionButton, getIconType and the marker click handler
     * all read it, so it must be set before the view is created.
     */
    public Emporium.TYPE emporiumType;
    private GoogleMap googleMap;
    private MarkerOptions markerOptions;
    /**
     * Markers posted to the handler and not yet run; renderEmporiumList raises it and each posted
     * runnable lowers it, hiding the loading dialog when it reaches zero.
     */
    private int faltaCarregar = 0;
    private MWProgressDialog mwProgressDialog;

    // Bit flags of the store kinds shown: 1 = loja, 2 = revendedor (varejo), 4 = totem
    private static int tipoLoja = 7;

    public PlacesMapFragment() {
    }

    /**
     * Static, so the filter value is shared by every instance and kept when the fragment is
     * recreated; other classes read it through this getter.
     */
    public static int getTipoLoja() {
        return tipoLoja;
    }

    public static PlacesMapFragment newInstance(Emporium.TYPE emporiumType) {
        PlacesMapFragment fragment = new PlacesMapFragment();
        fragment.emporiumType = emporiumType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent; ButterKnife.inject must then run before
        // initActionButton and the visibility calls below, which use the injected buttons.
        View view = inflater.inflate(R.layout.fragment_places_map, null);
        ButterKnife.inject(this, view);
        presenter.takeView(this);
        initActionButton();
        mwProgressDialog = new MWProgressDialog(getActivity());
        // ABASTECA and ESTACIONE show the second location button and hide the filter toggle, LOJAS
        // does the reverse, and other types keep the visibility set in the layout.
        if (emporiumType == Emporium.TYPE.TYPE_ABASTECA) {
            fab_location2.setVisibility(View.VISIBLE);
            fab_list.setVisibility(View.GONE);
        }
        if (emporiumType == Emporium.TYPE.TYPE_ESTACIONE) {
            fab_location2.setVisibility(View.VISIBLE);
            fab_list.setVisibility(View.GONE);
        }
        if (emporiumType == Emporium.TYPE.TYPE_LOJAS) {
            fab_location2.setVisibility(View.GONE);
            fab_list.setVisibility(View.VISIBLE);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter, pairing the takeView call in onCreateView.
        presenter.dropView();
    }

    @OnClick(R.id.fab_list)
    public void onListFabClick() {
        presenter.placesListClick();
    }

    @OnClick(R.id.fab_location)
    public void onLocationFabClick() {
        presenter.currentLocationClick();
    }

    @OnClick(R.id.fab_location2)
    public void onLocation2FabClick() {
        presenter.currentLocationClick();
    }

    @OnClick(R.id.btn_action_lojas)
    public void onFilterLojas() {
        showLoading();

        ImageButton loja = (ImageButton) getActivity().findViewById(R.id.btn_action_lojas);
        // Toggles bit 1: with tipoLoja 7 the bit is set, so the value drops to 6 and the icon
        // shows disabled; pressed again, 6 has the bit clear and rises back to 7.
        if ((tipoLoja & 1) == 1) {
            tipoLoja--;
            loja.setImageResource(R.drawable.icon_filter_lojas_disable_com_texto);
        } else {
            tipoLoja++;
            loja.setImageResource(R.drawable.icon_filter_lojas_com_texto);
        }

        // Clears every marker so that refresh() redraws only the kinds still enabled in tipoLoja.
        // Before the map is ready there is nothing to clear.
        if (googleMap != null)
            googleMap.clear();

        presenter.refresh();
    }

    @OnClick(R.id.btn_action_varejo)
    public void onFilterVarejo() {
        showLoading();

        ImageButton revendedor = (ImageButton) getActivity().findViewById(R.id.btn_action_varejo);
        // Same toggle on bit 2: 7 becomes 5 when retail is disabled, and 5 goes back to 7 when it
        // is enabled.
        if ((tipoLoja & 2) == 2) {
            tipoLoja = tipoLoja - 2;
            revendedor.setImageResource(R.drawable.icon_filter_varejo_disable_com_texto);
        } else {
            tipoLoja = tipoLoja + 2;
            revendedor.setImageResource(R.drawable.icon_filter_varejo_com_texto);
        }

        // As in onFilterLojas, the map is cleared so refresh redraws only the kinds still enabled.
        if (googleMap != null)
            googleMap.clear();
        presenter.refresh();
    }

    @OnClick(R.id.btn_action_totem)
    public void onFilterTotem() {
        showLoading();

        ImageButton totem = (ImageButton) getActivity().findViewById(R.id.btn_action_totem);
        // Bit 4 for totems: 7 becomes 3, and 3 goes back to 7.
        if ((tipoLoja & 4) == 4) {
            tipoLoja = tipoLoja - 4;
            totem.setImageResource(R.drawable.icon_filter_totem_disable_com_texto);
        } else {
            tipoLoja = tipoLoja + 4;
            totem.setImageResource(R.drawable.icon_filter_totem_com_texto);
        }

        if (googleMap != null)
            googleMap.clear();
        presenter.refresh();
    }

    @OnClick(R.id.fab_location_opcoes)
    public void showConfig() {
        GridLayout gridLayout = (GridLayout) getActivity().findViewById(R.id.bloco_filtro);

        // Flips the filter panel between visible and invisible; INVISIBLE keeps its space in the
        // layout, unlike GONE.
        if (gridLayout.getVisibility() == View.VISIBLE)
            gridLayout.setVisibility(View.INVISIBLE);
        else gridLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setBuildingsEnabled(true);
        // The my-location dot is enabled when either fine or coarse location has been granted; the
        // map's built-in location button is turned off below, and the floating buttons recentre
        // through the presenter instead.
        if (ActivityCompat.checkSelfPermission(
                this.getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = new Bundle();
                // Marker titles are built in setMarker as id + "!-!" + name, so the part before
                // the separator is the emporium id; for example "42!-!Posto Centro" gives 42.
                // Returning true stops the map's default info window and camera move.
                bundle.putInt("emporium", Integer.parseInt(marker.getTitle().split("!-!")[0]));
                bundle.putInt("type", emporiumType.getValue());
                DetailsFragment details = new DetailsFragment();
                details.setArguments(bundle);
                ((NewBaseActivity) getActivity()).changeFragment(details, R.id.fragmentContainer, "temporalyTag");

                return true;
            }
        });

        this.googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Centres on the first fix at zoom 14.5 with a 45 degree tilt, then removes the
                // listener so later movement does not keep pulling the camera.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(14.5f).tilt(45).build();


                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                googleMap.setOnMyLocationChangeListener(null);
            }
        });
        // Lets the presenter know markers can be drawn now that googleMap is set.
        this.presenter.onMapReady();
    }

    @Override
    public void renderEmporiumList(final List<Emporium> emporiumList) {

        // run() is called directly, so the loop executes on the calling thread and finishes before
        // this method returns; only the marker additions are deferred through the handler.
        new Thread() {
            public void run() {
                faltaCarregar = 0;
                // Removing an entry shifts later ones down, so x is decremented to revisit the
                // same index; the removal also changes the caller's list.
                for (int x = 0; x < emporiumList.size(); x++) {
                    final Emporium emporium = emporiumList.get(x);
                    if (emporium.getTitle() != null) {
                        boolean isLoja = emporium.getTitle().toUpperCase().startsWith("LOJA");
                        boolean isRevendedor = emporium.getTitle().toUpperCase().startsWith("REVENDEDOR");
                        boolean isTotem = emporium.getTitle().toUpperCase().startsWith("TOTEM");

                        // An entry is dropped when its title starts with a kind whose bit is
                        // cleared; for example, with tipoLoja 6, "Loja Centro" is removed while
                        // "Totem Shopping" stays. Titles with none of the three prefixes always
                        // stay.
                        if (((tipoLoja & 1) != 1) && isLoja) {
                            emporiumList.remove(emporium);
                            x--;
                            continue;
                        } else if (((tipoLoja & 2) != 2) && isRevendedor) {
                            emporiumList.remove(emporium);
                            x--;
                            continue;
                        } else if (((tipoLoja & 4) != 4) && isTotem) {
                            emporiumList.remove(emporium);
                            x--;
                            continue;

                        }
                    } else if (tipoLoja != 7) {
                        emporiumList.remove(emporium);
                        x--;
                        continue;
                    }


                    // Posted runnables run later, so the counter is already incremented for each
                    // one before they start decrementing it. Entries posted while googleMap is
                    // null are counted down without a marker; onMapReady draws the list again.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (googleMap != null) {
                                LatLng latLng = new LatLng(emporium.getAddress().getLatitude(),
                                        emporium.getAddress().getLongitude());


                                String complement;

                                // The snippet is "street, number", or just the street when the
                                // number is null.
                                if (emporium.getAddress().getNumber() != null) {
                                    complement = emporium.getAddress().getStreet() + ", " + emporium.getAddress().getNumber();
                                } else {
                                    complement = emporium.getAddress().getStreet();
                                }

                                googleMap.addMarker(setMarker(latLng, emporium, complement));
                            }

                            faltaCarregar--;
                            if (faltaCarregar == 0)
                                hideLoading();
                        }
                    });
                    faltaCarregar++;
                }
                // With nothing left to mark, no runnable would close the loading dialog.
                if (faltaCarregar == 0)
                    hideLoading();

                // The pager's adapter is notified once the list has been filtered in place.
                ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }.run();

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showPlacesView() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        tabLayout.getTabAt(1).select();
    }

    @Override
    public void moveToCurrentLocation() {

        // Does nothing until the map is ready or while no location fix is known; otherwise it
        // animates to the fix at zoom 15.
        if (googleMap != null) {
            Location myLocation = googleMap.getMyLocation();

            if (myLocation != null) {
                LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation
                        .getLongitude());

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                        15f));
            }
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initialize() {
        presenter.setEmporiumType(emporiumType);
        // The map fragment sits inside this fragment's layout, so it is found through the child
        // fragment manager; the type reaches the presenter before the map callback can call
        // onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void showLoading() {
        this.mwProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        this.mwProgressDialog.dismiss();
    }

    /**
     * Chooses the pin drawable from emporiumType and the title prefix. Under ABASTECA, "Posto BR
     * Sul" gets pin_posto_br and other titles get pin_abasteca. Under LOJAS, "Totem …" gets
     * pin_totem, "Revendedor …" gets pin_varejo, and the rest, including null titles, get
     * pin_lojas. Types not listed fall back to pin_abasteca.
     */
    private int getIconType(Emporium emporium) {
        int iconId;

        switch (emporiumType) {
            case TYPE_ABASTECA:
                iconId = R.drawable.pin_abasteca;
                if (emporium != null && emporium.getTitle() != null && emporium.getTitle().toUpperCase().startsWith("POSTO BR")) {
                    iconId = R.drawable.pin_posto_br;
                }
                break;
            case TYPE_ESTACIONE:
                iconId = R.drawable.pin_estacione;
                break;
            case TYPE_DRIVETHRU:
                iconId = R.drawable.pin_drive;
                break;
            case TYPE_LOJAS:
                if (emporium != null && emporium.getTitle() != null && emporium.getTitle().toUpperCase().startsWith("TOTEM")) {
                    iconId = R.drawable.pin_totem;
                }else if (emporium != null && emporium.getTitle() != null && emporium.getTitle().toUpperCase().startsWith("REVENDEDOR")) {
                    iconId = R.drawable.pin_varejo;
                }else {
                    iconId = R.drawable.pin_lojas;
                }

                break;
            default:
                iconId = R.drawable.pin_abasteca;
                break;
        }


        return iconId;
    }

    private MarkerOptions setMarker(LatLng latLng, Emporium establishment, String complement) {

        // One MarkerOptions instance is created lazily and reused; all four values it uses are set
        // again on each call, so nothing from the previous marker carries over.
        if (markerOptions == null)
            markerOptions = new MarkerOptions();

        return markerOptions
                .position(latLng)
                .title(establishment.getIdEmporium() + "!-!" + establishment.getName())
                .snippet(complement)
                .icon(BitmapDescriptorFactory.fromResource(getIconType(establishment)));
    }

    private void initActionButton() {
        // Only the LOJAS type shows the action button, with an image and a click that calls
        // goTagSell on the hosting NewBaseActivity; every other type hides it.
        if (emporiumType.getValue() == Emporium.TYPE.TYPE_LOJAS.getValue()) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setImageResource(R.drawable.compre_aqui);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewBaseActivity) getActivity()).goTagSell();
                }
            });

        } else {
            btnAction.setVisibility(View.GONE);
        }
    }

}
