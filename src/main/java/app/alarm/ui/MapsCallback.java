/*
 * Routes updates to the map screen by kind. Kind 0 takes a new unlock state, logs it, enables or
 * disables the remote monitor controls and cancels a pending lock. Kind 1 stores whether a
 * purchase is active, and the default kind forwards a chosen sender history entry.
 */
package app.alarm.ui;

import de.lordenor.ankeralarm.MapsActivity;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MapsCallback implements Function1<Object, Object> {
    public final int kind;
    public final MapsActivity activity;

    public MapsCallback(MapsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                Boolean it = (Boolean) p0;
                int i = MapsActivity.DEFAULT_FLAGS;
                MapsActivity mapsActivity = this.activity;
                // Stored before logging so the log line shows the new value.
                mapsActivity.isUnlocked = it;
                SimpleDateFormat dateFormat = FileLogger.timestampFormat;
                FileLogger.appendLog(mapsActivity, "MapsActivity", "isUnlocked update: " + mapsActivity.isUnlocked);
                // The settings view may not exist yet; in that case only the flag changes.
                RemoteMonitorSettings remoteMonitorSettings = this.activity.remoteMonitorSettings;
                if (remoteMonitorSettings != null) {
                    remoteMonitorSettings.setControlsEnabled(it);
                }
                // Unlocking removes the pending lock runnable; locking again leaves the handler
                // alone.
                if (this.activity.isUnlocked) {
                    this.activity.lockHandler.removeCallbacks(this.activity.lockRunnable);
                }
                return Unit.INSTANCE;
            case 1:
                Boolean it2 = (Boolean) p0;
                int i2 = MapsActivity.DEFAULT_FLAGS;
                // Only stored; nothing is redrawn here.
                this.activity.purchaseActive = it2;
                return Unit.INSTANCE;
            default:
                String senderHistorySelected = (String) p0;
                // A null selection throws a NullPointerException naming the parameter before the
                // activity is called.
                Intrinsics.checkNotNullParameter(senderHistorySelected, "senderHistorySelected");
                this.activity.onSenderHistorySelected(senderHistorySelected);
                return Unit.INSTANCE;
        }
    }
}
