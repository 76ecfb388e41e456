/*
 * Adapts one Kotlin single-argument callback to four different receivers, picked by kind. Kind 0
 * stores an unlock flag on the history details screen. Kind 1 stores a location on the search
 * screen and redraws its circles. Kind 2 centres a map on a location, and kind 3 hands a new fix
 * to the foreground location service. The target passed to the constructor must be the type its
 * kind casts to, or invoke throws ClassCastException.
 */
package app.alarm.ui;

import android.content.Intent;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.ForegroundLocationService;

import helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityCallback implements Function1<Object, Object> {
    public final int kind;
    /**
     * Held as Object and cast per call, so its real type is fixed only by kind: 0 history details
     * activity, 1 search activity, 2 map, 3 location service.
     */
    public final Object target;

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                int i0 = AnchorageHistoryDetailsActivity.DEFAULT_FLAGS;
                ((AnchorageHistoryDetailsActivity) this.target).isUnlocked = (Boolean) p0;
                return Unit.INSTANCE;
            case 1:
                ((AnchorageSearchActivity) this.target).currentLocation = (Location) p0;
                ((AnchorageSearchActivity) this.target).updateCircles();
                return Unit.INSTANCE;
            // A null location is ignored, so the camera stays where it is until a real fix
            // arrives; zoom 15 is applied together with the target in one camera update.
            case 2:
                Location lastLocation = (Location) p0;
                if (lastLocation != null) {
                    ((GoogleMap) this.target).moveCamera(CameraUpdateFactory.newLatLngZoom(AppHelpers.toLatLng(lastLocation), 15.0f));
                }
                return Unit.INSTANCE;
            // Null fixes are dropped before any state changes, so listeners never receive a
            // broadcast without a location.
            case 3:
                Location location = (Location) p0;
                if (location != null) {
                    ForegroundLocationService foregroundLocationService = (ForegroundLocationService) this.target;
                    foregroundLocationService.lastLocation = location;
                    // The service field is set first because the broadcast extra reads it back;
                    // the broadcast stays inside the app process through LocalBroadcastManager.
                    Intent intent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
                    intent.putExtra("de.lordenor.ankeralarm.extra.location", foregroundLocationService.lastLocation);
                    LocalBroadcastManager.getInstance(foregroundLocationService.getApplicationContext()).sendBroadcast(intent);
                    // Recording happens after listeners are notified, so the screen update does
                    // not wait on storing the position.
                    foregroundLocationService.recordPosition(location);
                }
                return Unit.INSTANCE;
            default:
                // Only kinds 0 to 3 are used.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
