package helpers;

import android.location.Location;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's geometry of the alarm area, and reading a stream into bytes.
 */
public final class AreaGeometry {
    /**
     * Mean Earth radius in metres.
     */
    private static final double EARTH_RADIUS_M = 6371008.8;

    private AreaGeometry() {
    }

    /**
     * The anchor of an alarm area around center: the sector's apex, which is the centre
     * (MapsActivity.refreshZone, ForegroundLocationService.isInsideArea), as for a circle.
     */
    public static Location areaAnchor(Location center, float radius, float direction, float angle) {
        // Radius, direction and angle do not move the anchor. A copy is returned, so changing it
        // leaves center as it was.
        return new Location(center);
    }

    /** The point distance metres from location along bearing degrees (a negative distance goes back). */
    public static Location offset(Location location, float distance, float bearing) {
        // Angular distance in radians, e.g. 1000 m gives 1000 / 6371008.8 ≈ 0.000157.
        double delta = distance / EARTH_RADIUS_M;
        double theta = Math.toRadians(bearing);
        double lat1 = Math.toRadians(location.getLatitude());
        double lon1 = Math.toRadians(location.getLongitude());
        // Great-circle destination on a sphere; bearing 0 changes only the latitude.
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(delta) + Math.cos(lat1) * Math.sin(delta) * Math.cos(theta));
        double lon2 = lon1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(lat1),
                Math.cos(delta) - Math.sin(lat1) * Math.sin(lat2));
        // Copying keeps the other fields of location, such as time and accuracy.
        Location result = new Location(location);
        result.setLatitude(Math.toDegrees(lat2));
        // Wraps the longitude into [-180, 180): 181° gives (181 + 540) % 360 - 180 = -179.
        result.setLongitude((Math.toDegrees(lon2) + 540) % 360 - 180);
        return result;
    }

    public static byte[] readAllBytes(InputStream stream) {
        try {
            // Reads to the end of the stream and leaves the stream open.
            return stream.readAllBytes();
        } catch (IOException e) {
            // Passed on unwrapped: callers catch IOException.
            throw AreaGeometry.<RuntimeException>rethrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
