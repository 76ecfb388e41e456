/*
 * Holds one image cell in a StringListAdapter list and opens a photo carousel when the cell is
 * tapped. The adapter position doubles as the index into the anchorage's image links, so the
 * carousel starts on the tapped picture. The adapter's source is cast to AnchorDetailFragment, so
 * this holder only works in lists owned by that fragment.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import de.lordenor.ankeralarm.R;
import androidx.recyclerview.widget.RecyclerView;

import gallery.PhotoCarousel;

public final class AnchorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final StringListAdapter adapter;
    public final ImageView imageView;

    public AnchorViewHolder(StringListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The image view is looked up once here, and later filled by BitmapLoader.
        imageView = itemView.findViewById(R.id.image_view);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION means the holder is no longer bound to an adapter position, so the click is ignored.
        int position = this.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            AnchorDetailFragment detailFragment = (AnchorDetailFragment) adapter.source;
            List links = detailFragment.anchor.imageLinks;
            // Without image links the tap does nothing.
            if (links != null) {
                PhotoCarousel carouselDialog = new PhotoCarousel(detailFragment.requireContext(), links, position);
                carouselDialog.dialog.show();
            }
        }
    }
}
