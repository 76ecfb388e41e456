/*
 * Receives binder transactions from the Maps service and forwards each one to one of seven
 * app-side listeners. Each constructor fixes an interface descriptor and a type tag, and
 * dispatchTransaction switches on that tag to unpack the incoming parcel, call the delegate and
 * write the reply. Every branch handles only transaction code 1 and returns false for any other
 * code. Marker arguments arrive as raw binders and are wrapped in a MapSettingsSession before they
 * reach a listener.
 */
package app.maps.bridge;

import alarm.AlarmMapListener;

import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;

import binder.BinderHelper;
import binder.ParcelUtils;
import binder.RemoteBinder;
import checks.DateChecks;
import databinding.MapsBinding;
import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.MapsActivity;
import handlers.MapClickHandler;
import ipc.BinderStub;
import mapinternal.MapDelegateProxy;
import model.MapSettingsSession;
import model.MarkerOptionsData;

public final class MapEventStub extends BinderStub {
    /**
     * Selects the dispatch branch: 0 to 5 have their own cases, and 6, set only by the
     * MapClickHandler constructor, is served by the default branch.
     */
    public final int type;
    /**
     * Cast back in dispatchTransaction to the concrete type implied by type, so the two must stay
     * paired exactly as each constructor sets them.
     */
    public final Object delegate;

    public MapEventStub(OnMarkerClickListener delegate) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 5);
        this.type = 0;
        this.delegate = delegate;
    }

    public MapEventStub(OnMapReadyCallback delegate) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 5);
        this.type = 1;
        this.delegate = delegate;
    }

    public MapEventStub(OnInfoWindowClickListener delegate) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 5);
        this.type = 2;
        this.delegate = delegate;
    }

    public MapEventStub(OnInfoWindowLongClickListener delegate) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 5);
        this.type = 3;
        this.delegate = delegate;
    }

    public MapEventStub(AlarmMapListener delegate) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 5);
        this.type = 4;
        this.delegate = delegate;
    }

    public MapEventStub(OnCameraIdleListener delegate) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 5);
        this.type = 5;
        this.delegate = delegate;
    }

    public MapEventStub(MapClickHandler handler) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 5);
        this.type = 6;
        this.delegate = handler;
    }

    // Dispatches an incoming binder call to the listener chosen by type.
    @Override
    public final boolean dispatchTransaction(int i4, Parcel parcel, Parcel parcel2) {
        // Stays null when the map-ready call carries a null binder, and in that case the wrapper
        // passed to onMapReady is built around null.
        MapDelegateProxy mapDelegateProxy = null;
        switch (this.type) {
            case 0:
                if (i4 == 1) {
                    // The marker arrives as a binder, and it is converted and wrapped so the
                    // listener receives a MapSettingsSession rather than the raw IBinder.
                    RemoteBinder remoteBinder = BinderHelper.asInterface(parcel.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MapSettingsSession mapSettingsSession = new MapSettingsSession(remoteBinder);
                    boolean onMarkerClick = ((OnMarkerClickListener) this.delegate).onMarkerClick(mapSettingsSession);
                    parcel2.writeNoException();
                    // The boolean is sent back as 1 or 0; a true result tells the map that the
                    // click was consumed and its default marker behaviour should not run.
                    parcel2.writeInt(onMarkerClick ? 1 : 0);
                    return true;
                }
                return false;
            case 1:
                if (i4 == 1) {
                    IBinder readStrongBinder = parcel.readStrongBinder();
                    if (readStrongBinder != null) {
                        // Uses the local MapDelegateProxy directly when the binder lives in this
                        // process, and otherwise builds a proxy that forwards calls across the
                        // binder.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        mapDelegateProxy = queryLocalInterface instanceof MapDelegateProxy ? (MapDelegateProxy) queryLocalInterface : new MapDelegateProxy(readStrongBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 5);
                    }
                    ParcelUtils.enforceNoDataAvail(parcel);
                    com.google.android.material.datepicker.h_2 googleMap = new com.google.android.material.datepicker.h_2(mapDelegateProxy);
                    ((OnMapReadyCallback) this.delegate).onMapReady(googleMap);
                    // The reply carries only the no-exception header, because onMapReady returns
                    // nothing.
                    parcel2.writeNoException();
                    return true;
                }
                return false;
            case 2:
                if (i4 == 1) {
                    RemoteBinder remoteBinder2 = BinderHelper.asInterface(parcel.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MapSettingsSession mapSettingsSession2 = new MapSettingsSession(remoteBinder2);
                    ((OnInfoWindowClickListener) this.delegate).onInfoWindowClick(mapSettingsSession2);
                    parcel2.writeNoException();
                    return true;
                }
                return false;
            case 3:
                if (i4 == 1) {
                    RemoteBinder remoteBinder3 = BinderHelper.asInterface(parcel.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MapSettingsSession mapSettingsSession3 = new MapSettingsSession(remoteBinder3);
                    ((OnInfoWindowLongClickListener) this.delegate).onInfoWindowLongClick(mapSettingsSession3);
                    parcel2.writeNoException();
                    return true;
                }
                return false;
            case 4:
                if (i4 == 1) {
                    // The single int argument is read so that the parcel is consumed in order
                    // before the reply is written.
                    int readInt = parcel.readInt();
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MapsActivity mapsActivity = ((AlarmMapListener) this.delegate).activity;
                    parcel2.writeNoException();
                    return true;
                }
                return false;
            case 5:
                if (i4 == 1) {
                    ((OnCameraIdleListener) this.delegate).onCameraIdle();
                    parcel2.writeNoException();
                    return true;
                }
                return false;
            default:
                if (i4 == 1) {
                    // The tapped position is unparcelled with LatLng.CREATOR and then checked for
                    // null before it is stored.
                    LatLng latLng = (LatLng) ParcelUtils.createTypedObject(parcel, LatLng.CREATOR);
                    ParcelUtils.enforceNoDataAvail(parcel);
                    MapClickHandler mapClickHandler = (MapClickHandler) this.delegate;
                    // The handler holds the activity and the map wrapper as a pair, and both casts
                    // depend on how that pair was built.
                    CreateSailingTipActivity createSailingTipActivity = (CreateSailingTipActivity) mapClickHandler.first;
                    com.google.android.material.datepicker.h_2 googleMap = (com.google.android.material.datepicker.h_2) mapClickHandler.second;
                    int defaultValue = CreateSailingTipActivity.DEFAULT_VALUE;
                    DateChecks.checkNotNull(latLng, "it");
                    createSailingTipActivity.selectedLocation = latLng;
                    MapSettingsSession mapSettingsSession4 = createSailingTipActivity.locationMarker;
                    // Only one location marker is kept: the previous marker is cancelled before a
                    // new one is placed at the tapped point.
                    if (mapSettingsSession4 != null) {
                        mapSettingsSession4.cancel();
                    }
                    MarkerOptionsData markerOptionsData = new MarkerOptionsData();
                    markerOptionsData.position = latLng;
                    // The marker returned by y is stored, so the next tap cancels it in turn.
                    createSailingTipActivity.locationMarker = googleMap.y(markerOptionsData);
                    parcel2.writeNoException();
                    return true;
                }
                return false;
        }
    }
}
