/*
 * Dispatches a service connection's connect and disconnect callbacks by id, with value holding the
 * object each branch works on. For id 1, connecting stores a Messenger over the binder in the
 * client and passes everything queued so far on as one batch, and disconnecting clears that
 * Messenger. For id 2, both events are logged and their work is posted through the object a()
 * returns. Any other id stores an interface built from the binder with state value 2 on connect,
 * and clears it with state value 0 on disconnect.
 */
package app.alarm.ui;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;


import com.google.android.gms.internal.play_billing.R1_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The library roles that shared ServiceConnectionHandler's kind switch (Firebase session
 * lifecycle, Play Core service connection, Play Billing test override). No app code binds them;
 * kept out of the build.
 */
final class ServiceConnectionLibraryRoles {
    public int id;
    public Object value;

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.id) {
            case 1:
                Q2.v_2 sessionLifecycleClient = (Q2.v_2) this.value;
                // The deque's size is logged before draining, so the log shows how many items
                // piled up while no connection existed.
                LinkedBlockingDeque linkedBlockingDeque = (LinkedBlockingDeque) sessionLifecycleClient.s;
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size " + linkedBlockingDeque.size());
                sessionLifecycleClient.r = new Messenger(iBinder);
                ArrayList arrayList = new ArrayList();
                // drainTo moves every queued element into the list in queue order and empties the
                // deque, so only items already queued belong to this batch.
                linkedBlockingDeque.drainTo(arrayList);
                p4.w_2.i(p4.w_2.a((W3.i_2) sessionLifecycleClient.q), new U2.W_2(sessionLifecycleClient, arrayList, null));
                return;
            case 2:
                Z1.k_2 serviceConnectionImpl = (Z1.k_2) this.value;
                serviceConnectionImpl.b.c("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                // The binder is not used on the calling thread; it goes into work that is posted
                // through a().
                serviceConnectionImpl.a().post(new Y1.d_2(this, iBinder));
                return;
            default:
                com.google.android.gms.internal.play_billing.o0_2.e("BillingClientTesting", "Billing Override Service connected.");
                z0.s_2 billingClient = (z0.s_2) this.value;
                int initMarker = com.google.android.gms.internal.play_billing.g_2.b;
                com.google.android.gms.internal.play_billing.h_2 overrideService = null;
                // A null binder leaves the stored interface null. A binder from the same process
                // returns its own matching interface from queryLocalInterface; otherwise a new
                // object is built from the binder and the same descriptor.
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    overrideService = localInterface instanceof com.google.android.gms.internal.play_billing.h_2
                            ? (com.google.android.gms.internal.play_billing.h_2) localInterface
                            : new com.google.android.gms.internal.play_billing.f(iBinder,
                            "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 1);
                }
                // The interface is set before the state becomes 2, and the result is reported
                // through g.t only after both are set.
                billingClient.B = overrideService;
                ((z0.s_2) this.value).A = 2;
                z0.a_2 client = (z0.s_2) this.value;
                R1_2 apiSuccess = z0.v_2.d(26);
                // A null result throws NullPointerException with this message, and then nothing is
                // reported.
                Objects.requireNonNull(apiSuccess, "ApiSuccess should not be null");
                client.g.t(apiSuccess);
                return;
        }
    }

    /**
     * Disconnecting never touches the queue; only the stored connection objects and state are
     * reset.
     */
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.id) {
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
