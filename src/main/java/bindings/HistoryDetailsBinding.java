/*
 * Holds the anchorage-history details screen's root layout together with its toolbar and list,
 * found by id once when the binding is created.
 */
package bindings;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import de.lordenor.ankeralarm.R;

/**
 * Views of layout activity_anchorage_history_details (AnchorageHistoryDetailsActivity); the map
 * fragment sits in R.id.map.
 */
public final class HistoryDetailsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * findViewById returns null for an id the layout lacks, and that null is kept in the field.
     */
    private HistoryDetailsBinding(ConstraintLayout root) {
        this.rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HistoryDetailsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must set the root
        // as the activity's content.
        return new HistoryDetailsBinding((ConstraintLayout) inflater.inflate(R.layout.activity_anchorage_history_details, null, false));
    }
}
