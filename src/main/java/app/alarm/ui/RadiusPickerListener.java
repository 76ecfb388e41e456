/*
 * Reacts to the radius picker: it stores the picked value as the radius, and while tracking is not
 * stopped it redraws the zone and overlay and rechecks the alarm. It then saves the radius and, if
 * tracking or a watch code is active, schedules a delayed placement task that carries the new
 * radius.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.NumberPicker;

import de.lordenor.ankeralarm.MapsActivity;

public final class RadiusPickerListener implements NumberPicker.OnValueChangeListener {
    public final MapsActivity activity;
    public final Handler handler;
    public final SharedPreferences prefs;

    public RadiusPickerListener(MapsActivity activity, SharedPreferences prefs, Handler handler) {
        this.activity = activity;
        this.prefs = prefs;
        this.handler = handler;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Unlike the angle picker, the picker value is used as the radius directly, so the
        // picker's range is the allowed range.
        this.activity.radius = newVal;
        if (this.activity.trackingState != ServiceState.STOPPED) {
            FileLogger.appendLog(this.activity, "MapsActivity", "New radius: " + this.activity.radius);
            this.activity.refreshZone();
            this.activity.refreshOverlay();
            if (this.activity.locationService != null) {
                this.activity.locationService.checkAlarm();
            }
        }
        // Saved as a float, so it must be read back with getFloat.
        this.prefs.edit().putFloat("lastUsedRadius", this.activity.radius).apply();
        // && binds before ||, so a watch code alone is enough to schedule the update.
        if (this.activity.locationService != null && this.activity.locationService.trackingEnabled || this.activity.watchCode != null) {
            this.handler.removeCallbacksAndMessages(null);
            // Removing every pending message first means fast scrolling sends only the last
            // radius, one second after the picker stops; kind 1 marks it as a radius update.
            this.handler.postDelayed(new AnchorPlacementTask2(this.activity, this.activity.radius, 1), 1000);
        }
    }
}
