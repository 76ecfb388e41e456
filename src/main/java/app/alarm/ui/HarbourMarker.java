/*
 * Wraps a harbour as a map cluster item. Position and snippet come straight from the harbour. The
 * title is the distance from the activity's current location in nautical miles, worked out again
 * each time the title is asked for.
 */
package app.alarm.ui;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.model.Harbour;

import helpers.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class HarbourMarker implements ClusterItem {
    public final AnchorageSearchActivity activity;
    public final Harbour harbour;

    public HarbourMarker(AnchorageSearchActivity activity, Harbour harbour) {
        Intrinsics.checkNotNullParameter(harbour, "harbour");
        this.activity = activity;
        this.harbour = harbour;
    }

    @Override
    public final LatLng getPosition() {
        return new LatLng(this.harbour.latitude, this.harbour.longitude);
    }

    @Override
    public final String getSnippet() {
        return this.harbour.description;
    }

    @Override
    public final String getTitle() {
        // Before the activity has a location, the title is null.
        Location location = this.activity.currentLocation;
        if (location == null) {
            return null;
        }
        // distanceTo returns metres, and dividing by 1852 gives nautical miles, so 3704 m shows as
        // "2.0 nm". The format uses the default locale, so the decimal separator can vary.
        return String.format("%.1f nm", AppHelpers.toLocation(getPosition()).distanceTo(location) / 1852);
    }

    // No own z-index: the renderer's default stacking applies.
    @Override
    public final Float getZIndex() {
        return null;
    }
}
