/*
 * Clears the activity's currentDialog reference whenever a dialog closes, whichever way it was
 * dismissed.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import de.lordenor.ankeralarm.MapsActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MapsActivity mapActivity;

    public DismissListener(MapsActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.mapActivity.currentDialog = null;
    }
}
