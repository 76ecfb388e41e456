package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.lordenor.ankeralarm.R;

/**
 * Views of layout dialog_input: one number field (location accuracy threshold).
 */
public final class InputDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextInputLayout inputLayout;

    private InputDialogBinding(FrameLayout root) {
        this.rootView = root;
        this.inputLayout = root.findViewById(R.id.inputLayout);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static InputDialogBinding inflate(LayoutInflater inflater) {
        return new InputDialogBinding((FrameLayout) inflater.inflate(R.layout.dialog_input, null, false));
    }
}
