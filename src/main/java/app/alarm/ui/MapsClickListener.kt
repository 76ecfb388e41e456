/*
 * Handles taps on the map screen, and the constructor's action number chooses the behaviour: 0, 3
 * and 4 show dialogs, 1 drives the location button, 2 pauses monitoring, and any other value
 * toggles the side panel. Action 1 uses the same 5-metre centred test and icons as the camera-move
 * icon updater. It toggles compass mode by registering or unregistering the activity as a
 * rotation-vector sensor listener. Action 2 clears the activity's route handle and monitoring
 * flag, then queues network calls whose responses go to MapsResponseCallback with codes 3 and 4.
 */
package app.alarm.ui

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import kotlin.jvm.internal.Intrinsics
import helpers.AppHelpers
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import de.lordenor.ankeralarm.MapsActivity
import de.lordenor.ankeralarm.R
import de.lordenor.ankeralarm.model.AnchorNotification
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Click listener for the map screen's buttons, selected by [action].
 */
class MapsClickListener(
    val activity: MapsActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.required_permission)
                dialogBuilder.setMessage(R.string.location_permission_notice)
                dialogBuilder.setPositiveButton(android.R.string.ok, null)
                dialogBuilder.show()
            }
            1 -> {
                // Without a map nothing can be moved, so the tap is ignored.
                val map = activity.googleMap ?: return
                val location = activity.locationService?.lastLocation
                val pendingTarget = activity.pendingTarget
                // A pending target takes priority over the user's location: with one set, the
                // camera goes to it even when a location is known. With neither, the tap does
                // nothing.
                if (pendingTarget == null && location != null) {
                    val camera = map.cameraPosition
                    val target = camera.target
                    // When the camera already sits within 5 metres of the user, a tap toggles
                    // compass mode instead of recentring. From farther away the first tap only
                    // recentres, so a second tap is needed to enter compass mode.
                    if (AppHelpers.toLocation(target).distanceTo(location) < 5.0f) {
                        val isCompassActive = !activity.compassActive
                        activity.compassActive = isCompassActive
                        if (isCompassActive) {
                            activity.binding.anchorButton
                                .setIconResource(R.drawable.baseline_explore_24)
                            val sensor =
                                activity.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                            // On a device without a rotation vector sensor, the compass flag and
                            // icon are still set, but no listener is registered.
                            if (sensor != null) {
                                activity.sensorManager.registerListener(activity,
                                    sensor,
                                    SensorManager.SENSOR_DELAY_NORMAL)
                            }
                        } else {
                            activity.binding.anchorButton
                                .setIconResource(R.drawable.baseline_anchor_24)
                            // Unregistering with only the listener removes it from every sensor
                            // the activity listens to, not just the rotation vector.
                            activity.sensorManager.unregisterListener(activity)
                            val previous = map.cameraPosition
                            Intrinsics.checkNotNull(previous,
                                "previous must not be null.")
                            // Reset the bearing so the map points north again
                            map.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(previous.target, previous.zoom, previous.tilt, 0.0f)),
                            )
                        }
                    } else {
                        // newLatLng moves only the target, so zoom, tilt and bearing stay as they
                        // were.
                        map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
                        activity.binding.anchorButton
                            .setIconResource(R.drawable.baseline_anchor_24)
                    }
                } else if (pendingTarget != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(pendingTarget.latLng()))
                }
            }
            2 -> {
                FileLogger
                    .appendLog(activity, "MapsActivity", "Paused monitoring")
                activity.setState(ServiceState.PAUSED)
                activity.routeHandle?.cancel()
                activity.routeHandle = null
                activity.monitoring = false
                val service = activity.locationService
                // Location updates are switched off and the pause notification sent only while the
                // service is tracking. The response goes to MapsResponseCallback with code 3.
                if (service != null && service.trackingEnabled) {
                    service.locationUpdatesEnabled = false
                    val message =
                        AnchorNotification("pause",
                            activity.getString(R.string.anchor_alarm_paused))
                    ApiConfig.api
                        .sendNotification(message)
                        .enqueue(MapsResponseCallback(activity, 3))
                }
                // With no share code the battery receiver is unregistered and its flag cleared
                // here. With one, the receiver stays registered and the stop request goes out with
                // callback code 4.
                val shareCode = activity.activeShareCode
                if (shareCode == null) {
                    activity.unregisterReceiver(activity.batteryLowReceiver)
                    activity.batteryReceiverRegistered = false
                } else {
                    ApiConfig.api.stopNotifications(shareCode).enqueue(MapsResponseCallback(activity, 4))
                }
            }
            3 -> {
                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.called_emergency_number)
                dialogBuilder.setMessage(R.string.contact_emergency_number)
                dialogBuilder
                    .setPositiveButton(R.string.show_emergency_numbers,
                        MapsDialogClickListener(activity, 1))
                dialogBuilder.setNegativeButton(android.R.string.cancel, null)
                dialogBuilder.show()
            }
            4 -> {
                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.location_required)
                dialogBuilder.setMessage(R.string.location_permission_rationale)
                dialogBuilder.setPositiveButton(android.R.string.ok, null)
                dialogBuilder.show()
            }
            else -> {
                // An INVISIBLE panel counts as shown, so a tap makes it GONE, and only a GONE
                // panel becomes VISIBLE.
                val panel = activity.binding.panel
                // The icon below is chosen from the new visibility.
                panel.visibility = if (panel.visibility != View.GONE) View.GONE else View.VISIBLE
                activity.binding.sideButton
                    .setIconResource(if (activity.binding.panel.visibility == View.VISIBLE) {
                        R.drawable.baseline_swipe_right_24
                    } else {
                        R.drawable.baseline_swipe_left_24
                    })
            }
        }
    }
}
