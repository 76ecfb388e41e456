/*
 * Starts a purchase through the expired-search activity's view model when a button is clicked,
 * passing the activity and the product id held by the preferences helper. All ids take the same
 * path. The view model must already be set on the activity, otherwise the click ends in a thrown
 * exception instead of a purchase.
 */
package app.alarm.ui;

import android.view.View;

import app.alarm.viewmodel.AnkeralarmViewModel;

import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;

public final class AnchorSearchExpiredClickListener implements View.OnClickListener {
    public final AnchorageSearchExpiredActivity activity;
    /**
     * Supplies the product id, read at click time and cast to String, so a value of another type
     * fails with ClassCastException.
     */
    public final helpers.PreferencesHelper holder;
    public final int id;

    public AnchorSearchExpiredClickListener(AnchorageSearchExpiredActivity anchorageSearchExpiredActivity, helpers.PreferencesHelper holder, int i) {
        this.id = i;
        this.activity = anchorageSearchExpiredActivity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 and any other value behave identically.
        switch (this.id) {
            case 0:
                AnchorageSearchExpiredActivity anchorageSearchExpiredActivity = this.activity;
                // The view model is read from the activity on each click rather than kept here, so
                // it may be assigned after this listener is built.
                AnkeralarmViewModel ankeralarmViewModel = anchorageSearchExpiredActivity.ankeralarmViewModel;
                if (ankeralarmViewModel != null) {
                    ankeralarmViewModel.purchase(anchorageSearchExpiredActivity, (String) this.holder.productId);
                    return;
                } else {
                    g4.i_2.h("ankeralarmViewModel");
                    throw null;
                }
            case 1:
                AnchorageSearchExpiredActivity anchorageSearchExpiredActivity2 = this.activity;
                AnkeralarmViewModel ankeralarmViewModel2 = anchorageSearchExpiredActivity2.ankeralarmViewModel;
                if (ankeralarmViewModel2 != null) {
                    ankeralarmViewModel2.purchase(anchorageSearchExpiredActivity2, (String) this.holder.productId);
                    return;
                } else {
                    g4.i_2.h("ankeralarmViewModel");
                    throw null;
                }
            default:
                AnchorageSearchExpiredActivity anchorageSearchExpiredActivity3 = this.activity;
                AnkeralarmViewModel ankeralarmViewModel3 = anchorageSearchExpiredActivity3.ankeralarmViewModel;
                if (ankeralarmViewModel3 != null) {
                    ankeralarmViewModel3.purchase(anchorageSearchExpiredActivity3, (String) this.holder.productId);
                    return;
                } else {
                    g4.i_2.h("ankeralarmViewModel");
                    throw null;
                }
        }
    }
}
