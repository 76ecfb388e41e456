/*
 * A lifecycle callback that, as each activity is created, picks dark or light system bar icons
 * from the window theme's background, status bar and navigation bar colors. The other callbacks
 * only check their arguments for null.
 */
package app.alarm.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.color.MaterialColors;

import kotlin.jvm.internal.Intrinsics;

public final class SystemBarsCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each theme color falls back to opaque black when the attribute
        // is missing, which counts as a dark bar.
        int backgroundColor = MaterialColors.getColor(activity.getWindow().getContext(), android.R.attr.colorBackground, Color.BLACK);
        int statusBarColor = MaterialColors.getColor(activity.getWindow().getContext(), android.R.attr.statusBarColor, Color.BLACK);
        int navigationBarColor = MaterialColors.getColor(activity.getWindow().getContext(), android.R.attr.navigationBarColor, Color.BLACK);
        boolean lightStatusBarColor = MaterialColors.isColorLight(statusBarColor);
        boolean lightNavigationBars = true;
        // A transparent bar takes its appearance from the window background
        boolean lightStatusBars = lightStatusBarColor || statusBarColor == 0 && MaterialColors.isColorLight(backgroundColor);
        // The navigation bar turns dark only if its color is dark and it is not a transparent bar
        // over a light background. For example, opaque black gives dark, while 0 over a white
        // background stays light.
        if (!MaterialColors.isColorLight(navigationBarColor) && (navigationBarColor != 0 || !MaterialColors.isColorLight(backgroundColor))) {
            lightNavigationBars = false;
        }
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        // This runs while the activity's super.onCreate executes, so an activity that sets its bar
        // appearance itself later replaces these values.
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);

        // Passing true requests dark icons for a light bar, so a white status bar color 0xFFFFFFFF
        // gets dark icons.
        insetsController.setAppearanceLightStatusBars(lightStatusBars);
        insetsController.setAppearanceLightNavigationBars(lightNavigationBars);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // outState must be non-null here; a null bundle throws.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
