package app.alarm.ui;

import android.location.Location;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds an anchor placement from a location fix plus the activity's current radius, heading and
 * angle, and hands it to the activity.
 */
public final class AnchorPlacementTask implements Runnable {
    public final Location location;
    public final MapsActivity activity;
    public final int kind;

    public AnchorPlacementTask(Location location, MapsActivity mapsActivity, int kind) {
        this.kind = kind;
        this.location = location;
        this.activity = mapsActivity;
    }

    @Override
    public final void run() {
        // Both branches do the same thing; the kind only tells apart where the task was created.
        switch (this.kind) {
            case 0:
                double latitude = this.location.getLatitude();
                double longitude = this.location.getLongitude();
                // The timestamp uses the default locale and zone and includes milliseconds and a
                // numeric zone offset, e.g. 2024-05-01T12:30:00.000+0200.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

                Position position = new Position(latitude, longitude, simpleDateFormat.format(new Date()));
                // Radius, heading and angle are read when the task runs, not when it is
                // created, so changes made in between are included.
                AnchorPlacement placement = new AnchorPlacement(position, activity.radius, activity.heading, activity.angle);
                activity.placeAnchor(placement);
                return;
            default:
                double  latitude2 = this.location.getLatitude();
                double longitude2 = this.location.getLongitude();
                SimpleDateFormat  simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                Position position2 = new Position(latitude2, longitude2, simpleDateFormat2.format(new Date()));
                AnchorPlacement placement2 = new AnchorPlacement(position2, activity.radius, activity.heading, activity.angle);
                activity.placeAnchor(placement2);
                return;
        }
    }
}
