package app.alarm.ui;

import android.content.ContextWrapper;

/**
 * Holds a context wrapper together with an integer index.
 */
public final class ContextPair {
    public final ContextWrapper wrapper;
    public final int index;

    public ContextPair(ContextWrapper contextWrapper, int i) {
        this.index = i;
        this.wrapper = contextWrapper;
    }
}
