/*
 * Handles a tap in the anchorage history list by resolving the tapped row to a position plus
 * radius, heading and angle, then showing a follow-up dialog. When both stored coordinates are
 * non-zero, row 0 is the current position and uses the activity's settings, and row n maps to
 * collections[n-1]. Otherwise row n maps to collections[n]. Row 0 with coordinates gets only a
 * confirm dialog. Every other row gets a details dialog with its dates and values, plus buttons to
 * place it there or open the full history. Both paths place the anchor through
 * PlacementConfirmListener.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.Position;

import helpers.CoordinateFormat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryDialogListener implements DialogInterface.OnClickListener {
    public final float latitude;
    public final float longitude;
    public final MapsActivity mapActivity;
    public final List collections;
    public final ArrayList labels;
    public final Location location;

    public HistoryDialogListener(float latitude, float longitude, MapsActivity mapActivity, List collections, ArrayList labels, Location location) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mapActivity = mapActivity;
        this.collections = collections;
        this.labels = labels;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            double lat;
            float angle;
            String anchorStartDate;
            String anchorEndDate;
            double lon;
            float radius;
            float heading;
            MapsActivity mapsActivity = this.mapActivity;
            List list = this.collections;
            // A coordinate of exactly 0.0f counts as "no current position", and then which indexes
            // collections directly.
            if (latitude == 0.0f || longitude == 0.0f) {
                AnchorCollection anchorCollection = (AnchorCollection) list.get(which);
                anchorStartDate = anchorCollection.anchorStartDate;
                anchorEndDate = anchorCollection.anchorEndDate;
                Position position = anchorCollection.anchorPosition;
                lat = position.lat;
                lon = position.lon;
                radius = anchorCollection.radius;
                heading = anchorCollection.heading;
                angle = anchorCollection.angle;
            } else if (which == 0) {
                lat = latitude;
                anchorStartDate = null;
                anchorEndDate = null;
                lon = longitude;
                radius = mapsActivity.radius;
                heading = mapsActivity.heading;
                angle = mapsActivity.angle;
            } else {
                // Skips the extra first row; for example, which 2 reads collections[1].
                AnchorCollection anchorCollection = (AnchorCollection) list.get(which - 1);
                anchorStartDate = anchorCollection.anchorStartDate;
                anchorEndDate = anchorCollection.anchorEndDate;
                Position position = anchorCollection.anchorPosition;
                lat = position.lat;
                lon = position.lon;
                radius = anchorCollection.radius;
                heading = anchorCollection.heading;
                angle = anchorCollection.angle;
            }
            // Only the current-position row comes here. It has null dates, so it must not reach
            // the date parsing below, where checkNotNull would throw.
            if (latitude != 0.0f && longitude != 0.0f && which == 0) {
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(mapsActivity);
                // labels is indexed by which without the offset, so it must hold one label per
                // row, including the current-position row.
                alertBuilder.setTitle((CharSequence) labels.get(which));
                alertBuilder.setPositiveButton(R.string.dialog_anchor_placing_confirm_positive, new PlacementConfirmListener(lat, lon, radius, heading, angle, mapsActivity, location, 0));
                alertBuilder.setNegativeButton(android.R.string.cancel, null);
                alertBuilder.show();
                return;
            }
            MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(mapsActivity);
            alertBuilder.setTitle((CharSequence) labels.get(which));
            DateFormat startDisplayFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            // Stored dates are parsed with a fixed pattern in Locale.ROOT so device language does
            // not affect parsing. parse(String) may stop before the end of the text, so trailing
            // fractions or zones are ignored. The date is then shown in the device's short date
            // and time style.
            SimpleDateFormat startStoredFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            // A collection without a start or end date throws here, and the exception is rethrown
            // below.
            Intrinsics.checkNotNull(anchorStartDate);
            Date startDate = startStoredFormat.parse(anchorStartDate);
            Intrinsics.checkNotNull(startDate);
            String startText = startDisplayFormat.format(startDate);
            DateFormat endDisplayFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            SimpleDateFormat endStoredFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            Intrinsics.checkNotNull(anchorEndDate);
            Date endDate = endStoredFormat.parse(anchorEndDate);
            Intrinsics.checkNotNull(endDate);
            // The format arguments run start, end, coordinates, radius, angle, heading, with angle
            // before heading unlike the listener constructor below.
            alertBuilder.setMessage(mapsActivity.getString(R.string.dialog_message_anchorage_history_details, startText, endDisplayFormat.format(endDate), CoordinateFormat.format(new LatLng(lat, lon)), Float.valueOf(radius), Float.valueOf(angle), Float.valueOf(heading)));
            alertBuilder.setPositiveButton(R.string.dialog_anchor_placing_confirm_positive, new PlacementConfirmListener(lat, lon, radius, heading, angle, mapsActivity, location, 1));
            // The raw row index is passed on, and HistoryDetailsClickListener applies the same
            // offset itself.
            alertBuilder.setNeutralButton(R.string.button_text_anchorage_history, new HistoryDetailsClickListener(mapsActivity, latitude, longitude, list, which));
            alertBuilder.setNegativeButton(android.R.string.cancel, null);
            alertBuilder.show();
        } catch (Throwable thrown) {
            // Every failure, such as a bad date, a null date or an index out of range, leaves
            // onClick unchanged and is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as ParseException without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
}
