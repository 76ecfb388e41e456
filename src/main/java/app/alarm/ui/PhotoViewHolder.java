package app.alarm.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Routes taps on a photo tile to a delete confirmation and taps on the add tile to the
 * camera/gallery choice.
 */
public final class PhotoViewHolder extends p0.X_2 implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final ImageView imageView;

    public PhotoViewHolder(PhotoAdapter a, View view) {
        super(view);

        this.adapter = a;

        View currentLocation = view.findViewById(2131296573);
        g4.i_2.d(currentLocation, "findViewById(...)");
        imageView = (ImageView) currentLocation;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PhotoAdapter a = this.adapter;
        p0.X_2 vh = PhotoViewHolder.this;
        PhotoPickerFragment frag = (PhotoPickerFragment) a.host;

        // -1 means the holder is no longer bound to an adapter position, for example while it is
        // being removed, so the tap is ignored.
        int position = vh.b();
        if(position == -1) {
            return;
        }

        // The index equal to the photo count is the add tile from PhotoAdapter; any lower index is
        // an existing photo to delete.
        if (position == frag.photos.size()) {
            J1.b_2 builder = new J1.b_2(frag.requireContext());
            builder.i(2131886111);
            builder.e(2131886113);
            builder.h(2131886112, new CameraDialogClickListener(frag, 0));
            builder.f(2131886114, new CameraDialogClickListener(frag, 1));
            builder.g(android.R.string.cancel, null);
            builder.b();
        } else {
            J1.b_2 builder = new J1.b_2(frag.requireContext());
            builder.i(2131886234);
            builder.e(2131886161);
            // Passes the tapped position so the listener can remove that exact photo.
            builder.h(2131886233, new DeleteItemClickListener(frag, position, 1));
            builder.f(android.R.string.cancel, null);
            builder.b();
        }
    }
}
