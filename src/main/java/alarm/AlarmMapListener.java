package alarm;

import android.hardware.SensorManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.button.MaterialButton;

import checks.DateChecks;
import databinding.MapsBinding;
import de.lordenor.ankeralarm.MapsActivity;

/**
 * The map screen's camera-move-started listener: a move by a gesture leaves compass mode.
 */
public final class AlarmMapListener implements GoogleMap.OnCameraMoveStartedListener {
    public final MapsActivity activity;

    public AlarmMapListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraMoveStarted(int readInt) {
        // The int is the camera move reason; only reason 1 turns off orientation
        // tracking below.
        MapsActivity mapsActivity = this.activity;
        if (readInt == 1) {
            MapsBinding binding = mapsActivity.binding;
            if (binding == null) {
                // throwUninitialized is expected to throw; the explicit throw null
                // keeps the compiler from seeing a fall-through with binding null.
                DateChecks.throwUninitialized("binding");
                throw null;
            }
            ((MaterialButton) binding.anchorButton).setIconResource(0x7f0700dc);
            // The flag is cleared before the sensor listener is removed, so a failing
            // sensorManager check still leaves orientation marked inactive.
            mapsActivity.compassActive = false;
            SensorManager sensorManager = mapsActivity.sensorManager;
            if (sensorManager == null) {
                DateChecks.throwUninitialized("sensorManager");
                throw null;
            }
            // Unregistering the activity stops sensor updates while the user moves the
            // camera.
            sensorManager.unregisterListener(mapsActivity);
        } else {
            int defaultValue = MapsActivity.DEFAULT_VALUE;
        }
    }
}
