/*
 * Presents one stored anchorage as a map cluster item on the anchorage search screen. The position
 * comes from the anchor position. The snippet shows radius, angle and heading in the unit chosen
 * in preferences. The title joins the distance to the current location with the month and time
 * range of the stay. Preferences and the current location are read from the activity at each call,
 * so the text follows later changes.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.Position;

import helpers.AppHelpers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AnchorMarkerItem implements ClusterItem {

    public final AnchorageSearchActivity activity;
    public final AnchorCollection anchor;

    public AnchorMarkerItem(AnchorageSearchActivity activity, AnchorCollection anchor) {
        super();
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public String getSnippet() {
        String snippet;
        Context context = activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A unit preference of 0 means metres. Otherwise the radius is converted to feet, for
        // example 30 m becomes about 98.4 ft; angle and heading are unchanged.
        if (prefs.getInt("unit", 0) == 0) {
            snippet = context.getString(R.string.anchor_radius_angle_heading, anchor.radius, anchor.angle, anchor.heading);
        } else {
            snippet = context.getString(R.string.anchor_radius_angle_heading_feet, anchor.radius / 0.3048d, anchor.angle, anchor.heading);
        }
        return snippet;
    }

    @Override
    public LatLng getPosition() {
        Position position = anchor.anchorPosition;
        // The latitude and longitude of the anchor position map directly onto the cluster item's
        // position.
        return new LatLng(position.lat, position.lon);
    }

    @Override
    public String getTitle() {
        try {
            List lines = new ArrayList();
            DateFormat dateFormat = activity.timestampFormat;
            Location currentLocation = activity.currentLocation;
            if (currentLocation != null) {
                // distanceTo yields metres, and dividing by 1852 gives nautical miles: 3704 m
                // shows as "2.0 nm". This part is left out while no current location is known.
                float distance = AppHelpers.toLocation(getPosition()).distanceTo(currentLocation);
                lines.add(String.format("%.1f nm", distance / 1852.0f));
            }
            // The stored dates are parsed with the activity's timestamp format. A parse failure is
            // rethrown unchecked, and the month and time parts are then never built.
            Date startDate = dateFormat.parse(anchor.anchorStartDate);
            if (startDate != null) {
                lines.add(activity.monthFormat.format(startDate));
                Date endDate = dateFormat.parse(anchor.anchorEndDate);
                if (endDate != null) {
                    // The time range is shown only when both dates parse, using the platform's
                    // short time style.
                    lines.add(DateFormat.getTimeInstance(DateFormat.SHORT).format(startDate) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(endDate));
                }
            }
            // The parts are separated by " / ", for example the distance, then the month, then
            // "start - end".
            return String.join(" / ", lines);
        } catch (Throwable thrown) {
            // Checked parse exceptions leave getTitle without being declared.
            throw rethrow(thrown);
        }
    }

    // No own z-index: the renderer's default stacking applies.
    @Override
    public Float getZIndex() {
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
