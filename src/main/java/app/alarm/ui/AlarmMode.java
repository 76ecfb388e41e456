/*
 * Declares three modes, AUTO, MANUAL and ALARM, and keeps their entries as a cached list.
 */
package app.alarm.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlarmMode {
    AUTO,
    MANUAL,
    ALARM;

    private static final EnumEntries<AlarmMode> ENTRIES = EnumEntriesKt.enumEntries(values());
}
