package listeners;

import android.location.Location;
import android.widget.CompoundButton;

import app.alarm.ui.ApiConfig;
import app.alarm.ui.MapsResponseCallback;
import app.alarm.ui.RemoteMonitorSettings;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * The switch of the remote-monitoring dialog (kind 2, the only kind used). While another boat is
 * watched it turns that boat's notifications on or off; otherwise on starts sharing this boat's
 * alarm area and positions (anchor/start) and off stops it (anchor/stop). Changes made while
 * switchListenerEnabled is false (the dialog setting the switch) are ignored.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public SwitchChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        RemoteMonitorSettings settings = (RemoteMonitorSettings) owner;
        // Without this check, every time the dialog set the switch itself would send a start or
        // stop request.
        if (!settings.switchListenerEnabled) {
            return;
        }
        MapsActivity activity = (MapsActivity) settings.context;
        // The watched-boat path needs both the busy flag and a watch code. Busy without a code
        // falls through to sharing this boat.
        if (settings.isBusy && activity.watchCode != null) {
            // A callback supplied by the settings wins; otherwise each change gets a new
            // MapsResponseCallback of kind 2.
            Callback<ResponseBody> callback = settings.watchCallback != null ? settings.watchCallback : new MapsResponseCallback(activity, 2);
            if (checked) {
                ApiConfig.api.startNotifications(activity.watchCode).enqueue(callback);
            } else {
                ApiConfig.api.stopNotifications(activity.watchCode).enqueue(callback);
            }
            return;
        }
        Callback<ResponseBody> callback = settings.trackingCallback != null ? settings.trackingCallback : new MapsResponseCallback(activity, 2);
        ForegroundLocationService service = activity.locationService;
        if (service != null) {
            // Set before any request is sent, so the service follows the switch even when the
            // request fails.
            service.trackingEnabled = checked;
        }
        if (!checked) {
            ApiConfig.api.stopAnchor().enqueue(callback);
            return;
        }
        Location center = activity.centerLocation;
        // Without a centre, switching on sends nothing, though trackingEnabled is already true.
        if (center != null) {
            // Local time with milliseconds and a numeric zone offset such as +0200.
            String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date());
            Position position = new Position(center.getLatitude(), center.getLongitude(), date);
            ApiConfig.api.startAnchor(new AnchorPlacement(position, activity.radius, activity.heading, activity.angle)).enqueue(callback);
        }
    }
}
