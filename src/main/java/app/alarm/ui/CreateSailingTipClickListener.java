/*
 * One click listener serves the sailing-tip screen's buttons, and the kind given to the
 * constructor chooses which action a click performs. Permission results come back to the activity
 * under the request codes used here.
 */
package app.alarm.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class CreateSailingTipClickListener implements View.OnClickListener {
    public final CreateSailingTipActivity activity;
    public final int kind;

    public CreateSailingTipClickListener(CreateSailingTipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The kind picks the button action: 0 goes back, 1 asks for fine
        // location, 2 asks for the camera, 3 shows an info dialog, and others open the community
        // policy.
        switch (this.kind) {
            case 0:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                // The result reaches the activity with request code 34, which tells it apart from
                // the camera request's code 0.
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 34);
                return;
            case 2:
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 0);
                return;
            case 3: {
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this.activity);
                alertBuilder.setTitle(R.string.sailing_tip_info_title);
                alertBuilder.setMessage(R.string.sailing_tip_info_message);
                // A null listener still lets OK close the dialog, with no further action.
                alertBuilder.setPositiveButton(android.R.string.ok, null);
                alertBuilder.show();
                return;
            }
            default: {
                // Only the bare language is compared, so German in any region, such as de-AT, gets
                // the German page, and every other language gets the English one.
                String language = Locale.getDefault().getLanguage();
                String url = Intrinsics.areEqual(language, "de") ? "https://sailing-app.example/community-richtlinie" : "https://sailing-app.example/en/community-policy";
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
        }
    }
}
