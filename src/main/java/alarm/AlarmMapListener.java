package alarm;

import android.hardware.SensorManager;

import com.google.android.gms.maps.GoogleMap;

import databinding.MapsBinding;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The map screen's camera-move-started listener: a move by a gesture leaves compass mode.
 */
public final class AlarmMapListener implements GoogleMap.OnCameraMoveStartedListener {
    /**
     * The listener reads and changes the activity's binding, compass flag and sensor manager
     * directly.
     */
    public final MapsActivity activity;

    public AlarmMapListener(MapsActivity activity) {
        this.activity = activity;
    }

    /**
     * Camera moves the app starts itself keep compass mode on; only the user's own drag or pinch
     * turns it off.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        // Only a move by a gesture turns off orientation tracking below.
        if (reason == REASON_GESTURE) {
            MapsBinding binding = activity.binding;
            if (binding == null) {
                // throwUninitializedPropertyAccessException always throws; the explicit throw null
                // keeps the compiler from seeing a fall-through with binding null.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The icon switches back to the plain expand symbol so the button no longer shows
            // compass mode.
            binding.anchorButton.setIconResource(R.drawable.outline_expand_24);
            // The flag is cleared before the sensor listener is removed, so a failing
            // sensorManager check still leaves orientation marked inactive.
            activity.compassActive = false;
            SensorManager sensorManager = activity.sensorManager;
            if (sensorManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sensorManager");
                throw null;
            }
            // Unregistering the activity stops sensor updates while the user moves the
            // camera.
            sensorManager.unregisterListener(activity);
        }
    }
}
