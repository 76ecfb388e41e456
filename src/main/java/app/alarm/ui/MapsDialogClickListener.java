package app.alarm.ui;

import alerts.AlertBuilder;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import checks.DateChecks;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.RateAnchorageActivity;

import dialog.DialogParams;

import com.journeyapps.barcodescanner.ScanOptions;

import java.util.Locale;

/**
 * Dialog button handler for the maps activity, selected by kind. Several kinds share an action: 4
 * and 5 open rating, 9, 10 and the default open the FAQ.
 */
public final class MapsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapsActivity activity;

    public MapsDialogClickListener(MapsActivity mapsActivity, int i) {
        this.kind = i;
        this.activity = mapsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        // English FAQ address is the default; the FAQ kinds switch it to the German one only for a
        // "de" locale.
        String str = "https://harbor-app.example/en/faq";
        MapsActivity mapsActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MapsActivity.DEFAULT_FLAGS;
                mapsActivity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                return;
            case 1:
                int i3 = MapsActivity.DEFAULT_FLAGS;
                mapsActivity.openPrivacyPolicy();
                return;
            case 2:
                int i4 = MapsActivity.DEFAULT_FLAGS;
                String str3 = ApiConfig.shareCode;
                // Without a share code registration is skipped silently.
                if (str3 != null) {
                    String language2 = Locale.getDefault().getLanguage();
                    String str4 = DateChecks.areEqual(language2, "de") ? "https://harbor-app.example/registrierung" : "https://harbor-app.example/en/register";
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(str4 + "?PhoneID=" + str3));
                    // A device with no browser raises ActivityNotFoundException; it is only
                    // printed, so the click does nothing.
                    try {
                        mapsActivity.startActivity(intent2);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                int i5 = MapsActivity.DEFAULT_FLAGS;
                String language3 = Locale.getDefault().getLanguage();
                String str5 = DateChecks.areEqual(language3, "de") ? "https://harbor-app.example/login" : "https://harbor-app.example/en/login";
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(Uri.parse(str5));
                try {
                    mapsActivity.startActivity(intent3);
                    return;
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                    return;
                }
            case 4:
                int i6 = MapsActivity.DEFAULT_FLAGS;
                Intent intent4 = new Intent(mapsActivity, RateAnchorageActivity.class);
                mapsActivity.startActivity(intent4);
                return;
            case 5:
                int i7 = MapsActivity.DEFAULT_FLAGS;
                Intent intent5 = new Intent(mapsActivity, RateAnchorageActivity.class);
                mapsActivity.startActivity(intent5);
                return;
            case 6:
                int i8 = MapsActivity.DEFAULT_FLAGS;
                ScanOptions scanRequest = new ScanOptions();
                Boolean bool = Boolean.FALSE;
                scanRequest.addExtra("SCAN_ORIENTATION_LOCKED", bool);
                mapsActivity.scanLauncher.launch(scanRequest);
                return;
            case 7:
                int i9 = MapsActivity.DEFAULT_FLAGS;
                View inflate = View.inflate(mapsActivity, R.layout.layout_manual_register, null);
                AlertBuilder alertBuilder = new AlertBuilder(mapsActivity);
                alertBuilder.setTitle(R.string.manual_registration_title);
                DialogParams params = (DialogParams) alertBuilder.params;
                params.view = inflate;
                // Resetting the layout id makes the dialog use the inflated view instead.
                params.viewLayoutResId = 0;
                // Platform ids for the OK and Cancel labels. The positive button gets its listener
                // after show so that its click can validate input without closing the dialog
                // automatically.
                alertBuilder.setPositiveButton(17039370, null);
                alertBuilder.setNegativeButton(17039360, null);
                alertBuilder.show().controller.positiveButton.setOnClickListener(new LauncherClickListener(inflate, 0, mapsActivity));
                return;
            case 8:
                int i10 = MapsActivity.DEFAULT_FLAGS;
                mapsActivity.openRegistration();
                return;
            case 9:
                int i11 = MapsActivity.DEFAULT_FLAGS;
                String language4 = Locale.getDefault().getLanguage();
                if (DateChecks.areEqual(language4, "de")) {
                    str = "https://harbor-app.example/faq";
                }
                // Unlike the registration and login branches, this start is not caught, so a
                // missing browser throws here.
                mapsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                return;
            case 10:
                int i12 = MapsActivity.DEFAULT_FLAGS;
                String language5 = Locale.getDefault().getLanguage();
                if (DateChecks.areEqual(language5, "de")) {
                    str = "https://harbor-app.example/faq";
                }
                mapsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                return;
            default:
                int i13 = MapsActivity.DEFAULT_FLAGS;
                String language6 = Locale.getDefault().getLanguage();
                if (DateChecks.areEqual(language6, "de")) {
                    str = "https://harbor-app.example/faq";
                }
                mapsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                return;
        }
    }
}
