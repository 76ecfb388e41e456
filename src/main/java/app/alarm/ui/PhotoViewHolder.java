/*
 * Binds one tile of the photo picker strip and turns a tap into a dialog. On the add tile it asks
 * for the photo source; on a photo it asks the user to confirm deletion. The position is read at
 * click time, so it reflects the adapter's current order.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final ImageView imageView;

    public PhotoViewHolder(PhotoAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        View image = view.findViewById(R.id.image_view);
        Intrinsics.checkNotNullExpressionValue(image, "findViewById(...)");
        imageView = (ImageView) image;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PhotoAdapter adapter = this.adapter;
        PhotoPickerFragment fragment = (PhotoPickerFragment) adapter.host;

        int position = getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which is returned while the holder has no bound adapter
        // position; such taps are ignored.
        if(position == -1) {
            return;
        }

        // The add tile sits at index photos.size(), the same test PhotoAdapter uses when binding.
        if (position == fragment.photos.size()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
            builder.setTitle(R.string.select_photo);
            builder.setMessage(R.string.select_source);
            builder.setPositiveButton(R.string.camera, new CameraDialogClickListener(fragment, 0));
            builder.setNegativeButton(R.string.gallery, new CameraDialogClickListener(fragment, 1));
            // A null listener makes cancel just dismiss the dialog.
            builder.setNeutralButton(android.R.string.cancel, null);
            builder.show();
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
            builder.setTitle(R.string.delete_photo);
            builder.setMessage(R.string.confirm_delete_photo);
            // The position captured now is the one handed to DeleteItemClickListener, together
            // with mode 1.
            builder.setPositiveButton(R.string.delete, new DeleteItemClickListener(fragment, position, 1));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }
}
