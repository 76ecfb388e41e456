// Stands in for the API 30 WindowInsetsControllerCompat implementation under the name the app code uses.
package M;

import android.view.Window;

import S1.e_2;
import p1.c;

public final class y0_2 extends c {
    public y0_2(Window window, e_2 viewController) {
        super(window, viewController);
    }
}
