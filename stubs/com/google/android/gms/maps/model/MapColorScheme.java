// Stand-in for Google Maps SDK MapColorScheme (play-services-maps cannot run in Robolectric).
package com.google.android.gms.maps.model;

public @interface MapColorScheme {
    int LIGHT = 0;
    int DARK = 1;
    int FOLLOW_SYSTEM = 2;
}
