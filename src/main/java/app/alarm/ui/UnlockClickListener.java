/*
 * Handles the unlock button of a list row and registers itself on it when constructed. Kind 0, on
 * the history details screen, builds a purchase dialog offering a one-month subscription and a
 * one-time unlock, each with its current price. Kind 1, on the map screen, shows that screen's own
 * unlock dialog. The adapter's owner must be the activity its kind casts to.
 */
package app.alarm.ui;

import alerts.AlertBuilder;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import checks.DateChecks;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;

import dialog.DialogParams;

import shared.Entry;
import app.alarm.viewmodel.AnkeralarmViewModel;
import store.ProductLiveData;

public final class UnlockClickListener extends p0.X_2 implements View.OnClickListener {
    public final int kind;
    public final AnchorHistoryAdapter owner;

    /**
     * The byte argument only selects this constructor and kind 1; its value is not read.
     */
    public UnlockClickListener(AnchorHistoryAdapter adapter, Entry binding, byte variant) {
        super((ConstraintLayout) binding.first);
        // Entry first must be the row's ConstraintLayout and second its Button, or the casts
        // throw.
        this.kind = 1;
        this.owner = adapter;
        ((Button) binding.second).setOnClickListener(this);
    }

    public UnlockClickListener(AnchorHistoryAdapter adapter, Entry binding) {
        super((ConstraintLayout) binding.first);
        this.kind = 0;
        this.owner = adapter;
        ((Button) binding.second).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The cast requires the adapter to be owned by the history details activity.
                AnchorageHistoryDetailsActivity anchorageHistoryDetailsActivity = (AnchorageHistoryDetailsActivity) this.owner.getOwner();
                AnkeralarmViewModel viewModel = anchorageHistoryDetailsActivity.ankeralarmViewModel;
                if (viewModel != null) {
                    // Pairs each product id with the view model's billing data; the id later goes
                    // to the purchase listener.
                    Entry subscriptionEntry = new Entry("unlock_subscription", viewModel.billing);
                    ProductLiveData subscriptionPrice = (ProductLiveData) subscriptionEntry.second;
                    AnkeralarmViewModel viewModel2 = anchorageHistoryDetailsActivity.ankeralarmViewModel;
                    if (viewModel2 != null) {
                        Entry unlockEntry = new Entry("unlock", viewModel2.billing);
                        ProductLiveData unlockPrice = (ProductLiveData) unlockEntry.second;
                        // Both prices are observed with the activity as lifecycle owner.
                        subscriptionPrice.observe(anchorageHistoryDetailsActivity, new ObserverAdapter(new BillingFunction(1), 0));
                        unlockPrice.observe(anchorageHistoryDetailsActivity, new ObserverAdapter(new BillingFunction(1), 0));
                        AlertBuilder alertBuilder = new AlertBuilder(anchorageHistoryDetailsActivity);
                        DialogParams params = (DialogParams) alertBuilder.params;
                        alertBuilder.setTitle(R.string.buy_premium_title);
                        alertBuilder.setMessage(R.string.buy_premium_text);
                        // The price is read once here, so the button text shows whatever value is
                        // present when the dialog is built and does not update later.
                        String string = anchorageHistoryDetailsActivity.getString(R.string.premium_one_month, subscriptionPrice.getValue());
                        DialogInterface.OnClickListener hitsClickListener = new HistoryDialogClickListener(anchorageHistoryDetailsActivity, subscriptionEntry, 0);
                        // Positive button buys the subscription, negative buys the one-time
                        // unlock, each through HistoryDialogClickListener with its own entry.
                        params.positiveText = string;
                        params.positiveListener = hitsClickListener;
                        String string2 = anchorageHistoryDetailsActivity.getString(R.string.unlock_button_text, unlockPrice.getValue());
                        DialogInterface.OnClickListener clickListener = new HistoryDialogClickListener(anchorageHistoryDetailsActivity, unlockEntry, 1);
                        params.negativeText = string2;
                        params.negativeListener = clickListener;
                        alertBuilder.setNeutralButton(17039360, null);
                        alertBuilder.show();
                        return;
                    }
                    // Reached only if the view model becomes null between the two reads; it throws
                    // like the outer check.
                    DateChecks.throwUninitialized("ankeralarmViewModel");
                    throw null;
                }
                DateChecks.throwUninitialized("ankeralarmViewModel");
                throw null;
            default:
                // The cast requires the adapter to be owned by the map activity.
                MapsActivity mapsActivity = (MapsActivity) this.owner.getOwner();
                int i = MapsActivity.DEFAULT_FLAGS;
                mapsActivity.showUnlockDialog();
                return;
        }
    }
}
