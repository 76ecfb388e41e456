// Stands in for com.google.android.material.color.MaterialColors under the name the app code uses.
package H4;

import android.content.Context;
import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class n_2 {
    private n_2() {
    }

    public static int i(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    public static int j(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    public static boolean l(int color) {
        return MaterialColors.isColorLight(color);
    }
}
