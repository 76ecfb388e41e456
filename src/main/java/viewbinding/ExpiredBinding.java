/*
 * Holds the root and the five views of the expired-search layout, each looked up once when the
 * binding is built. The toolbar, expiry text and three purchase buttons are public for the screen
 * to fill and wire.
 */
package viewbinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import de.lordenor.ankeralarm.R;

/**
 * Views of layout activity_anchorage_search_expired; inflated through
 * viewbinding.AnchorageSearchExpiredBinding.
 */
public class ExpiredBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView expiryText;
    public final Button button8Days;
    public final Button button30Days;
    public final Button buttonSubscription;

    protected ExpiredBinding(ConstraintLayout root) {
        this.rootView = root;
        // findViewById returns null for an id the layout lacks, so every field depends on these
        // ids existing in the inflated layout.
        toolbar = root.findViewById(R.id.toolbar);
        expiryText = root.findViewById(R.id.expiryText);
        button8Days = root.findViewById(R.id.button8Days);
        button30Days = root.findViewById(R.id.button30Days);
        buttonSubscription = root.findViewById(R.id.buttonSubscription);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root passed in by the inflating subclass.
        return rootView;
    }
}
