// Stands in for the API 23 WindowInsetsControllerCompat implementation under the name the app code uses.
package M;

import android.view.Window;

import S1.e_2;
import p1.c;

public final class v0_2 extends c {
    public v0_2(Window window, e_2 viewController) {
        super(window, viewController);
    }
}
