// Stands in for androidx.preference.PreferenceManager under the name the app code uses.
package a;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class a_2 {
    private a_2() {
    }

    public static SharedPreferences f(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
