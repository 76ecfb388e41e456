/*
 * Mirrors one long preference in an observable holder. The constructor passes the stored value, or
 * 0 when missing, to j. Methods g and h register and unregister a PrefsChangeListener on the
 * preferences, and that listener passes the new value to j whenever this key changes.
 */
package app.alarm.ui;

import android.content.SharedPreferences;

public final class PreferenceLiveData extends androidx.lifecycle.x_2 {

    public final SharedPreferences preferences;
    public final String key;
    public final Long defaultValue;
    public final PrefsChangeListener listener;

    public PreferenceLiveData(SharedPreferences sharedPreferences, String str) {
        super();
        Long l = 0L;
        this.preferences = sharedPreferences;
        this.key = str;
        this.defaultValue = l;
        this.listener = new PrefsChangeListener(this);
        j(sharedPreferences.getLong(str, 0L));
    }

    @Override // androidx.lifecycle.x_2
    public final Object d() {
        Object value = super.d();
        // A null held value reads as defaultValue, which is 0.
        return value == null ? this.defaultValue : value;
    }

    @Override // androidx.lifecycle.x_2
    public final void g() {
        this.preferences.registerOnSharedPreferenceChangeListener(this.listener);
    }

    @Override // androidx.lifecycle.x_2
    public final void h() {
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
    }
}
