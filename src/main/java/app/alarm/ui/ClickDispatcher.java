package app.alarm.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import de.lordenor.ankeralarm.RateAnchorageActivity;

import textfield.DialogHolder;
import textfield.PasswordFieldDialog;
import textfield.TextFieldDialog;

/**
 * One click listener shared by several screens; kind picks the action and the type that target is
 * cast to. A target of the wrong type fails with ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // The constant read is unused; only the call below acts.
                int historyFlags = AnchorageHistoryDetailsActivity.DEFAULT_FLAGS;
                ((AnchorageHistoryDetailsActivity) obj).j().b();
                break;
            case 1:
                int expiredInitial = AnchorageSearchExpiredActivity.INITIAL_VALUE;
                ((AnchorageSearchExpiredActivity) obj).j().b();
                break;
            case 2:
                int rateFlags = RateAnchorageActivity.DEFAULT_FLAGS;
                ((RateAnchorageActivity) obj).j().b();
                break;
            case 3:
                ((RateAnchorageActivity) ((RateAnchorageFragmentA) obj).Q()).goToNextPage();
                break;
            case 4:
                ((RateAnchorageActivity) ((RateAnchorageFragmentB) obj).Q()).goToNextPage();
                break;
            case 5:
                ((RateAnchorageActivity) ((InfoFragment) obj).Q()).goToNextPage();
                break;
            case 6:
                TextFieldDialog textFieldDialog = (TextFieldDialog) obj;
                EditText editText = textFieldDialog.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clearing the editable keeps the same EditText and listeners; the end
                        // icon is then refreshed to match the empty text.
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
                    // Switching the transformation method resets the cursor, so the selection end
                    // is saved and put back. -1 means there is no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordFieldDialog.passwordField;
                    // Masked text is shown plain; anything else, including no transformation,
                    // becomes masked again.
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
