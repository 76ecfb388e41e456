// Stands in for androidx.appcompat.app.AlertController.AlertParams: the values a caller sets directly before the dialog is built.
package e;

import android.content.DialogInterface;
import android.view.View;

public final class d_2 {
    public boolean m = true;
    public CharSequence f;
    public CharSequence[] o;
    public DialogInterface.OnClickListener q;
    public View s;
    public int r;
}
