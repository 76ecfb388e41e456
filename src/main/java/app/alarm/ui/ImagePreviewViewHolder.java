/*
 * Holds one cell of the photo strip on the sailing-tip form and reacts to taps on it. A tap at the
 * index equal to the number of encoded photos offers camera or gallery through
 * TipDialogClickListener kinds 0 and 1. A tap on any lower index asks whether to delete that photo
 * through DeleteItemClickListener kind 0.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.ImageView;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ImagePreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Its host is cast to CreateSailingTipActivity on every click, so the holder works only with
     * that host.
     */
    public final PhotoAdapter adapter;
    public final ImageView imageView;

    public ImagePreviewViewHolder(PhotoAdapter photoAdapter, View view) {
        super(view);
        this.adapter = photoAdapter;
        this.imageView = view.findViewById(R.id.image_view);
        // The whole cell takes clicks, not just the image inside it.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        CreateSailingTipActivity activity = (CreateSailingTipActivity) this.adapter.host;
        int position = getAdapterPosition();
        // NO_POSITION means the holder has no adapter position, as during a removal, so the click is
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The slot after the last photo adds a new one
        if (position == activity.encodedPhotos.size()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle(R.string.select_photo);
            builder.setMessage(R.string.select_source);
            builder.setPositiveButton(R.string.camera, new TipDialogClickListener(activity, 0));
            builder.setNegativeButton(R.string.gallery, new TipDialogClickListener(activity, 1));
            builder.setNeutralButton(android.R.string.cancel, null);
            builder.show();
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.delete_photo);
        builder.setMessage(R.string.confirm_delete_photo);
        // The index is captured now, and the listener removes that index once deletion is
        // confirmed.
        builder.setPositiveButton(R.string.delete, new DeleteItemClickListener(activity, position, 0));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
