package app.alarm.ui;

import collections.BaseCollection;

import functions.OneArgFunction;
import results.UnitValue;
import sync.SimpleMutex;
import sync.Waiter;

/**
 * The library roles that shared ActivityCallback's kind switch: kind 4 is kotlin's
 * AbstractCollection.toString element lambda, kind 5 kotlinx MutexImpl's unlock. No app code
 * builds them; kept out of the build.
 */
final class ActivityCallbackLibraryRoles implements OneArgFunction {
    public final int kind;
    public final Object target;

    @Override // OneArgFunction
    public final Object invoke(Object p0) {
        // Every kind other than 4 takes the unlock branch, not only kind 5.
        switch (this.kind) {
            case 4:
                // Guards against a collection that contains itself, which would otherwise recurse
                // forever when printed.
                return p0 == ((BaseCollection) this.target) ? "(this Collection)" : String.valueOf(p0);
            default:
                ((SimpleMutex) this.target).unlock(null);
                // The unit value is returned so invoke always yields a non-null result.
                return UnitValue.INSTANCE;
        }
    }
    /**
     * The waiter is not stored; this form only releases the mutex with a null owner.
     */
    public ActivityCallback(SimpleMutex mutex, Waiter waiter) {
        this.kind = 5;
        this.target = mutex;
    }
}
