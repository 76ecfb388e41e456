package app.alarm.ui;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;

import layouts.ScrollItemBinding;

public final class AnchorageViewHolder extends p0.X_2 {
    public final ScrollItemBinding binding;

    /**
     * Kind 0 of the scroll listener is the previous button and kind 1 the next button.
     */
    public AnchorageViewHolder(AnchorHistoryAdapter adapter, ScrollItemBinding itemBinding) {
        super((ConstraintLayout) itemBinding.root);
        this.binding = itemBinding;
        ((Button) itemBinding.previousButton).setOnClickListener(new ScrollClickListener(this, (AnchorageHistoryDetailsActivity) adapter.getOwner(), 0));
        ((Button) itemBinding.nextButton).setOnClickListener(new ScrollClickListener(this, (AnchorageHistoryDetailsActivity) adapter.getOwner(), 1));
    }
}
