/*
 * Binds the map activity to the foreground location service and keeps the activity's state in step
 * with it. On connection it stores the service and marks it bound. When the activity's tracking
 * state differs from the service's, it adopts the service's state, and if that state is not
 * STOPPED it restores the previous position, moves the camera, refreshes the overlay and registers
 * the battery-low receiver. It then has the service obtain a last known location, from GPS or the
 * fused client depending on a preference, and finally runs any action the activity deferred until
 * binding. Disconnection clears the service reference and the bound flag.
 */
package app.alarm.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;

import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import helpers.AppHelpers;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final int id;
    /**
     * For id 0 this must be a MapsActivity; it is cast on each callback.
     */
    public final Object value;

    public ServiceConnectionHandler(int id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Only id 0 is handled; any other id ignores both connect and disconnect.
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(componentName, "name");
                Intrinsics.checkNotNullParameter(iBinder, "service");
                final MapsActivity mapsActivity = (MapsActivity) this.value;
                // The binder must be a LocationBinder, or the cast throws ClassCastException.
                ForegroundLocationService boundService = ((LocationBinder) iBinder).service;
                mapsActivity.locationService = boundService;
                mapsActivity.serviceBound = true;
                // Because resynchronizing happens only on a mismatch, a reconnect where both
                // states already agree skips the camera move and the receiver registration.
                if (mapsActivity.trackingState != boundService.serviceState) {
                    ServiceState trackingState = boundService.serviceState;
                    mapsActivity.setState(trackingState);
                    if (mapsActivity.trackingState != ServiceState.STOPPED) {
                        Location location = boundService.previousLocation;
                        if (location != null) {
                            // A copy is stored, so the activity's center does not share the
                            // service's Location object.
                            mapsActivity.centerLocation = new Location(location);
                            mapsActivity.updateLocationMarker();
                            com.google.android.gms.maps.GoogleMap map = mapsActivity.googleMap;
                            if (map != null) {
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(AppHelpers.toLatLng(location), 18.0f));
                            }
                            mapsActivity.refreshOverlay();
                            AnchorBroadcastReceiver anchorBroadcastReceiver = mapsActivity.batteryLowReceiver;
                            if (anchorBroadcastReceiver != null) {
                                // Registration happens only on this restore path: the state
                                // changed, it is not STOPPED, and a previous location exists.
                                mapsActivity.registerReceiver(anchorBroadcastReceiver, new IntentFilter("android.intent.action.BATTERY_LOW"));
                                mapsActivity.batteryReceiverRegistered = true;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("batteryLowReceiver");
                                throw null;
                            }
                        }
                    }
                }
                final ForegroundLocationService service = mapsActivity.locationService;
                if (service != null) {
                    try {
                        // With the only_gps preference on (default off), the last GPS fix is taken
                        // synchronously. Otherwise the fused client is queried and its result
                        // arrives later through the success listener.
                        if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("only_gps", false)) {
                            LocationManager locationManager = service.locationManager;
                            if (locationManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("locationManager");
                                throw null;
                            }
                            Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
                            if (lastKnownLocation != null) {
                                // A GPS fix updates the service's last location, is broadcast
                                // locally with the location as an extra, and is recorded. With no
                                // fix, nothing happens.
                                service.lastLocation = lastKnownLocation;
                                Intent intent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
                                intent.putExtra("de.lordenor.ankeralarm.extra.location", service.lastLocation);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
                                service.recordPosition(lastKnownLocation);
                            }
                        } else {
                            com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient = service.fusedLocationClient;
                            if (fusedLocationClient != null) {
                                com.google.android.gms.tasks.Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
                                ActivityCallback action = new ActivityCallback(3, service);
                                // Only success is listened for; a failed task gets no handling
                                // here.
                                lastLocationTask.addOnSuccessListener(action::invoke);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
                                throw null;
                            }
                        }
                    } catch (SecurityException e) {
                        Log.e("ForegroundLocationService", "Lost location permissions. Couldn't get last location. " + e);
                    }
                }
                // Runs the deferred action only now that the service is bound, then clears the
                // flag so it does not run again on a later connection.
                if (mapsActivity.pendingAction) {
                    mapsActivity.runPendingAction();
                    mapsActivity.pendingAction = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(componentName, "name");
                MapsActivity mapsActivity = (MapsActivity) this.value;
                // Clearing both lets the activity see that the service is no longer usable.
                mapsActivity.locationService = null;
                mapsActivity.serviceBound = false;
                return;
        }
    }
}
