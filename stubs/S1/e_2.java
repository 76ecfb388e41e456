// Stands in for androidx.core.view.SoftwareKeyboardControllerCompat under the name the app code uses.
package S1;

import android.view.View;

public final class e_2 {
    public final View view;

    public e_2(View view) {
        this.view = view;
    }
}
