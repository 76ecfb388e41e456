/*
 * Runs once per process start and brings stored preferences up to date before the rest of the app
 * reads them, then sets up app-wide services. Each migration block reads one boolean flag from the
 * default shared preferences. It rewrites the stored values or JSON and then sets that flag, so it
 * does no work on later starts. After the migrations it creates the shared monitor and applies
 * night mode. It then makes sure a user identifier exists and feeds it into ApiConfig before any
 * API call is queued. Last, it requests a push token, creates notification channels and registers
 * activity lifecycle callbacks.
 */
package de.lordenor.ankeralarm

import app.alarm.ui.ApiConfig
import app.alarm.ui.FileLogger
import app.alarm.ui.SystemBarsCallbacks
import app.alarm.ui.TestDatesCallback
import app.alarm.ui.ViewModelFactory

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import appcore.AppRegistry
import callbacks.TaskCallback
import messaging.PushMessaging
import messaging.PushMessagingComponent
import platform.NotificationChannels
import prefs.PreferencesHelper.getContentOfPref

import android.app.Application
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import org.json.JSONArray

import java.util.Date
import java.util.UUID

class AnkeralarmApplication : Application() {

    lateinit var monitor: ViewModelFactory

    override fun onCreate() {
        super.onCreate()
        FileLogger.appendLog(this, "AnkeralarmApplication", "onCreate")

        val areaPref = PreferenceManager.getDefaultSharedPreferences(this)
        // Writes radius 30, heading 0 and angle 360 together with the flag in one apply, replacing
        // any values already stored for these keys.
        if (!areaPref.getBoolean("migrate_area_parameter2", false)) {
            areaPref.edit().putFloat("lastUsedRadius", 30.0f).putFloat("lastUsedHeading", 0.0f)
                .putFloat("lastUsedAngle", 360.0f).putBoolean("migrate_area_parameter2", true).apply()
        }

        // Check if migration code needs to be run
        val datesPref = PreferenceManager.getDefaultSharedPreferences(this)
        // Normalises stored date strings in two JSON arrays. If the stored text is malformed,
        // JSONArray throws out of onCreate before the flag is written.
        if (!datesPref.getBoolean("migrate_json_dates", false)) {
            datesPref.getString("anchorsJSON", null)?.let { anchorsJSON ->
                val anchors = JSONArray(anchorsJSON)
                for (i in 0 until anchors.length()) {
                    val anchor = anchors.getJSONObject(i)
                    // optString gives an empty string for a missing key, so entries without the
                    // field are left as they are.
                    val uploaded = anchor.optString("uploaded")
                    if (uploaded.isNotEmpty()) {
                        // A value whose first character is not a digit is replaced with the
                        // current time. A digit-led value without a trailing "Z" gets one
                        // appended, so it is read as UTC. The check is case-sensitive, so a value
                        // ending in "z" becomes "...zZ".
                        if (!uploaded[0].isDigit()) {
                            // Replace with the current time written as ISO 8601 text
                            anchor.put("uploaded", Rfc3339DateJsonAdapter().toJsonValue(Date()))
                        } else if (!uploaded.endsWith("Z", false)) {
                            anchor.put("uploaded", "${uploaded}Z")
                        }
                    }
                }
                // The whole array is written back, including entries that were not changed.
                datesPref.edit().putString("anchorsJSON", anchors.toString()).apply()
            }

            datesPref.getString("sender_history_json", null)?.let { senderHistoryJson ->
                val senders = JSONArray(senderHistoryJson)
                for (i in 0 until senders.length()) {
                    val sender = senders.getJSONObject(i)
                    val lastConnection = sender.optString("lastConnection")
                    if (lastConnection.isNotEmpty()) {
                        // Same rule as for anchor upload dates, applied to each sender's last
                        // connection.
                        if (!lastConnection[0].isDigit()) {
                            sender.put("lastConnection", Rfc3339DateJsonAdapter().toJsonValue(Date()))
                        } else if (!lastConnection.endsWith("Z", false)) {
                            sender.put("lastConnection", "${lastConnection}Z")
                        }
                    }
                }
                datesPref.edit().putString("sender_history_json", senders.toString()).apply()
            }

            // Set even when neither key existed, so a fresh install never runs this block.
            datesPref.edit().putBoolean("migrate_json_dates", true).apply()
        }

        val headingPref = PreferenceManager.getDefaultSharedPreferences(this)
        if (!headingPref.getBoolean("migrate_heading_angle", false)) {
            headingPref.getString("anchorsJSON", null)?.let { anchorsJSON ->
                val anchors = JSONArray(anchorsJSON)
                for (i in 0 until anchors.length()) {
                    val anchor = anchors.getJSONObject(i)
                    // Only missing keys are filled in: heading 0 and angle 360, the same defaults
                    // the area migration writes. Existing values are kept.
                    if (!anchor.has("heading")) {
                        anchor.put("heading", 0.0)
                    }
                    if (!anchor.has("angle")) {
                        anchor.put("angle", 360.0)
                    }
                }
                headingPref.edit().putString("anchorsJSON", anchors.toString()).apply()
            }
            headingPref.edit().putBoolean("migrate_heading_angle", true).apply()
        }

        val gpsPref = PreferenceManager.getDefaultSharedPreferences(this)
        if (!gpsPref.getBoolean("fix_only_gps", false)) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val isGpsEnabled: Boolean
            // API levels from S onward ask hasProvider directly. Older ones first check the
            // provider list, then try getProvider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isGpsEnabled = locationManager.hasProvider(LocationManager.GPS_PROVIDER)
            } else {
                if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
                    isGpsEnabled = true
                } else {
                    // getProvider may throw SecurityException; that case counts as no GPS.
                    isGpsEnabled = try {
                        val gpsProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER)
                        gpsProvider != null
                    } catch (e: SecurityException) {
                        false
                    }
                }
            }

            // Clears the GPS-only setting on a device without a GPS provider. A device with GPS
            // keeps its setting.
            if (!isGpsEnabled && gpsPref.getBoolean("only_gps", false)) {
                gpsPref.edit().putBoolean("only_gps", false).apply()
            }
            gpsPref.edit().putBoolean("fix_only_gps", true).apply()

        }

        // Created only after every migration has run.
        monitor = ViewModelFactory(this)

        // set night mode
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // The default -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM. The stored mode is
            // applied here only below API S.
            val mode = PreferenceManager.getDefaultSharedPreferences(this).getInt("night_mode", -1)
            AppCompatDelegate.setDefaultNightMode(mode)
        }

        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        if (pref.getString("userIdentifier", null) == null) { // No UID stored, create one
            val sharedPref = getSharedPreferences("fcm", Context.MODE_PRIVATE)
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val legacy = sharedPref.getBoolean("registered", false)
            // If the "fcm" preferences show a legacy registration, the ANDROID_ID is kept as the
            // identifier; otherwise a new random UUID is used. The identifier is created once and
            // reused on every later start.
            val identifier = if (!legacy) UUID.randomUUID().toString() else deviceId
            pref.edit().putString("userIdentifier", identifier).apply()
        }
        // The !! cannot fail: apply updates the in-memory preferences at once, so a value written
        // just above is read back here.
        val uid = pref.getString("userIdentifier", null)!!
        // The same identifier serves as both auth token and share code. It must be set before the
        // API request below is queued.
        ApiConfig.authToken = uid
        ApiConfig.shareCode = uid
        // The server's test periods: the search opens at once while its date is valid
        ApiConfig.api.fetchTestDates().enqueue(TestDatesCallback(getContentOfPref(this)))

        // Request the current push registration token
        (AppRegistry.getInstance().getComponent(PushMessagingComponent::class.java) as PushMessaging).requestToken()
            .addOnCompleteListener(TaskCallback(7, this))

        // Notification channels exist only from API 26 (O) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val fcmName = getString(R.string.fcm_name)
            NotificationChannels.prepare()
            val serviceChannel = NotificationChannels.createServiceChannel(fcmName)
            serviceChannel.description = getString(R.string.fcm_description)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(serviceChannel)

            val warningName = getString(R.string.warning_alarm_name)
            NotificationChannels.prepare()
            val warningChannel = NotificationChannels.createWarningChannel(warningName)
            warningChannel.description = getString(R.string.warning_alarm_description)
            // android.resource URI made from the package name and the raw resource id of the alarm
            // sound.
            val soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.watch_alarm)
            NotificationChannels.setSound(warningChannel, soundUri)
            warningChannel.vibrationPattern = longArrayOf(100)
            manager.createNotificationChannel(warningChannel)
        }

        // Registered last, so it applies to every activity the app starts.
        registerActivityLifecycleCallbacks(SystemBarsCallbacks())
    }
}
