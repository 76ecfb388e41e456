package activities;

import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

/**
 * UI-thread step after a photo was added; kind 6 redraws the photo strip of the sailing-tip screen.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // kind is never checked: every instance treats target as the sailing-tip screen and
        // redraws its photo list.
        RecyclerView photos = ((CreateSailingTipActivity) target).findViewById(R.id.photoScrollView);
        RecyclerView.Adapter adapter = photos.getAdapter();
        // Without an adapter there is nothing to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
