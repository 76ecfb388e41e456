/*
 * Runs one deferred operation chosen by the integer kind, using four untyped slots (target,
 * payload, extra, holder) that each case casts to the types it expects, so whoever builds a task
 * must fill the slots in the layout that kind's case reads. The cases close a menu item and may
 * open its submenu, build queued upload batches with retry backoff and return them to a callback,
 * store or clear default event parameters and maybe backfill, forward requests to a connected
 * service client, or build and hand on an event. Case 8 posts a kind-12 task through service.v,
 * and cases 10 and 11 post other runnables the same way. Cases 13 and 14 hold the
 * AtomicReference's monitor and call notifyAll on a RemoteException, which wakes threads waiting
 * on that reference.
 */
package app.alarm.ui;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import databinding.MapsBinding;

import com.google.android.gms.internal.measurement.M1_2;
import com.google.android.gms.internal.measurement.V1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import t1.D1_2;
import t1.E1_2;
import t1.F1_2;
import t1.L1_2;
import t1.Q1_2;
import t1.S1_2;
import t1.g1_2;
import t1.h1_2;
import t1.n1_2;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(): values 6 to 14 have their own case, and any other value, such
     * as 0 or 15, runs the default branch.
     */
    public final int kind;
    /**
     * The meaning of these four slots depends on kind; for kind 10, target is an AtomicReference,
     * payload the app id, extra the origin and holder the owner.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object holder;

    /**
     * Stores the slots in the order given, with kind last; compare the six-argument constructor,
     * which takes holder first.
     */
    public DispatchTask(Object target, Object payload, Object extra, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.holder = holder;
    }

    /**
     * Builds a kind-10 task; requireNonNull throws NullPointerException here on a null owner,
     * before holder is set, so the failure surfaces at construction rather than inside run().
     */
    public DispatchTask(t1.T0_2 owner, AtomicReference atomicReference, String appId, String origin) {
        kind = 10;
        this.target = atomicReference;
        this.payload = appId;
        this.extra = origin;
        Objects.requireNonNull(owner);
        this.holder = owner;
    }

    /**
     * Kind-14 work: asks the connected client for upload batches using the stored request and
     * callback, passing an h1_2 built from target and ref as the receiver, then calls target.u().
     */
    private final void fetchUploadBatches() {
        n1_2 target = (n1_2) this.target;
        AtomicReference ref = (AtomicReference) this.payload;
        S1_2 request = (S1_2) this.extra;
        E1_2 callback = (E1_2) this.holder;
        // Holding ref's monitor is required for notifyAll below; calling it without the lock
        // throws IllegalMonitorStateException.
        synchronized (ref) {
            try {
                t1.H client = target.d;
                if (client != null) {
                    client.H(request, callback, new h1_2(target, ref));
                    target.u();
                    return;
                }
                // With no client, the failure is only logged and the method leaves the lock
                // without notifying ref.
                t1.U diag = ((t1.q0_2) target.a).f_2;
                t1.q0_2.l(diag);
                diag.f.b("[sgtm] Failed to get upload batches; not connected to service");
            } catch (RemoteException e) {
                t1.U diag = ((t1.q0_2) target.a).f_2;
                t1.q0_2.l(diag);
                // A RemoteException is logged and notifyAll wakes any thread waiting on ref.
                diag.f.c(e, "[sgtm] Failed to get upload batches; remote exception");
                ref.notifyAll();
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        float bearing = 0.0F;
        // Result of case 12; it stays null when no client is connected or the remote call throws,
        // and that null is what the finally block passes on.
        byte[] bs = null;
        switch (kind) {
            case 6:
            {
                // Case 6: when an item is present, O is set true only around item.b.c(false) and
                // reset afterwards; then, only for an enabled menuItem that has a submenu, extra
                // receives q(menuItem, null, 4).
                k.f menuPresenter = (k.f) ((com.google.android.material.datepicker.h_2) this.holder).q;
                k.n_2 menuItem = (k.n_2) this.payload;
                k.e_2 item = (k.e_2) this.target;
                if (item != null) {
                    menuPresenter.O = true;
                    item.b.c(false);
                    menuPresenter.O = false;
                }
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((k.l_2) this.extra).q(menuItem, null, 4);
                }
                break;
            }
            case 7:
            {
                // Case 7 loads stored rows for appId, capped by a configured limit, keeps those
                // whose destination and retry timing allow a send, restamps their events and
                // returns them all in one F1_2 to the callback.
                t1.x0_2 measurement = (t1.x0_2) this.target;
                String appId = (String) this.payload;
                E1_2 request = (E1_2) this.extra;
                t1.L_2 callback = (t1.L_2) this.holder;
                L1_2 host = measurement.a;
                host.A();
                host.b().h();
                host.k0();
                t1.n_2 store = host.c;
                L1_2.S(store);
                List rows = store.m(appId, request, (Integer) t1.E_2.B.a(null));
                ArrayList ready = new ArrayList();
                Iterator it = rows.iterator();
                while (it.hasNext()) {
                    t1.M1_2 row = (t1.M1_2) it.next();
                    String destination = row.c;
                    long lastUploadMillis = row.h;
                    long rowId = row.a;
                    // A destination rejected by host.s is logged as in backoff and the row is
                    // skipped.
                    if (!host.s(appId, destination)) {
                        host.a().n.e("[sgtm] batch skipped due to destination in backoff. appId, rowId, url", (Object) appId, Long.valueOf(rowId), (Object) row.c);
                        continue;
                    }
                    int retryCount = row.i;
                    // A row with no retries passes without any wait; a row whose retry count
                    // exceeds the configured maximum falls to the else branch.
                    if (retryCount <= 0 || retryCount <= ((Integer) t1.E_2.z.a(null)).intValue()) {
                        if (retryCount > 0) {
                            long baseBackoff = (Long) t1.E_2.x.a(null);
                            Long maxBackoff = (Long) t1.E_2.y.a(null);
                            // Backoff doubles per retry and is capped: with a base of 1000 ms and
                            // retryCount 3 it is 1000 * 4 = 4000 ms, unless the maximum is lower.
                            long backoff = Math.min(baseBackoff * (1L << (retryCount - 1)), maxBackoff.longValue());
                            // getClass only dereferences the clock object, throwing if e() is
                            // null; the time itself comes from System.currentTimeMillis.
                            host.e().getClass();
                            // The row waits while now is earlier than its last upload plus the
                            // backoff; with lastUploadMillis 10000 and backoff 4000, it is skipped
                            // until 14000.
                            if (System.currentTimeMillis() < backoff + lastUploadMillis) {
                                host.a().n.e("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", (Object) appId, Long.valueOf(rowId), Long.valueOf(lastUploadMillis));
                                continue;
                            }
                        }
                        // Copies row.d into a Bundle; each key and value is cast to String, so any
                        // other type throws ClassCastException.
                        Bundle bundle = new Bundle();
                        Iterator it2 = row.d.entrySet().iterator();
                        while (it2.hasNext()) {
                            Map.Entry entry = (Map.Entry) it2.next();
                            bundle.putString((String) entry.getKey(), (String) entry.getValue());
                        }
                        long rowIdCopy = row.a;
                        V1_2 payloadInfo = row.b;

                        D1_2 batch = new D1_2(rowIdCopy, payloadInfo.a(), row.c, bundle, row.e.p, row.g, "");
                        try {
                            // Parses the stored bytes into a builder; a parse failure (t2_2) logs
                            // and skips only this row, and later rows are still processed.
                            j2_2 queuedData = (j1_2) t1.X_2.U(k1_2.w(), batch.q);
                            // Stamp every queued event with the current time before handing it out.
                            for (int eventIndex = 0; eventIndex < ((k1_2) queuedData.q).q(); eventIndex++) {
                                // Each event is turned into a builder, given the current time
                                // through f0, and written back at the same index with y, so order
                                // is kept.
                                j2_2 eventBuilder = (l1_2) ((k1_2) queuedData.q).r(eventIndex).i();
                                host.e().getClass();
                                long currentTimeMillis = System.currentTimeMillis();
                                eventBuilder.c();
                                ((m1) eventBuilder.q).f0(currentTimeMillis);
                                queuedData.c();
                                ((k1_2) queuedData.q).y(eventIndex, (m1) eventBuilder.h());
                            }
                            // Replaces batch.q with the re-serialized bytes, so the returned batch
                            // carries the new timestamps.
                            batch.q = ((k1_2) queuedData.h()).a();
                            // Level 2 is Log.VERBOSE; the readable text form is built only when
                            // verbose logging is enabled for the tag from r().
                            if (Log.isLoggable(host.a().r(), 2)) {
                                t1.X_2 converter = host.g;
                                L1_2.S(converter);
                                batch.v = converter.K((k1_2) queuedData.h());
                            }
                        } catch (t2_2 parseError) {
                            host.a().i.c(appId, "Failed to parse queued batch. appId");
                            continue;
                        }
                        ready.add(batch);
                    } else {
                        host.a().n.e("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", (Object) appId, Long.valueOf(rowId), Long.valueOf(lastUploadMillis));
                    }
                }
                // The list may be empty, and the callback still receives it.
                F1_2 resultBatches = new F1_2(ready);
                try {
                    // A RemoteException from the callback is logged and not rethrown; the count is
                    // logged only after y returns.
                    callback.y(resultBatches);
                    host.a().n.d(appId, ready.size(), "[sgtm] Sending queued upload batches to client. appId, count");
                } catch (RemoteException e) {
                    host.a().f.d(appId, e, "[sgtm] Failed to return upload batches for app");
                }
                break;
            }
            case 8:
            {
                // Case 8 checks availability first: a nonzero result from the check sends the
                // callback an empty byte array at once.
                n1_2 service = ((AppMeasurementDynamiteService) this.holder).a.o();
                com.google.android.gms.internal.measurement.N_2 callback = (com.google.android.gms.internal.measurement.N_2) this.target;
                t1.w_2 event = (t1.w_2) this.payload;
                String appId = (String) this.extra;
                service.h();
                service.i();
                t1.q0_2 core = (t1.q0_2) service.a;
                c3.a_2 logger = core.i;
                t1.q0_2.j(logger);
                t1.q0_2 context = (t1.q0_2) logger.a;
                if (T0.f.b.b(context.a, 12451000) != 0) {
                    t1.U diag = core.f_2;
                    t1.q0_2.l(diag);
                    diag.i.b("Not bundling data. Service unavailable or out of date");
                    Q1_2 bundler = core.i;
                    t1.q0_2.j(bundler);
                    bundler.T(callback, new byte[0]);
                } else {
                    // The six-argument constructor puts service in holder, event in target, appId
                    // in payload and callback in extra, the exact slots case 12 reads.
                    service.v(new DispatchTask(service, event, appId, callback, 12, false));
                }
                break;
            }
            case 9:
            {
                t1.x0_2 measurement = (t1.x0_2) this.target;
                Bundle params = (Bundle) this.payload;
                String appId = (String) this.extra;
                S1_2 appMeta = (S1_2) this.holder;
                L1_2 core = measurement.a;
                // Case 9 clears stored defaults only when params is empty and this flag is on; an
                // empty params with the flag off falls to the else branch and is stored.
                boolean enabled = core.d0().r(null, t1.E_2.W0);
                if (params.isEmpty() && enabled) {
                    t1.n_2 store = core.c;
                    L1_2.S(store);
                    store.h();
                    store.i();
                    try {
                        store.Y().execSQL("delete from default_event_params where app_id=?", new String[]{appId});
                    } catch (SQLiteException e) {
                        t1.U diag = ((t1.q0_2) store.a).f_2;
                        t1.q0_2.l(diag);
                        diag.f.c(e, "Error clearing default event params");
                    }
                    break;
                } else {
                    t1.n_2 store = core.c;
                    L1_2.S(store);
                    t1.q0_2 storeCore = (t1.q0_2) store.a;
                    store.h();
                    store.i();
                    t1.q0_2 storeCoreAgain = (t1.q0_2) store.a;
                    // Wraps params in an r_2 record under the name "dep" with zero times, so the
                    // codec can serialize it to bytes for storage.
                    t1.r_2 parameters = new t1.r_2(storeCoreAgain, "", appId, "dep", 0L, 0L, params);
                    t1.X_2 codec = store.b.g;
                    L1_2.S(codec);
                    byte[] paramBytes = codec.J(parameters).a();
                    t1.U diag = storeCore.f_2;
                    t1.q0_2.l(diag);
                    diag.n.d(appId, paramBytes.length, "Saving default event parameters, appId, data size");
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("parameters", paramBytes);
                    try {
                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a
                        // conflicting row is replaced; a result of -1 means the insert failed and
                        // is logged.
                        if (store.Y().insertWithOnConflict("default_event_params", null, values, 5) == -1) {
                            t1.q0_2.l(diag);
                            diag.f.c(t1.U.p(appId), "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        t1.q0_2.l(diag);
                        diag.f.d(t1.U.p(appId), e, "Error storing default event parameters. appId");
                    }
                    t1.n_2 raw = core.c;
                    L1_2.S(raw);
                    String[] args = new String[2];
                    args[0] = appId;
                    long sinceMillis = appMeta.S;
                    try {
                        args[1] = String.valueOf(sinceMillis);
                        // The escape '!' makes '!_%' match names starting with a literal
                        // underscore; the task returns if any other event exists since appMeta.S,
                        // or if no underscore-prefixed event does.
                        if (raw.E("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;", args, 0L) > 0L || raw.E("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;", new String[]{appId, String.valueOf(sinceMillis)}, 0L) <= 0L) {
                            return;
                        }
                    } catch (SQLiteException e) {
                        t1.U diag2 = ((t1.q0_2) raw.a).f_2;
                        t1.q0_2.l(diag2);
                        diag2.f.c(e, "Error checking backfill conditions");
                        return;
                    }
                    t1.n_2 events = core.c;
                    L1_2.S(events);
                    // Reached only when every event since sinceMillis has an underscore-prefixed
                    // name, for example two such rows and none of any other name.
                    events.B(appId, sinceMillis, null, params);
                }
                break;
            }
            case 10:
            {
                String appId = (String) this.payload;
                String origin = (String) this.extra;
                // Case 10 resolves the service through the owner, calls h() and i() on it, builds
                // info with x(false), then posts a w0 carrying ref, appId, origin and info.
                n1_2 service = ((t1.q0_2) ((t1.T0_2) this.holder).a).o();
                AtomicReference ref = (AtomicReference) this.target;
                service.h();
                service.i();
                S1_2 info = service.x(false);
                service.v(new t1.w0(service, ref, appId, origin, info));
                break;
            }
            case 11:
            {
                n1_2 service = ((AppMeasurementDynamiteService) this.holder).a.o();
                com.google.android.gms.internal.measurement.N_2 callback = (com.google.android.gms.internal.measurement.N_2) this.target;
                String appId = (String) this.payload;
                String origin = (String) this.extra;
                service.h();
                service.i();
                S1_2 info = service.x(false);
                // Same as case 10, but the w0 gets the callback instead of an AtomicReference,
                // through a different constructor order.
                service.v(new t1.w0(service, appId, origin, info, callback));
                break;
            }
            case 12:
            {
                com.google.android.gms.internal.measurement.N_2 callback = (com.google.android.gms.internal.measurement.N_2) this.extra;
                n1_2 service = (n1_2) this.holder;
                // Case 12 calls the client to bundle the event for the app id; the finally block
                // sends the callback whatever bs holds, so it receives a result on success, when
                // not connected and after a RemoteException.
                try {
                    t1.H client = service.d;
                    if (client != null) {
                        t1.w_2 params = (t1.w_2) this.target;
                        bs = client.i((String) this.payload, params);
                        service.u();
                    } else {
                        t1.q0_2 core = (t1.q0_2) service.a;
                        t1.U diag = core.f_2;
                        t1.q0_2.l(diag);
                        diag.f.b("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException e) {
                    t1.U diag = ((t1.q0_2) service.a).f_2;
                    t1.q0_2.l(diag);
                    diag.f.c(e, "Failed to send event to the service to bundle");
                } finally {
                    Q1_2 logger = ((t1.q0_2) service.a).i;
                    t1.q0_2.j(logger);
                    logger.T(callback, bs);
                }
                break;
            }
            case 13:
            {
                n1_2 service = (n1_2) this.target;
                AtomicReference ref = (AtomicReference) this.payload;
                S1_2 info = (S1_2) this.extra;
                Bundle extras = (Bundle) this.holder;
                // Case 13 follows the fetchUploadBatches pattern for trigger URIs, with g1_2 as
                // the receiver and notifyAll only after a RemoteException.
                synchronized (ref) {
                    try {
                        t1.H client = service.d;
                        if (client == null) {
                            t1.U diag = ((t1.q0_2) service.a).f_2;
                            t1.q0_2.l(diag);
                            diag.f.b("Failed to request trigger URIs; not connected to service");
                        } else {
                            client.o(info, extras, new g1_2(service, ref));
                            service.u();
                        }
                    } catch (RemoteException e) {
                        t1.U diag = ((t1.q0_2) service.a).f_2;
                        t1.q0_2.l(diag);
                        diag.f.c(e, "Failed to request trigger URIs; remote exception");
                        ref.notifyAll();
                    }
                }
                break;
            }
            case 14:
                fetchUploadBatches();
                break;
            default:
            {
                // Default branch: builds an event from payload and extra with origin "auto" and
                // the current time, passes it to W0.z_2.h, then hands it to core.h under the name
                // in target.
                L1_2 core = (L1_2) ((androidx.viewpager2.adapter.a_2) this.holder).q;
                Q1_2 storage = core.j0();
                core.e().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                String name = (String) this.target;
                t1.w_2 event = storage.K((String) this.payload, (Bundle) this.extra, "auto", currentTimeMillis, false);
                W0.z_2.h(event);
                core.h(name, event);
                break;
            }
        }
    }

    // Takes the holder first, unlike the five-argument constructor.
    public DispatchTask(Object holder, Object target, Object payload, Object extra, int kind, boolean flag) {
        // The boolean is never stored; it only gives this constructor a signature distinct from
        // the five-argument one, whose slot order differs.
        this.kind = kind;
        this.holder = holder;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
