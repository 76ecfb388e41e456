package app.alarm.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ClipCompat;

import checks.DateChecks;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;

/**
 * Kind 0 jumps back ten rows and any other kind jumps forward ten, clamped to the list bounds.
 */
public final class ScrollClickListener implements View.OnClickListener {
    public final int kind;
    public final AnchorageViewHolder holder;
    public final AnchorageHistoryDetailsActivity activity;

    public ScrollClickListener(AnchorageViewHolder anchorageViewHolder, AnchorageHistoryDetailsActivity anchorageHistoryDetailsActivity, int i) {
        this.kind = i;
        this.holder = anchorageViewHolder;
        this.activity = anchorageHistoryDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int b = this.holder.getPosition();
                // -1 means the holder has no position; row 0 has nothing before it, so no scroll
                // happens. Example: position 4 scrolls to max(0, -6) = 0.
                if (b != -1 && b != 0) {
                    int position = Math.max(0, b - 10);
                    ClipCompat clipCompat = this.activity.binding;
                    if (clipCompat != null) {
                        ((RecyclerView) clipCompat.recyclerView).smoothScrollToPosition(position);
                        return;
                    } else {
                        DateChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
                return;
            default:
                int b2 = this.holder.getPosition();
                // Example: at position 5 of 12 entries the target is min(11, 15) = 11.
                if (b2 != -1 && b2 != this.activity.positionHistory.size() - 1) {
                    int min = Math.min(this.activity.positionHistory.size() - 1, b2 + 10);
                    ClipCompat clipCompat2 = this.activity.binding;
                    if (clipCompat2 != null) {
                        ((RecyclerView) clipCompat2.recyclerView).smoothScrollToPosition(min);
                        return;
                    } else {
                        DateChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
                return;
        }
    }
}
