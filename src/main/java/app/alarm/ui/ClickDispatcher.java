package app.alarm.ui;

import android.view.View;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import de.lordenor.ankeralarm.RateAnchorageActivity;


/**
 * One click listener shared by several screens; kind picks the action and the type that target is
 * cast to. A target of the wrong type fails with ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // The constant read is unused; only the call below acts.
                int historyFlags = AnchorageHistoryDetailsActivity.DEFAULT_FLAGS;
                ((AnchorageHistoryDetailsActivity) obj).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                int expiredInitial = AnchorageSearchExpiredActivity.INITIAL_VALUE;
                ((AnchorageSearchExpiredActivity) obj).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 2:
                int rateFlags = RateAnchorageActivity.DEFAULT_FLAGS;
                ((RateAnchorageActivity) obj).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 3:
                ((RateAnchorageActivity) ((RateAnchorageFragmentA) obj).requireActivity()).goToNextPage();
                break;
            case 4:
                ((RateAnchorageActivity) ((RateAnchorageFragmentB) obj).requireActivity()).goToNextPage();
                break;
            case 5:
                ((RateAnchorageActivity) ((InfoFragment) obj).requireActivity()).goToNextPage();
                break;
        }
    }
}
