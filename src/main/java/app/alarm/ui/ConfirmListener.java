package app.alarm.ui;

import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.model.AnchorCollection;

import java.util.ArrayList;

/**
 * Positive button of the stop dialog: ends the watch, then offers the rating of the anchorage it
 * stored unless the rating prompt is switched off (without a stored one: kind 4 new rating, kind
 * 5 the stored one, as in MapsDialogClickListener).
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
        // The count is taken before stopping, so growth afterwards shows this stop stored a new
        // anchorage.
        int stored = AnchorStorage.loadAnchors(activity).size();
        activity.stopMonitoring();
        // The prompt is on by default when the preference was never set.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("anchorage_rating_prompt", true)) {
            // The rating belongs to the anchorage this stop has just stored.
            ArrayList<AnchorCollection> anchors = AnchorStorage.loadAnchors(activity);
            // Only the sizes are compared; if nothing was added, the dialog for this kind is shown
            // instead.
            if (anchors.size() > stored) {
                // The newest anchorage is the last element of the stored list.
                new DialogClickHandler(activity, 0, anchors.get(anchors.size() - 1)).onClick(dialog, which);
            } else {
                new MapsDialogClickListener(activity, kind).onClick(dialog, which);
            }
        }
    }
}
