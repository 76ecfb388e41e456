/*
 * Runs the anchor-watch map screen. onCreate restores the last alarm area from preferences, hands
 * the pickers, buttons and menu to listener objects and requests the map; onMapReady turns on the
 * location layer and redraws while a watch runs. onStart binds ForegroundLocationService and
 * registers the local broadcast receivers, and onStop undoes both, so locationService and the
 * receivers exist only between the two. The public fields are state shared with those listener and
 * receiver objects, and the refresh methods draw the anchor, the circle or sector, the boat and
 * the centre line from radius, heading, angle and centerLocation. Ending an own watch stores it as
 * an anchorage and uploads the unsent ones, while scanning a share code registers this device as
 * recipient and schedules the remote tasks.
 */
package de.lordenor.ankeralarm;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.journeyapps.barcodescanner.ScanContract;
import com.squareup.moshi.internal.Util;

import alarm.AlarmMapListener;
import app.alarm.ui.AnchorAlarm;
import app.alarm.ui.AnchorBroadcastReceiver;
import app.alarm.ui.AnchorHistoryAdapter;
import app.alarm.ui.AnchorIconUpdater;
import app.alarm.ui.AnglePickerListener;
import app.alarm.ui.ApiConfig;
import app.alarm.ui.BillingFunction;
import app.alarm.ui.DialogClickHandler;
import app.alarm.ui.FileLogger;
import app.alarm.ui.HistoryDialogClickListener2;
import app.alarm.ui.HoldRepeatTouchListener;
import app.alarm.ui.LocationFix;
import app.alarm.ui.MainButtonClickListener;
import app.alarm.ui.MapsCallback;
import app.alarm.ui.MapsClickListener;
import app.alarm.ui.MapsDialogClickListener;
import app.alarm.ui.MapsPeriodicTask;
import app.alarm.ui.MapsResponseCallback;
import app.alarm.ui.MenuClickListener;
import app.alarm.ui.ObserverAdapter;
import app.alarm.ui.PreferenceClearListener;
import app.alarm.ui.RadiusPickerListener;
import app.alarm.ui.RemoteMonitorSettings;
import app.alarm.ui.ScanResultListener;
import app.alarm.ui.ScrollListener;
import app.alarm.ui.ServiceConnectionHandler;
import app.alarm.ui.ServiceState;
import app.alarm.viewmodel.AnkeralarmViewModel;
import databinding.InputDialogBinding;
import helpers.AppHelpers;
import helpers.AreaGeometry;
import shared.Entry;
import store.ProductLiveData;
import databinding.MapsBinding;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import android.os.Build;
import app.alarm.ui.AnchorStorage;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.AnchorCollectionPosition;
import de.lordenor.ankeralarm.model.AnchorRating;
import de.lordenor.ankeralarm.model.AnchorSave;
import de.lordenor.ankeralarm.model.PhoneRegister;
import java.util.ArrayList;
import java.util.UUID;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import org.json.JSONObject;

