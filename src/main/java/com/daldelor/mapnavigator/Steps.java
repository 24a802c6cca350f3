package com.daldelor.mapnavigator;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a leg in the directions JSON: the instruction as sent (it may hold HTML), the
 * distance text, the start and end locations and the decoded points of its polyline.
 */
public class Steps {
    private String stepInstructions;
    private String stepDistance;
    private LatLng startLocation;
    private LatLng endLocation;
    private List<LatLng> points;

    public Steps(JSONObject step) throws JSONException {
        stepInstructions = step.optString("html_instructions", "");
        JSONObject distance = step.optJSONObject("distance");
        stepDistance = distance != null ? distance.optString("text", "") : "";
        startLocation = toLatLng(step.getJSONObject("start_location"));
        endLocation = toLatLng(step.getJSONObject("end_location"));

        JSONObject polyline = step.optJSONObject("polyline");
        if (polyline != null && polyline.has("points")) {
            points = decodePolyline(polyline.getString("points"));
        } else {
            // Without a polyline the step is drawn as a straight line between its ends.
            points = new ArrayList<LatLng>();
            points.add(startLocation);
            points.add(endLocation);
        }
    }

    public String getStepInstructions() {
        return stepInstructions;
    }

    public String getStepDistance() {
        return stepDistance;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    private static LatLng toLatLng(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }

    /**
     * Decodes Google's encoded polyline format: each coordinate is a zig-zag encoded delta from
     * the previous one, in 5-bit chunks offset by 63, scaled by 1e5.
     */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0;
        int length = encoded.length();
        int lat = 0;
        int lng = 0;

        while (index < length) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }

        return poly;
    }
}
