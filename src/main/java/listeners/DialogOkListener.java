package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK button of a closing dialog; kind 1 (the rating saved) closes the screen behind it.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public DialogOkListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other kinds do nothing here beyond the dialog closing.
        if (kind == 1) {
            activity.finish();
        }
    }
}
