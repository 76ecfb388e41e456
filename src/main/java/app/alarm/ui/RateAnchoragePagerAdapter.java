package app.alarm.ui;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.lordenor.ankeralarm.RateAnchorageActivity;

/**
 * Pages of the anchorage rating; the pager always shows exactly four.
 */
public final class RateAnchoragePagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        return 4;
    }

    public RateAnchoragePagerAdapter(RateAnchorageActivity activity) {
        super(activity);
    }
}
