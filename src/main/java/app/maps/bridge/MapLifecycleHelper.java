/*
 * Defers work on a SupportMapFragment until its map delegate exists. runWhenReady runs a
 * PendingTask at once when delegate is already set. Otherwise it queues the task, merges any
 * saved-state Bundle, arms the callback adapter and calls deliverMap. deliverMap acts only when
 * activity and activeAdapter are set and delegate is not. It then initializes the Maps SDK,
 * creates a MapViewDelegate through the creator, passes the wrapped delegate to the adapter, and
 * hands the queued OnMapReadyCallbacks to delegate.
 */
package app.maps.bridge;

import errors.ResultWrapper;

import widget.EditTextHelper;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.maps.SupportMapFragment;

import dynamic.ActivityWrapper;
import dynamic.PendingTask;
import mapinternal.MapFactory;
import mapinternal.MapViewDelegate;
import mapinternal.MapsInitializer;
import services.ServicesUnavailableException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public final class MapLifecycleHelper {
    public final Object callbackAdapter;
    /**
     * Holds the OnMapReadyCallbacks that are waiting for the delegate; deliverMap drains this list
     * and then clears it.
     */
    public final ArrayList pendingCallbacks;
    public final Object fragment;
    /**
     * A non-null value means the map is ready: runWhenReady then runs tasks directly and
     * deliverMap returns early.
     */
    public Object delegate;
    /**
     * The first Bundle passed in is cloned, and later ones are merged in with putAll, so a
     * repeated key keeps its latest value.
     */
    public Object savedState;
    /**
     * Created lazily as a LinkedList of PendingTask, but only by a runWhenReady call made before
     * the delegate exists.
     */
    public Serializable pendingTasks;
    public Object activeAdapter;
    public Object activity;

    public MapLifecycleHelper(SupportMapFragment fragment) {
        this.callbackAdapter = new androidx.viewpager2.adapter.a_2(1, this);
        this.pendingCallbacks = new ArrayList();
        this.fragment = fragment;
    }

    // Drops queued tasks from the end while their state is at least the given one.
    public final void trimTasks(int i4) {
        // pendingTasks must already be non-null here. Trimming stops at the first lower state
        // counted from the end: with states 4, 1, 5 and i4 3, only 5 is removed.
        LinkedList linkedList = (LinkedList) this.pendingTasks;
        while (!linkedList.isEmpty() && ((PendingTask) linkedList.getLast()).getState() >= i4) {
            linkedList.removeLast();
        }
    }

    public final void runWhenReady(Bundle bundle, PendingTask pendingTask) {
        if (this.delegate != null) {
            pendingTask.run();
            return;
        }
        if (this.pendingTasks == null) {
            this.pendingTasks = new LinkedList();
        }
        ((LinkedList) this.pendingTasks).add(pendingTask);
        if (bundle != null) {
            if (this.savedState == null) {
                this.savedState = (Bundle) bundle.clone();
            } else {
                ((Bundle) this.savedState).putAll(bundle);
            }
        }
        this.activeAdapter = (androidx.viewpager2.adapter.a_2) this.callbackAdapter;
        deliverMap();
    }

    public final void deliverMap() {
        Activity activity = (Activity) this.activity;
        // Returns early while there is no activity or adapter, or once a delegate exists, so
        // repeated calls do nothing.
        if (activity == null || this.activeAdapter == null || this.delegate != null) {
            return;
        }
        try {
            // Locking on MapsSdkInit.class means only one thread runs the SDK initialization at a
            // time.
            synchronized (MapsSdkInit.class) {
                MapsSdkInit.initialize(activity);
            }
            MapFactory mapFactory = MapsInitializer.getCreator((Activity) this.activity);
            Activity activity2 = (Activity) this.activity;
            MapViewDelegate mapViewDelegate = mapFactory.newMapDelegate(new ActivityWrapper(activity2));
            // If the factory returns a null delegate, the callbacks stay queued for a later call.
            if (mapViewDelegate != null) {
                ((androidx.viewpager2.adapter.a_2) this.activeAdapter).o(new EditTextHelper((SupportMapFragment) this.fragment, mapViewDelegate));
                ArrayList callbacks = this.pendingCallbacks;
                int size = callbacks.size();
                for (int i4 = 0; i4 < size; i4++) {
                    OnMapReadyCallback onMapReadyCallback = (OnMapReadyCallback) callbacks.get(i4);
                    ((EditTextHelper) this.delegate).addMapCallback(onMapReadyCallback);
                }
                // The list is cleared only after the loop, so each queued callback is registered
                // exactly once.
                callbacks.clear();
            }
        } catch (RemoteException e4) {
            // The checked RemoteException is rethrown inside ResultWrapper, because this method
            // declares no checked exceptions.
            throw new ResultWrapper(e4);
        } catch (ServicesUnavailableException e5) {
            // Map services are unavailable; the map stays undelivered.
        }
    }

    public MapLifecycleHelper(String str, String str2, ArrayList arrayList, String str3, String str4, String str5, String str6, EditTextHelper editTextHelper) {
        this.delegate = str;
        this.savedState = str2;
        this.pendingCallbacks = arrayList;
        this.pendingTasks = str3;
        this.callbackAdapter = str4;
        this.activeAdapter = str5;
        this.fragment = str6;
        this.activity = editTextHelper;
    }
}
