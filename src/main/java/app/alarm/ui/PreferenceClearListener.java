/*
 * Changes stored preferences when a dialog button is clicked. Kind 0 turns off the battery
 * optimization prompt, kind 1 removes the stored rating and any other kind deletes every saved
 * sender history entry.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class PreferenceClearListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SharedPreferences prefs;

    public PreferenceClearListener(SharedPreferences prefs, int kind) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        SharedPreferences sharedPreferences = this.prefs;
        switch (kind) {
            case 0:
                // Stored as false rather than removed, so the prompt stays off after restart.
                sharedPreferences.edit().putBoolean("show_battery_optimization", false).apply();
                return;
            case 1:
                sharedPreferences.edit().remove("rating").apply();
                return;
            default:
                // All removals go into one editor and are written together by a single apply after
                // the loop.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for (String key : sharedPreferences.getAll().keySet()) {
                    Intrinsics.checkNotNull(key);
                    // Match is case sensitive and anywhere in the key, so both "sender_history_1"
                    // and "x_sender_history" are removed.
                    if (StringsKt.contains(key, "sender_history", false)) {
                        editor.remove(key);
                    }
                }
                // apply writes asynchronously, so the click returns before the preferences file is
                // updated.
                editor.apply();
                return;
        }
    }
}
