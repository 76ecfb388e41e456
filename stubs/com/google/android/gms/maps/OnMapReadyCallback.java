// Stand-in for Google Maps SDK OnMapReadyCallback (play-services-maps cannot run in Robolectric).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
