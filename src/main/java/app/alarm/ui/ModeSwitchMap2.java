/*
 * Maps each OperatingMode ordinal to a fixed case number (AUTO 1, MANUAL 2, ALARM 3), so switches
 * do not depend on declaration order; unmapped slots stay 0.
 */
package app.alarm.ui;

/** Ordinal lookup table used by switches over {@link OperatingMode}. */
public abstract class ModeSwitchMap2 {
    public static final int[] $SwitchMap$app$alarm$ui$OperatingMode;

    static {
        int[] mapping = new int[OperatingMode.values().length];
        try {
            // If a constant no longer exists, its NoSuchFieldError is swallowed, so the other
            // entries are still filled.
            mapping[OperatingMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OperatingMode.MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OperatingMode.ALARM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$alarm$ui$OperatingMode = mapping;
    }
}
