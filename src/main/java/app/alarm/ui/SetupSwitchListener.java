package app.alarm.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.lordenor.ankeralarm.SetupActivity;

import bindings.SetupBinding;

/**
 * Setup switches act as buttons: the toggle is reverted and the matching system action started,
 * with the index picking the switch.
 */
public final class SetupSwitchListener implements CompoundButton.OnCheckedChangeListener {

    // Fields
    public final int i;
    public final SetupActivity setupActivity;

    public SetupSwitchListener(SetupActivity setupActivity, int i) {
        this.i = i;
        this.setupActivity = setupActivity;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value the switch is put back to, undoing the user's change.
        boolean z4 = true ^ isChecked;
        int i = this.i;
        SetupActivity setupActivity = this.setupActivity;
        // Each case undoes the user's toggle without re-triggering this listener
        switch (i) {
            case 0: {
                g4.i_2.e(buttonView, "buttonView");
                SetupBinding binding = setupActivity.binding;
                ((MaterialSwitch) binding.batterySwitch).setOnCheckedChangeListener(null);
                SetupBinding binding2 = setupActivity.binding;
                ((MaterialSwitch) binding2.batterySwitch).setChecked(z4);
                SetupBinding binding3 = setupActivity.binding;
                ((MaterialSwitch) binding3.batterySwitch).setOnCheckedChangeListener(this);
                // Turning the switch off only reverts it; nothing else happens.
                if (isChecked) {
                    // The battery optimization settings screen exists only from API 23; on older
                    // versions the toggle just reverts.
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
                g4.i_2.e(buttonView, "buttonView");
                SetupBinding binding = setupActivity.binding;
                ((MaterialSwitch) binding.locationSwitch).setOnCheckedChangeListener(null);
                SetupBinding binding2 = setupActivity.binding;
                ((MaterialSwitch) binding2.locationSwitch).setChecked(z4);
                SetupBinding binding3 = setupActivity.binding;
                ((MaterialSwitch) binding3.locationSwitch).setOnCheckedChangeListener(this);
                if (isChecked) {
                    // Request code 34 must match the code the activity checks in its permission
                    // result handling.
                    A.f.e(setupActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 34);
                    return;
                }
                return;
            }
            case 2: {
                g4.i_2.e(buttonView, "buttonView");
                SetupBinding binding = setupActivity.binding;
                ((MaterialSwitch) binding.notificationSwitch).setOnCheckedChangeListener(null);
                SetupBinding binding2 = setupActivity.binding;
                ((MaterialSwitch) binding2.notificationSwitch).setChecked(z4);
                SetupBinding binding3 = setupActivity.binding;
                ((MaterialSwitch) binding3.notificationSwitch).setOnCheckedChangeListener(this);
                if (isChecked) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // versions skip the request.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // Request code 35 distinguishes this result from the location request.
                        A.f.e(setupActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 35);
                        return;
                    }
                    return;
                }
                return;
            }
            // Every other index is treated as the terms switch and opens the terms dialog whatever
            // the new state.
            default: {
                g4.i_2.e(buttonView, "buttonView");
                SetupBinding binding = setupActivity.binding;
                ((MaterialSwitch) binding.tacSwitch).setOnCheckedChangeListener(null);
                SetupBinding binding2 = setupActivity.binding;
                ((MaterialSwitch) binding2.tacSwitch).setChecked(z4);
                SetupBinding binding3 = setupActivity.binding;
                ((MaterialSwitch) binding3.tacSwitch).setOnCheckedChangeListener(this);
                J1.b_2 builder = new J1.b_2(setupActivity);
                builder.i(2131886527);
                builder.e(2131886122);
                ((e.d_2) builder.q).m = false;
                DialogInterface.OnClickListener acceptListener = new SetupDialogListener(setupActivity, 0);
                builder.h(2131886107, acceptListener);
                DialogInterface.OnClickListener declineListener = new SetupDialogListener(setupActivity, 1);
                builder.f(2131886247, declineListener);
                builder.b();
                return;
            }
        }
    }
}
