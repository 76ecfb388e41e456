/*
 * Three states. Their ordinals run from 0 to 2 in the order they are declared.
 */
package app.alarm.ui;

public enum ServiceState {
    STARTED,
    PAUSED,
    STOPPED
}
