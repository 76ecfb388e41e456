package app.alarm.ui;

/**
 * Thin holder exposing the state object passed to the superclass.
 */
public final class MonitorState extends p0.X_2 {
    public final A0.j_2 state;

    public MonitorState(A0.j_2 monitorState) {
        super(monitorState);
        this.state = monitorState;
    }

}
