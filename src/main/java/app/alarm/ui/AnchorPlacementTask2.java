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
                Location location = this.mapActivity.centerLocation;
                // With no location fix yet nothing is placed and the task ends silently.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    Locale locale = Locale.getDefault();
                    // The timestamp uses the device locale and a numeric zone offset, e.g.
                    // "2024-05-01T12:30:00.000+0200" style output, which differs from the
                    // zone-free pattern parsed back in HistoryDialogListener.
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale).format(new Date());
                    this.mapActivity.placeAnchor(new AnchorPlacement(new Position(latitude, longitude, timestamp), this.mapActivity.radius, this.mapActivity.heading, this.pickedValue));
                    return;
                }
                return;
            default:
                Location radiusPickLocation = this.mapActivity.centerLocation;
                if (radiusPickLocation != null) {
                    double radiusPickLatitude = radiusPickLocation.getLatitude();
                    double radiusPickLongitude = radiusPickLocation.getLongitude();
                    Locale radiusPickLocale = Locale.getDefault();
                    String radiusPickTimestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", radiusPickLocale).format(new Date());
                    // Here the constructor field fills the second slot, so the same float means a
                    // different thing depending on mode.
                    this.mapActivity.placeAnchor(new AnchorPlacement(new Position(radiusPickLatitude, radiusPickLongitude, radiusPickTimestamp), this.pickedValue, this.mapActivity.heading, this.mapActivity.angle));
                    return;
                }
                return;
        }
    }
}
