package com.daldelor.mapnavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One leg of a route (origin to destination, as no waypoints are asked): its steps in order.
 */
public class Legs {
    private List<Steps> steps;

    public Legs(JSONObject leg) throws JSONException {
        steps = new ArrayList<Steps>();
        JSONArray jsonSteps = leg.optJSONArray("steps");
        if (jsonSteps != null) {
            for (int i = 0; i < jsonSteps.length(); i++) {
                steps.add(new Steps(jsonSteps.getJSONObject(i)));
            }
        }
    }

    public List<Steps> getSteps() {
        return steps;
    }
}
