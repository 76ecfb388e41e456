/*
 * Groups callbacks under an owner activity, an enabled flag and a kind number, and cancelAll
 * cancels each of them. Both owner constructors go through the boolean one, which creates the
 * list. The fragment-activity form starts disabled with kind 2; the other starts enabled with the
 * caller's kind.
 */
package app.alarm.ui;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackGroup {
    public boolean enabled;
    public Object owner;
    public g4.g_2 cancelListener;
    public final CopyOnWriteArrayList callbacks;
    public int kind;

    public BackCallbackGroup(androidx.fragment.app.J_2 fragmentActivity) {
        this(false);
        this.kind = 2;
        this.owner = fragmentActivity;
    }

    public final void cancelAll() {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((androidx.activity.c) iterator.next()).cancel();
        }
    }

    public BackCallbackGroup(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }

    public BackCallbackGroup(e.j_2 componentActivity, int kind) {
        this(true);
        this.kind = kind;
        this.owner = componentActivity;
    }
}
