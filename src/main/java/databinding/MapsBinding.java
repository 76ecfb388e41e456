package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.lordenor.ankeralarm.R;

/**
 * Views of layout activity_maps (MapsActivity).
 */
public final class MapsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final LinearProgressIndicator remoteUpdateProgress;
    public final TextView accuracyText;
    public final TextView headingText;
    public final Button permissionNotice;
    public final Button locationNotice;
    public final LinearLayout panel;
    public final NumberPicker radiusSlider;
    public final NumberPicker anglePicker;
    public final Button headingMinusButton;
    public final Button headingPlusButton;
    public final Button moveForwardButton;
    public final Button moveLeftButton;
    public final Button moveRightButton;
    public final Button moveBackButton;
    public final MaterialButton sideButton;
    public final MaterialButton anchorButton;
    public final RecyclerView positionList;
    public final Button mainButton;
    public final Button pauseButton;
    public final Button menuButton;
    public final Button emergencyButton;

    private MapsBinding(ConstraintLayout root) {
        this.rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        remoteUpdateProgress = root.findViewById(R.id.remoteUpdateProgress);
        accuracyText = root.findViewById(R.id.accuracyText);
        headingText = root.findViewById(R.id.headingText);
        permissionNotice = root.findViewById(R.id.permissionNotice);
        locationNotice = root.findViewById(R.id.locationNotice);
        panel = root.findViewById(R.id.panel);
        radiusSlider = root.findViewById(R.id.radiusSlider);
        anglePicker = root.findViewById(R.id.anglePicker);
        headingMinusButton = root.findViewById(R.id.headingMinusButton);
        headingPlusButton = root.findViewById(R.id.headingPlusButton);
        moveForwardButton = root.findViewById(R.id.moveForwardButton);
        moveLeftButton = root.findViewById(R.id.moveLeftButton);
        moveRightButton = root.findViewById(R.id.moveRightButton);
        moveBackButton = root.findViewById(R.id.moveBackButton);
        sideButton = root.findViewById(R.id.sideButton);
        anchorButton = root.findViewById(R.id.anchorButton);
        positionList = root.findViewById(R.id.positionList);
        mainButton = root.findViewById(R.id.mainButton);
        pauseButton = root.findViewById(R.id.pauseButton);
        menuButton = root.findViewById(R.id.menuButton);
        emergencyButton = root.findViewById(R.id.emergencyButton);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MapsBinding inflate(LayoutInflater inflater) {
        return new MapsBinding((ConstraintLayout) inflater.inflate(R.layout.activity_maps, null, false));
    }
}
