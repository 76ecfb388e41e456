/*
 * Inflates the expired-search screen and returns its views through the ExpiredBinding fields.
 */
package viewbinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lordenor.ankeralarm.R;

/**
 * The name AnchorageSearchExpiredActivity uses for ExpiredBinding.
 */
public final class AnchorageSearchExpiredBinding extends ExpiredBinding {
    private AnchorageSearchExpiredBinding(ConstraintLayout root) {
        super(root);
    }

    public static AnchorageSearchExpiredBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must set the root as
        // content; the cast needs a ConstraintLayout root.
        return new AnchorageSearchExpiredBinding((ConstraintLayout) inflater.inflate(R.layout.activity_anchorage_search_expired, null, false));
    }
}
