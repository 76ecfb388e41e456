// Stands in for androidx.appcompat.app.AlertDialog as the builders' show() returns it; controller holds its buttons.
package dialog;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class AlertWindow {
    public final AlertDialog dialog;
    public final Controller controller;

    public AlertWindow(AlertDialog dialog) {
        this.dialog = dialog;
        this.controller = new Controller(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static final class Controller {
        /**
         * Unlike the real AlertController, only the positive button is kept.
         */
        public final Button positiveButton;

        Controller(Button positiveButton) {
            this.positiveButton = positiveButton;
        }
    }
}
