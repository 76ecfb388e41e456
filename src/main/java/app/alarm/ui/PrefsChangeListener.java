/*
 * Watches preference changes for one PreferenceLiveData. When the changed key equals the owner's
 * key, it reads the long again, using the owner's default, and passes it to the owner's j. Changes
 * to other keys are ignored.
 */
package app.alarm.ui;

import android.content.SharedPreferences;

import checks.DateChecks;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final PreferenceLiveData owner;

    public PrefsChangeListener(PreferenceLiveData preferenceLiveData) {
        this.owner = preferenceLiveData;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PreferenceLiveData preferenceLiveData = this.owner;
        if (DateChecks.areEqual(str, preferenceLiveData.key)) {
            // The default is used only when the key has been removed from the preferences.
            long defaultLong = preferenceLiveData.defaultValue.longValue();
            DateChecks.checkNotNullParameter(str, "key");
            preferenceLiveData.j(preferenceLiveData.preferences.getLong(str, defaultLong));
        }
    }
}
