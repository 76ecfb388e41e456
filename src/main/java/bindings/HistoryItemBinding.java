package bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lordenor.ankeralarm.R;

import layouts.ButtonRowBinding;

/**
 * The row binding AnchorHistoryAdapter inflates; the holders see it as layouts.ScrollItemBinding
 * and layouts.ButtonRowBinding.
 */
public final class HistoryItemBinding extends ButtonRowBinding {
    /**
     * Private: inflate is the only way to build this binding.
     */
    private HistoryItemBinding(ConstraintLayout root) {
        super(root);
    }

    public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies the row's layout params, but the row is not attached; the
        // RecyclerView adds it itself.
        return new HistoryItemBinding((ConstraintLayout) inflater.inflate(R.layout.item_history, parent, false));
    }
}
