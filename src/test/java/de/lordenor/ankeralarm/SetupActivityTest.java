/*
 * Robolectric tests for SetupActivity. They cover its switches for location, notifications,
 * battery and terms, and a continue button that is enabled here only once location, notifications
 * and terms are in place. They also check that the screen jumps straight to MapsActivity when all
 * three already are. Each permission is granted through the shadow application, and then
 * onRequestPermissionsResult is called by hand.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The setup screen asks for location, notifications and the terms, then opens the map screen. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void permissionsAndTermsOpenTheMapScreen() {
        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class).setup();
        SetupActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        // Continue starts out disabled.
        assertFalse(activity.binding.continueButton.isEnabled());

        // The location switch asks for fine location with request code 34 and stays off until granted.
        activity.binding.locationSwitch.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(34, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertFalse(activity.binding.locationSwitch.isChecked());
        // The grant is recorded first, then the callback is driven by hand; 0 is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(34, request.requestedPermissions, new int[] {0});
        assertTrue(activity.binding.locationSwitch.isChecked());
        // Once granted, the switch is checked and disabled, so it cannot be turned back off.
        assertFalse(activity.binding.locationSwitch.isEnabled());

        activity.binding.notificationSwitch.performClick();
        assertEquals(35, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(35, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {0});
        // Location and notifications alone do not enable continue while the terms are still
        // missing.
        assertFalse(activity.binding.continueButton.isEnabled());

        // The terms switch opens the terms dialog; declining stores false, accepting stores true.
        activity.binding.tacSwitch.performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With a default of true, this assertion proves that false was actually written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("did_show_tac", true));
        assertFalse(activity.binding.tacSwitch.isChecked());
        activity.binding.tacSwitch.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Here the default is false, so true must have been stored.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("did_show_tac", false));
        assertTrue(activity.binding.tacSwitch.isChecked());
        // The battery switch was never touched, so continue does not need it.
        assertTrue(activity.binding.continueButton.isEnabled());

        activity.binding.continueButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        // The setup screen finishes once the map screen has been started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givenPermissionsAndTermsGoStraightToTheMapScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // apply updates the in-memory preferences at once, before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("did_show_tac", true).apply();
        // Only create is run, so the forward to the map screen must happen in onCreate.
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryAndCancelOpenTheSystemSettings() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.binding.batterySwitch.performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The battery switch stays off after it opens the system settings.
        assertFalse(activity.binding.batterySwitch.isChecked());
        activity.binding.cancelButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app details screen is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
