/*
 * A Kotlin no-argument function that asks the runtime to collect garbage and returns Unit; both
 * mode branches do the same thing.
 */
package app.alarm.ui;

import de.lordenor.ankeralarm.MapsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GcTask implements Function0 {
    public final int mode;

    public GcTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                int initialValue = MapsActivity.INITIAL_VALUE;
                // gc() is only a request, and the runtime may run it later or not at all.
                Runtime.getRuntime().gc();
                return unit;
            default:
                int initialValue2 = MapsActivity.INITIAL_VALUE;
                Runtime.getRuntime().gc();
                return unit;
        }
    }
}
