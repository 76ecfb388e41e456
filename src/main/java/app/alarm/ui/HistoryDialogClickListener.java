/*
 * Handles a button of the purchase dialog on the history details screen by starting a purchase for
 * the product id held in the entry. Both kinds do the same thing. If the activity's view model is
 * not initialized yet, the click throws instead of silently doing nothing.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import checks.DateChecks;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;

import shared.Entry;
import app.alarm.viewmodel.AnkeralarmViewModel;

public final class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AnchorageHistoryDetailsActivity activity;
    /**
     * Its first value is read as the product id string to buy.
     */
    public final Entry entry;

    public HistoryDialogClickListener(AnchorageHistoryDetailsActivity anchorageHistoryDetailsActivity, Entry entry, int i) {
        this.kind = i;
        this.activity = anchorageHistoryDetailsActivity;
        this.entry = entry;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AnkeralarmViewModel viewModel = this.activity.ankeralarmViewModel;
                // The activity is passed along because the view model needs it to start the
                // purchase flow.
                if (viewModel != null) {
                    viewModel.launchPurchase(this.activity, (String) this.entry.first);
                    return;
                } else {
                    // Throws an uninitialized-property error; the throw null after it is never
                    // reached.
                    DateChecks.throwUninitialized("ankeralarmViewModel");
                    throw null;
                }
            default:
                AnkeralarmViewModel viewModel2 = this.activity.ankeralarmViewModel;
                if (viewModel2 != null) {
                    viewModel2.launchPurchase(this.activity, (String) this.entry.first);
                    return;
                } else {
                    DateChecks.throwUninitialized("ankeralarmViewModel");
                    throw null;
                }
        }
    }
}
