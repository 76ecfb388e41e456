package app.alarm.ui;

/**
 * Thin holder exposing the image view passed to the superclass.
 */
public final class MonitorState extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final android.widget.ImageView state;

    public MonitorState(android.widget.ImageView imageView) {
        super(imageView);
        this.state = imageView;
    }

}
