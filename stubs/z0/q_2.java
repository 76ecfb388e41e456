// Stands in for androidx.appcompat.app.AlertDialog.Builder under the name the app code uses.
package z0;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import e.d_2;

public class q_2 extends MaterialAlertDialogBuilder {
    public final d_2 q = new d_2();

    public q_2(Context context) {
        super(context);
    }

    public q_2 i(int title) {
        setTitle(title);
        return this;
    }

    public q_2 e(int message) {
        setMessage(message);
        return this;
    }

    public q_2 h(int text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public q_2 f(int text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public q_2 g(int text, DialogInterface.OnClickListener listener) {
        setNeutralButton(text, listener);
        return this;
    }

    /** Shows the dialog with the values set on {@link #q}. */
    public AlertDialog b() {
        setCancelable(q.m);
        if (q.f != null) {
            setMessage(q.f);
        }
        if (q.o != null) {
            setItems(q.o, q.q);
        }
        if (q.s != null) {
            setView(q.s);
        }
        return show();
    }
}
