/*
 * Moves the rating pager on as soon as an answer is chosen on either question page. Kind 0 expects
 * a RateAnchorageFragmentA and any other kind a RateAnchorageFragmentB. Both branches call
 * goToNextPage on the host activity, and checkedId is not read.
 */
package app.alarm.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import de.lordenor.ankeralarm.RateAnchorageActivity;

public final class RateOptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Fragment fragment;

    public RateOptionCheckListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0: {
                // This cast throws ClassCastException when the kind does not match the fragment's
                // type.
                Fragment fragment = (RateAnchorageFragmentA) this.fragment;
                ((RateAnchorageActivity) fragment.requireActivity()).goToNextPage();
                return;
            }
            default: {
                Fragment fragment = (RateAnchorageFragmentB) this.fragment;
                ((RateAnchorageActivity) fragment.requireActivity()).goToNextPage();
                return;
            }
        }
    }
}
