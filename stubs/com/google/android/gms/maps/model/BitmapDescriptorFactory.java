// Stand-in for Google Maps SDK BitmapDescriptorFactory (play-services-maps cannot run in Robolectric).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // The Maps SDK throws until maps are initialized; this stub never does.
        return new BitmapDescriptor(image);
    }
}
