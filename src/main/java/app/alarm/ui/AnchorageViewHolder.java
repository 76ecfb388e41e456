/*
 * Holds one row of the history scroll list and wires that row's previous and next buttons to
 * ScrollClickListener kinds 0 and 1, which jump the list backwards or forwards.
 */
package app.alarm.ui;

import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;

import layouts.ScrollItemBinding;

public final class AnchorageViewHolder extends RecyclerView.ViewHolder {
    public final ScrollItemBinding binding;

    public AnchorageViewHolder(AnchorHistoryAdapter adapter, ScrollItemBinding itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
        // The adapter's owner is cast to the history details activity here, so this holder only
        // works in an adapter owned by that screen.
        itemBinding.previousButton.setOnClickListener(new ScrollClickListener(this, (AnchorageHistoryDetailsActivity) adapter.getOwner(), 0));
        itemBinding.nextButton.setOnClickListener(new ScrollClickListener(this, (AnchorageHistoryDetailsActivity) adapter.getOwner(), 1));
    }
}
