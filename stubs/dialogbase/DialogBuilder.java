// Stands in for androidx.appcompat.app.AlertDialog.Builder (built with MaterialAlertDialogBuilder); params apply when shown.
package dialogbase;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import alert.AlertParams;
import dialog.AlertWindow;

public class DialogBuilder {
    public final AlertParams params = new AlertParams();
    private final MaterialAlertDialogBuilder builder;

    public DialogBuilder(Context context) {
        builder = new MaterialAlertDialogBuilder(context);
    }

    /**
     * Only resource-id setters exist here; the real AlertDialog.Builder also takes CharSequence
     * text, and here items, views or a custom title can be set only through params.
     */
    public DialogBuilder setTitle(int title) {
        params.title = builder.getContext().getText(title);
        return this;
    }

    public DialogBuilder setMessage(int message) {
        params.message = builder.getContext().getText(message);
        return this;
    }

    public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        params.positiveText = builder.getContext().getText(text);
        params.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        params.negativeText = builder.getContext().getText(text);
        params.negativeListener = listener;
        return this;
    }

    public DialogBuilder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
        params.neutralText = builder.getContext().getText(text);
        params.neutralListener = listener;
        return this;
    }

    /**
     * Returns an AlertWindow instead of the AlertDialog the real show() returns.
     */
    public AlertWindow show() {
        builder.setTitle(params.title);
        builder.setMessage(params.message);
        if (params.customTitleView != null) {
            builder.setCustomTitle(params.customTitleView);
        }
        if (params.items != null) {
            builder.setItems(params.items, params.itemClickListener);
        }
        if (params.view != null) {
            builder.setView(params.view);
        } else if (params.viewLayoutResId != 0) {
            builder.setView(params.viewLayoutResId);
        }
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        if (params.neutralText != null) {
            builder.setNeutralButton(params.neutralText, params.neutralListener);
        }
        return new AlertWindow(builder.show());
    }
}
