package layouts;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.ScrollItemBinding;

/**
 * The name ButtonRowHolder uses for layouts.ScrollItemBinding.
 */
public class ButtonRowBinding extends ScrollItemBinding {
    protected ButtonRowBinding(ConstraintLayout root) {
        super(root);
    }
}
