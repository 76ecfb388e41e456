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
import com.google.android.gms.internal.play_billing.R1_2;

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
                    TrackingState trackingState = boundService.serviceState;
                    mapsActivity.setTrackingState(trackingState);
                    if (mapsActivity.trackingState != TrackingState.STOPPED) {
                        Location location = boundService.previousLocation;
                        if (location != null) {
                            // A copy is stored, so later changes to the service's location do not
                            // change the activity's copy.
                            mapsActivity.currentLocation = new Location(location);
                            mapsActivity.updateLocationMarker();
                            com.google.android.material.datepicker.h_2 map = mapsActivity.map;
                            if (map != null) {
                                map.B(C1_2.r(h2_2.x(location), 18.0f));
                            }
                            mapsActivity.updateAnchorView();
                            AnchorBroadcastReceiver anchorBroadcastReceiver = mapsActivity.batteryLowReceiver;
                            if (anchorBroadcastReceiver != null) {
                                // The registered flag is recorded so the receiver can be
                                // unregistered later, and a second registration can be avoided.
                                mapsActivity.registerReceiver(anchorBroadcastReceiver, new IntentFilter("android.intent.action.BATTERY_LOW"));
                                mapsActivity.batteryLowReceiverRegistered = true;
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
                                h0.b_2.a(service2.getApplicationContext()).c(intent);
                                service2.recordPosition(lastKnownLocation);
                            }
                        } else {
                            j1.a_2 fusedLocationClient = service2.fusedLocationClient;
                            if (fusedLocationClient != null) {
                                x1.o_2 lastLocationTask = fusedLocationClient.d();
                                ServiceAction action = new ServiceAction(3, service2);
                                lastLocationTask.d(x1.i_2.a, new C0.b_2(9, action));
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
            case 1:
                Q2.v_2 sessionLifecycleClient = (Q2.v_2) this.value;
                LinkedBlockingDeque linkedBlockingDeque = (LinkedBlockingDeque) sessionLifecycleClient.s;
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size " + linkedBlockingDeque.size());
                // The Messenger is set before the queue is drained, so messages queued after this
                // point go directly to the service.
                sessionLifecycleClient.r = new Messenger(iBinder);
                ArrayList arrayList = new ArrayList();
                // Pending messages are moved into a list and sent from a coroutine, which keeps
                // the send work off this callback.
                linkedBlockingDeque.drainTo(arrayList);
                p4.w_2.i(p4.w_2.a((W3.i_2) sessionLifecycleClient.q), new U2.W_2(sessionLifecycleClient, arrayList, null));
                return;
            case 2:
                Z1.k_2 serviceConnectionImpl = (Z1.k_2) this.value;
                serviceConnectionImpl.b.c("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                serviceConnectionImpl.a().post(new Y1.d_2(this, iBinder));
                return;
            default:
                com.google.android.gms.internal.play_billing.o0_2.e("BillingClientTesting", "Billing Override Service connected.");
                z0.s_2 billingClient = (z0.s_2) this.value;
                int initMarker = com.google.android.gms.internal.play_billing.g_2.b;
                com.google.android.gms.internal.play_billing.h_2 overrideService = null;
                if (iBinder != null) {
                    // Uses the local interface when the service runs in the same process, and
                    // otherwise wraps the binder in a proxy.
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    overrideService = localInterface instanceof com.google.android.gms.internal.play_billing.h_2
                            ? (com.google.android.gms.internal.play_billing.h_2) localInterface
                            : new com.google.android.gms.internal.play_billing.f(iBinder,
                            "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 1);
                }
                billingClient.B = overrideService;
                ((z0.s_2) this.value).A = 2;
                z0.a_2 client = (z0.s_2) this.value;
                R1_2 apiSuccess = z0.v_2.d(26);
                Objects.requireNonNull(apiSuccess, "ApiSuccess should not be null");
                client.g.t(apiSuccess);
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
            case 1:
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService");
                Q2.v_2 sessionLifecycleClient = (Q2.v_2) this.value;
                sessionLifecycleClient.r = null;
                return;
            case 2:
                Z1.k_2 serviceConnectionImpl = (Z1.k_2) this.value;
                serviceConnectionImpl.b.c("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                serviceConnectionImpl.a().post(new Z1.j_2(1, this));
                return;
            default:
                com.google.android.gms.internal.play_billing.o0_2.f("BillingClientTesting", "Billing Override Service disconnected.");
                ((z0.s_2) this.value).B = null;
                ((z0.s_2) this.value).A = 0;
                return;
        }
    }
}
