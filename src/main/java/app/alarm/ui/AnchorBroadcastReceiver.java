/*
 * Handles broadcasts for the maps screen, with one of three behaviours picked by type. Type 0
 * reacts to any intent by warning of low battery in a dialog. While the location service is
 * tracking, it also posts a battery notification whose result goes to ActionListener type 0. Type
 * 1 dispatches on the intent action: it stops monitoring, raises or clears the alarm marker and
 * dialog, moves the position marker and accuracy text, or draws new history points. Other types
 * apply remote updates: a sender message that may stop monitoring, and a new anchor position with
 * its radius, heading and angle. All state is read and written directly on the activity's fields.
 */
package app.alarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.ranges.RangesKt;
import databinding.MapsBinding;
import kotlin.collections.CollectionsKt;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.IntentCompat;
import androidx.preference.PreferenceManager;
import helpers.AppHelpers;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorNotification;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class AnchorBroadcastReceiver extends BroadcastReceiver {

    public final MapsActivity activity;
    public final int type;

    public AnchorBroadcastReceiver(MapsActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        switch (this.type) {
            case 0: {
                // Both checks are needed, because showing a dialog on a finishing or destroyed
                // activity fails when the window is attached.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(activity);
                    alertBuilder.setTitle(R.string.scan_anchor_id);
                    alertBuilder.setMessage(R.string.battery_level_low);
                    alertBuilder.setPositiveButton(android.R.string.ok, null);
                    alertBuilder.show();
                }
                ForegroundLocationService existingService = activity.locationService;
                // The dialog appears regardless, but the remote notification is only sent while
                // the service is tracking.
                if (existingService != null && existingService.trackingEnabled) {
                    String message = activity.getString(R.string.battery_level_low);
                    AnchorNotification notification = new AnchorNotification("battery_low", message, null);
                    ApiConfig.api.sendNotification(notification).enqueue(new ActionListener(activity, 0));
                }
                return;
            }
            case 1: {
                // A null action or an unrecognised action is ignored.
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "de.lordenor.ankeralarm.action.STOP":
                            activity.stopMonitoring();
                            return;
                        case "de.lordenor.ankeralarm.action.ALARM": {
                            FileLogger.appendLog(activity, "MapsActivity", "Received alarm broadcast");
                            Object extra;
                            // From SDK 34 the typed lookup is used. Older versions fetch the extra
                            // untyped and turn a value of the wrong class into null, so the cast
                            // below cannot throw.
                            if (Build.VERSION.SDK_INT >= 34) {
                                extra = IntentCompat.getParcelableExtra(intent, "de.lordenor.ankeralarm.extra.location", Location.class);
                            } else {
                                extra = intent.getParcelableExtra("de.lordenor.ankeralarm.extra.location");
                                if (!Location.class.isInstance(extra)) {
                                    extra = null;
                                }
                            }
                            Location alarmLocation = (Location) extra;
                            // The alarmShowing flag stops repeated ALARM broadcasts from adding
                            // more markers and dialogs until a CLEAR resets it.
                            if (!activity.alarmShowing) {
                                if (alarmLocation != null) {
                                    MarkerOptions locationOptions = new MarkerOptions();
                                    double latitude = alarmLocation.getLatitude();
                                    double longitude = alarmLocation.getLongitude();
                                    locationOptions.position(new LatLng(latitude, longitude));
                                    // Anchoring at the centre places the middle of the icon, not
                                    // its bottom edge, on the alarm position.
                                    locationOptions.anchor(0.5f, 0.5f);
                                    Drawable alarmIcon = activity.getDrawable(R.drawable.ic_sensors_red_32dp);
                                    // If the drawable cannot be loaded, the marker keeps the
                                    // default map pin.
                                    if (alarmIcon != null) {
                                        locationOptions.icon(BitmapDescriptorFactory.fromBitmap(AppHelpers.toBitmap(alarmIcon)));
                                    }
                                    GoogleMap map = activity.googleMap;
                                    // The alarm marker stays null while the map is not ready yet.
                                    activity.alarmMarker = map != null ? map.addMarker(locationOptions) : null;
                                }
                                if (!activity.isFinishing()) {
                                    // Dialog with the custom alarm layout
                                    activity.alarmDialog = new MaterialAlertDialogBuilder(activity).setView(R.layout.alarm_dialog).show();
                                }
                                // The flag is set even when no dialog was shown because the
                                // activity was finishing.
                                activity.alarmShowing = true;
                            }
                            return;
                        }
                        case "de.lordenor.ankeralarm.action.CLEAR": {
                            // Each step is null-safe, so CLEAR works even when no alarm was
                            // raised. It resets the flag so the next ALARM draws again.
                            Marker alarmMarker = activity.alarmMarker;
                            if (alarmMarker != null) {
                                alarmMarker.remove();
                            }
                            activity.alarmMarker = null;
                            AlertDialog alarmDialog = activity.alarmDialog;
                            if (alarmDialog != null) {
                                alarmDialog.dismiss();
                            }
                            activity.alarmShowing = false;
                            return;
                        }
                        case "de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST": {
                            FileLogger.appendLog(activity, "MapsActivity", "Received location broadcast");
                            Object extra;
                            if (Build.VERSION.SDK_INT >= 34) {
                                extra = IntentCompat.getParcelableExtra(intent, "de.lordenor.ankeralarm.extra.location", Location.class);
                            } else {
                                extra = intent.getParcelableExtra("de.lordenor.ankeralarm.extra.location");
                                if (!Location.class.isInstance(extra)) {
                                    extra = null;
                                }
                            }
                            Location location = (Location) extra;
                            if (location != null) {
                                // The camera is centred only on the first fix, at zoom 18. The
                                // flag is set even if the map was not available for that fix.
                                if (!activity.cameraCentered) {
                                    GoogleMap cameraMap = activity.googleMap;
                                    if (cameraMap != null) {
                                        double latitude = location.getLatitude();
                                        double longitude = location.getLongitude();
                                        cameraMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18.0f));
                                    }
                                    activity.cameraCentered = true;
                                }
                                Marker positionMarker = activity.positionMarker;
                                if (positionMarker != null) {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                    positionMarker.setPosition(new LatLng(latitude, longitude));
                                }
                                TextView accuracyText = activity.binding.accuracyText;
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                // A unit preference of 0 means metres. Otherwise the accuracy is
                                // divided by 0.3048, for example 10 m becomes 32.8 ft, shown as
                                // "33". A fix without accuracy shows "-".
                                if (preferences.getInt("unit", 0) == 0) {
                                    accuracyText.setText(activity.getString(R.string.location_accuracy, location.hasAccuracy() ? String.format("%.0f", location.getAccuracy()) : "-"));
                                } else {
                                    accuracyText.setText(activity.getString(R.string.location_accuracy_feet, location.hasAccuracy() ? String.format("%.0f", location.getAccuracy() / 0.3048) : "-"));
                                }
                                // Remote monitoring setup waits for the first fix that carries a
                                // location, and runs only while no settings object exists yet.
                                if (activity.remoteMonitorSettings == null) {
                                    activity.setupRemoteDialog();
                                }
                            }
                            // These two flags are checked even when the broadcast carried no
                            // location.
                            if (intent.hasExtra("remoteMonitoringDisabled")) {
                                activity.binding.toolbar.setTitle(R.string.remote_monitoring_not_started);
                            }
                            if (intent.hasExtra("setPositionFailed")) {
                                MaterialAlertDialogBuilder failureBuilder = new MaterialAlertDialogBuilder(activity);
                                failureBuilder.setTitle(R.string.remote_monitoring_activation);
                                failureBuilder.setMessage(R.string.location_post_error);
                                failureBuilder.setPositiveButton(android.R.string.ok, null);
                                failureBuilder.show();
                            }
                            return;
                        }
                        case "de.lordenor.ankeralarm.action.HISTORY_UPDATE": {
                            ForegroundLocationService locationService = activity.locationService;
                            GoogleMap historyMap = activity.googleMap;
                            if (locationService != null && historyMap != null) {
                                // The history holds LocationFix entries. A null source means the
                                // point has no map marker yet. The first pass collects those
                                // points; the second adds a marker for each and stores it in
                                // source, so later updates skip them. For example, with 5 points
                                // of which 3 are already drawn, only 2 markers are added.
                                ArrayList history = locationService.positionHistory;
                                ArrayList unmarked = new ArrayList<>();
                                int size = history.size();
                                int i = 0;
                                while (i < size) {
                                    Object element = history.get(i);
                                    i++;
                                    if (((LocationFix) element).source == null) {
                                        unmarked.add(element);
                                    }
                                }
                                int unmarkedSize = unmarked.size();
                                int index = 0;
                                while (index < unmarkedSize) {
                                    Object element = unmarked.get(index);
                                    index++;
                                    LocationFix point = (LocationFix) element;
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    double latitude = point.location.getLatitude();
                                    double longitude = point.location.getLongitude();
                                    markerOptions.position(new LatLng(latitude, longitude));
                                    markerOptions.anchor(0.5f, 0.5f);
                                    AlarmMode alarmMode = point.type;
                                    int iconRes;
                                    // The icon colour follows the point's mode: blue for AUTO,
                                    // green for MANUAL and red for ALARM. Any other value throws.
                                    switch (alarmMode) {
                                        case AUTO:
                                            iconRes = R.drawable.ic_location_blue_16dp;
                                            break;
                                        case MANUAL:
                                            iconRes = R.drawable.ic_location_green_16dp;
                                            break;
                                        case ALARM:
                                            iconRes = R.drawable.ic_location_red_16dp;
                                            break;
                                        default:
                                            throw new NoWhenBranchMatchedException();
                                    }
                                    Drawable locationIcon = activity.getDrawable(iconRes);
                                    if (locationIcon != null) {
                                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppHelpers.toBitmap(locationIcon)));
                                    }
                                    point.source = historyMap.addMarker(markerOptions);
                                }
                                // The activity is notified only when both the service and the map
                                // exist. The list below is refreshed in every case.
                                activity.onHistoryUpdated();
                            }
                            MapsBinding binding = activity.binding;
                            // The position list is rebound in full, because the code does not
                            // track which rows changed.
                            RecyclerView.Adapter adapter = binding.positionList.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        default:
                            return;
                    }
                }
                return;
            }
            default: {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "de.lordenor.ankeralarm.sender_updated_monitoring": {
                            // The dialog always shows the sender's message; monitoring stops only
                            // when the action extra equals "stop".
                            String senderUpdateAction = intent.getStringExtra("action");
                            String dialogMessage = intent.getStringExtra("message");
                            MaterialAlertDialogBuilder senderBuilder = new MaterialAlertDialogBuilder(activity);
                            senderBuilder.setMessage(dialogMessage);
                            senderBuilder.setPositiveButton(android.R.string.ok, null);
                            senderBuilder.show();
                            if ("stop".equals(senderUpdateAction)) {
                                activity.stopMonitoring();
                            }
                            return;
                        }
                        case "de.lordenor.ankeralarm.update_anchor_position": {
                            // Missing extras fall back to latitude and longitude 0, radius 30,
                            // heading 0 and a full 360 angle.
                            double lat = intent.getDoubleExtra("lat", 0.0);
                            double lon = intent.getDoubleExtra("lon", 0.0);
                            float radius = intent.getFloatExtra("radius", 30.0f);
                            float heading = intent.getFloatExtra("heading", 0.0f);
                            float angle = intent.getFloatExtra("angle", 360.0f);
                            Location anchorLocation = new Location("");
                            anchorLocation.setLatitude(lat);
                            anchorLocation.setLongitude(lon);
                            // All four fields are set before refreshOverlay, so the overlay is
                            // drawn from the new values together.
                            activity.centerLocation = anchorLocation;
                            activity.radius = radius;
                            activity.angle = angle;
                            activity.heading = heading;
                            activity.refreshOverlay();
                            // The slider takes the radius truncated to an int, so 30.7 becomes 30.
                            activity.binding.radiusSlider.setValue((int) radius);
                            // Angle choices from 20 to 360 in steps of 10
                            List angles = CollectionsKt.toList(RangesKt.step(new IntRange(20, 360), 10));
                            // The picker works by index. For example, angle 90 gives index 7. An
                            // angle off the grid, such as 95, is not found and selects the last
                            // entry (index 34, which is 360).
                            int angleIndex = angles.indexOf((int) angle);
                            activity.binding.anglePicker.setValue(angleIndex == -1 ? angles.size() - 1 : angleIndex);
                            TextView headingText = activity.binding.headingText;
                            // The heading is rounded to whole degrees, so 12.6 is shown as "13°".
                            headingText.setText(String.format("%.0f\u00b0", heading));
                            return;
                        }
                        default:
                            return;
                    }
                }
                return;
            }
        }
    }
}
