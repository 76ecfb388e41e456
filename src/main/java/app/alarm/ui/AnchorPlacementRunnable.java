/*
 * Builds an anchor placement from the activity's current center location and hands it to the
 * activity when run. The position carries latitude, longitude and a local timestamp. It is
 * combined with the activity's radius, the shared heading value and the activity's angle. Without
 * a center location nothing happens.
 */
package app.alarm.ui;

import android.location.Location;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Ref;

public final class AnchorPlacementRunnable implements Runnable {
    public final MapsActivity activity;
    /**
     * Shared holder read at run time, so whatever heading is stored in it after construction is
     * the one used.
     */
    public final Ref.FloatRef heading;
    public final int kind;

    public AnchorPlacementRunnable(MapsActivity mapsActivity, Ref.FloatRef heading, int kind) {
        this.kind = kind;
        this.activity = mapsActivity;
        this.heading = heading;
    }

    @Override
    public final void run() {
        // Every kind, 0 or any other value, takes the same steps.
        switch (this.kind) {
            case 0:
                if (this.activity.centerLocation != null) {
                    MapsActivity mapsActivity = this.activity;
                    Location location = mapsActivity.centerLocation;
                    // The timestamp uses the device's default locale and includes milliseconds and
                    // a numeric zone offset such as +0100.
                    mapsActivity.placeAnchor(new AnchorPlacement(new Position(location.getLatitude(), location.getLongitude(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date())), this.activity.radius, this.heading.element, this.activity.angle));
                    return;
                }
                return;
            default:
                if (this.activity.centerLocation != null) {
                    MapsActivity mapsActivity = this.activity;
                    Location location = mapsActivity.centerLocation;
                    mapsActivity.placeAnchor(new AnchorPlacement(new Position(location.getLatitude(), location.getLongitude(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date())), this.activity.radius, this.heading.element, this.activity.angle));
                    return;
                }
                return;
        }
    }
}
