/*
 * Groups the setup screen's root layout, its two buttons and four switches so they can be passed
 * around as one ViewBinding.
 */
package bindings;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of layout activity_setup; SetupActivity looks them up itself and hands them in.
 */
public final class SetupBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button cancelButton;
    public final Button continueButton;
    public final MaterialSwitch batterySwitch;
    public final MaterialSwitch locationSwitch;
    public final MaterialSwitch notificationSwitch;
    public final MaterialSwitch tacSwitch;

    /**
     * The views are stored exactly as handed in, with no lookup or null check. Their order must
     * match the parameters: cancel, continue, then the battery, location, notification and terms
     * switches.
     */
    public SetupBinding(ConstraintLayout root, Button cancelButton, Button continueButton,
            MaterialSwitch batterySwitch, MaterialSwitch locationSwitch,
            MaterialSwitch notificationSwitch, MaterialSwitch tacSwitch) {
        this.rootView = root;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.batterySwitch = batterySwitch;
        this.locationSwitch = locationSwitch;
        this.notificationSwitch = notificationSwitch;
        this.tacSwitch = tacSwitch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
