package app.alarm.ui

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import kotlin.jvm.internal.Intrinsics as ArgumentChecks
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import de.lordenor.ankeralarm.MapsActivity
import de.lordenor.ankeralarm.R
import de.lordenor.ankeralarm.model.AnchorNotification
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertBuilder

/**
 * Click listener for the map screen's buttons, selected by [action].
 */
class MapsClickListener(
    val activity: MapsActivity,
    val action: Int,
) : View.OnClickListener {
    /**
     * Actions: 0 and 4 show permission notices, 1 handles the location button, 2 pauses
     * monitoring, 3 offers emergency numbers, and any other value toggles the side panel.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialogBuilder = AlertBuilder(activity)
                dialogBuilder.setTitle(R.string.required_permission)
                dialogBuilder.setMessage(R.string.location_permission_notice)
                dialogBuilder.setPositiveButton(android.R.string.ok, null)
                dialogBuilder.show()
            }
            1 -> {
                val routeMap = activity.googleMap ?: return
                val loc = activity.locationService?.lastLocation
                val statePin = activity.pendingTarget
                // A pending target takes priority. Without one, the button needs a location, and
                // when neither exists the click does nothing.
                if (statePin == null && loc != null) {
                    val camera = routeMap.cameraPosition
                    val target = camera.target
                    // Within 5 m the map is already centred, so the click toggles compass mode
                    // instead of moving the camera.
                    if (h2_2.y(target).distanceTo(loc) < 5.0f) {
                        val isCompassActive = !activity.compassActive
                        activity.compassActive = isCompassActive
                        if (isCompassActive) {
                            (activity.binding.anchorButton as MaterialButton)
                                .setIconResource(R.drawable.baseline_explore_24)
                            val sensor =
                                activity.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                            // Devices without a rotation vector sensor show the compass icon but
                            // receive no bearing updates.
                            if (sensor != null) {
                                activity.sensorManager.registerListener(activity,
                                    sensor,
                                    SensorManager.SENSOR_DELAY_NORMAL)
                            }
                        } else {
                            (activity.binding.anchorButton as MaterialButton)
                                .setIconResource(R.drawable.baseline_anchor_24)
                            // Stopping the sensor first keeps a late reading from rotating the
                            // camera after the reset.
                            activity.sensorManager.unregisterListener(activity)
                            val prev = routeMap.cameraPosition
                            ArgumentChecks.checkNotNull(prev,
                                "previous must not be null.")
                            // Reset the bearing so the map points north again
                            routeMap.animateCamera(
                                C1_2.p(
                                    CameraPosition(prev.target, prev.zoom, prev.tilt, 0.0f)),
                            )
                        }
                    } else {
                        val lat = loc.latitude
                        val lng = loc.longitude
                        // When the map is off-centre, it moves to the position and the icon
                        // returns to anchor mode. Compass mode is left as it was.
                        routeMap.animateCamera(C1_2.q(LatLng(lat, lng)))
                        (activity.binding.anchorButton as MaterialButton)
                            .setIconResource(R.drawable.baseline_anchor_24)
                    }
                } else if (statePin != null) {
                    routeMap.animateCamera(C1_2.q(statePin.latLng()))
                }
            }
            2 -> {
                FileLogger
                    .appendLog(activity, "MapsActivity", "Paused monitoring")
                // The route handle is cancelled and cleared so no route work continues while
                // paused.
                activity.setState(ServiceState.PAUSED)
                activity.routeHandle?.cancel()
                activity.routeHandle = null
                activity.monitoring = false
                val service = activity.locationService
                // The pause notification is sent only when tracking was enabled, and local updates
                // are switched off first.
                if (service != null && service.trackingEnabled) {
                    service.locationUpdatesEnabled = false
                    val message =
                        AnchorNotification("pause",
                            activity.getString(R.string.anchor_alarm_paused))
                    ApiConfig.api
                        .sendNotification(message)
                        .enqueue(MapsResponseCallback(activity, 3))
                }
                val code1 = activity.activeShareCode
                // Without a share code the battery receiver is unregistered here. While sharing,
                // only the stop request is sent and the receiver stays registered.
                if (code1 == null) {
                    activity.unregisterReceiver(activity.batteryLowReceiver)
                    activity.batteryReceiverRegistered = false
                } else {
                    ApiConfig.api.stopNotifications(code1).enqueue(MapsResponseCallback(activity, 4))
                }
            }
            3 -> {
                val dialogBuilder = AlertBuilder(activity)
                dialogBuilder.setTitle(R.string.called_emergency_number)
                dialogBuilder.setMessage(R.string.contact_emergency_number)
                dialogBuilder
                    .setPositiveButton(R.string.show_emergency_numbers,
                        MapsDialogClickListener(activity, 1))
                dialogBuilder.setNegativeButton(android.R.string.cancel, null)
                dialogBuilder.show()
            }
            4 -> {
                val dialogBuilder = AlertBuilder(activity)
                dialogBuilder.setTitle(R.string.location_required)
                dialogBuilder.setMessage(R.string.location_permission_rationale)
                dialogBuilder.setPositiveButton(android.R.string.ok, null)
                dialogBuilder.show()
            }
            else -> {
                val panel = activity.binding.panel
                // 8 and 0 are View.GONE and View.VISIBLE; the icon below is chosen from the new
                // visibility.
                panel.visibility = if (panel.visibility != 8) 8 else 0
                (activity.binding.sideButton as MaterialButton)
                    .setIconResource(if (activity.binding.panel.visibility == 0) {
                        R.drawable.baseline_swipe_right_24
                    } else {
                        R.drawable.baseline_swipe_left_24
                    })
            }
        }
    }
}
