/*
 * Drives ForegroundLocationService with simulated GPS fixes while a MapsActivity is open, and
 * checks the alarms, history, notifications, dialogs and backend uploads that follow. Each test
 * starts from launch, which binds the service through Host before the screen is built, starts a
 * watch at LAT/LON and records the short name of every local broadcast in broadcasts. count then
 * tallies those names. Fixes go through fixAt or Host.fix, which idle the main looper, so the
 * service has reacted by the time they return. Backend tests use the ApiConfig client and poll
 * with waitFor.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.alarm.ui.ApiConfig;
import app.alarm.ui.PositionCallback;
import de.lordenor.ankeralarm.model.Position;
import platform.NotificationChannels;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the location service does with the fixes while the map screen watches. The app's
 * packages are instrumented so that its System.currentTimeMillis() follows the looper clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"de.lordenor.ankeralarm", "app.alarm.ui"})
public class LocationServiceTest {
    // The anchorage where every test starts its watch; MapScreenTest imports these constants and
    // fixAt.
    static final double LAT = 54.3233;
    static final double LON = 10.1228;
    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<String> broadcasts = new ArrayList<>();
    // Stores the last dot-separated part of the action, so "de.lordenor.ankeralarm.action.ALARM"
    // becomes "ALARM". A setPositionFailed or remoteMonitoringDisabled extra is recorded under
    // that extra's name instead, so those cases can be counted apart from the action that carries
    // them.
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1);
            broadcasts.add(intent.hasExtra("setPositionFailed") ? "setPositionFailed"
                    : intent.hasExtra("remoteMonitoringDisabled") ? "remoteMonitoringDisabled" : action);
        }
    };
    private ForegroundLocationService service;
    private ActivityController<MapsActivity> controller;
    private MapsActivity activity;
    private GoogleMap map;

    @Before
    public void launch() {
        // Granted before the service and the screen start, so neither finds the permission
        // missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service must be bound first, so that the screen's bind during setup gets the binder
        // Host registered.
        service = Host.bindLocationService(app);
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        map = activity.googleMap;
        // Only these four actions reach the listener, and the extra-based names arrive on one of
        // them.
        IntentFilter filter = new IntentFilter("de.lordenor.ankeralarm.action.ALARM");
        filter.addAction("de.lordenor.ankeralarm.action.CLEAR");
        filter.addAction("de.lordenor.ankeralarm.action.HISTORY_UPDATE");
        filter.addAction("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);
        // A fix must exist before the main button is pressed. Without one, the button only shows
        // the no-position dialog (see MapScreenTest). With it, the anchor goes to LAT/LON and the
        // watch starts.
        Host.fix(app, LAT, LON, 4f);
        activity.binding.mainButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** LocalBroadcastManager outlives a test: its receivers (the screen's and this one) must go. */
    @After
    public void close() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
        controller.pause().stop().destroy();
    }

    /** A fix at the given distance and bearing from the anchorage, delivered to the app. */
    static android.location.Location fixAt(Application app, double meters, double bearing) {
        // Turns the distance into an angle in radians on a sphere of mean Earth radius, then
        // splits it along the bearing: cos gives the north part and sin the east part. East-west
        // degrees shrink with latitude, so the east part is divided by cos(LAT), about 0.58 here.
        // For example, 50 m at bearing 0 gives r ≈ 7.85e-6 rad, which adds about 0.00045° to the
        // latitude and nothing to the longitude.
        double r = meters / 6371008.8;
        double b = Math.toRadians(bearing);
        return Host.fix(app, LAT + Math.toDegrees(r * Math.cos(b)),
                LON + Math.toDegrees(r * Math.sin(b) / Math.cos(Math.toRadians(LAT))), 4f);
    }

    /** Network answers arrive on the main looper: idle it until they are there (at most 5 s). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms bound the wait to about 5 s of real time. Each round idles the
        // looper so that callbacks posted from network threads run. The final assert fails the
        // test if the condition never became true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    // Counts exact matches of the short names that listener stored.
    private int count(String broadcast) {
        int n = 0;
        for (String b : broadcasts) {
            n += b.equals(broadcast) ? 1 : 0;
        }
        return n;
    }

    // Returns null once the service has cancelled the notification with that id, which the
    // clearing assertions rely on.
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    // Runs every main-looper task due within the given seconds. Because the app's clock follows
    // the looper, this is how the tests let time pass for the app.
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Idles after the action so that the dialogs and preference changes it posts are in place
    // before the next assertion.
    private void menu(int id) {
        activity.binding.toolbar.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Remote monitoring switched on in its dialog: the watch goes to the backend. */
    private void shareTheWatch() throws Exception {
        // Opens the settings dialog, whose switch turns remote monitoring on in the service.
        // waitFor then polls until the backend lists anchor positions for this token successfully.
        menu(R.id.menuSettings);
        ((MaterialSwitch) activity.remoteMonitorSettings.views.monitoringSwitch).performClick();
        assertTrue(service.trackingEnabled);
        waitFor(() -> {
            try {
                return ApiConfig.api.getAnchorPositions(ApiConfig.authToken).execute().isSuccessful();
            } catch (Exception e) {
                return false;
            }
        });
    }

    // Counts the positions the backend holds for the current token. body() is expected to be
    // non-null once shareTheWatch has succeeded.
    private int positionsOnTheBackend() throws Exception {
        return ApiConfig.api.getAnchorPositions(ApiConfig.authToken).execute().body().positions.size();
    }

    @Test
    public void leavingTheCircleRaisesTheAlarmOnceAndComingBackClearsIt() {
        // The radius is the default 30 m (see MapScreenTest), so 50 m north is outside and raises
        // the alarm. The second fix at 60 m is still outside and must not raise another alarm,
        // which the count of 1 checks.
        fixAt(app, 50, 0);
        fixAt(app, 60, 0);
        assertEquals(1, count("ALARM"));
        Notification alarm = notification(ForegroundLocationService.ALARM_NOTIFICATION_ID);
        assertEquals(NotificationChannels.WARNING_CHANNEL_ID, alarm.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The warning channel's sound URI must end with the resource id of the watch_alarm raw
        // file.
        assertTrue(manager.getNotificationChannel(alarm.getChannelId()).getSound().toString().endsWith("/" + R.raw.watch_alarm));
        assertTrue(map.getMarkers().contains(activity.alarmMarker));
        assertTrue(activity.alarmDialog.isShowing());

        // 10 m is back inside the 30 m circle, so one CLEAR follows and the notification, the
        // marker and the dialog all go.
        fixAt(app, 10, 0);
        assertEquals(1, count("CLEAR"));
        assertNull(notification(ForegroundLocationService.ALARM_NOTIFICATION_ID));
        assertNull(activity.alarmMarker);
        assertFalse(activity.alarmDialog.isShowing());
    }

    @Test
    public void fixesAreRecordedEveryIntervalAndShownInTheNotification() {
        // With a 30 s interval, advancing 31 s lets the next fix be recorded. The fix 1 m further
        // on comes a moment later, inside the interval, and is not recorded, which leaves one
        // point and one HISTORY_UPDATE.
        menu(R.id.menuRecordIntervalSec30);
        advance(31);
        fixAt(app, 5, 90);
        fixAt(app, 6, 90);
        assertEquals(1, service.positionHistory.size());
        assertEquals(1, count("HISTORY_UPDATE"));
        assertTrue(map.getMarkers().contains(service.positionHistory.get(0).source));
        advance(31);
        android.location.Location last = fixAt(app, 7, 90);
        assertEquals(2, service.positionHistory.size());
        String text = shadowOf(notification(ForegroundLocationService.NOTIFICATION_ID)).getContentText().toString();
        // Locale.ROOT keeps the decimal separator a dot, so the expected text is five-decimal
        // latitude and longitude at the start of the notification.
        assertTrue(text.startsWith(String.format(java.util.Locale.ROOT, "%.5f, %.5f", last.getLatitude(), last.getLongitude())));

        // Points older than an hour leave the list and the map.
        advance(3660);
        // 3660 s is 61 minutes, past the hour, so both points go. The map keeps only the two
        // markers of a running watch (MapScreenTest finds two right after the start).
        assertTrue(service.positionHistory.isEmpty());
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void batteryLowWarnsHereAndTellsTheWatchers() throws Exception {
        shareTheWatch();
        // The token is swapped so that a second, fresh account adds itself as a recipient of this
        // phone's watch. The finally block restores it so the service keeps using its own token.
        // nanoTime makes the watcher's name differ between runs.
        String self = ApiConfig.authToken;
        String watcher = "watcher-" + System.nanoTime();
        ApiConfig.authToken = watcher;
        try {
            assertTrue(ApiConfig.api.addRecipient(self).execute().isSuccessful());
        } finally {
            ApiConfig.authToken = self;
        }
        // The battery-low intent goes through the system broadcast path, not through
        // LocalBroadcastManager.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.battery_level_low), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Passes only when the newest entry that BackendListener returns for the watcher carries
        // the battery_low action.
        waitFor(() -> {
            try {
                List<Map<String, Object>> sent = BackendListener.backend("notificationsFor", watcher);
                return !sent.isEmpty() && "battery_low".equals(sent.get(sent.size() - 1).get("action"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void positionsReachTheBackendUntilItRefuses() throws Exception {
        shareTheWatch();
        // This fix lies inside the area and should become the single position the backend holds.
        fixAt(app, 5, 0);
        waitFor(() -> {
            try {
                return positionsOnTheBackend() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        // The watch ended on the backend: the next upload is refused and sharing turns off.
        assertTrue(ApiConfig.api.stopAnchor().execute().isSuccessful());
        // Lets 61 s pass before the next fix, which the backend refuses. The service then turns
        // sharing off and broadcasts remoteMonitoringDisabled once, and the toolbar shows the
        // not-started title.
        advance(61);
        fixAt(app, 6, 0);
        waitFor(() -> !service.trackingEnabled);
        assertEquals(1, count("remoteMonitoringDisabled"));
        assertEquals(app.getString(R.string.remote_monitoring_not_started), activity.binding.toolbar.getTitle().toString());
    }

    @Test
    public void aNetworkFailureIsReportedOnce() {
        // Calls the failure callback directly, twice with the same call, to check that the second
        // failure adds no second broadcast.
        PositionCallback callback = new PositionCallback(service);
        retrofit2.Call<okhttp3.ResponseBody> call = ApiConfig.api.setPosition(new Position(LAT, LON, null));
        callback.onFailure(call, new java.io.IOException("unreachable"));
        callback.onFailure(call, new java.io.IOException("unreachable"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("setPositionFailed"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.location_post_error), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void sectorEdgesWrapThroughNorth() {
        // Picker value 7 sets a 90° angle (MapScreenTest asserts this mapping), and the heading
        // stays at its default of 0.
        MapScreenTest.pick(activity.binding.anglePicker, 7);
        // Heading 0, angle 90: the area runs from 315° through north to 45°.
        fixAt(app, 20, 40);
        // At 20 m, inside the radius, bearings 40° and 320° both lie within ±45° of north, so no
        // alarm follows.
        fixAt(app, 20, 320);
        assertEquals(0, count("ALARM"));
        // 50° is past the 45° edge, so the first alarm follows.
        fixAt(app, 20, 50);
        assertEquals(1, count("ALARM"));
        // 0° brings the boat back in and clears the alarm, so 310°, 5° past the 315° edge, raises
        // a second one.
        fixAt(app, 20, 0);
        fixAt(app, 20, 310);
        assertEquals(2, count("ALARM"));
    }

    @Test
    public void inaccurateFixesDecideNothing() {
        // Sets the accuracy limit to 10 m through its dialog.
        activity.binding.accuracyText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.inputLayout)).getEditText().setText("10");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 0.001° of latitude is about 111 m, well outside the area. An accuracy of 25 m exceeds
        // the limit, so that fix is ignored, while the same place at 5 m accuracy raises the
        // alarm.
        Host.fix(app, LAT + 0.001, LON, 25f);
        assertEquals(0, count("ALARM"));
        Host.fix(app, LAT + 0.001, LON, 5f);
        assertEquals(1, count("ALARM"));
    }

    @Test
    public void pauseSilencesTheAlarmAndRecordsOnlyWhenAsked() {
        // 50 m raises the first alarm. Pausing then clears it, which shows as the one CLEAR after
        // the next fix.
        fixAt(app, 50, 0);
        activity.binding.pauseButton.performClick();
        fixAt(app, 50, 0);
        assertEquals(1, count("CLEAR"));
        // Even a minute later, a fix outside raises no alarm while the watch is paused, and the
        // history stays at one point.
        advance(61);
        fixAt(app, 50, 0);
        assertEquals(1, count("ALARM"));
        assertEquals(1, service.positionHistory.size());

        // With recording while paused switched on, the next fix is added although the watch is
        // still paused.
        menu(R.id.menuRecordWhilePaused);
        fixAt(app, 50, 0);
        assertEquals(2, service.positionHistory.size());
        // Resuming while the boat is still 50 m out raises the second alarm.
        activity.binding.mainButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, count("ALARM"));
    }
}
