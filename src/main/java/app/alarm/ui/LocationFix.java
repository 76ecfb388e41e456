/*
 * Pairs a Location with its AlarmMode and an optional map Marker. Location and type are checked to
 * be non-null, while source may be null and can be replaced later.
 */
package app.alarm.ui;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationFix {
    public final Location location;
    public final AlarmMode type;
    public Marker source;

    public LocationFix(Location location, AlarmMode type, Marker source) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(type, "type");
        this.location = location;
        this.type = type;
        this.source = source;
    }
}
