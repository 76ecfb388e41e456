package app.alarm.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import checks.DateChecks;

import de.lordenor.ankeralarm.MapsActivity;

import kotlin.text.StringsKt;

public final class PreferenceClearListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SharedPreferences prefs;

    public PreferenceClearListener(SharedPreferences sharedPreferences, int i) {
        this.kind = i;
        this.prefs = sharedPreferences;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        SharedPreferences sharedPreferences = this.prefs;
        switch (i) {
            case 0:
                int i2 = MapsActivity.DEFAULT_FLAGS;
                sharedPreferences.edit().putBoolean("show_battery_optimization", false).apply();
                return;
            case 1:
                int i3 = MapsActivity.DEFAULT_FLAGS;
                // Only the stored rating is removed; the other preferences remain.
                sharedPreferences.edit().remove("rating").apply();
                return;
            default:
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Removes every key whose name contains "sender_history"; removals go through one
                // editor and are applied together.
                for (String key : sharedPreferences.getAll().keySet()) {
                    DateChecks.checkNotNull(key);
                    if (StringsKt.contains(key, "sender_history", false)) {
                        edit.remove(key);
                    }
                }
                edit.apply();
                return;
        }
    }
}
