package app.alarm.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import g4.i_2;
import H4.n_2;
import S1.e_2;
import p1.c;
import M.z0_2;
import M.y0_2;
import M.w0;
import M.v0_2;
import M.u0_2;

/**
 * Registered for every activity so each window gets status and navigation bar icon contrast picked
 * from its theme colors before its content is shown.
 */
public final class SystemBarsCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        i_2.e(activity, "activity");
        // Each theme color falls back to opaque black (-16777216 is 0xFF000000) when the attribute
        // is missing, which counts as a dark bar.
        int backgroundColor = n_2.i(activity.getWindow().getContext(), android.R.attr.colorBackground, -16777216);
        int statusBarColor = n_2.i(activity.getWindow().getContext(), android.R.attr.statusBarColor, -16777216);
        int navigationBarColor = n_2.i(activity.getWindow().getContext(), android.R.attr.navigationBarColor, -16777216);
        boolean lightStatusBarColor = n_2.l(statusBarColor);
        boolean lightNavigationBars = true;
        // A transparent bar takes its appearance from the window background
        boolean lightStatusBars = lightStatusBarColor || statusBarColor == 0 && n_2.l(backgroundColor);
        // Navigation bar icons stay light-bar styled only when the bar color is light, or when it
        // is fully transparent (0) over a light window background.
        if (!n_2.l(navigationBarColor) && (navigationBarColor != 0 || !n_2.l(backgroundColor))) {
            lightNavigationBars = false;
        }
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        e_2 viewController = new e_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        c insetsController;
        // Controllers are picked by API level, newest first; each threshold must stay above the
        // one after it or newer devices fall into an older branch.
        if (sdkInt >= 35) {
            insetsController = new z0_2(window, viewController);
        } else if (sdkInt >= 30) {
            insetsController = new y0_2(window, viewController);
        } else if (sdkInt >= 26) {
            insetsController = new w0(window, viewController);
        } else if (sdkInt >= 23) {
            insetsController = new v0_2(window, viewController);
        } else {
            insetsController = new u0_2(window, viewController);
        }

        // Status and navigation bars are set independently, so a light status bar can sit over a
        // dark navigation bar.
        insetsController.t(lightStatusBars);
        insetsController.s(lightNavigationBars);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        i_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        i_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        i_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        i_2.e(activity, "activity");
        i_2.e(bundle, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        i_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        i_2.e(activity, "activity");
    }
}
