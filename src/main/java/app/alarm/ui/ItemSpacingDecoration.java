/*
 * Adds a horizontal gap between RecyclerView items. For each item, the item's adapter position is
 * compared with the adapter's last index, and every item that is not last gets a right offset.
 * Modes 0, 1 and 2 run the same code under different local names; AnchorDetailFragment builds it
 * with mode 0.
 */
package app.alarm.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Modes 0 to 2 add right spacing between items; any other mode keeps the default offsets.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Fixed at construction. Only the values 0 to 2 change any offsets.
     */
    public final int mode;

    public ItemSpacingDecoration(int mode) {
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(state, "state");
                // Position stays NO_POSITION when the view has no holder or the holder is no longer owned
                // by a RecyclerView.
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
                int position = RecyclerView.NO_POSITION;
                if (holder != null) {
                    if (recyclerView != null) {
                        position = holder.getAbsoluteAdapterPosition();
                    }
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // checkNotNull throws if the list has no adapter, so the adapter must be set
                // before the list lays out with this decoration.
                Intrinsics.checkNotNull(adapter);
                // Every item except the last gets 8 px on its right, so the gap appears only
                // between items; a NO_POSITION position also gets the gap.
                if (position != adapter.getItemCount() - 1) {
                    // The offset is in raw pixels, not dp, so the gap looks smaller on denser
                    // screens. With 3 items, positions 0 and 1 get 8 and position 2 gets 0.
                    rect.right = 8;
                    return;
                }
                return;
            // Same logic as mode 0.
            case 1:
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(state, "state");
                RecyclerView.ViewHolder tipPhotoHolder = recyclerView.findContainingViewHolder(view);
                int tipPhotoPosition = RecyclerView.NO_POSITION;
                if (tipPhotoHolder != null) {
                    if (recyclerView != null) {
                        tipPhotoPosition = tipPhotoHolder.getAbsoluteAdapterPosition();
                    }
                }
                RecyclerView.Adapter tipPhotoAdapter = recyclerView.getAdapter();
                Intrinsics.checkNotNull(tipPhotoAdapter);
                if (tipPhotoPosition != tipPhotoAdapter.getItemCount() - 1) {
                    rect.right = 8;
                    return;
                }
                return;
            // Same logic as mode 0.
            case 2:
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(state, "state");
                RecyclerView.ViewHolder ratingPhotoHolder = recyclerView.findContainingViewHolder(view);
                int ratingPhotoPosition = RecyclerView.NO_POSITION;
                if (ratingPhotoHolder != null) {
                    if (recyclerView != null) {
                        ratingPhotoPosition = ratingPhotoHolder.getAbsoluteAdapterPosition();
                    }
                }
                RecyclerView.Adapter ratingPhotoAdapter = recyclerView.getAdapter();
                Intrinsics.checkNotNull(ratingPhotoAdapter);
                if (ratingPhotoPosition != ratingPhotoAdapter.getItemCount() - 1) {
                    rect.right = 8;
                    return;
                }
                return;
            default:
                // The base implementation leaves all offsets at zero.
                super.getItemOffsets(rect, view, recyclerView, state);
                return;
        }
    }
}
