/*
 * Keeps the anchor button's icon in step with the camera. On each camera move it compares the map
 * centre with the last known location and picks the compass, anchor or expand icon.
 */
package app.alarm.ui

import com.google.android.gms.maps.GoogleMap
import de.lordenor.ankeralarm.MapsActivity
import de.lordenor.ankeralarm.R
import helpers.AppHelpers

/**
 * Updates the location button's icon depending on whether the camera is
 * centred on the current position.
 */
class AnchorIconUpdater(
    val activity: MapsActivity,
    val map: GoogleMap,
) : GoogleMap.OnCameraMoveListener {
    override fun onCameraMove() {
        // Without a known location the icon is left as it is.
        val location = activity.locationService?.lastLocation ?: return
        val target = map.cameraPosition.target
        // Within 5 metres counts as centred. A centre 3.2 m away keeps the anchor or compass icon,
        // while 6 m switches to expand.
        if (AppHelpers.toLocation(target).distanceTo(location) < 5.0f) {
            if (activity.compassActive) {
                activity.binding.anchorButton.setIconResource(R.drawable.baseline_explore_24)
            } else {
                activity.binding.anchorButton.setIconResource(R.drawable.baseline_anchor_24)
            }
        } else {
            activity.binding.anchorButton.setIconResource(R.drawable.outline_expand_24)
        }
    }
}
