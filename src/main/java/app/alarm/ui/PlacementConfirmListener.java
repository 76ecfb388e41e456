/*
 * Holds one chosen anchor position with its radius, heading and angle, and on click passes them,
 * together with the activity and location, to MapsActivity.placeAnchorAt. Mode 0 is used for the
 * current-position row and mode 1 for history entries, but both do the same thing.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.location.Location;

import de.lordenor.ankeralarm.MapsActivity;

public final class PlacementConfirmListener implements DialogInterface.OnClickListener {
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final float heading;
    public final float angle;
    public final MapsActivity activity;
    public final Location location;
    public final int mode;

    /**
     * The values arrive in the order radius, heading, angle from HistoryDialogListener.
     */
    public PlacementConfirmListener(double latitude, double longitude, float radius, float heading, float angle, MapsActivity activity, Location location, int mode) {
        this.mode = mode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.heading = heading;
        this.angle = angle;
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // The values go out in the stored order radius, heading, angle; the clicked button
                // index is ignored.
                MapsActivity.placeAnchorAt(this.latitude, this.longitude, this.radius, this.heading, this.angle, this.activity, this.location);
                return;
            default:
                MapsActivity.placeAnchorAt(this.latitude, this.longitude, this.radius, this.heading, this.angle, this.activity, this.location);
                return;
        }
    }
}
