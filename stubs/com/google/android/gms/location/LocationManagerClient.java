// Stand-in for the Play services fused location client: fixes come from Android's LocationManager (fed by ShadowLocationManager in runs).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocationManagerClient implements FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    LocationManagerClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // The fused provider blends GPS and network fixes, so every such provider the device has is used; passive
    // requests only listen.
    private List<String> providers(int priority) {
        List<String> wanted = priority == Priority.PRIORITY_PASSIVE
                ? List.of(LocationManager.PASSIVE_PROVIDER)
                : List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER);
        List<String> present = new ArrayList<>(wanted);
        present.retainAll(locationManager.getAllProviders());
        return present;
    }

    @Override
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : providers(Priority.PRIORITY_HIGH_ACCURACY)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    // Every fix reaches the callback (no throttling by the request's intervals), so a run's fixes all arrive.
    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        // Each fix arrives as a result holding that one location, whereas the real client can
        // deliver several batched fixes in one result.
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        for (String provider : providers(request.getPriority())) {
            locationManager.requestLocationUpdates(provider, 0L, 0f, listener,
                    looper != null ? looper : Looper.myLooper());
        }
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
