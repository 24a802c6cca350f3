package com.daldelor.mapnavigator;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of the directions answer: its legs, and the whole path made of every step's points.
 */
public class Route {
    private List<Legs> legs;

    public Route(JSONObject route) throws JSONException {
        legs = new ArrayList<Legs>();
        JSONArray jsonLegs = route.optJSONArray("legs");
        if (jsonLegs != null) {
            for (int i = 0; i < jsonLegs.length(); i++) {
                legs.add(new Legs(jsonLegs.getJSONObject(i)));
            }
        }
    }

    public List<Legs> getLegs() {
        return legs;
    }

    /**
     * The points of every step of every leg, in order.
     */
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (Legs leg : legs) {
            for (Steps step : leg.getSteps()) {
                points.addAll(step.getPoints());
            }
        }
        return points;
    }
}
