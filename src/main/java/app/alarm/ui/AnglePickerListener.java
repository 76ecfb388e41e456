/*
 * Reacts to the angle picker: it maps the picked index to an angle, and while tracking is not
 * stopped it redraws the zone and overlay and rechecks the alarm. It then saves the angle and,
 * when tracking or a watch code is active, schedules a delayed placement task that carries the new
 * angle.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.NumberPicker;

import de.lordenor.ankeralarm.MapsActivity;

import java.util.List;

public final class AnglePickerListener implements NumberPicker.OnValueChangeListener {
    /**
     * Lookup table from picker index to angle value; it must have an entry for every index the
     * picker can produce.
     */
    public final List angles;
    public final MapsActivity activity;
    public final Handler handler;
    public final SharedPreferences prefs;

    public AnglePickerListener(List angles, MapsActivity activity, SharedPreferences prefs, Handler handler) {
        this.angles = angles;
        this.activity = activity;
        this.prefs = prefs;
        this.handler = handler;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // The picker value is an index, not the angle: with angles [10, 20, 30], picking index 2
        // sets the angle to 30.
        this.activity.angle = ((Number) this.angles.get(newVal)).intValue();
        // When stopped, only the stored angle and the preference change; no zone, overlay or alarm
        // work is done.
        if (this.activity.trackingState != ServiceState.STOPPED) {
            FileLogger.appendLog(this.activity, "MapsActivity", "New angle: " + this.activity.angle);
            this.activity.refreshZone();
            this.activity.refreshOverlay();
            if (this.activity.locationService != null) {
                this.activity.locationService.checkAlarm();
            }
        }
        // Stored as a float even though the angle is an int, so it must be read back with
        // getFloat.
        this.prefs.edit().putFloat("lastUsedAngle", this.activity.angle).apply();
        // && binds tighter than ||, so a non-null watch code alone is enough to schedule the
        // update.
        if (this.activity.locationService != null && this.activity.locationService.trackingEnabled || this.activity.watchCode != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new AnchorPlacementTask2(this.activity, this.activity.angle, 0), 1000);
        }
    }
}
