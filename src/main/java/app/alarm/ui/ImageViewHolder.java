package app.alarm.ui;

/**
 * Thin holder exposing the image view passed to the superclass.
 */
public final class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * This is the same view as itemView, kept with its own type so binding code needs no cast.
     */
    public final android.widget.ImageView imageView;

    public ImageViewHolder(android.widget.ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

}
