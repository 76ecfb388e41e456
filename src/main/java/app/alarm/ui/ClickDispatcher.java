/*
 * Routes clicks from several screens through one View.OnClickListener, picking the action by kind
 * and casting target to the type that kind expects. Kinds 0 to 2 run a back press on their own
 * activity. Kinds 3 to 5 move the hosting RateAnchorageActivity to its next page from one of its
 * fragments. Any other kind does nothing.
 */
package app.alarm.ui;

import android.view.View;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import de.lordenor.ankeralarm.RateAnchorageActivity;


public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * Must have the type that kind expects, or onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AnchorageHistoryDetailsActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                ((AnchorageSearchExpiredActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 2:
                ((RateAnchorageActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 3:
                ((RateAnchorageActivity) ((RateAnchorageFragmentA) target).requireActivity()).goToNextPage();
                break;
            case 4:
                ((RateAnchorageActivity) ((RateAnchorageFragmentB) target).requireActivity()).goToNextPage();
                break;
            case 5:
                ((RateAnchorageActivity) ((InfoFragment) target).requireActivity()).goToNextPage();
                break;
        }
    }
}
