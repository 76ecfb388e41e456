// Stand-in for Google Maps SDK SupportMapFragment (play-services-maps cannot run in Robolectric): hands out an in-memory GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map.setView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverMap();
    }

    // The map is ready once the fragment's view exists; like the real one, the callback runs later on the main thread.
    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread is accepted here; the Maps SDK throws unless called on the main thread.
        pendingCallbacks.add(callback);
        if (getView() != null) {
            deliverMap();
        }
    }

    private void deliverMap() {
        new Handler(Looper.getMainLooper()).post(() -> {
            while (!pendingCallbacks.isEmpty()) {
                pendingCallbacks.remove(0).onMapReady(map);
            }
        });
    }
}
