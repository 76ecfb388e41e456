package app.alarm.ui;

import android.content.DialogInterface;
import android.location.Location;

import de.lordenor.ankeralarm.MapsActivity;

/**
 * Confirms placing the anchor with the given values; both modes make the same call.
 */
public final class PlacementConfirmListener implements DialogInterface.OnClickListener {
    public final double latitude;
    public final double longitude;
    public final float scale;
    public final float offset;
    public final float threshold;
    public final MapsActivity mapActivity;
    public final Location location;
    public final int mode;

    /**
     * The values arrive in the order radius, heading, angle from HistoryDialogListener, despite
     * the parameter names.
     */
    public PlacementConfirmListener(double latitude, double longitude, float scale, float offset, float threshold, MapsActivity mapsActivity, Location location, int mode) {
        this.mode = mode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
        this.offset = offset;
        this.threshold = threshold;
        this.mapActivity = mapsActivity;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                MapsActivity mapsActivity = this.mapActivity;
                Location location = this.location;
                MapsActivity.placeAnchorAt(this.latitude, this.longitude, this.scale, this.offset, this.threshold, mapsActivity, location);
                return;
            default:
                MapsActivity mapsActivity2 = this.mapActivity;
                Location location2 = this.location;
                MapsActivity.placeAnchorAt(this.latitude, this.longitude, this.scale, this.offset, this.threshold, mapsActivity2, location2);
                return;
        }
    }
}
