/*
 * Receives location fixes for ForegroundLocationService and runs each one through the service. It
 * stores the fix as lastLocation, logs it, broadcasts it locally with the location as an extra,
 * records it, refreshes the foreground notification and checks the alarm. When tracking is on and
 * the service state is STARTED, it also uploads the position. Batched fixes are replayed one at a
 * time in list order, so the newest one ends up as lastLocation.
 */
package app.alarm.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import de.lordenor.ankeralarm.ForegroundLocationService;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateListener implements LocationListener {
    public final ForegroundLocationService service;

    public LocationUpdateListener(ForegroundLocationService service) {
        super();
        this.service = service;
    }

    public void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "it");
        // Stored first because the broadcast and the notification below read lastLocation, not the
        // argument.
        service.lastLocation = location;
        FileLogger.appendLog(
            service,
            "ForegroundLocationService",
            "New location update: " + location
        );
        Intent broadcastIntent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
        broadcastIntent.putExtra("de.lordenor.ankeralarm.extra.location", service.lastLocation);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(broadcastIntent);
        service.recordPosition(location);
        // The notification is only refreshed while the service runs in the foreground; the fixed
        // id replaces the previous notification rather than stacking a new one.
        if (service.isForeground) {
            NotificationManager manager = service.notificationManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                // Unreachable, since the call above always throws when the manager was never set.
                throw null;
            }
            manager.notify(
                ForegroundLocationService.NOTIFICATION_ID,
                service.buildNotification(service.lastLocation)
            );
        }

        // Überprüfe, ob ein Alarm vorliegt.
        service.checkAlarm();

        if (service.trackingEnabled && service.serviceState == ServiceState.STARTED) {
            service.uploadPosition();
        }
    }

    public void onLocationChanged(List locations) {
        int i = 0;

        for (int size = locations.size(); i < size; ++i) {
            this.onLocationChanged((Location) locations.get(i));
        }
    }

    public void onFlushComplete(int requestCode) {
    }

    /**
     * Provider and status changes are ignored here; only new fixes drive the service.
     */
    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
