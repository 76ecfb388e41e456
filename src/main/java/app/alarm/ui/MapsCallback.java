package app.alarm.ui;

import checks.DateChecks;

import de.lordenor.ankeralarm.MapsActivity;

import functions.OneArgFunction;
import results.UnitValue;

import java.text.SimpleDateFormat;

/**
 * Callbacks bound to one maps activity, selected by kind: 0 unlock state, 1 purchase state,
 * anything else sender history selection.
 */
public final class MapsCallback implements OneArgFunction {
    public final int kind;
    public final MapsActivity activity;

    public MapsCallback(MapsActivity mapsActivity, int i) {
        this.kind = i;
        this.activity = mapsActivity;
    }

    @Override // OneArgFunction
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                Boolean it = (Boolean) p0;
                int i = MapsActivity.DEFAULT_FLAGS;
                MapsActivity mapsActivity = this.activity;
                // The state is stored before logging so the log line shows the new value.
                mapsActivity.isUnlocked = it;
                SimpleDateFormat dateFormat = FileLogger.timestampFormat;
                FileLogger.appendLog(mapsActivity, "MapsActivity", "isUnlocked update: " + mapsActivity.isUnlocked);
                RemoteMonitorSettings remoteMonitorSettings = this.activity.remoteMonitorSettings;
                if (remoteMonitorSettings != null) {
                    remoteMonitorSettings.setControlsEnabled(it);
                }
                // Once unlocked, any pending lock runnable is cancelled so it cannot relock the
                // screen later.
                if (this.activity.isUnlocked) {
                    this.activity.lockHandler.removeCallbacks(this.activity.lockRunnable);
                }
                return UnitValue.INSTANCE;
            case 1:
                Boolean it2 = (Boolean) p0;
                int i2 = MapsActivity.DEFAULT_FLAGS;
                this.activity.purchaseActive = it2;
                return UnitValue.INSTANCE;
            default:
                String senderHistorySelected = (String) p0;
                int i3 = MapsActivity.DEFAULT_FLAGS;
                // Throws on null before the activity sees the value.
                DateChecks.checkParameterNotNull(senderHistorySelected, "senderHistorySelected");
                this.activity.onSenderHistorySelected(senderHistorySelected);
                return UnitValue.INSTANCE;
        }
    }
}
