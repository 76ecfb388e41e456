// Stands in for androidx.appcompat.app.AlertController.AlertParams under a second name (same object as dialog.DialogParams).
package alert;

import dialog.DialogParams;

public class AlertParams extends DialogParams {
}
