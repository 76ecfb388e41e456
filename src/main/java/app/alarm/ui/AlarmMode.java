package app.alarm.ui;

/**
 * ENTRIES holds the constants in declaration order.
 */
public enum AlarmMode {
    AUTO,
    MANUAL,
    ALARM;

    private static final Z3.a_2 ENTRIES = new Z3.b_2(values());
}
