package app.alarm.ui;

import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

import de.lordenor.ankeralarm.MapsActivity;

/**
 * Positive button of the stop dialog: ends the watch, then offers the anchorage rating unless
 * the rating prompt is switched off (kind 4 new rating, kind 5 the stored one, as in
 * MapsDialogClickListener).
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;
    public final int kind;

    public ConfirmListener(MapsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopMonitoring();
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("anchorage_rating_prompt", true)) {
            new MapsDialogClickListener(activity, kind).onClick(dialog, which);
        }
    }
}
