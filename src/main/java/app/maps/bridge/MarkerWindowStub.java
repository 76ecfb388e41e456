/*
 * Binder stub that answers the Maps service either as a marker drag listener or as an info window
 * adapter, depending on the type given to the constructor. Every handled call reads one marker
 * binder, wraps it in a MapSettingsSession and looks it up in the delegate's markerEntries map. An
 * unrecognised transaction code returns false.
 */
package app.maps.bridge;

import widget.EditTextHelper;

import android.os.Parcel;

import java.util.HashMap;

import binder.BinderHelper;
import binder.ParcelUtils;
import binder.RemoteBinder;
import dynamic.ActivityWrapper;
import ipc.BinderStub;
import markers.MarkerEntry;
import model.MapSettingsSession;

public final class MarkerWindowStub extends BinderStub {
    public final int type;
    /**
     * Supplies markerEntries. Each lookup builds a fresh MapSettingsSession as the key, so a match
     * relies on that class's equality.
     */
    public final EditTextHelper delegate;

    // Type 1 serves the info window adapter, any other type the marker drag listener.
    public MarkerWindowStub(EditTextHelper editTextHelper, int i4) {
        super(i4 == 1 ? "com.google.android.gms.maps.internal.IInfoWindowAdapter" : "com.google.android.gms.maps.internal.IOnMarkerDragListener", 5);
        this.type = i4;
        this.delegate = editTextHelper;
    }

    @Override
    public final boolean dispatchTransaction(int i4, Parcel parcel, Parcel parcel2) {
        // Type 0 takes the drag-listener branch, and any other type falls through to the
        // info-window branch.
        switch (this.type) {
            // Drag-listener codes 1, 2 and 3 each carry one marker binder and reply with only the
            // no-exception header.
            case 0:
                HashMap hashMap = (HashMap) this.delegate.markerEntries;
                if (i4 != 1) {
                    if (i4 != 2) {
                        if (i4 != 3) {
                            return false;
                        }
                        RemoteBinder remoteBinder = BinderHelper.asInterface(parcel.readStrongBinder());
                        ParcelUtils.enforceNoDataAvail(parcel);
                        // A marker missing from markerEntries gives null here, and the call still
                        // replies successfully.
                        MarkerEntry markerEntry = (MarkerEntry) hashMap.get(new MapSettingsSession(remoteBinder));
                        parcel2.writeNoException();
                        return true;
                    }
                    RemoteBinder remoteBinder2 = BinderHelper.asInterface(parcel.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MarkerEntry markerEntry2 = (MarkerEntry) hashMap.get(new MapSettingsSession(remoteBinder2));
                    parcel2.writeNoException();
                    return true;
                }
                RemoteBinder remoteBinder3 = BinderHelper.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                MarkerEntry markerEntry3 = (MarkerEntry) hashMap.get(new MapSettingsSession(remoteBinder3));
                parcel2.writeNoException();
                return true;
            // Info-window codes 1 and 2 each reply with an ActivityWrapper around null, written as
            // a strong interface.
            default:
                HashMap hashMap2 = (HashMap) this.delegate.markerEntries;
                if (i4 != 1) {
                    if (i4 != 2) {
                        return false;
                    }
                    RemoteBinder remoteBinder4 = BinderHelper.asInterface(parcel.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MarkerEntry markerEntry4 = (MarkerEntry) hashMap2.get(new MapSettingsSession(remoteBinder4));
                    ActivityWrapper activityWrapper = new ActivityWrapper(null);
                    // The no-exception header must come before the interface, because the caller
                    // reads the status first.
                    parcel2.writeNoException();
                    ParcelUtils.writeStrongInterface(parcel2, activityWrapper);
                    return true;
                }
                RemoteBinder remoteBinder5 = BinderHelper.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                MarkerEntry markerEntry5 = (MarkerEntry) hashMap2.get(new MapSettingsSession(remoteBinder5));
                ActivityWrapper activityWrapper2 = new ActivityWrapper(null);
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, activityWrapper2);
                return true;
        }
    }
}
