/*
 * Formats latitude and longitude with one shared routine that differs only in degree width and
 * hemisphere letters.
 */
package helpers;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * A position as nautical degrees and decimal minutes, e.g. 54°19.500'N 010°08.250'E.
 */
public final class CoordinateFormat {
    private CoordinateFormat() {
    }

    public static String format(LatLng latLng) {
        return part(latLng.latitude, 2, 'N', 'S') + " " + part(latLng.longitude, 3, 'E', 'W');
    }

    private static String part(double value, int degreeDigits, char positive, char negative) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutes = (abs - degrees) * 60.0;
        // Locale.ROOT keeps a dot as the decimal separator; %06.3f pads the minutes to two integer
        // digits, so 8.25 prints as 08.250.
        return String.format(Locale.ROOT, "%0" + degreeDigits + "d°%06.3f'%c", degrees, minutes, value < 0 ? negative : positive);
    }
}
