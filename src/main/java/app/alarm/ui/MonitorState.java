package app.alarm.ui;

/**
 * Thin holder exposing the state object passed to the superclass.
 */
public final class MonitorState extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final android.widget.ImageView state;

    public MonitorState(android.widget.ImageView monitorState) {
        super(monitorState);
        this.state = monitorState;
    }

}
