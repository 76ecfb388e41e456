package app.alarm.ui;

import android.location.Location;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Places an anchor at the current location. Nothing happens before the first fix arrives.
 */
public final class AnchorPlacementRunnable implements Runnable {
    public final MapsActivity activity;
    public final g4.m_2 radius;
    public final int id;

    public AnchorPlacementRunnable(MapsActivity mapsActivity, g4.m_2 radius, int i) {
        this.id = i;
        this.activity = mapsActivity;
        this.radius = radius;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                if (this.activity.centerLocation != null) {
                    MapsActivity mapsActivity = this.activity;
                    Location location = mapsActivity.centerLocation;
                    // The timestamp uses the default locale and includes the zone offset, for
                    // example 2020-01-01T12:00:00.000+0100.
                    mapsActivity.placeAnchor(new AnchorPlacement(new Position(location.getLatitude(), location.getLongitude(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date())), this.activity.radius, this.radius.p, this.activity.angle));
                    return;
                }
                return;
            default:
                if (this.activity.centerLocation != null) {
                    MapsActivity mapsActivity2 = this.activity;
                    Location location2 = mapsActivity2.centerLocation;
                    mapsActivity2.placeAnchor(new AnchorPlacement(new Position(location2.getLatitude(), location2.getLongitude(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date())), this.activity.radius, this.radius.p, this.activity.angle));
                    return;
                }
                return;
        }
    }
}
