/*
 * Steps the remote monitoring receiver update interval by 15 seconds; the interval is stored in
 * preferences in seconds and defaults to 60. Mode 0 lowers it and any other mode raises it. After
 * saving, it shows the new value, enables or disables the step buttons and, when owner has a
 * callback, restarts the MapsActivity update task at once.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.view.View;

import dialogviews.IntervalDialogViews;

import de.lordenor.ankeralarm.MapsActivity;

public final class UpdateIntervalClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final RemoteMonitorSettings owner;
    public final int mode;

    public UpdateIntervalClickListener(SharedPreferences prefs, RemoteMonitorSettings owner, int mode) {
        this.mode = mode;
        this.prefs = prefs;
        this.owner = owner;
    }

    public void onClick(View clicked) {
        switch(mode) {
            case 0: {
                // The buttons keep the range. Decrease is disabled once the value reaches 15: 30
                // minus 15 gives 15 and turns it off, while 60 gives 45 and leaves it on.
                long interval = prefs.getLong("remote_monitoring_receiver_update_interval", 60L);
                long value = interval - 15L;
                prefs.edit().putLong("remote_monitoring_receiver_update_interval", value).apply();
                IntervalDialogViews views = owner.views;
                views.intervalText.setText(String.format("%ds", value));
                views.decreaseButton.setEnabled(value > 15L);
                views.increaseButton.setEnabled(true);
                MapsResponseCallback callback = owner.alarmCallback;
                if(callback != null) {
                    MapsActivity activity = callback.activity;
                    MapsPeriodicTask updateRunnable = activity.updateRunnable;
                    // Pending posts of the task are dropped before it runs at once, so no earlier
                    // queued copy waits in the handler alongside the fresh run.
                    activity.remoteMonitoringHandler.removeCallbacks(updateRunnable);
                    updateRunnable.run();
                }
                break;
            }
            default: {
                long interval = prefs.getLong("remote_monitoring_receiver_update_interval", 60L);
                long value = interval + 15L;
                prefs.edit().putLong("remote_monitoring_receiver_update_interval", value).apply();
                IntervalDialogViews views = owner.views;
                views.intervalText.setText(String.format("%ds", value));
                views.decreaseButton.setEnabled(true);
                // Increase is disabled once the value reaches 120: 105 plus 15 gives 120 and turns
                // it off.
                views.increaseButton.setEnabled(value < 120L);
                MapsResponseCallback callback = owner.alarmCallback;
                if(callback != null) {
                    MapsActivity activity = callback.activity;
                    MapsPeriodicTask updateRunnable = activity.updateRunnable;
                    activity.remoteMonitoringHandler.removeCallbacks(updateRunnable);
                    updateRunnable.run();
                }
                break;
            }
        }
    }
}
