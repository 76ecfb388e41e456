/*
 * Confirms the deletion of one photo from a list that backs a RecyclerView. Kind 0 removes the
 * entry from a CreateSailingTipActivity's encodedPhotos, and any other kind removes it from a
 * PhotoPickerFragment's photos. Each branch then tells the list's adapter which item went, so the
 * view can remove just that cell. The index is fixed when the listener is built, so the same index
 * is removed even if the list changed while the dialog was open.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;


import java.util.ArrayList;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * A CreateSailingTipActivity for kind 0 and a PhotoPickerFragment otherwise; onClick casts it
     * according to kind.
     */
    public final Object target;
    public final int position;

    public DeleteItemClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                CreateSailingTipActivity activity = (CreateSailingTipActivity) this.target;
                ArrayList encodedPhotos = activity.encodedPhotos;
                int position = this.position;
                // Passing an int calls remove(int) and not remove(Object); an index at or past the
                // size throws IndexOutOfBoundsException.
                encodedPhotos.remove(position);
                RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.photoScrollView);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemRemoved(position);
                    }
                }
                return;
            }
            default: {
                PhotoPickerFragment photoPickerFragment = (PhotoPickerFragment) this.target;
                ArrayList photos = photoPickerFragment.photos;
                int position = this.position;
                photos.remove(position);
                // getView is null once the fragment's view is gone; the list is still trimmed, but
                // no adapter is told.
                View view = photoPickerFragment.getView();
                if (view != null) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyItemRemoved(position);
                        }
                    }
                }
                return;
            }
        }
    }
}
