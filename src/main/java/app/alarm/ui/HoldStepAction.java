/*
 * Performs one repeat of a pressed adjust button on the map screen and reschedules itself every
 * 300 ms through the touch listener's handler. Heading kinds write the wrapped heading to
 * MapsActivity, its label and the preferences. Centre kinds shift MapsActivity.centerLocation by
 * one metre relative to the map's camera bearing and store it. After a change the overlay, camera
 * and service alarm check are refreshed; for the heading kinds this happens only while
 * trackingState isn't STOPPED. When the service is tracking or a watch code is set, a placement
 * task is posted on the handler passed in, 1000 ms later, replacing whatever was pending there.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;

import databinding.MapsBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import helpers.AreaGeometry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * One step of a held heading or centre button, run by HoldRepeatTouchListener: kinds 0/1 turn the
 * heading by -/+10 degrees, kinds 2-5 move the centre by 1 m left/forward/right/back.
 */
public final class HoldStepAction implements Runnable {

    /**
     * Selects the branch of run, and each branch passes its own index on to the placement it
     * schedules: 0 or 1 to AnchorPlacementRunnable, 0 to 3 to AnchorPlacementTask.
     */
    public final int kind;
    /**
     * Stored as Object and cast back in run: listener to HoldRepeatTouchListener, activity to
     * MapsActivity, preferences to SharedPreferences and handler to Handler.
     */
    public final Object listener;
    public final Object activity;
    public final Object preferences;
    public final Object handler;

