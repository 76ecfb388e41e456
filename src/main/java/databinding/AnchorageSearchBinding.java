package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

import de.lordenor.ankeralarm.R;

/**
 * Views of layout activity_anchorage_search; the map fragment sits in R.id.map.
 */
public final class AnchorageSearchBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final LinearLayout headerLayout;
    public final MaterialSwitch materialSwitch;

    private AnchorageSearchBinding(CoordinatorLayout root) {
        this.rootView = root;
        rootLayout = root;
        toolbar = root.findViewById(R.id.toolbar);
        headerLayout = root.findViewById(R.id.headerLayout);
        materialSwitch = root.findViewById(R.id.materialSwitch);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AnchorageSearchBinding inflate(LayoutInflater inflater) {
        return new AnchorageSearchBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_anchorage_search, null, false));
    }
}
