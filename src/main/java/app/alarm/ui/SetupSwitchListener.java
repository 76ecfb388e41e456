/*
 * Handles the four setup switches, chosen by kind: 0 for battery, 1 for location, 2 for
 * notifications, and any other kind for terms. Each case first puts the switch back to its
 * previous state, so a tap never changes it directly. Turning a switch on then starts the matching
 * system step: battery-optimization settings from API 23, a fine-location permission request, or a
 * notification permission request from API 33. Turning a switch off only reverts it. The terms
 * switch, in either direction, opens a non-cancelable dialog whose buttons record acceptance or
 * refusal and refresh the switches.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.SetupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SetupSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final SetupActivity setupActivity;

    public SetupSwitchListener(SetupActivity setupActivity, int kind) {
        this.kind = kind;
        this.setupActivity = setupActivity;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state the switch had before the tap. For example, switching battery on gives
        // isChecked true, so it is set back to false.
        boolean revertedState = !isChecked;
        int kind = this.kind;
        SetupActivity setupActivity = this.setupActivity;
        // Each case undoes the user's toggle without re-triggering this listener
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                // The listener is detached around setChecked. Otherwise the programmatic change
                // would call this method again, revert once more and repeat the action.
                setupActivity.binding.batterySwitch.setOnCheckedChangeListener(null);
                setupActivity.binding.batterySwitch.setChecked(revertedState);
                setupActivity.binding.batterySwitch.setOnCheckedChangeListener(this);
                if (isChecked) {
                    // The battery-optimization settings action exists only from API 23. On older
                    // versions, turning the switch on does nothing beyond the revert.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Intent intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        setupActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                setupActivity.binding.locationSwitch.setOnCheckedChangeListener(null);
                setupActivity.binding.locationSwitch.setChecked(revertedState);
                setupActivity.binding.locationSwitch.setOnCheckedChangeListener(this);
                if (isChecked) {
                    // Request code 34 tells the activity's permission-result callback that this
                    // location request is the one answering.
                    ActivityCompat.requestPermissions(setupActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 34);
                    return;
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                setupActivity.binding.notificationSwitch.setOnCheckedChangeListener(null);
                setupActivity.binding.notificationSwitch.setChecked(revertedState);
                setupActivity.binding.notificationSwitch.setOnCheckedChangeListener(this);
                if (isChecked) {
                    // Notifications became a runtime permission in API 33, so below it no request
                    // is made. Code 35 marks the result.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.requestPermissions(setupActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 35);
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached for any kind other than 0, 1 or 2.
            default: {
                Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                setupActivity.binding.tacSwitch.setOnCheckedChangeListener(null);
                setupActivity.binding.tacSwitch.setChecked(revertedState);
                setupActivity.binding.tacSwitch.setOnCheckedChangeListener(this);
                // Unlike the other cases, the dialog appears whether the switch was turned on or
                // off.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(setupActivity);
                builder.setTitle(R.string.terms_title);
                builder.setMessage(R.string.terms_message);
                // Not cancelable, so it closes only through accept or decline, and each of those
                // writes the preference.
                builder.setCancelable(false);
                DialogInterface.OnClickListener acceptListener = new SetupDialogListener(setupActivity, 0);
                builder.setPositiveButton(R.string.terms_accept, acceptListener);
                DialogInterface.OnClickListener declineListener = new SetupDialogListener(setupActivity, 1);
                builder.setNegativeButton(R.string.terms_decline, declineListener);
                builder.show();
                return;
            }
        }
    }
}
