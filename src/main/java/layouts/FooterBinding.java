package layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.lordenor.ankeralarm.R;

import shared.Entry;

/**
 * Views of layout item_history_footer (the locked footer row). The footer holder reads it as an
 * Entry: first is the root, second the unlock button.
 */
public final class FooterBinding extends Entry implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button unlockButton;

    private FooterBinding(ConstraintLayout root, Button unlockButton) {
        // The order matters: root first, unlock button second, as the footer holder reads the
        // Entry.
        super(root, unlockButton);
        this.rootView = root;
        this.unlockButton = unlockButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent: parent only supplies the layout params, and the list adds the
        // row itself.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.item_history_footer, parent, false);
        return new FooterBinding(root, root.findViewById(R.id.unlockButton));
    }
}
