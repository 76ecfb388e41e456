// Stands in for the API 20 WindowInsetsControllerCompat implementation under the name the app code uses.
package M;

import android.view.Window;

import S1.e_2;
import p1.c;

public final class u0_2 extends c {
    public u0_2(Window window, e_2 viewController) {
        super(window, viewController);
    }
}
