/*
 * Handles both buttons of the terms dialog opened by the setup terms switch. Kind 0 stores
 * did_show_tac as true; any other kind stores it as false. Either way, the setup activity then
 * refreshes its switches from the new value.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import de.lordenor.ankeralarm.SetupActivity;

public final class SetupDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SetupActivity setupActivity;

    public SetupDialogListener(SetupActivity setupActivity, int kind) {
        this.kind = kind;
        this.setupActivity = setupActivity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        SetupActivity setupActivity = this.setupActivity;
        switch (kind) {
            case 0: {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(setupActivity).edit();
                // apply writes to disk in the background but updates the in-memory preferences at
                // once. updateSwitches, called next, therefore already sees the new value.
                editor.putBoolean("did_show_tac", true).apply();
                setupActivity.updateSwitches();
                return;
            }
            default: {
                SharedPreferences.Editor declineEditor = PreferenceManager.getDefaultSharedPreferences(setupActivity).edit();
                // Declining stores false explicitly instead of removing the key.
                declineEditor.putBoolean("did_show_tac", false).apply();
                setupActivity.updateSwitches();
            }
        }
    }
}
