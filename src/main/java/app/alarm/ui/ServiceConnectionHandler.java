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

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.h2_2;

import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * One class serves four unrelated service bindings. id selects the behavior, and value has to be
 * the matching owner type for that id.
 */
public final class ServiceConnectionHandler implements ServiceConnection {
    public final int id;
    public final Object value;

    public ServiceConnectionHandler(int i, Object obj) {
        this.id = i;
        this.value = obj;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.id) {
            case 0:
                g4.i_2.e(componentName, "name");
                g4.i_2.e(iBinder, "service");
                final MapsActivity mapsActivity = (MapsActivity) this.value;
                // The binder is assumed to be the in-process LocationBinder. A remote binder would
                // fail this cast.
                ForegroundLocationService boundService = ((LocationBinder) iBinder).service;
                mapsActivity.locationService = boundService;
                mapsActivity.serviceBound = true;
                // The activity adopts the service's tracking state only when the two differ. So
                // the map is only recentered, and the battery-low receiver only registered, on
                // that change.
                if (mapsActivity.trackingState != boundService.serviceState) {
                    ServiceState trackingState = boundService.serviceState;
                    mapsActivity.setState(trackingState);
                    if (mapsActivity.trackingState != ServiceState.STOPPED) {
                        Location location = boundService.previousLocation;
                        if (location != null) {
                            // A copy is stored, so later changes to the service's location do not
                            // change the activity's copy.
                            mapsActivity.centerLocation = new Location(location);
                            mapsActivity.updateLocationMarker();
                            com.google.android.gms.maps.GoogleMap map = mapsActivity.googleMap;
                            if (map != null) {
                                map.animateCamera(C1_2.r(h2_2.x(location), 18.0f));
                            }
                            mapsActivity.refreshOverlay();
                            AnchorBroadcastReceiver anchorBroadcastReceiver = mapsActivity.batteryLowReceiver;
                            if (anchorBroadcastReceiver != null) {
                                // The registered flag is recorded so the receiver can be
                                // unregistered later, and a second registration can be avoided.
                                mapsActivity.registerReceiver(anchorBroadcastReceiver, new IntentFilter("android.intent.action.BATTERY_LOW"));
                                mapsActivity.batteryReceiverRegistered = true;
                            } else {
                                g4.i_2.h("batteryLowReceiver");
                                throw null;
                            }
                        }
                    }
                }
                final ForegroundLocationService service2 = mapsActivity.locationService;
                if (service2 != null) {
                    try {
                        // When the "only_gps" preference is set, the GPS provider's last fix is
                        // broadcast right away. Otherwise the fused client's last location is
                        // fetched asynchronously.
                        if (a.a_2.f(service2).getBoolean("only_gps", false)) {
                            LocationManager locationManager = service2.locationManager;
                            if (locationManager == null) {
                                g4.i_2.h("locationManager");
                                throw null;
                            }
                            Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
                            if (lastKnownLocation != null) {
                                service2.lastLocation = lastKnownLocation;
                                Intent intent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
                                intent.putExtra("de.lordenor.ankeralarm.extra.location", service2.lastLocation);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service2.getApplicationContext()).sendBroadcast(intent);
                                service2.recordPosition(lastKnownLocation);
                            }
                        } else {
                            com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient = service2.fusedLocationClient;
                            if (fusedLocationClient != null) {
                                com.google.android.gms.tasks.Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
                                ActivityCallback action = new ActivityCallback(3, service2);
                                lastLocationTask.addOnSuccessListener(action::invoke);
                            } else {
                                g4.i_2.h("fusedLocationProviderClient");
                                throw null;
                            }
                        }
                    } catch (SecurityException e) {
                        Log.e("ForegroundLocationService", "Lost location permissions. Couldn't get last location. " + e);
                    }
                }
                // An action requested before the service bound runs now, and runs only once.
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
                g4.i_2.e(componentName, "name");
                MapsActivity mapsActivity = (MapsActivity) this.value;
                // Clears the reference so no calls go to a service that has gone away.
                mapsActivity.locationService = null;
                mapsActivity.serviceBound = false;
                return;
        }
    }
}
