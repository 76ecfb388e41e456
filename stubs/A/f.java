// Stands in for androidx.core.app.ActivityCompat under the name the app code uses.
package A;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class f {
    private f() {
    }

    public static void e(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
