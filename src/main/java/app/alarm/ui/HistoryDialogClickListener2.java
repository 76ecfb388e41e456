/*
 * Starts a purchase for the product id in the entry when a dialog button on the map screen is
 * clicked. Both kinds behave the same, and the click throws when the activity's view model is not
 * initialized yet.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import checks.DateChecks;

import de.lordenor.ankeralarm.MapsActivity;

import shared.Entry;
import app.alarm.viewmodel.AnkeralarmViewModel;

public final class HistoryDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapsActivity activity;
    /**
     * Its first value is taken as the product id passed to the purchase flow.
     */
    public final Entry entry;

    public HistoryDialogClickListener2(MapsActivity mapsActivity, Entry entry, int i) {
        this.kind = i;
        this.activity = mapsActivity;
        this.entry = entry;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AnkeralarmViewModel viewModel = this.activity.ankeralarmViewModel;
                // The purchase is launched with the map activity as its host.
                if (viewModel != null) {
                    viewModel.launchPurchase(this.activity, (String) this.entry.first);
                    return;
                } else {
                    // Throws here, so a click before the view model is set always fails loudly.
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
