package app.alarm.ui;

import android.location.Location;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs one of two anchor placements from the activity's last known location; mode 0 takes the
 * radius from the activity and the picked value (an angle) as the last argument, any other mode
 * takes the picked value (a radius) as the radius slot and the activity's angle as the last argument.
 */
public final class AnchorPlacementTask2 implements Runnable {
    public final MapsActivity mapActivity;
    public final float pickedValue;
    public final int mode;

    public AnchorPlacementTask2(MapsActivity mapsActivity, float pickedValue, int mode) {
        this.mode = mode;
        this.mapActivity = mapsActivity;
        this.pickedValue = pickedValue;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MapsActivity mapsActivity = this.mapActivity;
                Location location = mapsActivity.centerLocation;
                // With no location fix yet nothing is placed and the task ends silently.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    Locale locale = Locale.getDefault();
                    // The timestamp uses the device locale and a numeric zone offset, e.g.
                    // "2024-05-01T12:30:00.000+0200" style output, which differs from the
                    // zone-free pattern parsed back in HistoryDialogListener.
                    String format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale).format(new Date());
                    mapsActivity.placeAnchor(new AnchorPlacement(new Position(latitude, longitude, format), mapsActivity.radius, mapsActivity.heading, this.pickedValue));
                    return;
                }
                return;
            default:
                MapsActivity mapsActivity2 = this.mapActivity;
                Location location2 = mapsActivity2.centerLocation;
                if (location2 != null) {
                    double latitude2 = location2.getLatitude();
                    double longitude2 = location2.getLongitude();
                    Locale locale2 = Locale.getDefault();
                    String format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale2).format(new Date());
                    // Here the constructor field fills the second slot, so the same float means a
                    // different thing depending on mode.
                    mapsActivity2.placeAnchor(new AnchorPlacement(new Position(latitude2, longitude2, format2), this.pickedValue, mapsActivity2.heading, mapsActivity2.angle));
                    return;
                }
                return;
        }
    }
}
