/*
 * Supplies the four pages of the anchorage rating flow to a ViewPager2: two question pages, an
 * info page and a photo picker.
 */
package app.alarm.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.lordenor.ankeralarm.RateAnchorageActivity;

public final class RateAnchoragePagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        // Must agree with the cases in createFragment, where every position from 3 up gets the
        // photo picker.
        return 4;
    }

    public RateAnchoragePagerAdapter(RateAnchorageActivity activity) {
        super(activity);
    }

    /** The page order is fixed: RatingActionListener reads the pages by this position. */
    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new RateAnchorageFragmentA();
            case 1:
                return new RateAnchorageFragmentB();
            case 2:
                return new InfoFragment();
            default:
                return new PhotoPickerFragment();
        }
    }
}
