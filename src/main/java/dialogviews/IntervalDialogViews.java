/*
 * A plain holder with no logic: every field stays null until RemoteMonitorSettings assigns the
 * view it found, so nothing may read these fields before that lookup.
 */
package dialogviews;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of layout dialog_remote_monitoring; RemoteMonitorSettings looks them up and fills these
 * fields.
 */
public final class IntervalDialogViews {
    public Button decreaseButton;
    public Button senderButton;
    public Button increaseButton;
    public Button launcherButton;
    public Button primaryButton;
    public Button reenableButton;
    public ConstraintLayout contentLayout;
    public MaterialSwitch monitoringSwitch;
    public TextView intervalText;
}
