/*
 * Runs the first-start setup screen, which gathers fine location and notification permission, a
 * battery-optimization exemption and a stored terms flag before handing over to MapsActivity.
 * onCreate goes straight to MapsActivity when location, notification and the "did_show_tac"
 * preference are all satisfied, and starts it only if no app task already has it as its base
 * activity. Otherwise it inflates the layout by hand, builds SetupBinding, and wires four
 * SetupSwitchListener instances and two SetupButtonClickListener instances. updateSwitches
 * re-reads every state in onStart and after each permission result, so the switches and the
 * continue button follow the current grants.
 */
package de.lordenor.ankeralarm

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import bindings.SetupBinding
import com.google.android.material.materialswitch.MaterialSwitch
import app.alarm.ui.SetupButtonClickListener
import app.alarm.ui.SetupSwitchListener

class SetupActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned only inside onCreate's binding block, and updateSwitches reads it, so
     * updateSwitches must not run before onCreate has bound the views.
     */
    lateinit var binding: SetupBinding

    /**
     * These exact instances are detached and reattached in updateSwitches, so they are kept as
     * fields rather than created on each call.
     */
    val locationListener = SetupSwitchListener(this, 1)
    val notificationListener = SetupSwitchListener(this, 2)
    val batteryListener = SetupSwitchListener(this, 0)
    val tacListener = SetupSwitchListener(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same three conditions gate the continue button in updateSwitches, and the battery
        // exemption is not among them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            hasNotificationPermission() &&
            PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("did_show_tac", false)) {
            // Below API 23 the task check is skipped, so MapsActivity is always started.
            val activityIsRunning = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                activityManager.appTasks
                    .find {
                        // Compares the class name of each task's root activity, so a MapsActivity
                        // opened on top of another activity within a task is not matched.
                        it.taskInfo.baseActivity?.className == MapsActivity::class.java.name
                    } != null
            } else {
                false
            }

            if (!activityIsRunning) {
                startActivity(Intent(this, MapsActivity::class.java))
            }
            // finish() does not return from onCreate, so the layout below is still inflated and
            // bound on this path.
            finish()
        }

        // Binding
        val view = layoutInflater.inflate(R.layout.activity_setup, null, false)
        // missingId always holds the ID currently being looked up. When a lookup returns null, the
        // run block exits and the throw below names that view; for example, a layout without
        // continueButton reports R.id.continueButton.
        var missingId = R.id.cancelButton
        run {
            val cancelButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.continueButton
            val continueButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.batterySwitch
            val batterySwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, missingId) ?: return@run
            missingId = R.id.locationSwitch
            val locationSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, missingId) ?: return@run
            missingId = R.id.notificationSwitch
            val notificationSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, missingId) ?: return@run
            missingId = R.id.tacSwitch
            val tacSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, missingId) ?: return@run
            // The two labels must exist in the layout but are not kept in the binding
            missingId = R.id.setupTitleText
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.setupInfoText
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            val root = view as ConstraintLayout
            val binding = SetupBinding(
                root,
                cancelButton,
                continueButton,
                batterySwitch,
                locationSwitch,
                notificationSwitch,
                tacSwitch
            )
            this.binding = binding
            setContentView(root)

            // Switches
            binding.locationSwitch.setOnCheckedChangeListener(locationListener)
            binding.notificationSwitch.setOnCheckedChangeListener(notificationListener)
            binding.batterySwitch.setOnCheckedChangeListener(batteryListener)
            binding.tacSwitch.setOnCheckedChangeListener(tacListener)

            // Actions
            binding.continueButton.setOnClickListener(SetupButtonClickListener(this, 0))
            binding.cancelButton.setOnClickListener(SetupButtonClickListener(this, 1))
            // Returning here skips the throw, which is reached only when one of the lookups above
            // came back null.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions count as
     * granted.
     */
    fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Each permission switch is enabled only while its permission is missing and shows checked
     * once it is granted, so a granted switch is disabled and cannot be turned off here.
     */
    fun updateSwitches() {
        val locationSwitch = binding.locationSwitch
        locationSwitch.isEnabled =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        // The listener is removed around the isChecked assignment so the programmatic change does
        // not fire locationListener; the same pattern repeats for every switch below.
        locationSwitch.setOnCheckedChangeListener(null)
        locationSwitch.isChecked =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        locationSwitch.setOnCheckedChangeListener(locationListener)

        val notificationSwitch = binding.notificationSwitch
        notificationSwitch.isEnabled = !hasNotificationPermission()
        notificationSwitch.setOnCheckedChangeListener(null)
        notificationSwitch.isChecked = hasNotificationPermission()
        notificationSwitch.setOnCheckedChangeListener(notificationListener)

        val batterySwitch = binding.batterySwitch
        val isIgnoringBatteryOptimizations: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            powerManager.isIgnoringBatteryOptimizations(packageName)
        } else {
            // Before API 23 there is no battery optimization, so the switch appears checked and
            // disabled.
            true
        }
        batterySwitch.isEnabled = !isIgnoringBatteryOptimizations
        batterySwitch.setOnCheckedChangeListener(null)
        batterySwitch.isChecked = isIgnoringBatteryOptimizations
        batterySwitch.setOnCheckedChangeListener(batteryListener)

        // Unlike the other switches, isEnabled is never changed here, so this switch keeps
        // whatever enabled state the layout gives it.
        val tacSwitch = binding.tacSwitch
        tacSwitch.setOnCheckedChangeListener(null)
        tacSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(
            this
        ).getBoolean("did_show_tac", false)
        tacSwitch.setOnCheckedChangeListener(tacListener)

        // Requires location, notification and the did_show_tac preference; the battery switch has
        // no effect on it.
        binding.continueButton.isEnabled = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                hasNotificationPermission() &&
                PreferenceManager.getDefaultSharedPreferences(
                    this
                ).getBoolean("did_show_tac", false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Refreshes from the actual grant state instead of reading grantResults, so the
        // requestCode makes no difference.
        updateSwitches()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen returns to view, which picks up changes made in system
        // settings, such as the battery exemption.
        updateSwitches()
    }
}
