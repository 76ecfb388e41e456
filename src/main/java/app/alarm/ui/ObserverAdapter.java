/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each change is handed to the
 * function. Equality and hash follow the wrapped function, not the adapter, so two adapters around
 * one function match. The mode value does not change any behaviour.
 */
package app.alarm.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 source;
    public final int mode;

    /**
     * Every method takes the same path for every mode; the mode is stored but not used for any
     * decision.
     */
    public ObserverAdapter(Function1 function, int mode) {
        this.mode = mode;
        this.source = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        switch (this.mode) {
            case 0:
                return this.source;
            case 1:
                return this.source;
            case 2:
                return this.source;
            default:
                return this.source;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                this.source.invoke(value);
                return;
            case 1:
                this.source.invoke(value);
                return;
            case 2:
                this.source.invoke(value);
                return;
            default:
                this.source.invoke(value);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.mode) {
            case 0:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.source.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.source.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 2:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.source.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    return this.source.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.mode) {
            case 0:
                return this.source.hashCode();
            case 1:
                return this.source.hashCode();
            case 2:
                return this.source.hashCode();
            default:
                return this.source.hashCode();
        }
    }
}
