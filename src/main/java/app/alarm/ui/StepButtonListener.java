/*
 * Scrolls the position history list by up to ten rows when a previous or next button in a row is
 * tapped. The constructor used sets the direction: (holder, activity) gives mode 0, which steps
 * back, and (activity, holder) gives mode 1, which steps forward. The scroll starts from the row's
 * current adapter position and always targets the activity's positionList.
 */
package app.alarm.ui;

import android.view.View;

import databinding.MapsBinding;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StepButtonListener implements View.OnClickListener {
    public final ButtonRowHolder holder;
    public final MapsActivity activity;
    /**
     * Only 0 is tested; any other value takes the forward branch.
     */
    public final int mode;

    public StepButtonListener(ButtonRowHolder holder, MapsActivity activity) {
        this.mode = 0;
        this.holder = holder;
        this.activity = activity;
    }

    public StepButtonListener(MapsActivity activity, ButtonRowHolder holder) {
        this.mode = 1;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int position = this.holder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the row is not bound, and row 0 has
                // nothing before it. From row 4 the target is max(0, -6) = 0; from row 25 it is
                // 15.
                if (position == -1 || position == 0) {
                    return;
                }
                int target = Math.max(0, position - 10);
                MapsBinding binding = this.activity.binding;
                if (binding == null) {
                    // This call throws, so the throw null below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.positionList.smoothScrollToPosition(target);
                return;
            }
            default: {
                MapsActivity mapsActivity = this.activity;
                // If no location service is connected yet, the forward tap does nothing. The
                // service's history size limits how far forward the list can go.
                ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
                if (foregroundLocationService != null) {
                    ArrayList history = foregroundLocationService.positionHistory;
                    int position = this.holder.getBindingAdapterPosition();
                    if (position == -1 || position == history.size() - 1) {
                        return;
                    }
                    // With 20 history entries, row 15 goes to min(19, 25) = 19 and row 5 goes to
                    // 15.
                    int target = Math.min(history.size() - 1, position + 10);
                    MapsBinding binding = mapsActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.positionList.smoothScrollToPosition(target);
                    return;
                }
                return;
            }
        }
    }
}
