package com.daldelor.mapnavigator;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the directions service for the way between two points, draws it on the map and reports the
 * parsed Directions to the listener. The request runs on a background thread; drawing and the
 * listener run on the main thread. The service address is the system property
 * "mapnavigator.directions".
 */
public class Navigator {
    private static final String TAG = "Navigator";
    private static final String DEFAULT_DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";
    private static final float PATH_WIDTH = 10f;
    private static final int PATH_COLOR = Color.argb(200, 33, 150, 243);
    private static final int ALTERNATIVE_PATH_COLOR = Color.argb(150, 120, 120, 120);

    private final GoogleMap map;
    private final LatLng startPosition;
    private final LatLng endPosition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPathSetListener listener;

    public Navigator(GoogleMap map, LatLng startPosition, LatLng endPosition) {
        this.map = map;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public void setOnPathSetListener(OnPathSetListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the request and returns at once. With findAlternatives the service may send more
     * than one route; the first is drawn on top in the path colour, the others in grey.
     */
    public void findDirections(final boolean findAlternatives) {
        final String url = System.getProperty("mapnavigator.directions", DEFAULT_DIRECTIONS_URL)
                + "?origin=" + startPosition.latitude + "," + startPosition.longitude
                + "&destination=" + endPosition.latitude + "," + endPosition.longitude
                + "&sensor=false&mode=driving"
                + "&alternatives=" + findAlternatives;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Directions directions = new Directions(download(url));
                    if (!"OK".equals(directions.getStatus())) {
                        Log.w(TAG, "Directions status " + directions.getStatus());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            drawPath(directions);
                            if (listener != null) {
                                listener.onPathSetListener(directions);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Nothing is drawn and the listener is not called.
                    Log.e(TAG, "Could not get directions: " + e.getMessage());
                }
            }
        }).start();
    }

    private void drawPath(Directions directions) {
        // Alternatives first, so the suggested route is drawn over them.
        for (int i = directions.getRoutes().size() - 1; i >= 0; i--) {
            map.addPolyline(new PolylineOptions()
                    .addAll(directions.getRoutes().get(i).getPoints())
                    .width(PATH_WIDTH)
                    .color(i == 0 ? PATH_COLOR : ALTERNATIVE_PATH_COLOR));
        }
    }

    private static String download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            reader.close();
            return builder.toString();
        } finally {
            connection.disconnect();
        }
    }

    public interface OnPathSetListener {
        void onPathSetListener(Directions directions);
    }
}
