package app.alarm.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.lordenor.ankeralarm.SetupActivity;

/**
 * Records the terms dialog answer: index 0 accepts, any other declines.
 */
public final class SetupDialogListener implements DialogInterface.OnClickListener {

    // Fields
    public final int i;
    public final SetupActivity setupActivity;

    public SetupDialogListener(SetupActivity setupActivity, int i) {
        this.i = i;
        this.setupActivity = setupActivity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.i;
        SetupActivity setupActivity = this.setupActivity;
        switch (i) {
            case 0: {
                int i2 = SetupActivity.DEFAULT_FLAG;
                SharedPreferences.Editor edit = a.a_2.f(setupActivity).edit();
                // apply() writes asynchronously, but the in-memory value updates at once, so
                // updateSwitches right after reads the new flag.
                edit.putBoolean("did_show_tac", true).apply();
                setupActivity.updateSwitches();
                return;
            }
            default: {
                int i3 = SetupActivity.DEFAULT_FLAG;
                SharedPreferences.Editor edit2 = a.a_2.f(setupActivity).edit();
                // Declining stores false rather than removing the key.
                edit2.putBoolean("did_show_tac", false).apply();
                setupActivity.updateSwitches();
            }
        }
    }
}
