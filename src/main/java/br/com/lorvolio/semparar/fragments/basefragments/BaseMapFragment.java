package br.com.lorvolio.semparar.fragments.basefragments;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that screens add in code into their own container (see DetailsFragment); the map
 * is handed over through getMapAsync.
 */
public class BaseMapFragment extends SupportMapFragment {

    public BaseMapFragment() {
    }

    public static BaseMapFragment newInstance() {
        return new BaseMapFragment();
    }
}
