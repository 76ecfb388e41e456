/*
 * Shows the first rating question as a radio group with a next button. Choosing any answer moves
 * the pager on at once through RateOptionCheckListener kind 0, and the button is handled by
 * ClickDispatcher kind 3. The view is inflated without being attached, because the fragment adds
 * it itself.
 */
package app.alarm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import de.lordenor.ankeralarm.R;

public final class RateAnchorageFragmentA extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_rate_anchorage_a, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((RadioGroup) view.findViewById(R.id.rateAnchorageAnswers)).setOnCheckedChangeListener(new RateOptionCheckListener(0, this));
        ((Button) view.findViewById(R.id.rateAnchorageNextButton)).setOnClickListener(new ClickDispatcher(3, this));
    }
}
