// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (every served one is
// an AndroidX fragment): a support-library Fragment whose view is a plain FrameLayout and which
// hands its one GoogleMap to getMapAsync callbacks as the host does: posted to the main looper,
// never inside the call, and only once its view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();
	private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<OnMapReadyCallback>();

	public SupportMapFragment() {
	}

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pendingCallbacks);
		pendingCallbacks.clear();
		for (OnMapReadyCallback callback : callbacks) {
			deliver(callback);
		}
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (getView() != null) {
					deliver(callback);
				} else {
					pendingCallbacks.add(callback);
				}
			}
		});
	}

	private void deliver(OnMapReadyCallback callback) {
		callback.onMapReady(map);
		map.notifyCameraChange();
	}
}
