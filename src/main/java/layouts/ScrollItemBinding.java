/*
 * All nine child views are looked up once in the constructor, so each field is fixed for the
 * binding's lifetime. The constructor is protected, so instances come from subclasses such as
 * ButtonRowBinding.
 */
package layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.lordenor.ankeralarm.R;

/**
 * Views of layout item_history (one row of a position list); inflated through
 * bindings.HistoryItemBinding.
 */
public class ScrollItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View modeIcon;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView accuracyText;
    public final TextView distanceText;
    public final TextView bearingText;
    public final TextView motionText;
    public final Button previousButton;
    public final Button nextButton;

    /**
     * Takes an already inflated item_history root; findViewById returns null for any id missing
     * from that layout, leaving the matching field null.
     */
    protected ScrollItemBinding(ConstraintLayout root) {
        this.root = root;
        modeIcon = root.findViewById(R.id.modeIcon);
        titleText = root.findViewById(R.id.titleText);
        timeText = root.findViewById(R.id.timeText);
        accuracyText = root.findViewById(R.id.accuracyText);
        distanceText = root.findViewById(R.id.distanceText);
        bearingText = root.findViewById(R.id.bearingText);
        motionText = root.findViewById(R.id.motionText);
        previousButton = root.findViewById(R.id.previousButton);
        nextButton = root.findViewById(R.id.nextButton);
    }

    /**
     * Satisfies ViewBinding by returning the same root the row shows, the one the constructor
     * searched.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
