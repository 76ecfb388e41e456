package layouts;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The name ButtonRowHolder uses for ScrollItemBinding.
 */
public class ButtonRowBinding extends ScrollItemBinding {
    /**
     * Adds nothing: ScrollItemBinding looks up all the views.
     */
    protected ButtonRowBinding(ConstraintLayout root) {
        super(root);
    }
}
