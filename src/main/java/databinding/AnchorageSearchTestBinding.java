package databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of layout activity_anchorage_search_test; the activity looks them up itself and hands
 * them in.
 */
public final class AnchorageSearchTestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button button;
    public final MaterialToolbar toolbar;

    public AnchorageSearchTestBinding(ConstraintLayout root, Button button, MaterialToolbar toolbar) {
        this.rootView = root;
        this.button = button;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
