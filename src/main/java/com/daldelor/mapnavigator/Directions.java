package com.daldelor.mapnavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The directions service answer: its status and its routes (the first is the suggested one, the
 * others are alternatives when they were asked). A status other than OK gives no routes.
 */
public class Directions {
    private String status;
    private List<Route> routes;

    public Directions(String json) throws JSONException {
        JSONObject directions = new JSONObject(json);
        status = directions.optString("status", "");
        routes = new ArrayList<Route>();
        JSONArray jsonRoutes = directions.optJSONArray("routes");
        if (jsonRoutes != null) {
            for (int i = 0; i < jsonRoutes.length(); i++) {
                routes.add(new Route(jsonRoutes.getJSONObject(i)));
            }
        }
    }

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }
}
