/*
 * Handles setup-screen button clicks, chosen by kind. Kind 0 opens the map screen and finishes the
 * setup activity, so going back does not return to setup. Any other kind opens the system's
 * app-details settings page for this app's own package.
 */
package app.alarm.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.SetupActivity;

public final class SetupButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final SetupActivity setupActivity;

    public SetupButtonClickListener(SetupActivity setupActivity, int kind) {
        this.kind = kind;
        this.setupActivity = setupActivity;
    }


    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        SetupActivity setupActivity = this.setupActivity;
        switch (kind) {
            case 0: {
                Intent intent = new Intent(setupActivity, MapsActivity.class);
                setupActivity.startActivity(intent);
                // Finishing removes setup from the back stack right after the map screen is
                // started.
                setupActivity.finish();
                return;
            }
            default: {
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds a "package:" URI from this app's package name, which tells the settings
                // screen which app to show.
                settingsIntent.setData(Uri.fromParts("package", setupActivity.getPackageName(), null));
                setupActivity.startActivity(settingsIntent);
            }
        }

    }
}
