/*
 * Runs one of three text-field end-icon actions on a click, picked by the kind fixed at
 * construction and applied to the target object: kind 6 empties a field, kind 7 hands the click on
 * to the holder, kind 8 flips a password field between masked and plain text.
 */
package app.alarm.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import textfield.DialogHolder;
import textfield.PasswordFieldDialog;
import textfield.TextFieldDialog;

/** Library roles of ClickDispatcher (Material text-field end icons, date picker); kept out of the build. */
final class ClickDispatcherLibraryRoles {
    final int kind;
    final Object target;

    ClickDispatcherLibraryRoles(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 6:
                TextFieldDialog textFieldDialog = (TextFieldDialog) obj;
                // With no edit text the click does nothing, and the end icon is refreshed only
                // after the text was cleared.
                EditText editText = textFieldDialog.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    textFieldDialog.refreshEndIcon();
                    break;
                }
                break;
            case 7:
                ((DialogHolder) obj).onEndIconClick();
                break;
            case 8:
                PasswordFieldDialog passwordFieldDialog = (PasswordFieldDialog) obj;
                TextView textView = passwordFieldDialog.passwordField;
                if (textView != null) {
                    // The cursor end is read before the swap and set back afterwards;
                    // getSelectionEnd gives -1 when there is no selection, and that case is
                    // skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordFieldDialog.passwordField;
                    // A field masked by PasswordTransformationMethod is unmasked; a field with any
                    // other method, or with none, is masked.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordFieldDialog.passwordField.setTransformationMethod(null);
                    } else {
                        passwordFieldDialog.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordFieldDialog.passwordField.setSelection(selectionEnd);
                    }
                    passwordFieldDialog.refreshEndIcon();
                    break;
                }
                break;
            default:
                ((com.google.android.material.datepicker.k_2) obj).X();
                throw null;
        }
    }
}
