/*
 * Holds a list row with previous and next buttons. Each button is wired to a StepButtonListener
 * that scrolls the activity's position list.
 */
package app.alarm.ui;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.ankeralarm.MapsActivity;
import layouts.ButtonRowBinding;

public final class ButtonRowHolder extends RecyclerView.ViewHolder {
    public final ButtonRowBinding binding;

    public ButtonRowHolder(AnchorHistoryAdapter adapter, ButtonRowBinding binding) {
        super(binding.root);
        this.binding = binding;
        Button button = binding.previousButton;
        // The adapter's owner is cast to MapsActivity, so this row works only in an adapter owned
        // by that activity.
        MapsActivity mapsActivity = (MapsActivity) adapter.getOwner();
        button.setOnClickListener(new StepButtonListener(this, mapsActivity));
        binding.nextButton.setOnClickListener(new StepButtonListener(mapsActivity, this));
    }
}
