package app.alarm.ui;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;

import layouts.ScrollItemBinding;

public final class AnchorageViewHolder extends RecyclerView.ViewHolder {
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
