// Stands in for CameraUpdateFactory (r, p, q) and okhttp3.MediaType.get (m) under the name the app code uses.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import okhttp3.MediaType;

public final class C1_2 {
    private C1_2() {
    }

    public static CameraUpdate r(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static CameraUpdate p(CameraPosition cameraPosition) {
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }

    public static CameraUpdate q(LatLng latLng) {
        return CameraUpdateFactory.newLatLng(latLng);
    }

    public static MediaType m(String mediaType) {
        return MediaType.get(mediaType);
    }
}
