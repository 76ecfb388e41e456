/*
 * Scrolls the history list ten rows backwards (kind 0) or forwards (any other kind) from the
 * clicked row, clamped to the list bounds. A row with no position, or one already at the start or
 * end, does nothing. The activity's list binding must be set up before a click, or the click
 * throws.
 */
package app.alarm.ui;

import android.view.View;

import bindings.HistoryDetailsBinding;

import kotlin.jvm.internal.Intrinsics;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;

public final class ScrollClickListener implements View.OnClickListener {
    public final int kind;
    public final AnchorageViewHolder holder;
    public final AnchorageHistoryDetailsActivity activity;

    public ScrollClickListener(AnchorageViewHolder holder, AnchorageHistoryDetailsActivity activity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int current = this.holder.getPosition();
                // -1 means the holder has no adapter position, such as during a layout change, so
                // the click is ignored.
                if (current != -1 && current != 0) {
                    // Clamped to the first row: from row 4 the list goes to 0, from row 25 to 15.
                    int position = Math.max(0, current - 10);
                    HistoryDetailsBinding binding = this.activity.binding;
                    if (binding != null) {
                        binding.recyclerView.smoothScrollToPosition(position);
                        return;
                    } else {
                        // Throws an uninitialized-property error; the throw null that follows is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            default:
                int currentIndex = this.holder.getPosition();
                // The last index comes from the activity's position history, so that list must
                // match the rows shown.
                if (currentIndex != -1 && currentIndex != this.activity.positionHistory.size() - 1) {
                    // Clamped to the last row: with 30 entries, row 25 goes to 29 and row 12 goes
                    // to 22.
                    int target = Math.min(this.activity.positionHistory.size() - 1, currentIndex + 10);
                    HistoryDetailsBinding bindingForward = this.activity.binding;
                    if (bindingForward != null) {
                        bindingForward.recyclerView.smoothScrollToPosition(target);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
        }
    }
}
