/*
 * Uses MapsActivity's anchor-watch controls the way a user would, then checks the service state,
 * stored preferences, map shapes, dialogs, the log file and saved anchorages. launch binds the
 * service through Host before building the screen but, unlike LocationServiceTest, starts no
 * watch; tests call startWatch when they need one. The dialog helpers read and press the latest
 * dialog, and pick and tap drive the pickers and buttons. storedCenter and at turn preference
 * floats and map points into Locations for distance and bearing checks.
 */
package de.lordenor.ankeralarm;

import static de.lordenor.ankeralarm.LocationServiceTest.LAT;
import static de.lordenor.ankeralarm.LocationServiceTest.LON;
import static de.lordenor.ankeralarm.LocationServiceTest.fixAt;
import static de.lordenor.ankeralarm.LocationServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.alarm.ui.AnchorStorage;
import app.alarm.ui.ApiConfig;
import app.alarm.ui.ServiceState;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** The anchor-watch controls of the map screen, used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ForegroundLocationService service;
    private ActivityController<MapsActivity> controller;
    private MapsActivity activity;
    private GoogleMap map;
    private SharedPreferences prefs;

    @Before
    public void launch() {
        // Granted before the service and the screen start, as in LocationServiceTest.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Host.bindLocationService(app);
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        map = activity.googleMap;
        // The default shared preferences, where the screen stores the watched area under the
        // lastUsed keys read below.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** LocalBroadcastManager outlives a test: the screen's receivers must go with it. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * A fix comes first, then the main button; pressed without a fix, the button only shows the
     * no-position dialog.
     */
    private void startWatch() {
        Host.fix(app, LAT, LON, 4f);
        activity.binding.mainButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * ShadowDialog tracks the most recently shown dialog, so these helpers act on whatever the
     * last action opened.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idles afterwards so that whatever the button posts has run before the assertions.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Unlike the menu helper in LocationServiceTest, this one does not idle the main looper
     * afterwards.
     */
    private void menu(int id) {
        activity.binding.toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * NumberPicker.setValue does not notify the change listener, so the listener the screen set is
     * called by hand with the old and new values, as a user's scroll would do.
     */
    static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action) {
        // A bare event at time 0 and position 0,0; only the action differs between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Down, then up, then idle so that anything the up posts has run.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
    }

    private Location storedCenter() {
        // Missing keys read as 0, which gives a point at 0,0 that fails the distance checks.
        return at(new LatLng(prefs.getFloat("lastUsedLocationLatitude", 0f), prefs.getFloat("lastUsedLocationLongitude", 0f)));
    }

    private static Location at(LatLng point) {
        // The provider is left empty because these Locations only serve distanceTo and bearingTo.
        Location location = new Location("");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        return location;
    }

    @Test
    public void mainButtonSetsTheAnchorAtTheFixAndStartsTheWatch() throws Exception {
        // No fix has arrived yet, so the press only shows the no-position message and the state
        // stays STOPPED.
        activity.binding.mainButton.performClick();
        assertEquals(app.getString(R.string.no_position_cannot_start), message());
        assertEquals(ServiceState.STOPPED, activity.trackingState);

        startWatch();
        assertEquals(ServiceState.STARTED, service.serviceState);
        assertEquals(ForegroundLocationService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        List<String> log = Files.readAllLines(new File(app.getFilesDir(), "ankeralarm.log").toPath());
        // The first log line must end with the app's version line.
        assertTrue(log.get(0).endsWith("App version: 1.17.3 (123)"));
        // Preferences hold floats, and at latitude 54 a float steps by about 3.8e-6°, some 0.4 m.
        // Hence the 0.5 m tolerance here and below.
        assertEquals(0f, storedCenter().distanceTo(at(new LatLng(LAT, LON))), 0.5f);
        // A running watch shows the default 30 m circle centred on the stored point, one polyline
        // and two markers.
        assertEquals(30.0, map.getCircles().get(0).getRadius(), 0.0);
        assertEquals(0f, at(map.getCircles().get(0).getCenter()).distanceTo(storedCenter()), 0.5f);
        assertEquals(1, map.getPolylines().size());
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void stopAsksThenEndsTheWatchAndKeepsTheAnchorage() {
        startWatch();
        // Pressing the main button during a watch asks first, and only the positive button stops
        // the watch.
        activity.binding.mainButton.performClick();
        assertEquals(app.getString(R.string.stop_monitoring_message), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ServiceState.STOPPED, activity.trackingState);
        // Stopping leaves the foreground state, clears the circle and the polyline, keeps one
        // saved anchorage and opens RateAnchorageActivity.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(map.getCircles().isEmpty() && map.getPolylines().isEmpty());
        assertEquals(1, AnchorStorage.loadAnchors(activity).size());
        assertEquals(RateAnchorageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stopWithAStoredRatingKeepsOrDeletesIt() {
        // With a rating stored, stopping asks a different question. The negative button discards
        // the rating and leaves the watch running, while the positive one stops the watch and
        // saves the rating with the anchorage.
        String rating = "{\"anchoring\":4,\"findDifficulty\":2,\"restaurants\":\"Harbour inn\",\"attractions\":\"\","
                + "\"shopping\":\"\",\"others\":\"\",\"images\":[]}";
        prefs.edit().putString("rating", rating).apply();
        startWatch();
        activity.binding.mainButton.performClick();
        assertEquals(app.getString(R.string.stop_monitoring_rating_message), message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(prefs.getString("rating", null));
        assertEquals(ServiceState.STARTED, activity.trackingState);

        prefs.edit().putString("rating", rating).apply();
        activity.binding.mainButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ServiceState.STOPPED, activity.trackingState);
        AnchorCollection anchorage = AnchorStorage.loadAnchors(activity).get(0);
        assertEquals(Integer.valueOf(4), anchorage.anchoring);
        assertEquals("Harbour inn", anchorage.restaurants);
    }

    @Test
    public void pauseAndResumeKeepTheCentre() throws Exception {
        startWatch();
        // Pausing disables the pause button and unregisters the battery receiver; resuming
        // registers it again.
        activity.binding.pauseButton.performClick();
        assertEquals(ServiceState.PAUSED, service.serviceState);
        assertFalse(activity.binding.pauseButton.isEnabled());
        assertFalse(activity.batteryReceiverRegistered);

        // A fix 15 m east during the pause must not move the centre: after resuming, the centre is
        // still within 0.5 m of LAT/LON.
        fixAt(app, 15, 90);
        activity.binding.mainButton.performClick();
        assertEquals(ServiceState.STARTED, service.serviceState);
        assertTrue(activity.batteryReceiverRegistered);
        assertEquals(0f, storedCenter().distanceTo(at(new LatLng(LAT, LON))), 0.5f);
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "ankeralarm.log").toPath())).contains("Paused monitoring"));
    }

    @Test
    public void pickersHeadingAndNudgesChangeTheStoredArea() {
        startWatch();
        // 20 m north is inside 30 m but outside once the radius drops to 10 m, so the alarm shows,
        // and at 50 m it goes again.
        fixAt(app, 20, 0);
        pick(activity.binding.radiusSlider, 10);
        assertEquals(10f, prefs.getFloat("lastUsedRadius", 0f), 0f);
        assertEquals(10.0, map.getCircles().get(0).getRadius(), 0.0);
        assertTrue(activity.alarmShowing);
        pick(activity.binding.radiusSlider, 50);
        assertFalse(activity.alarmShowing);

        // Each tap adds 10°, so three taps from 0 give 30°.
        for (int i = 0; i < 3; i++) {
            tap(activity.binding.headingPlusButton);
        }
        assertEquals(30f, prefs.getFloat("lastUsedHeading", 0f), 0f);
        assertEquals("30°", activity.binding.headingText.getText().toString());
        // Picker value 7 means an angle of 90°, which replaces the circle with a sector polygon.
        pick(activity.binding.anglePicker, 7);
        assertEquals(90f, prefs.getFloat("lastUsedAngle", 0f), 0f);
        assertTrue(map.getCircles().isEmpty());
        // The polygon starts at the centre. Its first edge point lies on the 50 m radius at
        // bearing 30 − 45 = −15°, and its last at 30 + 45 = 75°.
        List<LatLng> points = map.getPolygons().get(0).getPoints();
        Location center = at(points.get(0));
        assertEquals(0f, center.distanceTo(storedCenter()), 0.5f);
        assertEquals(50f, center.distanceTo(at(points.get(1))), 0.5f);
        assertEquals(-15f, center.bearingTo(at(points.get(1))), 0.5f);
        assertEquals(75f, center.bearingTo(at(points.get(points.size() - 1))), 0.5f);

        // Held for 650 ms: a step at 300 ms and one at 600 ms, none on release.
        touch(activity.binding.headingMinusButton, MotionEvent.ACTION_DOWN);
        // Two steps of 10° take the heading from 30° to 10°. Idling a full second after release
        // would reveal any further repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        touch(activity.binding.headingMinusButton, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10f, prefs.getFloat("lastUsedHeading", 0f), 0f);

        // With the map turned to 90°, "forward" goes east and "left" north.
        map.simulateGesture(new CameraPosition(map.getCameraPosition().target, 18f, 0f, 90f));
        // Each nudge moves the centre 1 m. Forward (east) plus left (north) gives √2 m at bearing
        // 45°, and the new centre is also stored.
        Location start = activity.centerLocation;
        tap(activity.binding.moveForwardButton);
        tap(activity.binding.moveLeftButton);
        assertEquals(Math.sqrt(2), start.distanceTo(activity.centerLocation), 0.01);
        assertEquals(45f, start.bearingTo(activity.centerLocation), 1f);
        assertEquals(0f, storedCenter().distanceTo(activity.centerLocation), 0.5f);
    }

    @Test
    public void alarmDetailsReapplyTheWatchedBoatsArea() throws Exception {
        // Another boat watches its anchor (40 m, heading 30, angle 90); this phone scans its code.
        String boat = "boat-" + System.nanoTime();
        // The token is swapped so that another account starts a watch, then restored for this
        // phone; nanoTime keeps the boat's code unique per run.
        String self = ApiConfig.authToken;
        ApiConfig.authToken = boat;
        try {
            assertTrue(ApiConfig.api.startAnchor(new AnchorPlacement(new Position(LAT, LON, null), 40f, 30f, 90f)).execute().isSuccessful());
        } finally {
            ApiConfig.authToken = self;
        }
        // Scanning the boat's code makes the screen fetch that watch, and waitFor idles until
        // anchorAlarm is set.
        activity.handleScannedCode(boat);
        waitFor(() -> activity.anchorAlarm != null);
        activity.binding.mainButton.performClick();
        // The radius moves to 80 m so that alarm details must put 40 m back.
        pick(activity.binding.radiusSlider, 80);

        menu(R.id.menuAlarmDetails);
        // Alarm details copy the boat's radius, heading and angle into the preferences, the slider
        // and the drawn sector.
        assertEquals(40f, prefs.getFloat("lastUsedRadius", 0f), 0f);
        assertEquals(30f, prefs.getFloat("lastUsedHeading", 0f), 0f);
        assertEquals(90f, prefs.getFloat("lastUsedAngle", 0f), 0f);
        assertEquals(40, activity.binding.radiusSlider.getValue());
        List<LatLng> sector = map.getPolygons().get(0).getPoints();
        assertEquals(40f, at(sector.get(0)).distanceTo(at(sector.get(1))), 0.5f);
    }

    @Test
    public void alarmDetailsNeedAWatchAndAWatchedArea() {
        // Without a watch the menu refuses with tracking_disabled. With a watch of its own but no
        // watched boat, it shows marker_not_set.
        menu(R.id.menuAlarmDetails);
        assertEquals(app.getString(R.string.tracking_disabled), message());
        startWatch();
        menu(R.id.menuAlarmDetails);
        assertEquals(app.getString(R.string.marker_not_set), message());
    }

    @Test
    public void projectionCircleCanBeSwitchedOff() {
        startWatch();
        // The item toggles the anchor_projection preference. With it off, no circle is drawn and
        // alarm details are disabled; a second press restores both.
        menu(R.id.menuDrawCircle);
        assertFalse(prefs.getBoolean("anchor_projection", true));
        assertTrue(map.getCircles().isEmpty());
        assertFalse(activity.binding.toolbar.getMenu().findItem(R.id.menuAlarmDetails).isEnabled());
        menu(R.id.menuDrawCircle);
        assertTrue(prefs.getBoolean("anchor_projection", false));
        assertEquals(1, map.getCircles().size());
        assertTrue(activity.binding.toolbar.getMenu().findItem(R.id.menuAlarmDetails).isEnabled());
    }

    @Test
    public void locationButtonRecentresOrTurnsOnTheCompass() {
        SensorManager sensors = activity.sensorManager;
        // A rotation-vector sensor is added so the compass has one to listen to.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        Host.fix(app, LAT, LON, 4f);
        // With a fix known, the location button turns compass mode on and registers the activity
        // as the sensor's listener.
        activity.binding.anchorButton.performClick();
        assertTrue(activity.compassActive);
        assertTrue(shadowOf(sensors).hasListener(activity, rotation));
        // A rotation vector holds the axis times sin(θ/2), then cos(θ/2). Here θ is 90° about the
        // vertical axis, which the map shows as a camera bearing of 270°.
        float half = (float) Math.toRadians(45);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation,
                new float[] {0f, 0f, (float) Math.sin(half), (float) Math.cos(half)}).build());
        assertEquals(270f, map.getCameraPosition().bearing, 1f);

        // A drag leaves compass mode; the button then brings the camera back to the boat.
        map.simulateGesture(new CameraPosition(new LatLng(LAT + 0.01, LON), 18f, 0f, 270f));
        // A camera move not made by the compass ends compass mode and unregisters the listener.
        assertFalse(activity.compassActive);
        assertFalse(shadowOf(sensors).hasListener(activity));
        // Pressed again outside compass mode, the button centres the camera on the service's last
        // fix.
        activity.binding.anchorButton.performClick();
        assertEquals(0f, at(map.getCameraPosition().target).distanceTo(service.lastLocation), 0.5f);
    }
}