    public HoldStepAction(HoldRepeatTouchListener listener, MapsActivity activity, SharedPreferences preferences, Handler handler, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.activity = activity;
        this.preferences = preferences;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // The centre kinds use this camera bearing, and it stays 0 (north up) when there is no map
        // or no camera position.
        float bearing = 0.0F;
        switch (kind) {
            case 0:
            {
                Handler handler = (Handler) this.handler;
                HoldRepeatTouchListener listener = (HoldRepeatTouchListener) this.listener;
                // Marks the press as a long press and reposts this same runnable on the listener's
                // handler, so the step repeats every 300 ms for as long as that post isn't
                // removed.
                listener.longPressed = true;
                listener.handler.postDelayed(this, 300L);
                // The heading goes into a FloatRef, so the delayed AnchorPlacementRunnable
                // receives the same holder with the final value.
                Ref.FloatRef heading = new Ref.FloatRef();
                MapsActivity activity = (MapsActivity) this.activity;
                // The step starts from the activity's current heading, so each repeat turns a
                // further 10 degrees.
                float newHeading = activity.heading - 10;
                heading.element = newHeading;
                // Wraps below zero: 5 minus 10 gives -5, and adding 360 gives 355.
                if (newHeading < 0.0F) {
                    heading.element += 360;
                }
                float storedHeading = activity.heading = heading.element;
                MapsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The label shows the heading rounded to whole degrees, for example 355.0 as 355°.
                binding.headingText.setText(String.format("%.0f°", new Object[] { storedHeading }));
                // The log entry, overlay, camera and alarm check follow only while tracking isn't
                // STOPPED, but the new heading is saved to the preferences either way.
                if (activity.trackingState != ServiceState.STOPPED) {
                    FileLogger.appendLog(activity, "MapsActivity", "New heading: " + activity.heading);
                    activity.refreshOverlay();
                    activity.refreshCamera();
                    ForegroundLocationService service = activity.locationService;
                    if (service != null) {
                        service.checkAlarm();
                    }
                }
                ((SharedPreferences) this.preferences).edit().putFloat("lastUsedHeading", heading.element).apply();
                ForegroundLocationService service = activity.locationService;
                // A placement is scheduled only when the service is tracking or a watch code is
                // set.
                if ((service != null && service.trackingEnabled) || activity.watchCode != null) {
                    // Clearing every pending callback of this handler first drops any placement
                    // posted by an earlier step, so a placement runs only once no new step has
                    // come for 1000 ms.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new AnchorPlacementRunnable(activity, heading, 0), 1000L);
                }
                return;
            }
            case 1:
            {
                Handler handler = (Handler) this.handler;
                HoldRepeatTouchListener listener = (HoldRepeatTouchListener) this.listener;
                listener.longPressed = true;
                listener.handler.postDelayed(this, 300L);
                Ref.FloatRef heading = new Ref.FloatRef();
                MapsActivity activity = (MapsActivity) this.activity;
                float newHeading = activity.heading + 10;
                heading.element = newHeading;
                // Wraps at 360: 355 plus 10 gives 365, and subtracting 360 gives 5, which keeps a
                // heading that starts in [0, 360) inside that range.
                if (newHeading >= 360.0F) {
                    heading.element -= 360;
                }
                float storedHeading = activity.heading = heading.element;
                MapsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.headingText.setText(String.format("%.0f°", new Object[] { storedHeading }));
                if (activity.trackingState != ServiceState.STOPPED) {
                    FileLogger.appendLog(activity, "MapsActivity", "New heading: " + activity.heading);
                    activity.refreshOverlay();
                    activity.refreshCamera();
                    ForegroundLocationService service = activity.locationService;
                    if (service != null) {
                        service.checkAlarm();
                    }
                }
                ((SharedPreferences) this.preferences).edit().putFloat("lastUsedHeading", heading.element).apply();
                ForegroundLocationService service = activity.locationService;
                if ((service != null && service.trackingEnabled) || activity.watchCode != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new AnchorPlacementRunnable(activity, heading, 1), 1000L);
                }
                return;
            }
            case 2:
            {
                Handler handler = (Handler) this.handler;
                HoldRepeatTouchListener listener = (HoldRepeatTouchListener) this.listener;
                listener.longPressed = true;
                listener.handler.postDelayed(this, 300L);
                MapsActivity activity = (MapsActivity) this.activity;
                Location center = activity.centerLocation;
                // Without a centre the step changes nothing, but its repeat has already been
                // scheduled above.
                if (center != null) {
                    GoogleMap googleMap = activity.googleMap;
                    if (googleMap != null) {
                        CameraPosition position = googleMap.getCameraPosition();
                        if (position != null) {
                            bearing = position.bearing;
                        }
                    }
                    // Left of the screen's up direction: a camera bearing of 30 gives (30 + 270) %
                    // 360 = 300 degrees.
                    Location location = AreaGeometry.offset(center, 1.0F, (bearing + 270) % 360);
                    // The shifted location replaces the centre, so each repeat moves one more
                    // metre from the last position.
                    activity.centerLocation = location;
                    // Latitude and longitude are then stored in the preferences narrowed to float.
                    FileLogger.appendLog(activity, "MapsActivity", "New center location: " + location);
                    ((SharedPreferences) this.preferences).edit()
                            .putFloat("lastUsedLocationLatitude", (float) location.getLatitude())
                            .putFloat("lastUsedLocationLongitude", (float) location.getLongitude())
                            .apply();
                    // Unlike the heading kinds, the centre kinds refresh the overlay, camera and
                    // alarm check whatever the trackingState.
                    activity.refreshOverlay();
                    activity.refreshCamera();
                    ForegroundLocationService service = activity.locationService;
                    // The alarm check runs against the moved centre only when a service reference
                    // is present.
                    if (service != null) {
                        service.checkAlarm();
                    }
                    // With no watch code the step ends here unless a service exists and is
                    // tracking; otherwise a placement of the new location is posted, as in the
                    // heading kinds.
                    if (activity.watchCode == null) {
                        ForegroundLocationService trackingService = activity.locationService;
                        if (trackingService == null || !trackingService.trackingEnabled) {
                            break;
                        }
                    }
                    // As in the heading kinds, any pending placement is dropped, so only the
                    // latest location is placed, 1000 ms after the last step.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new AnchorPlacementTask(location, activity, 0), 1000L);
                }
                break;
            }
            case 3:
            {
                Handler handler = (Handler) this.handler;
                HoldRepeatTouchListener listener = (HoldRepeatTouchListener) this.listener;
                listener.longPressed = true;
                listener.handler.postDelayed(this, 300L);
                MapsActivity activity = (MapsActivity) this.activity;
                Location center = activity.centerLocation;
                if (center != null) {
                    GoogleMap googleMap = activity.googleMap;
                    if (googleMap != null) {
                        CameraPosition position = googleMap.getCameraPosition();
                        if (position != null) {
                            bearing = position.bearing;
                        }
                    }
                    // Forward means along the camera bearing itself, the screen's up direction.
                    Location location = AreaGeometry.offset(center, 1.0F, bearing);
                    activity.centerLocation = location;
                    FileLogger.appendLog(activity, "MapsActivity", "New center location: " + location);
                    ((SharedPreferences) this.preferences).edit()
                            .putFloat("lastUsedLocationLatitude", (float) location.getLatitude())
                            .putFloat("lastUsedLocationLongitude", (float) location.getLongitude())
                            .apply();
                    activity.refreshOverlay();
                    activity.refreshCamera();
                    ForegroundLocationService service = activity.locationService;
                    if (service != null) {
                        service.checkAlarm();
                    }
                    if (activity.watchCode == null) {
                        ForegroundLocationService trackingService = activity.locationService;
                        if (trackingService == null || !trackingService.trackingEnabled) {
                            break;
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new AnchorPlacementTask(location, activity, 1), 1000L);
                }
                break;
            }
            case 4:
            {
                Handler handler = (Handler) this.handler;
                HoldRepeatTouchListener listener = (HoldRepeatTouchListener) this.listener;
                listener.longPressed = true;
                listener.handler.postDelayed(this, 300L);
                MapsActivity activity = (MapsActivity) this.activity;
                Location center = activity.centerLocation;
                if (center != null) {
                    GoogleMap googleMap = activity.googleMap;
                    if (googleMap != null) {
                        CameraPosition position = googleMap.getCameraPosition();
                        if (position != null) {
                            bearing = position.bearing;
                        }
                    }
                    // Right of up: a bearing of 300 gives (300 + 90) % 360 = 30 degrees.
                    Location location = AreaGeometry.offset(center, 1.0F, (bearing + 90) % 360);
                    activity.centerLocation = location;
                    FileLogger.appendLog(activity, "MapsActivity", "New center location: " + location);
                    ((SharedPreferences) this.preferences).edit()
                            .putFloat("lastUsedLocationLatitude", (float) location.getLatitude())
                            .putFloat("lastUsedLocationLongitude", (float) location.getLongitude())
                            .apply();
                    activity.refreshOverlay();
                    activity.refreshCamera();
                    ForegroundLocationService service = activity.locationService;
                    if (service != null) {
                        service.checkAlarm();
                    }
                    if (activity.watchCode == null) {
                        ForegroundLocationService trackingService = activity.locationService;
                        if (trackingService == null || !trackingService.trackingEnabled) {
                            break;
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new AnchorPlacementTask(location, activity, 2), 1000L);
                }
                break;
            }
            case 5:
            {
                Handler handler = (Handler) this.handler;
                HoldRepeatTouchListener listener = (HoldRepeatTouchListener) this.listener;
                listener.longPressed = true;
                listener.handler.postDelayed(this, 300L);
                MapsActivity activity = (MapsActivity) this.activity;
                Location center = activity.centerLocation;
                if (center != null) {
                    GoogleMap googleMap = activity.googleMap;
                    if (googleMap != null) {
                        CameraPosition position = googleMap.getCameraPosition();
                        if (position != null) {
                            bearing = position.bearing;
                        }
                    }
                    // Backward uses a distance of -1 along the unchanged bearing instead of a
                    // turned bearing.
                    Location location = AreaGeometry.offset(center, -1.0F, bearing);
                    activity.centerLocation = location;
                    FileLogger.appendLog(activity, "MapsActivity", "New center location: " + location);
                    ((SharedPreferences) this.preferences).edit()
                            .putFloat("lastUsedLocationLatitude", (float) location.getLatitude())
                            .putFloat("lastUsedLocationLongitude", (float) location.getLongitude())
                            .apply();
                    activity.refreshOverlay();
                    activity.refreshCamera();
                    ForegroundLocationService service = activity.locationService;
                    if (service != null) {
                        service.checkAlarm();
                    }
                    if (activity.watchCode == null) {
                        ForegroundLocationService trackingService = activity.locationService;
                        if (trackingService == null || !trackingService.trackingEnabled) {
                            break;
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new AnchorPlacementTask(location, activity, 3), 1000L);
                }
                break;
            }
        }
    }
}
