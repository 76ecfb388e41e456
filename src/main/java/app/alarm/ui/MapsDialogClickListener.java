/*
 * Handles clicks from the map screen's dialogs, with kind choosing what the click opens. Some
 * kinds open the battery optimization settings, the privacy policy or the rating screen. Others
 * open the registration, login or FAQ web page in German or English by device language, start a QR
 * scan, show a manual registration form or start registration. For kinds 9, 10 and default, faqUrl
 * keeps its English value unless the language is German.
 */
package app.alarm.ui;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.RateAnchorageActivity;

import com.journeyapps.barcodescanner.ScanOptions;

import java.util.Locale;

public final class MapsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapsActivity activity;

    public MapsDialogClickListener(MapsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        String faqUrl = "https://harbor-app.example/en/faq";
        MapsActivity activity = this.activity;
        // Each case returns, so no case falls through into the next one.
        switch (kind) {
            case 0:
                // Opens the system list of battery optimization settings, not a request for this
                // one app.
                activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                return;
            case 1:
                activity.openPrivacyPolicy();
                return;
            case 2:
                String shareCode = ApiConfig.shareCode;
                // Without a share code nothing happens, because the registration link needs it.
                if (shareCode != null) {
                    String language = Locale.getDefault().getLanguage();
                    // Only a German device language gets the German page; every other language
                    // gets the English one.
                    String registerUrl = Intrinsics.areEqual(language, "de") ? "https://harbor-app.example/registrierung" : "https://harbor-app.example/en/register";
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The share code is appended as the PhoneID query parameter, so registration
                    // on the website is linked to this device.
                    intent.setData(Uri.parse(registerUrl + "?PhoneID=" + shareCode));
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 3: {
                String language = Locale.getDefault().getLanguage();
                String loginUrl = Intrinsics.areEqual(language, "de") ? "https://harbor-app.example/login" : "https://harbor-app.example/en/login";
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(loginUrl));
                try {
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                // Kinds 4 and 5 both open the rating screen.
                Intent intent = new Intent(activity, RateAnchorageActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                Intent intent = new Intent(activity, RateAnchorageActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 6:
                ScanOptions scanRequest = new ScanOptions();
                // Lets the scanner rotate with the device instead of staying in one orientation.
                scanRequest.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                activity.scanLauncher.launch(scanRequest);
                return;
            case 7:
                View view = View.inflate(activity, R.layout.layout_manual_register, null);
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(activity);
                alertBuilder.setTitle(R.string.manual_registration_title);
                alertBuilder.setView(view);
                // The positive button gets its listener after show so that its click can validate
                // input without closing the dialog automatically.
                alertBuilder.setPositiveButton(android.R.string.ok, null);
                alertBuilder.setNegativeButton(android.R.string.cancel, null);
                // The listener receives the inflated view, so it can read the form fields when OK
                // is pressed.
                alertBuilder.show().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new LauncherClickListener(view, 0, activity));
                return;
            case 8:
                activity.openRegistration();
                return;
            case 9: {
                String language = Locale.getDefault().getLanguage();
                // Kinds 9, 10 and the default all open the same FAQ page.
                if (Intrinsics.areEqual(language, "de")) {
                    faqUrl = "https://harbor-app.example/faq";
                }
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(faqUrl)));
                return;
            }
            case 10: {
                String language = Locale.getDefault().getLanguage();
                if (Intrinsics.areEqual(language, "de")) {
                    faqUrl = "https://harbor-app.example/faq";
                }
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(faqUrl)));
                return;
            }
            default: {
                String language = Locale.getDefault().getLanguage();
                if (Intrinsics.areEqual(language, "de")) {
                    faqUrl = "https://harbor-app.example/faq";
                }
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(faqUrl)));
                return;
            }
        }
    }
}
