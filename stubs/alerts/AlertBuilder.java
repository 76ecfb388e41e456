// Stands in for androidx.appcompat.app.AlertDialog.Builder under the name these callers use (see dialogbase.DialogBuilder).
package alerts;

import android.content.Context;

import dialogbase.DialogBuilder;

public class AlertBuilder extends DialogBuilder {
    public AlertBuilder(Context context) {
        super(context);
    }
}
