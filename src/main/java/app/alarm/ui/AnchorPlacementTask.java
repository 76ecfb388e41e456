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
                double  otherLatitude = this.location.getLatitude();
                double otherLongitude = this.location.getLongitude();
                SimpleDateFormat  otherDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                Position otherPosition = new Position(otherLatitude, otherLongitude, otherDateFormat.format(new Date()));
                AnchorPlacement otherPlacement = new AnchorPlacement(otherPosition, activity.radius, activity.heading, activity.angle);
                activity.placeAnchor(otherPlacement);
                return;
        }
    }
}