/**
 * The map screen: the anchor watch with its alarm area (circle or sector around the centre), the
 * position of the boat, the recorded positions and the remote watch.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener {
    // Values read into unused locals by the listener classes.
    public static final int DEFAULT_FLAGS = 0;
    /**
     * All four constants are zero, the same as DEFAULT_FLAGS above.
     */
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int INITIAL_VALUE = 0;
    public static final int LOG_ID = 0;

    /** A point the location button moves the camera to instead of the fix. */
    public record Target(LatLng latLng) {
    }

    /**
     * Inflated and set as content in onCreate, so no view may be reached through it before that.
     */
    public MapsBinding binding;
    /**
     * Stays null until onMapReady, and every drawing method checks it, so nothing is drawn before
     * the map arrives.
     */
    public GoogleMap googleMap;
    /**
     * Can be null at any time: onStop sets it to null, so each use checks it first.
     */
    public ForegroundLocationService locationService;
    /**
     * Guards unbindService in onStop, which throws IllegalArgumentException for a connection that
     * is not bound.
     */
    public boolean serviceBound;
    /**
     * Starts STOPPED and changes only through setState. storeAnchorage and updateLineToCenter do
     * nothing while it is STOPPED.
     */
    public ServiceState trackingState = ServiceState.STOPPED;
    /**
     * Metres of the alarm area: 30 by default, 5 to 500 on the slider.
     */
    public float radius;
    /**
     * Centre bearing of a sector in degrees, and with angle the input to refreshZone and
     * AreaGeometry.areaAnchor.
     */
    public float heading;
    /**
     * Opening of the sector in degrees: 360 or more draws a full circle, anything less draws a
     * sector.
     */
    public float angle;
    /**
     * Null means no alarm area: refreshZone, refreshOverlay, refreshCamera and storeAnchorage then
     * draw or store nothing.
     */
    public Location centerLocation;
    public boolean isUnlocked;
    public boolean purchaseActive;
    /**
     * Set in onResume from the expiry held in getPages.
     */
    public boolean searchUnlocked;
    /**
     * Non-null only while another boat is watched. placeAnchor then updates that anchor, setState
     * leaves the service alone and stopMonitoring stores no anchorage.
     */
    public String watchCode;
    public String currentAnchorId;
    public String activeShareCode;
    /**
     * onSensorChanged acts only while this is true, and onDestroy unregisters the sensor listener
     * only when it is set.
     */
    public boolean compassActive;
    public SensorManager sensorManager;
    public Target pendingTarget;
    public kotlinx.coroutines.Job routeHandle;
    public boolean monitoring;
    public AnchorBroadcastReceiver batteryLowReceiver;
    /**
     * Set alongside registering batteryLowReceiver, so unregisterReceiver is called only for a
     * receiver that is registered.
     */
    public boolean batteryReceiverRegistered;
    public boolean alarmShowing;
    public Marker alarmMarker;
    public AlertDialog alarmDialog;
    public Marker positionMarker;
    public boolean cameraCentered;
    public Marker historyMarker;
    /**
     * Snaps the position list so that a fling stops with one item centred.
     */
    public SnapHelper snapHelper = new LinearSnapHelper();
    public AnchorAlarm anchorAlarm;
    public RemoteMonitorSettings remoteMonitorSettings;
    public Dialog currentDialog;
    /**
     * A second scan launcher, handled by ScanResultListener case 0 and given to
     * RemoteMonitorSettings.
     */
    public ActivityResultLauncher alarmSettings;
    public Object settingsExtras;
    /**
     * Launcher for share-code scans, handled by ScanResultListener case 1.
     */
    public ActivityResultLauncher scanLauncher;
    public AnkeralarmViewModel ankeralarmViewModel;
    // Free-version limits (unlock): nothing runs here yet.
    public Runnable historyRunnable = () -> {
    };
    /**
     * Cleared in onDestroy, so nothing posted here outlives the screen.
     */
    public Handler lockHandler = new Handler(Looper.getMainLooper());
    public Runnable lockRunnable = () -> {
    };
    /**
     * Receives MapsPeriodicTask case 0 in onStart and is emptied in onStop, so that task runs only
     * while the screen is started.
     */
    public Handler expiredPositionsHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the remote tasks that watchRemote posts. stopMonitoring, onDestroy and each new
     * watchRemote empty it, so only one set of them is ever queued.
     */
    public Handler remoteMonitoringHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance kept in a field, so the same object can be posted again and found again on
     * this handler.
     */
    public MapsPeriodicTask updateRunnable = new MapsPeriodicTask(this, 2);
    public Long remoteUpdateStartedAt;
    public boolean pendingAction;
    /** The watched boat's track and newest position. */
    public Polyline remoteTrack;
    public Marker remoteMarker;

    /**
     * The default shared preferences, assigned in onCreate before any other method reads them.
     */
    private SharedPreferences preferences;
    /**
     * Receives the bind callbacks for ForegroundLocationService; the same instance has to be
     * passed to bindService and unbindService.
     */
    private final ServiceConnectionHandler serviceConnection = new ServiceConnectionHandler(0, this);
    /**
     * Registered for the service actions in onStart and unregistered in onStop.
     */
    private final AnchorBroadcastReceiver serviceReceiver = new AnchorBroadcastReceiver(this, 1);
    /**
     * Registered for the sender actions in onStart and unregistered in onStop.
     */
    private final AnchorBroadcastReceiver senderReceiver = new AnchorBroadcastReceiver(this, 2);
    /**
     * The angles 20, 30, ... 360 in degrees: 35 entries, so picker index i stands for 20 + 10·i
     * and index 34 for the full circle.
     */
    private final List<Integer> angles = CollectionsKt.toList(RangesKt.step(new IntRange(20, 360), 10));
    /**
     * Non-null while a wait for registration is pending. The field also holds a strong reference,
     * which the preferences, keeping their listeners weakly, do not.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener registrationListener;
    /**
     * Tasks queued by runWhenRegistered until the "registered" flag turns true.
     */
    private final List<Runnable> whenRegistered = new ArrayList<>();
    /**
     * The anchor marker, the zone shapes and the centre line are each null while they are not
     * drawn, and every removal sets them back to null.
     */
    private Marker anchorMarker;
    private Circle zoneCircle;
    private Polygon zoneSector;
    private Polyline centerLine;

    /**
     * Everything that has to exist before the screen starts is wired here; the map itself arrives
     * later in onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = prefs;
        // Used by the compass mode, which registers this activity as the SensorEventListener.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Only created here; the flag batteryReceiverRegistered records when it is registered.
        batteryLowReceiver = new AnchorBroadcastReceiver(this, 0);
        // Activity-result launchers have to be registered before the activity starts, which is why
        // both are created in onCreate.
        scanLauncher = registerForActivityResult(new ScanContract(), new ScanResultListener(this, 1));
        alarmSettings = registerForActivityResult(new ScanContract(), new ScanResultListener(this, 0));

        // The application's monitor serves as factory, so the view model and its billing outlive
        // recreation of the activity.
        ankeralarmViewModel = new ViewModelProvider(this, ((AnkeralarmApplication) getApplication()).monitor).get(AnkeralarmViewModel.class);
        // Each LiveData delivers its values through an adapter only while this activity is at
        // least started.
        ankeralarmViewModel.isUnlocked().observe(this, new ObserverAdapter(new MapsCallback(this, 0), 0));
        ankeralarmViewModel.isPurchaseActive().observe(this, new ObserverAdapter(new MapsCallback(this, 1), 0));
        ankeralarmViewModel.getNewPurchase().observe(this, new ObserverAdapter(new BillingFunction(2), 0));
        ankeralarmViewModel.getBillingError().observe(this, new ObserverAdapter(new BillingFunction(3), 0));
        ankeralarmViewModel.getPages().observe(this, new ObserverAdapter(new BillingFunction(5), 0));
        // The store's purchases are queried again each time this screen resumes.
        getLifecycle().addObserver(ankeralarmViewModel.billing);

        // The alarm area of the last watch.
        radius = prefs.getFloat("lastUsedRadius", 30.0f);
        heading = prefs.getFloat("lastUsedHeading", 0.0f);
        angle = prefs.getFloat("lastUsedAngle", 360.0f);
        // Coordinates are stored as floats: at 50° latitude one float step is about 3.8e-6°,
        // roughly 0.4 m.
        float latitude = prefs.getFloat("lastUsedLocationLatitude", 0.0f);
        float longitude = prefs.getFloat("lastUsedLocationLongitude", 0.0f);
        // 0,0 for both coordinates counts as no stored centre, so centerLocation stays null.
        if (latitude != 0.0f || longitude != 0.0f) {
            centerLocation = new Location("");
            centerLocation.setLatitude(latitude);
            centerLocation.setLongitude(longitude);
        }

        // One main-thread handler shared by the pickers and the hold-to-repeat buttons that change
        // the area.
        Handler placementHandler = new Handler(Looper.getMainLooper());
        // Radius in whole metres: slider values 5 to 500.
        binding.radiusSlider.setMinValue(5);
        binding.radiusSlider.setMaxValue(500);
        String[] angleTexts = new String[angles.size()];
        // Labels such as "20°" and "360°", one for each entry of angles.
        for (int i = 0; i < angleTexts.length; i++) {
            angleTexts[i] = angles.get(i) + "°";
        }
        // The picker's values are indices into angles, not degrees.
        binding.anglePicker.setMinValue(0);
        binding.anglePicker.setMaxValue(angleTexts.length - 1);
        binding.anglePicker.setDisplayedValues(angleTexts);
        // Runs before the listeners are attached, so filling in the restored values reaches none
        // of them.
        showArea();
        binding.radiusSlider.setOnValueChangedListener(new RadiusPickerListener(this, prefs, placementHandler));
        binding.anglePicker.setOnValueChangedListener(new AnglePickerListener(angles, this, prefs, placementHandler));
        // The integer picks the action: 0 and 1 for the heading buttons, 2 to 5 for the four move
        // buttons.
        binding.headingMinusButton.setOnTouchListener(new HoldRepeatTouchListener(this, prefs, placementHandler, 0));
        binding.headingPlusButton.setOnTouchListener(new HoldRepeatTouchListener(this, prefs, placementHandler, 1));
        binding.moveLeftButton.setOnTouchListener(new HoldRepeatTouchListener(this, prefs, placementHandler, 2));
        binding.moveForwardButton.setOnTouchListener(new HoldRepeatTouchListener(this, prefs, placementHandler, 3));
        binding.moveRightButton.setOnTouchListener(new HoldRepeatTouchListener(this, prefs, placementHandler, 4));
        binding.moveBackButton.setOnTouchListener(new HoldRepeatTouchListener(this, prefs, placementHandler, 5));

        binding.toolbar.setOnMenuItemClickListener(new MenuClickListener(this, prefs));
        // With the projection off, refreshZone draws nothing and the alarm details menu item is
        // disabled.
        boolean projection = prefs.getBoolean("anchor_projection", true);
        binding.toolbar.getMenu().findItem(R.id.menuDrawCircle).setChecked(projection);
        binding.toolbar.getMenu().findItem(R.id.menuAlarmDetails).setEnabled(projection);
        // Only 30, 60, 150, 300 and 600 have menu items; any other value, for example 120, checks
        // the 60 item.
        int recordInterval = prefs.getInt("record_interval", 60);
        binding.toolbar.getMenu().findItem(recordInterval == 30 ? R.id.menuRecordIntervalSec30 : recordInterval == 150 ? R.id.menuRecordIntervalSec150
                : recordInterval == 300 ? R.id.menuRecordIntervalSec300 : recordInterval == 600 ? R.id.menuRecordIntervalSec600 : R.id.menuRecordIntervalSec60).setChecked(true);
        binding.toolbar.getMenu().findItem(R.id.menuRecordWhilePaused).setChecked(prefs.getBoolean("record_while_paused", false));
        binding.mainButton.setOnClickListener(new MainButtonClickListener(this, prefs, 0));
        binding.menuButton.setOnClickListener(new MainButtonClickListener(this, prefs, 1));
        binding.anchorButton.setOnClickListener(new MapsClickListener(this, 1));
        binding.pauseButton.setOnClickListener(new MapsClickListener(this, 2));
        binding.emergencyButton.setOnClickListener(new MapsClickListener(this, 3));
        binding.sideButton.setOnClickListener(new MapsClickListener(this, 5));
        binding.permissionNotice.setOnClickListener(new MapsClickListener(this, 0));
        binding.locationNotice.setOnClickListener(new MapsClickListener(this, 4));
        binding.accuracyText.setOnClickListener(v -> showAccuracyThresholdDialog());

        binding.positionList.setAdapter(new AnchorHistoryAdapter(this, 1));
        snapHelper.attachToRecyclerView(binding.positionList);
        binding.positionList.addOnScrollListener(new ScrollListener(1, this));
        // Sets the buttons for a stopped watch: main button not selected, pause disabled.
        // locationService is still null here, so the service is not touched.
        setState(ServiceState.STOPPED);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later on the main thread; until then googleMap stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The stored map type, normal by default.
        map.setMapType(preferences.getInt("map_type", GoogleMap.MAP_TYPE_NORMAL));
        // setMyLocationEnabled throws a SecurityException without the fine location permission, so
        // it is enabled only when that permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.setOnCameraMoveStartedListener(new AlarmMapListener(this));
        map.setOnCameraMoveListener(new AnchorIconUpdater(this, map));
        // With a watch running, the area and the boat are drawn as soon as the map exists.
        if (trackingState != ServiceState.STOPPED) {
            refreshMap();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not running; serviceConnection receives
        // the result.
        bindService(new Intent(this, ForegroundLocationService.class), serviceConnection, BIND_AUTO_CREATE);
        IntentFilter serviceFilter = new IntentFilter();
        // These five actions come from the service and go to serviceReceiver.
        serviceFilter.addAction("de.lordenor.ankeralarm.action.STOP");
        serviceFilter.addAction("de.lordenor.ankeralarm.action.ALARM");
        serviceFilter.addAction("de.lordenor.ankeralarm.action.CLEAR");
        serviceFilter.addAction("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
        serviceFilter.addAction("de.lordenor.ankeralarm.action.HISTORY_UPDATE");
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceReceiver, serviceFilter);
        IntentFilter senderFilter = new IntentFilter();
        senderFilter.addAction("de.lordenor.ankeralarm.sender_updated_monitoring");
        senderFilter.addAction("de.lordenor.ankeralarm.update_anchor_position");
        LocalBroadcastManager.getInstance(this).registerReceiver(senderReceiver, senderFilter);
        // Starts the expired-positions task, which onStop removes again.
        expiredPositionsHandler.post(new MapsPeriodicTask(this, 0));
        // Anchorages not sent yet (rated since, or the network was away) go now.
        uploadAnchorages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search menu opens the search directly only while its expiry is valid now (-1: never expires).
        Long expiry = ankeralarmViewModel.getPages().getValue();
        // A missing expiry counts as locked; otherwise BillingFunction case 6 judges it.
        searchUnlocked = expiry != null && (Boolean) new BillingFunction(6).invoke(expiry);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the expired-positions task posted in onStart.
        expiredPositionsHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(senderReceiver);
        // Unbinds only a bound connection and sets locationService to null, so later calls see no
        // service.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            locationService = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued remote and lock tasks would otherwise run against a destroyed screen.
        remoteMonitoringHandler.removeCallbacksAndMessages(null);
        lockHandler.removeCallbacksAndMessages(null);
        if (batteryReceiverRegistered) {
            unregisterReceiver(batteryLowReceiver);
            batteryReceiverRegistered = false;
        }
        if (compassActive) {
            sensorManager.unregisterListener(this);
        }
    }

    /** Stores the watch state and shows it on the buttons, and in the service while no other boat is watched. */
    public void setState(ServiceState state) {
        // The tracking state is kept here first and only then mirrored to the service and the
        // buttons.
        trackingState = state;
        // While another boat is watched (watchCode set), the service's own state is left as it is.
        if (locationService != null && watchCode == null) {
            locationService.serviceState = state;
        }
        // The main button shows selected only for STARTED, and pause is enabled only then.
        binding.mainButton.setSelected(state == ServiceState.STARTED);
        binding.pauseButton.setEnabled(state == ServiceState.STARTED);
    }

    /** Ends the watch: the service stops tracking, the area leaves the map. */
    public void stopMonitoring() {
        FileLogger.appendLog(this, "MapsActivity", "Stopped monitoring");
        ForegroundLocationService service = locationService;
        // The server is told only when the service is actually tracking.
        if (service != null && service.trackingEnabled) {
            ApiConfig.api.stopAnchor().enqueue(new MapsResponseCallback(this, 2));
        }
        // Only the own watch's end is an anchorage; a watched boat's is not.
        if (watchCode == null) {
            // Has to run before setState(STOPPED), because storeAnchorage returns at once for a
            // STOPPED watch.
            storeAnchorage();
        }
        setState(ServiceState.STOPPED);
        if (service != null) {
            // Called after the anchorage was stored, since storeAnchorage reads the service's
            // positionHistory.
            service.stopForegroundTracking();
        }
        monitoring = false;
        remoteMonitoringHandler.removeCallbacksAndMessages(null);
        // Cleared after the check above, so the next watch starts as the own watch.
        watchCode = null;
        currentAnchorId = null;
        if (batteryReceiverRegistered) {
            unregisterReceiver(batteryLowReceiver);
            batteryReceiverRegistered = false;
        }
        // Removes the anchor, the zone and the centre line; the boat and history markers stay on
        // the map.
        removeOverlay();
    }

    /**
     * Keeps the watch that ends as a stored anchorage (anchorsJSON): the alarm area, the first and
     * last time and the recorded positions; then sends the stored ones not yet sent.
     */
    public void storeAnchorage() {
        Location center = centerLocation;
        // Without a centre, or with the watch already stopped, no anchorage is stored.
        if (center == null || trackingState == ServiceState.STOPPED) {
            return;
        }
        // end is now; start stays equal to end when no position was recorded.
        String end = AnchorStorage.timestampFormat.format(new Date());
        String start = end;
        List<AnchorCollectionPosition> positions = new ArrayList<>();
        ForegroundLocationService service = locationService;
        if (service != null) {
            // Each fix is copied together with its has-accuracy, has-speed and has-bearing flags,
            // so missing values stay distinguishable from zero.
            for (LocationFix fix : service.positionHistory) {
                Location location = fix.location;
                positions.add(new AnchorCollectionPosition(location.getTime(), location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.hasAccuracy(),
                        location.getSpeed(), location.hasSpeed(), location.getBearing(), location.hasBearing(), fix.type));
            }
            if (!service.positionHistory.isEmpty()) {
                // The stay begins at the time of the first recorded fix.
                start = AnchorStorage.timestampFormat.format(new Date(service.positionHistory.get(0).location.getTime()));
            }
        }
        // The random UUID is what uploadAnchorages later uses to find this anchorage and mark it
        // as sent.
        AnchorCollection anchorage = new AnchorCollection(null, new Position(center.getLatitude(), center.getLongitude(), start), start, end, radius, null,
                null, null, null, null, null, null, null, null, heading, angle, false, positions, UUID.randomUUID().toString(), null);
        // A rating given during the stay (kept in "rating") belongs to this anchorage.
        String rating = preferences.getString("rating", null);
        if (rating != null) {
            // The JSON is parsed into an AnchorRating and removed afterwards, so the next
            // anchorage does not receive the same rating.
            anchorage.applyRating((AnchorRating) ApiConfig.jsonMapper.a(AnchorRating.class, Util.NO_ANNOTATIONS, null).b(rating));
            preferences.edit().remove("rating").apply();
        }
        // Appended to the stored list, never replacing it, and saved before the upload is tried.
        ArrayList<AnchorCollection> anchors = AnchorStorage.loadAnchors(this);
        anchors.add(anchorage);
        AnchorStorage.saveAnchors(this, anchors);
        uploadAnchorages();
    }

    /** Sends the stored anchorages not yet sent, with their ratings (anchor/save); sent ones get their date. */
    public void uploadAnchorages() {
        ArrayList<AnchorCollection> pending = new ArrayList<>();
        for (AnchorCollection anchorage : AnchorStorage.loadAnchors(this)) {
            // A null uploaded date means the anchorage has not been sent yet.
            if (anchorage.uploaded == null) {
                pending.add(anchorage);
            }
        }
        // Without pending anchorages or a token nothing is sent; they stay pending for the next
        // onStart or stop.
        if (pending.isEmpty() || ApiConfig.authToken == null) {
            return;
        }
        PhoneRegister phone = new PhoneRegister(ApiConfig.authToken, Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE, null,
                Locale.getDefault().getLanguage());
        // Every pending anchorage goes in one request, together with the phone's model, maker,
        // Android release and language.
        ApiConfig.api.saveAnchor(new AnchorSave(phone, pending)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On an error reply nothing is marked, so the same anchorages are sent again next
                // time.
                if (!response.isSuccessful()) {
                    FileLogger.appendLog(MapsActivity.this, "MapsActivity", "Saving anchorages failed: " + response.code());
                    return;
                }
                // The list is read again from storage rather than reusing pending, so anchorages
                // stored while the request was running are kept.
                ArrayList<AnchorCollection> anchors = AnchorStorage.loadAnchors(MapsActivity.this);
                Date now = new Date();
                for (AnchorCollection anchorage : anchors) {
                    for (AnchorCollection sent : pending) {
                        // Matched by UUID; every anchorage sent in this request gets the same
                        // timestamp.
                        if (anchorage.uuid.equals(sent.uuid)) {
                            anchorage.uploaded = now;
                        }
                    }
                }
                AnchorStorage.saveAnchors(MapsActivity.this, anchors);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FileLogger.appendLog(MapsActivity.this, "MapsActivity", "Saving anchorages failed: " + t);
            }
        });
    }

    /** Draws the alarm area: a circle for 360°, else the sector heading ± angle/2 out to the radius. */
    public void refreshZone() {
        // Removing first means a circle and a sector are never on the map together.
        removeZone();
        Location center = centerLocation;
        // Nothing is drawn without a map, without a centre or with the anchor_projection setting
        // off.
        if (googleMap == null || center == null || !preferences.getBoolean("anchor_projection", true)) {
            return;
        }
        int color = Color.RED;
        // Red with alpha 0x33, a see-through fill.
        int fillColor = 0x33ff0000;
        // An angle of 360° or more is a plain circle of radius metres around the centre.
        if (angle >= 360.0f) {
            zoneCircle = googleMap.addCircle(new CircleOptions().center(AppHelpers.toLatLng(center)).radius(radius).strokeColor(color).fillColor(fillColor));
            return;
        }
        // The sector polygon starts at the centre, then follows its arc; the polygon closes back
        // to the centre.
        PolygonOptions sector = new PolygonOptions().add(AppHelpers.toLatLng(center));
        // Example: heading 10 and angle 90 give start -35.
        float start = heading - angle / 2;
        // One arc point about every 5° but at least 2 steps: 90° gives 18 steps and 19 points, 20°
        // gives 4 steps.
        int steps = Math.max(2, (int) (angle / 5));
        for (int i = 0; i <= steps; i++) {
            // Adding 360 before the modulo keeps bearings positive: -35 becomes 325, and the last
            // point is -35 + 90 = 55.
            float bearing = (start + angle * i / steps + 360) % 360;
            sector.add(AppHelpers.toLatLng(AreaGeometry.offset(center, radius, bearing)));
        }
        zoneSector = googleMap.addPolygon(sector.strokeColor(color).fillColor(fillColor));
    }

    /** Redraws the anchor, the alarm area, the boat and the line to the centre. */
    public void refreshOverlay() {
        // The anchor marker is always rebuilt, since its position depends on the area.
        if (anchorMarker != null) {
            anchorMarker.remove();
            anchorMarker = null;
        }
        Location center = centerLocation;
        if (googleMap != null && center != null) {
            // AreaGeometry.areaAnchor derives the marker position from the centre, radius, heading
            // and angle.
            Location anchor = AreaGeometry.areaAnchor(center, radius, heading, angle);
            // Anchor 0.5, 0.5 puts the icon's middle on the position instead of its lower edge.
            MarkerOptions options = new MarkerOptions().position(AppHelpers.toLatLng(anchor)).anchor(0.5f, 0.5f);
            android.graphics.drawable.Drawable icon = getDrawable(R.drawable.ic_anchor_map);
            // Without the drawable the default marker icon is used.
            if (icon != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(AppHelpers.toBitmap(icon)));
            }
            anchorMarker = googleMap.addMarker(options);
        }
        // The zone, boat marker and centre line are refreshed after the anchor marker, each by its
        // own method.
        refreshZone();
        updateLocationMarker();
        updateLineToCenter();
    }

    /** Keeps the centre in view after it or the heading changed. */
    public void refreshCamera() {
        // Only the target changes; zoom, tilt and bearing stay as they are.
        if (googleMap != null && centerLocation != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(AppHelpers.toLatLng(centerLocation)));
        }
    }

    /** Full redraw, e.g. after the projection setting changed. */
    public void refreshMap() {
        refreshOverlay();
    }

    /** The line from the last fix to the centre. */
    public void updateLineToCenter() {
        // The old line is always removed, even when no new one can be drawn.
        if (centerLine != null) {
            centerLine.remove();
            centerLine = null;
        }
        Location fix = locationService != null ? locationService.lastLocation : null;
        // A line needs the map, a fix from the bound service, a centre and a running watch.
        if (googleMap == null || fix == null || centerLocation == null || trackingState == ServiceState.STOPPED) {
            return;
        }
        centerLine = googleMap.addPolyline(new PolylineOptions().add(AppHelpers.toLatLng(fix), AppHelpers.toLatLng(centerLocation)).color(Color.BLUE));
    }

    /** The boat's own marker at the last fix. */
    public void updateLocationMarker() {
        Location fix = locationService != null ? locationService.lastLocation : null;
        if (googleMap == null || fix == null) {
            return;
        }
        // The marker is created once and then only moved.
        if (positionMarker == null) {
            positionMarker = googleMap.addMarker(new MarkerOptions().position(AppHelpers.toLatLng(fix)));
        } else {
            positionMarker.setPosition(AppHelpers.toLatLng(fix));
        }
    }

    /**
     * Removes the anchor, the zone and the centre line but not the position and history markers.
     */
    private void removeOverlay() {
        if (anchorMarker != null) {
            anchorMarker.remove();
            anchorMarker = null;
        }
        removeZone();
        if (centerLine != null) {
            centerLine.remove();
            centerLine = null;
        }
    }

    /**
     * Removes whichever of circle or sector is drawn.
     */
    private void removeZone() {
        if (zoneCircle != null) {
            zoneCircle.remove();
            zoneCircle = null;
        }
        if (zoneSector != null) {
            zoneSector.remove();
            zoneSector = null;
        }
    }

    /** Shows radius, angle and heading in their views. */
    public void showArea() {
        // The cast drops the fraction: 30.7 m shows as 30.
        binding.radiusSlider.setValue((int) radius);
        // An angle missing from the list, for example 45, gives -1 and shows as the last entry,
        // 360°.
        int angleIndex = angles.indexOf((int) angle);
        binding.anglePicker.setValue(angleIndex == -1 ? angles.size() - 1 : angleIndex);
        // Rounded to whole degrees: 12.6 shows as "13°".
        binding.headingText.setText(String.format("%.0f°", heading));
    }

    /** Takes a stored anchorage as the new alarm area and watches it. */
    public static void placeAnchorAt(double latitude, double longitude, float radius, float heading, float angle, MapsActivity activity, Location current) {
        // Static, so callers pass the activity whose area is replaced.
        Location center = new Location("");
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        activity.centerLocation = center;
        activity.radius = radius;
        activity.heading = heading;
        activity.angle = angle;
        activity.showArea();
        // Stored as the last used area, so onCreate restores it next time.
        activity.preferences.edit().putFloat("lastUsedLocationLatitude", (float) latitude).putFloat("lastUsedLocationLongitude", (float) longitude).putFloat("lastUsedRadius", radius).putFloat("lastUsedHeading", heading).putFloat("lastUsedAngle", angle).apply();
        activity.refreshOverlay();
        ForegroundLocationService service = activity.locationService;
        if (service != null) {
            // The service checks the current position against the new area at once.
            service.checkAlarm();
        }
        // The server learns of the new area only while tracking runs or another boat is watched.
        if ((service != null && service.trackingEnabled) || activity.watchCode != null) {
            // ISO-like time with milliseconds and zone offset, for example +0200.
            String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date());
            activity.placeAnchor(new AnchorPlacement(new Position(latitude, longitude, date), radius, heading, angle));
        }
    }

    /** Sends the alarm area to the server: to the watched anchorage, else as a new watch. */
    public void placeAnchor(AnchorPlacement placement) {
        // With a watch code the watched anchor is changed; otherwise a new anchor is started.
        if (watchCode != null) {
            ApiConfig.api.updateAnchor(watchCode, placement).enqueue(new MapsResponseCallback(this, 2));
        } else {
            ApiConfig.api.startAnchor(placement).enqueue(new MapsResponseCallback(this, 2));
        }
    }

    /** Marks a recorded position on the map and moves the camera there. */
    public void showPosition(LocationFix fix) {
        // The previous history marker is removed first, so at most one is shown.
        if (historyMarker != null) {
            historyMarker.remove();
        }
        historyMarker = null;
        if (googleMap != null) {
            LatLng position = AppHelpers.toLatLng(fix.location);
            historyMarker = googleMap.addMarker(new MarkerOptions().position(position));
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /** New recorded positions have their markers (history list). */
    public void onHistoryUpdated() {
    }

    /** The remote-monitoring dialog, built once. */
    public void setupRemoteDialog() {
        // RemoteMonitorSettings gets the second scan launcher and MapsCallback case 2.
        remoteMonitorSettings = new RemoteMonitorSettings(this, alarmSettings, new MapsCallback(this, 2));
    }

    /** Watches the boat of a scanned share code: once registered, this device becomes its recipient. */
    public void handleScannedCode(String code) {
        // The recipient request is deferred until the push registration exists.
        runWhenRegistered(() -> ApiConfig.api.addRecipient(code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // On success the scanned code becomes the watched boat.
                    watchRemote(code);
                    return;
                }
                String message = null;
                try {
                    // Any failure reading or parsing the error body is caught and logged, leaving
                    // message null, so the dialog shows only its title.
                    message = new JSONObject(response.errorBody().string()).optString("message");
                } catch (Exception e) {
                    FileLogger.appendLog(MapsActivity.this, "MapsActivity", "addRecipient error unreadable: " + e);
                }
                new MaterialAlertDialogBuilder(MapsActivity.this).setTitle(R.string.text_error).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FileLogger.appendLog(MapsActivity.this, "MapsActivity", "addRecipient failed: " + t.getMessage());
                // A network failure shows a short toast instead of a dialog.
                android.widget.Toast.makeText(MapsActivity.this, R.string.network_error, android.widget.Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /** Fetches the watched boat now and every remote_monitoring_receiver_update_interval seconds. */
    private void watchRemote(String masterId) {
        // The same code serves as watch code, anchor id and active share code.
        watchCode = masterId;
        currentAnchorId = masterId;
        activeShareCode = masterId;
        // Emptying the handler first keeps repeated scans from queuing the tasks twice.
        remoteMonitoringHandler.removeCallbacksAndMessages(null);
        remoteMonitoringHandler.post(new MapsPeriodicTask(this, 1));
        remoteMonitoringHandler.post(updateRunnable);
    }

    /**
     * A boat picked from the sender history goes through the same recipient request as a scanned
     * code.
     */
    public void onSenderHistorySelected(String masterId) {
        handleScannedCode(masterId);
    }

    /** Runs the task now if this device is registered for push messages, else once it is. */
    public void runWhenRegistered(Runnable task) {
        // The registration flag is kept in its own "fcm" preferences file.
        SharedPreferences fcm = getSharedPreferences("fcm", MODE_PRIVATE);
        if (fcm.getBoolean("registered", false)) {
            task.run();
            return;
        }
        // The task is queued; only the first waiting caller registers the listener.
        whenRegistered.add(task);
        if (registrationListener != null) {
            return;
        }
        registrationListener = (prefs, key) -> {
            if ("registered".equals(key) && prefs.getBoolean(key, false)) {
                // Unregistered before the tasks run, so it fires only once.
                prefs.unregisterOnSharedPreferenceChangeListener(registrationListener);
                registrationListener = null;
                // Copied and cleared first, so a task that calls runWhenRegistered again runs at
                // once without changing the list being looped over.
                List<Runnable> tasks = new ArrayList<>(whenRegistered);
                whenRegistered.clear();
                for (Runnable queued : tasks) {
                    queued.run();
                }
            }
        };
        fcm.registerOnSharedPreferenceChangeListener(registrationListener);
    }

    /** An action asked for before the service was bound. */
    public void runPendingAction() {
    }

    /** Warnings when a watch starts: battery optimisation on, notifications off. */
    public void showNotificationWarnings() {
        // Battery optimisation can stop the watch in the background: open its settings, never again, or the FAQ.
        if (preferences.getBoolean("show_battery_optimization", true) && !getSystemService(android.os.PowerManager.class).isIgnoringBatteryOptimizations(getPackageName())) {
            // Shown only while show_battery_optimization is on and the app is not exempt from
            // battery optimisation.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.battery_optimization_title).setMessage(R.string.battery_optimization_message)
                    .setPositiveButton(R.string.open_settings, new MapsDialogClickListener(this, 0))
                    .setNegativeButton(R.string.do_not_show_again, new PreferenceClearListener(preferences, 0))
                    .setNeutralButton(R.string.faq, new MapsDialogClickListener(this, 9)).show();
        }
        // Without notifications the alarm cannot be heard.
        if (!androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Checked independently, so both dialogs can appear.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.notifications_disabled_title).setMessage(R.string.notifications_disabled_message)
                    .setPositiveButton(android.R.string.ok, null).setNeutralButton(R.string.faq, new MapsDialogClickListener(this, 10)).show();
        }
    }

    /** Offers the premium purchases: subscription (positive) or one-time unlock (negative). */
    public void showUnlockDialog() {
        // One entry per product id, both backed by the view model's billing.
        Entry subscriptionEntry = new Entry("unlock_subscription", ankeralarmViewModel.billing);
        Entry unlockEntry = new Entry("unlock", ankeralarmViewModel.billing);
        ProductLiveData subscriptionPrice = (ProductLiveData) subscriptionEntry.second;
        ProductLiveData unlockPrice = (ProductLiveData) unlockEntry.second;
        // Observing keeps the price data active while the screen lives.
        subscriptionPrice.observe(this, new ObserverAdapter(new BillingFunction(1), 0));
        unlockPrice.observe(this, new ObserverAdapter(new BillingFunction(1), 0));
        // The prices are read once, when the dialog is built, into the button texts.
        new MaterialAlertDialogBuilder(this).setTitle(R.string.buy_premium_title).setMessage(R.string.buy_premium_text)
                .setPositiveButton(getString(R.string.premium_one_month, subscriptionPrice.getValue()), new HistoryDialogClickListener2(this, subscriptionEntry, 0))
                .setNegativeButton(getString(R.string.unlock_button_text, unlockPrice.getValue()), new HistoryDialogClickListener2(this, unlockEntry, 1))
                .setNeutralButton(android.R.string.cancel, null).show();
    }

    /** Asks for the accuracy (metres, 0 = any) a fix needs to be recorded: location_accuracy_threshold. */
    public void showAccuracyThresholdDialog() {
        // The field starts with the stored threshold, 0 when none is set.
        InputDialogBinding input = InputDialogBinding.inflate(getLayoutInflater());
        input.inputLayout.getEditText().setText(String.valueOf(preferences.getInt("location_accuracy_threshold", 0)));
        // DialogClickHandler case 1 receives the binding and the preferences to read the entry
        // back on OK.
        new MaterialAlertDialogBuilder(this).setTitle(R.string.location_accuracy_threshold).setView(input.getRoot()).setPositiveButton(android.R.string.ok, new DialogClickHandler(input, 1, preferences)).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The page with the emergency numbers ("show emergency numbers" of the emergency dialog). */
    public void openPrivacyPolicy() {
        // A German language setting gets the German page; every other language gets the English
        // one.
        String url = "de".equals(Locale.getDefault().getLanguage()) ? "https://harbor-app.example/notrufnummern" : "https://harbor-app.example/en/emergency-numbers";
        // Without an app that can open the link, the exception is only printed.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Links this device to a web account: by the account's QR code or by its PIN. */
    public void openRegistration() {
        // Positive button scans the QR code, negative one asks for the PIN.
        new MaterialAlertDialogBuilder(this).setTitle(R.string.manual_registration_title).setMessage(R.string.link_device_message)
                .setPositiveButton(R.string.scan_qr_code, new MapsDialogClickListener(this, 6))
                .setNegativeButton(R.string.enter_pin, new MapsDialogClickListener(this, 7))
                .setNeutralButton(android.R.string.cancel, null).show();
    }

    /** Re-enable button of the locked remote dialog: remote monitoring comes back with the purchase. */
    public void openRemoteMonitoring() {
        showUnlockDialog();
    }

    /** In compass mode the map turns with the device. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only rotation-vector events count, and only in compass mode with a map present.
        if (!compassActive || googleMap == null || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // A 3×3 rotation matrix flattened into 9 floats.
        float[] rotation = new float[9];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        float[] orientation = new float[3];
        // orientation[0] is the azimuth in radians from -π to π.
        SensorManager.getOrientation(rotation, orientation);
        // Degrees made positive: -90° becomes 270°.
        float bearing = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        CameraPosition camera = googleMap.getCameraPosition();
        // Target, zoom and tilt are kept and only the bearing changes, without animation because
        // rotation events arrive often.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(camera.target, camera.zoom, camera.tilt, bearing)));
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
