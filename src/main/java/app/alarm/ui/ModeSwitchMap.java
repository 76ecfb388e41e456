/*
 * Builds a lookup from each anchor mode's ordinal to a small case number, 1 for AUTO, 2 for MANUAL
 * and 3 for ALARM, for switching on modes; ordinals not listed stay 0.
 */
package app.alarm.ui;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$alarm$ui$AnchorMode;

    static {
        int[] iArr = new int[AnchorMode.values().length];
        try {
            // Each entry is guarded by its own catch, so a mode missing at run time only leaves
            // its slot at 0 instead of failing class setup.
            iArr[AnchorMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AnchorMode.MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AnchorMode.ALARM.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$alarm$ui$AnchorMode = iArr;
    }
}
