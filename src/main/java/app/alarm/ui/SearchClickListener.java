/*
 * One click listener serves three controls on the anchorage search screen, chosen by mode. Mode 0
 * asks for fine location permission. Mode 1 navigates back. Any other mode flips the screen's
 * switch.
 */
package app.alarm.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.lordenor.ankeralarm.AnchorageSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final AnchorageSearchActivity activity;
    public final int mode;

    public SearchClickListener(AnchorageSearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AnchorageSearchActivity anchorageSearchActivity = this.activity;
        switch (mode) {
            case 0:
                // The result reaches the activity's onRequestPermissionsResult with request code
                // 34.
                ActivityCompat.requestPermissions(anchorageSearchActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 34);
                return;
            case 1:
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back action.
                anchorageSearchActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                databinding.AnchorageSearchBinding binding = anchorageSearchActivity.binding;
                if (binding != null) {
                    ((MaterialSwitch) binding.materialSwitch).toggle();
                    return;
                } else {
                    // Thrown if the click comes before the activity has set binding.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
