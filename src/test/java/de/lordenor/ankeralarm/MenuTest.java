/*
 * Robolectric tests that drive the map screen's toolbar menu, popup menu, dialog buttons and
 * position list, then check stored preferences, started intents, dialog texts and the bound
 * location service's state. Each test starts from launch(): the location permission is granted,
 * the service is bound, the activity is built and the main looper is drained. The helpers menu,
 * press and popupClick each perform an action and then idle the main looper, so posted handlers
 * and follow-up dialogs exist before the assertions run. dialog() always refers to the dialog
 * Robolectric recorded last, so the tests work on whichever dialog appeared most recently.
 */
package de.lordenor.ankeralarm;

import static de.lordenor.ankeralarm.LocationServiceTest.LAT;
import static de.lordenor.ankeralarm.LocationServiceTest.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The toolbar menu, the popup menu and their dialogs on the launched map screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The bound service; tests reset its lastLocation and read its positionHistory directly to set
     * up or observe state the menu items depend on.
     */
    private ForegroundLocationService service;
    private MapsActivity activity;
    private SharedPreferences prefs;

    @Before
    public void launch() {
        // The grant comes before the activity is built, so any permission check made during setup
        // already sees the permission as held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Host.bindLocationService(app);
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Runs whatever the activity setup posted to the main looper, so every test starts from a
        // settled screen.
        ShadowLooper.idleMainLooper();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void resetNightMode() {
        // The default night mode is process-wide static state, and popupItemsStorePreferences sets
        // it to MODE_NIGHT_YES; without this reset that mode would leak into the tests that run
        // after it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Returns whether the item's handler consumed the action. The tests read false as a refusal:
     * for example, adding a manual position without a fix returns false and shows a dialog
     * instead.
     */
    private boolean menu(int id) {
        boolean handled = activity.binding.toolbar.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private void startWatch() {
        Host.fix(app, LAT, LON, 4f);
        activity.binding.mainButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        // The cast assumes the most recent dialog is an androidx AlertDialog; a dialog of another
        // type would throw ClassCastException here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Works only for dialogs built with a plain message, whose text sits in the platform
        // message view; a custom-view dialog has no such view, and this would throw.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        // Idling after the click lets the button's listener finish any posted work and show its
        // follow-up dialog or intent before the caller checks it.
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the item with this id in the popup window shown last, as a tap on its row. */
    @SuppressWarnings("unchecked")
    private static void popupClick(int id) throws Exception {
        // A popup window is not a child of the activity's views, so the window manager's private
        // list of root views is read through reflection. The last root is the window added most
        // recently, which is taken to be the open popup or submenu.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        ListView list = findList(roots.get(roots.size() - 1));
        // Rows are matched by MenuItem id rather than by position, so a submenu's list is found
        // the same way as the top-level list. The click passes a null view with the row's position
        // and adapter id, as a tap would; if no row matches, the AssertionError names the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == id) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no popup item " + id);
    }

    /**
     * Depth-first search in child order; it returns the first ListView found, or null when the
     * tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A manual position needs tracking and a fix; the addition is logged to the file.
    @Test
    public void manualPositionIsRefusedUntilWatchingWithAFixAndLogged() throws Exception {
        // A watch code is checked before tracking: even though no watch is running, the refusal
        // names the anchorage rather than disabled tracking.
        activity.watchCode = "ABCD";
        assertFalse(menu(R.id.menuAddMarkerCurrent));
        assertEquals(app.getString(R.string.anchorage_not_available_message), message(dialog()));
        activity.watchCode = null;
        assertFalse(menu(R.id.menuAddMarkerCurrent));
        assertEquals(app.getString(R.string.tracking_disabled), message(dialog()));

        startWatch();
        // Starting the watch supplied a fix; clearing it leaves a running watch without a
        // position, the third reason for refusal.
        service.lastLocation = null;
        assertFalse(menu(R.id.menuAddMarkerCurrent));
        assertEquals(app.getString(R.string.no_position_msg), message(dialog()));

        Host.fix(app, LAT, LON, 4f);
        // The count is taken after the new fix, because the fix itself may add to the history; the
        // manual addition must then add exactly one entry.
        int withFix = service.positionHistory.size();
        assertTrue(menu(R.id.menuAddMarkerCurrent));
        assertEquals(withFix + 1, service.positionHistory.size());
        File log = new File(app.getFilesDir(), "ankeralarm.log");
        // The log line carries the count after the addition, so with 3 entries before it the line
        // ends in "count: 4".
        assertTrue(Files.readString(log.toPath()).contains("Added manual position, count: " + (withFix + 1)));
    }

    // The list shows the fixes plus the locked footer, steps by 10 and hides again.
    @Test
    public void positionListShowsStepsAndHides() {
        startWatch();
        // Fifteen additions on top of the fixes give more than 10 entries, enough for the step of
        // 10 to move the list.
        for (int i = 0; i < 15; i++) {
            menu(R.id.menuAddMarkerCurrent);
        }
        RecyclerView list = activity.binding.positionList;
        int size = service.positionHistory.size();
        assertFalse(activity.isUnlocked);
        // While the screen is not unlocked, the adapter has one row beyond the positions: a footer
        // whose view type differs from that of a position row.
        assertEquals(size + 1, list.getAdapter().getItemCount());
        assertTrue(list.getAdapter().getItemViewType(size) != list.getAdapter().getItemViewType(0));

        // The same item toggles the list: this first call shows it, and the second call below
        // hides it again and clears the history marker.
        assertTrue(menu(R.id.menuRemoveLastPosition));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Explicit measure and layout at 480×200 give the RecyclerView a size so that it binds
        // view holders; without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        // The next button on the first row steps ahead by 10. After a new layout, position 10 has
        // a bound holder, which shows the list moved to it.
        first.itemView.findViewById(R.id.nextButton).performClick();
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 480, 200);
        assertNotNull(list.findViewHolderForAdapterPosition(10));

        assertTrue(menu(R.id.menuRemoveLastPosition));
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertNull(activity.historyMarker);
    }

    // The recording interval and record-while-paused are stored.
    @Test
    public void recordingSettingsAreStored() {
        // Each item stores its interval in seconds under record_interval, so 150 and then 600
        // replace one another.
        assertTrue(menu(R.id.menuRecordIntervalSec150));
        assertEquals(150, prefs.getInt("record_interval", 0));
        assertTrue(menu(R.id.menuRecordIntervalSec600));
        assertEquals(600, prefs.getInt("record_interval", 0));
        // The toggle flips whatever value is stored; reading back with the old value as default
        // shows the flip even if the key was absent before.
        boolean paused = prefs.getBoolean("record_while_paused", false);
        assertTrue(menu(R.id.menuRecordWhilePaused));
        assertEquals(!paused, prefs.getBoolean("record_while_paused", paused));
    }

    @Test
    public void monitoringInformationDialog() {
        assertTrue(menu(R.id.menuMonitoringInfo));
        assertTrue(dialog().isShowing());
        assertEquals(app.getString(R.string.monitoring_information), message(dialog()));
    }

    // The emergency dialog opens the emergency-numbers page; join-with-code links to login.
    @Test
    public void emergencyNumbersAndHelpLinks() {
        // The emergency button shows its dialog; the positive button opens a VIEW intent, and
        // either of two page paths is accepted.
        activity.binding.emergencyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.contact_emergency_number), message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("emergency-numbers") || page.getDataString().contains("notrufnummern"));

        assertTrue(menu(R.id.menuJoinWithCode));
        // In the join dialog the negative button opens the login page.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/login"));
    }

    // Starting the watch warns of battery optimisation and disabled notifications; both offer the FAQ.
    @Test
    public void startWarningsOfferSettingsFaqAndNeverAgain() {
        startWatch();
        // On the first start the battery dialog appears; neutral opens the FAQ, positive opens the
        // optimisation settings, and negative stores show_battery_optimization as false, so the
        // warning is not shown again.
        assertEquals(app.getString(R.string.battery_optimization_message), message(dialog()));
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/faq"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("show_battery_optimization", true));

        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        // Notifications are switched off in the shadow manager, and the warning method is called
        // directly to produce the notifications dialog.
        activity.showNotificationWarnings();
        assertEquals(app.getString(R.string.notifications_disabled_message), message(dialog()));
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/faq"));

        // Notifications on, and the app excluded from the optimisation: no warning.
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(true);
        prefs.edit().putBoolean("show_battery_optimization", true).commit();
        shadowOf(app.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The last dialog is remembered; if the call shows no warning, the latest dialog is still
        // the same object.
        AlertDialog last = dialog();
        activity.showNotificationWarnings();
        assertEquals(last, dialog());
    }

    // The popup items store their preference; the map type is applied to the map.
    @Test
    public void popupItemsStorePreferences() throws Exception {
        // Each submenu item needs the popup opened first; clicking the submenu entry opens a
        // second popup, which becomes the last window that popupClick searches.
        activity.binding.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        popupClick(R.id.menuActionMapType);
        popupClick(R.id.menuActionMapTypeSatellite);
        // Satellite is stored as 2, the same value the map receives as MAP_TYPE_SATELLITE.
        assertEquals(2, prefs.getInt("map_type", 0));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.googleMap.getMapType());

        activity.binding.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        popupClick(R.id.menuActionNightMode);
        popupClick(R.id.menuActionNightModeEnabled);
        // The enabled night mode is stored as 2 and applied process-wide as MODE_NIGHT_YES, which
        // resetNightMode undoes after the test.
        assertEquals(2, prefs.getInt("night_mode", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        activity.binding.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        popupClick(R.id.menuActionDistanceUnit);
        popupClick(R.id.menuActionDistanceUnitImperial);
        assertEquals(1, prefs.getInt("unit", 0));

        // These parallel arrays hold, for each toggle, the popup item id, its preference key and
        // the default it starts from. The popup closes after a click, so it is opened again on
        // each pass, and a failing assertion names the key.
        int[] ids = {R.id.menuActionOnlyGps, R.id.menuActionAnchorageRatingPrompt, R.id.menuActionAnalytics};
        String[] keys = {"only_gps", "anchorage_rating_prompt", "analytics"};
        boolean[] defaults = {false, true, false};
        for (int i = 0; i < ids.length; i++) {
            activity.binding.menuButton.performClick();
            ShadowLooper.idleMainLooper();
            popupClick(ids[i]);
            assertEquals(keys[i], !defaults[i], prefs.getBoolean(keys[i], defaults[i]));
        }
    }

    // The settings dialog shows the monitoring switch; dismissing clears currentDialog.
    @Test
    public void settingsDialogAndDismiss() {
        assertTrue(menu(R.id.menuSettings));
        // The settings menu creates this object, and the activity records its dialog as
        // currentDialog.
        app.alarm.ui.RemoteMonitorSettings settings = activity.remoteMonitorSettings;
        assertTrue(settings.dialog.isShowing());
        assertFalse(settings.views.monitoringSwitch.isChecked());
        assertEquals(settings.dialog, activity.currentDialog);
        settings.dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // The dismiss handler runs during the looper idle and clears currentDialog, so a later
        // dialog is not mistaken for an open one.
        assertNull(activity.currentDialog);
    }

    // Settings → sender history → reset → confirm removes every sender_history key.
    @Test
    public void resetRemoteMonitoringSettings() {
        // Two sender_history keys are seeded next to an unrelated unit value; afterwards unit is
        // still 1, so the reset removes only the history keys.
        prefs.edit().putString("sender_history_json", "[]").putString("sender_history_extra", "x")
                .putInt("unit", 1).commit();
        menu(R.id.menuSettings);
        // The sender button opens the history dialog; neutral there asks to reset, and positive
        // confirms.
        activity.remoteMonitorSettings.views.senderButton.performClick();
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.contains("sender_history_json"));
        assertFalse(prefs.contains("sender_history_extra"));
        assertEquals(1, prefs.getInt("unit", 0));
    }

    // The accuracy threshold dialog stores location_accuracy_threshold.
    @Test
    public void accuracyThresholdIsStored() {
        // Tapping the accuracy text opens an input dialog; the typed "25" is stored as the integer
        // 25.
        activity.binding.accuracyText.performClick();
        ShadowLooper.idleMainLooper();
        com.google.android.material.textfield.TextInputLayout input = dialog().findViewById(R.id.inputLayout);
        input.getEditText().setText("25");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(25, prefs.getInt("location_accuracy_threshold", 0));
    }
}
