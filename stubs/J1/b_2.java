// Stands in for com.google.android.material.dialog.MaterialAlertDialogBuilder under the name the app code uses.
package J1;

import android.content.Context;

import z0.q_2;

public class b_2 extends q_2 {
    public b_2(Context context) {
        super(context);
    }
}
