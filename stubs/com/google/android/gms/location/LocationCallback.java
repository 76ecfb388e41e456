// Stand-in for Play services LocationCallback (fused location cannot run in Robolectric).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}
