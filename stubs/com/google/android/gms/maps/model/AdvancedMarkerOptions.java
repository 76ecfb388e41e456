// Stand-in for Google Maps SDK AdvancedMarkerOptions: android-maps-utils' MarkerManager refers to it, the app does not use it.
package com.google.android.gms.maps.model;

public class AdvancedMarkerOptions extends MarkerOptions {
    public AdvancedMarkerOptions() {
    }
}
