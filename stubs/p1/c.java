// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl under the name the app code uses.
package p1;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import S1.e_2;

public abstract class c {
    private final WindowInsetsControllerCompat controller;

    protected c(Window window, e_2 viewController) {
        controller = new WindowInsetsControllerCompat(window, viewController.view);
    }

    public void s(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }

    public void t(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }
}
