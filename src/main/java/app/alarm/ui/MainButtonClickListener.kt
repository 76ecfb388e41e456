/*
 * Handles clicks on main-screen buttons, with mode choosing the behavior. Mode 0 toggles anchor
 * monitoring. While STARTED it only opens a stop confirmation; otherwise it reports a missing
 * position or starts or resumes tracking. With a remote anchor id it instead asks the API to start
 * notifications. Any other mode builds the main popup menu, marks the map type, night mode, unit
 * and toggles from preferences, and hides items that do not apply, before MenuClickListener takes
 * over item clicks.
 */
package app.alarm.ui

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager
import android.os.RemoteException
import android.view.MenuInflater
import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.lordenor.ankeralarm.MapsActivity
import de.lordenor.ankeralarm.R
import de.lordenor.ankeralarm.model.AnchorNotification

import helpers.AppHelpers

import java.io.File
import java.util.Date
import java.util.Locale

/**
 * The same preferences instance is handed on to PreferenceClearListener and MenuClickListener, so
 * the dialogs and menu read and write the store this class reads.
 */
class MainButtonClickListener(
    val activity: MapsActivity,
    val preferences: SharedPreferences,
    val mode: Int
) : View.OnClickListener {
    
    /**
     * Mode 0 ends in a return, and every other mode falls through to the popup menu below.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // A non-null currentAnchorId skips local tracking entirely and goes to the server
                // request at the bottom.
                val anchorId = activity.currentAnchorId
                // With a known anchor id, the state becomes STARTED at once, before startNotifications
                // answers. The response is handled by MapsResponseCallback with id 3.
                if (anchorId == null) {
                    val state = activity.trackingState
                    // A press while STARTED only asks for confirmation. If "rating" has no stored
                    // string, the two-button dialog is shown. If it has any value, the
                    // three-button dialog is shown, with an extra negative action given to
                    // PreferenceClearListener.
                    if (state == ServiceState.STARTED) {
                        if (preferences.getString("rating", null) == null) {
                            val alertBuilder = MaterialAlertDialogBuilder(activity)
                            alertBuilder.setTitle(R.string.stop_monitoring_title)
                            alertBuilder.setMessage(R.string.stop_monitoring_message)
                            alertBuilder.setPositiveButton(R.string.stop_monitoring_positive, ConfirmListener(activity, 4))
                            alertBuilder.setNegativeButton(android.R.string.cancel, null)
                            alertBuilder.show()
                        } else {
                            val alertBuilder = MaterialAlertDialogBuilder(activity)
                            alertBuilder.setTitle(R.string.stop_monitoring_rating_title)
                            alertBuilder.setMessage(R.string.stop_monitoring_rating_message)
                            alertBuilder.setPositiveButton(R.string.stop_monitoring_rating_positive, ConfirmListener(activity, 5))
                            alertBuilder.setNegativeButton(R.string.delete, PreferenceClearListener(preferences, 1))
                            alertBuilder.setNeutralButton(android.R.string.cancel, null)
                            alertBuilder.show()
                        }
                    } else {
                        // With no service bound lastLocation is null, which blocks a start from
                        // STOPPED but still lets a resume from another state proceed.
                        val lastLocation = activity.locationService?.lastLocation
                        if (lastLocation == null && state == ServiceState.STOPPED) {
                            val alertBuilder = MaterialAlertDialogBuilder(activity)
                            alertBuilder.setTitle(R.string.text_error)
                            alertBuilder.setMessage(R.string.no_position_cannot_start)
                            alertBuilder.setPositiveButton(android.R.string.ok, null)
                            alertBuilder.show()
                        } else {
                            // Only a fresh start from STOPPED with a fix resets the log and the
                            // anchor position. A resume keeps the existing center and goes
                            // straight to the shared steps after this block.
                            if (lastLocation != null && state == ServiceState.STOPPED) {
                                // === Anker-Log Start ===
                                // Alte Logdatei löschen
                                val logFile = File(activity.filesDir, "ankeralarm.log")
                                synchronized(logFile) {
                                    if (logFile.exists()) {
                                        logFile.delete()
                                    }
                                }
                                FileLogger.appendLog(activity, "MapsActivity", "App version: 1.17.3 (123)")
                                FileLogger.appendLog(activity, "MapsActivity", "Device: ${Build.MANUFACTURER} ${Build.MODEL}")
                                FileLogger.appendLog(
                                    activity,
                                    "MapsActivity",
                                    "Version: ${listOf(Build.VERSION.CODENAME, Build.VERSION.INCREMENTAL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT).joinToString("/")}"
                                )
                                FileLogger.appendLog(activity, "MapsActivity", "Fingerprint: ${Build.FINGERPRINT}")
                                FileLogger.appendLog(activity, "MapsActivity", "Locale: ${Locale.getDefault()}")

                                FileLogger.appendLog(activity, "MapsActivity", "Starting monitoring...")

                                FileLogger.appendLog(activity, "MapsActivity", "Center location: $lastLocation")
                                FileLogger.appendLog(activity, "MapsActivity", "Radius: ${activity.radius}, Angle: ${activity.angle}, Heading: ${activity.heading}")

                                // The center is a copy of the fix, so later changes to
                                // lastLocation do not move it. Right after this, its coordinates
                                // are stored as Float under the two lastUsedLocation keys, which
                                // keeps fewer digits than the Double source.
                                activity.centerLocation = Location(lastLocation)
                                
                                // Ankerposition für Service speichern
                                preferences.edit()
                                    .putFloat("lastUsedLocationLatitude", lastLocation.latitude.toFloat())
                                    .putFloat("lastUsedLocationLongitude", lastLocation.longitude.toFloat())
                                    .apply()
                                
                                // lastRecordTime is set to now before the overlay redraw and the
                                // tracking start; with no service bound, the service calls are
                                // skipped.
                                activity.locationService?.lastRecordTime = System.currentTimeMillis()
                                activity.refreshOverlay()
                                
                                activity.locationService?.startForegroundTracking()
                                
                                val googleMap = activity.googleMap
                                if (googleMap != null) {
                                    // Zoom 18 centers closely on the new anchor, and if no map is
                                    // ready yet the camera is left alone.
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AppHelpers.toLatLng(lastLocation), 18f))
                                }

                                AnchorStorage.lastUpdate = Date()

                                FileLogger.appendLog(activity, "MapsActivity", "isUnlocked: ${activity.isUnlocked}")
                                // While not unlocked, historyRunnable runs once right away on this
                                // thread.
                                if (!activity.isUnlocked) {
                                    FileLogger.appendLog(activity, "MapsActivity", "Running PHT - Start")
                                    activity.historyRunnable.run()
                                }
                            }
                            // Only a resume from PAUSED with tracking enabled notifies the server,
                            // and its response goes to MapsResponseCallback with id 2.
                            if (activity.trackingState == ServiceState.PAUSED && activity.locationService?.trackingEnabled == true) {
                                val notification = AnchorNotification(
                                    "resume",
                                    activity.getString(R.string.anchor_alarm_resumed)
                                )
                                ApiConfig.api.sendNotification(notification)
                                    .enqueue(MapsResponseCallback(activity, 2))
                            }
                            FileLogger.appendLog(activity, "MapsActivity", "Started/resumed monitoring")
                            // Start and resume both arrive here. The state becomes STARTED, the
                            // line to the center is drawn, an alarm check runs, and the position
                            // is uploaded only if tracking is enabled.
                            activity.setState(ServiceState.STARTED)
                            activity.updateLineToCenter()
                            activity.locationService?.checkAlarm()
                            activity.locationService?.takeIf { it.trackingEnabled }?.uploadPosition()
                            
                            // Batterie-Monitoring starten
                            activity.registerReceiver(activity.batteryLowReceiver, IntentFilter(android.content.Intent.ACTION_BATTERY_LOW))
                            // The flag records the battery-low receiver registration made just
                            // above.
                            activity.batteryReceiverRegistered = true
                            
                            activity.showNotificationWarnings()
                        }
                    }
                } else {
                    activity.setState(ServiceState.STARTED)
                    ApiConfig.api.startNotifications(anchorId)
                        .enqueue(MapsResponseCallback(activity, 3))
                }
                return
            }
        }
        // On the menu path, item clicks go to MenuClickListener. Before the menu is shown, each
        // item's title and checked state are set from current values.
        val menu = PopupMenu(activity, view)
        menu.setOnMenuItemClickListener(MenuClickListener(activity, preferences))
        MenuInflater(activity).inflate(R.menu.activity_main_drawer, menu.menu)
        val autoCloseMenuItem = menu.menu.findItem(R.id.menuActionAutoClose)
        
        // Ausblenden, wenn die App bereits freigeschaltet ist
        if (activity.isUnlocked) {
            autoCloseMenuItem.setVisible(false)
        }
        
        val mapTypeMenuItem = menu.menu.findItem(R.id.menuActionMapType)
        // Aktuellen Kartentyp über den Map-Delegate abfragen
        val googleMap = activity.googleMap
        // Without a map the type is null, so no map-type item gets marked.
        val mapType: Int? = if (googleMap != null) {
            googleMap.mapType
        } else {
            null
        }
        // Values 1 to 4 are GoogleMap's normal, satellite, terrain and hybrid types. The matching
        // label goes into the title pattern and that item is checked; any other value leaves the
        // menu resource's defaults.
        when (mapType) {
            1 -> {
                mapTypeMenuItem.setTitle(
                    activity.getString(
                        R.string.map_type_dialog_title,
                        activity.getString(R.string.label_normal)
                    )
                )
                menu.menu.findItem(R.id.menuActionMapTypeNormal).setChecked(true)
            }
            2 -> {
                mapTypeMenuItem.setTitle(
                    activity.getString(
                        R.string.map_type_dialog_title,
                        activity.getString(R.string.label_satellite)
                    )
                )
                menu.menu.findItem(R.id.menuActionMapTypeSatellite).setChecked(true)
            }
            3 -> {
                mapTypeMenuItem.setTitle(
                    activity.getString(
                        R.string.map_type_dialog_title,
                        activity.getString(R.string.label_terrain)
                    )
                )
                menu.menu.findItem(R.id.menuActionMapTypeTerrain).setChecked(true)
            }
            4 -> {
                mapTypeMenuItem.setTitle(
                    activity.getString(
                        R.string.map_type_dialog_title,
                        activity.getString(R.string.label_hybrid)
                    )
                )
                menu.menu.findItem(R.id.menuActionMapTypeHybrid).setChecked(true)
            }
        }
        // A missing night_mode preference reads as -1 and shows the system setting. 1 shows off
        // and 2 shows on, and any other stored value marks nothing.
        val nightModeId = preferences.getInt("night_mode", -1)
        val nightModeMenuItem = menu.menu.findItem(R.id.menuActionNightMode)
        when (nightModeId) {
            -1 -> {
                nightModeMenuItem.setTitle(
                    activity.getString(
                        R.string.night_mode_dialog_title,
                        activity.getString(R.string.value_night_mode_system)
                    )
                )
                menu.menu.findItem(R.id.menuActionNightModeSystem).setChecked(true)
            }
            1 -> {
                nightModeMenuItem.setTitle(
                    activity.getString(
                        R.string.night_mode_dialog_title,
                        activity.getString(R.string.night_mode_off)
                    )
                )
                menu.menu.findItem(R.id.menuActionNightModeDisabled).setChecked(true)
            }
            2 -> {
                nightModeMenuItem.setTitle(
                    activity.getString(
                        R.string.night_mode_dialog_title,
                        activity.getString(R.string.night_mode_on)
                    )
                )
                menu.menu.findItem(R.id.menuActionNightModeEnabled).setChecked(true)
            }
        }
        // The same "unit" key drives the history adapter's meters or feet display: 0 is metric and
        // 1 is imperial.
        val unitId = preferences.getInt("unit", 0)
        val unitMenuItem = menu.menu.findItem(R.id.menuActionDistanceUnit)
        when (unitId) {
            0 -> {
                unitMenuItem.setTitle(activity.getString(R.string.unit_dialog_title, activity.getString(R.string.unit_metric)))
                menu.menu.findItem(R.id.menuActionDistanceUnitMetric).setChecked(true)
            }
            1 -> {
                unitMenuItem.setTitle(activity.getString(R.string.unit_dialog_title, activity.getString(R.string.unit_imperial)))
                menu.menu.findItem(R.id.menuActionDistanceUnitImperial).setChecked(true)
            }
        }

        
        // Hintergrund-Einstellungen-MenuItem anpassen
        val backgroundSettingsMenuItem = menu.menu.findItem(R.id.menuActionBackgroundSettings)
        
        // Verstecke Hintergrund-Einstellungen wenn Berechtigungen bereits erteilt wurden
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the item shows only while the app is not exempt from battery
            // optimizations; below that it is always hidden.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
            backgroundSettingsMenuItem.setVisible(!isIgnoringBatteryOptimizations)
        } else {
            // Für ältere Android-Versionen Feature ausblenden
            backgroundSettingsMenuItem.setVisible(false)
        }
        
        // GPS-Einstellungen-MenuItem nur anzeigen wenn GPS-Provider verfügbar ist
        val onlyGpsMenuItem = menu.menu.findItem(R.id.menuActionOnlyGps)
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        
        // From API 31 GPS is detected with hasProvider. Earlier versions check allProviders first
        // and then getProvider, where a SecurityException counts as no GPS.
        val gpsProviderAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            locationManager.hasProvider(LocationManager.GPS_PROVIDER)
        } else if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
            true
        } else {
            @Suppress("DEPRECATION")
            try {
                locationManager.getProvider(LocationManager.GPS_PROVIDER) != null
            } catch (ex: SecurityException) {
                // Locations access not permitted.
                false
            }
        }
        // Feature ausblenden wenn kein GPS-Provider verfügbar ist
        onlyGpsMenuItem.setVisible(gpsProviderAvailable)
        // Checked states come from preferences with these defaults: only_gps off,
        // anchorage_rating_prompt on, analytics off.
        onlyGpsMenuItem.setChecked(preferences.getBoolean("only_gps", false))
        
        val anchorageRatingPromptMenuItem = menu.menu.findItem(R.id.menuActionAnchorageRatingPrompt)
        anchorageRatingPromptMenuItem.setChecked(preferences.getBoolean("anchorage_rating_prompt", true))
        
        val analyticsMenuItem = menu.menu.findItem(R.id.menuActionAnalytics)
        analyticsMenuItem.setChecked(preferences.getBoolean("analytics", false))
        
        menu.show()
    }
}
