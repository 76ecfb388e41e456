package de.lordenor.ankeralarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: Android starts the application, then the launcher activity, as on a
 * fresh install. The user gives the permissions and the terms on the setup screen and continues
 * to the map screen; a position fix arrives. Each screen's visible texts are printed.
 * -Dstart.activity=Name then opens that activity of the app as well.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        print("SetupActivity", setup);

        setup.binding.locationSwitch.performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setup.onRequestPermissionsResult(34, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        setup.binding.notificationSwitch.performClick();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        setup.onRequestPermissionsResult(35, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {0});
        setup.binding.tacSwitch.performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        print("Terms dialog", terms);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        print("SetupActivity after the permissions and terms", setup);
        setup.binding.continueButton.performClick();

        Intent next = shadowOf(setup).getNextStartedActivity();
        Host.bindLocationService(app);
        Activity maps = Robolectric.buildActivity(MapsActivity.class, next).setup().get();
        Host.fix(app, 54.3233, 10.1228, 4f);
        print("MapsActivity with a fix", maps);

        // -Dstart.clicks=mainButton,positive,menuJoinWithCode,...: views of the dialog shown or the map screen,
        // or menu items, by id name, or a button of the dialog shown last; after each click the dialog shown last is printed.
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            List<String> buttons = List.of("positive", "negative", "neutral");
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            Dialog shown = ShadowDialog.getLatestDialog();
            View view = id == 0 ? null : shown != null && shown.isShowing() && shown.findViewById(id) != null ? shown.findViewById(id) : maps.findViewById(id);
            if (buttons.contains(click)) {
                ((AlertDialog) shown).getButton(-1 - buttons.indexOf(click)).performClick();
            } else if (view != null) {
                view.performClick();
            } else if (id != 0) {
                ((MapsActivity) maps).binding.toolbar.getMenu().performIdentifierAction(id, 0);
            } else {
                continue;
            }
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(maps).getNextStartedActivity();
            System.out.println("== clicked " + click + (started != null ? ", started " + started : ""));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("dialog", dialog);
            }
        }

        String name = System.getProperty("start.activity");
        if (name != null && !name.isEmpty()) {
            Class<?> type = Class.forName(name.contains(".") ? name : "de.lordenor.ankeralarm." + name);
            Activity other = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            ShadowLooper.idleMainLooper();
            print(type.getSimpleName(), other);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog on " + title, dialog);
        }
    }

    private static void print(String title, Dialog dialog) {
        System.out.println("== " + title);
        print(dialog.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText()
                    + (view.isEnabled() ? "" : " (disabled)")
                    + (view instanceof android.widget.Checkable && ((android.widget.Checkable) view).isChecked() ? " [on]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
