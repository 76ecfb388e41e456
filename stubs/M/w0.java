// Stands in for the API 26 WindowInsetsControllerCompat implementation under the name the app code uses.
package M;

import android.view.Window;

import S1.e_2;
import p1.c;

public final class w0 extends c {
    public w0(Window window, e_2 viewController) {
        super(window, viewController);
    }
}
