package app.alarm.ui;

import com.google.android.gms.maps.model.LatLng;

/**
 * The alarm area of the watched boat as its server reported it: position, radius, heading and
 * sector angle.
 */
public final class AnchorAlarm {
    /**
     * All fields are final, so a changed area reported by the server needs a new instance.
     */
    public final LatLng position;
    public final float radius;
    public final float heading;
    public final float angle;

    public AnchorAlarm(LatLng position, float radius, float heading, float angle) {
        this.position = position;
        this.radius = radius;
        this.heading = heading;
        this.angle = angle;
    }
}
