package app.alarm.ui;

import android.content.Intent;
import android.location.Location;

import broadcast.LocalBroadcaster;

import collections.BaseCollection;

import com.google.android.gms.internal.measurement.CameraMoves;
import com.google.android.gms.internal.measurement.GeoPoints;
import com.google.android.material.datepicker.MapController;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.ForegroundLocationService;

import functions.OneArgFunction;
import results.UnitValue;
import sync.SimpleMutex;
import sync.Waiter;

/**
 * Callback with one untyped target whose runtime class depends on kind; a kind paired with the
 * wrong target fails with a ClassCastException.
 */
public final class ActivityCallback implements OneArgFunction {
    public final int kind;
    public final Object target;

    @Override // OneArgFunction
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                int i0 = AnchorageHistoryDetailsActivity.DEFAULT_FLAGS;
                ((AnchorageHistoryDetailsActivity) this.target).isUnlocked = (Boolean) p0;
                return UnitValue.INSTANCE;
            case 1:
                ((AnchorageSearchActivity) this.target).currentLocation = (Location) p0;
                ((AnchorageSearchActivity) this.target).updateCircles();
                return UnitValue.INSTANCE;
            case 2:
                Location it = (Location) p0;
                int i = CreateSailingTipActivity.DEFAULT_FLAGS;
                if (it != null) {
                    ((MapController) this.target).moveCamera(CameraMoves.zoomAt(GeoPoints.fromLocation(it), 15.0f));
                }
                return UnitValue.INSTANCE;
            case 3:
                Location it2 = (Location) p0;
                if (it2 != null) {
                    ForegroundLocationService foregroundLocationService = (ForegroundLocationService) this.target;
                    foregroundLocationService.lastLocation = it2;
                    // The location is stored first and broadcast locally before it is recorded, so
                    // listeners get it even if recording fails afterwards.
                    Intent intent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
                    intent.putExtra("de.lordenor.ankeralarm.extra.location", foregroundLocationService.lastLocation);
                    LocalBroadcaster.getInstance(foregroundLocationService.getApplicationContext()).sendBroadcast(intent);
                    ((ForegroundLocationService) this.target).recordPosition(it2);
                } else {
                    int i2 = ForegroundLocationService.DEFAULT_FLAGS;
                }
                return UnitValue.INSTANCE;
            case 4:
                // Guards against a collection that contains itself, which would otherwise recurse
                // forever when printed.
                return p0 == ((BaseCollection) this.target) ? "(this Collection)" : String.valueOf(p0);
            default:
                ((SimpleMutex) this.target).unlock(null);
                return UnitValue.INSTANCE;
        }
    }
    public ActivityCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
    /**
     * The waiter is not stored; this form only releases the mutex with a null owner.
     */
    public ActivityCallback(SimpleMutex mutex, Waiter waiter) {
        this.kind = 5;
        this.target = mutex;
    }
}
