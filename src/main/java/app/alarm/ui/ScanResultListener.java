/*
 * Receives barcode-scan results for MapsActivity and branches on kind. Kind 1 sends the scanned
 * text to the API to link with a user account, and any other kind passes it to the activity's own
 * handler. When the device's "fcm" preferences do not yet mark it registered, the link request is
 * deferred through runWhenRegistered. A null scan result is treated as a cancelled scan and only
 * logged.
 */
package app.alarm.ui;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.journeyapps.barcodescanner.ScanIntentResult;

import de.lordenor.ankeralarm.MapsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanResultListener implements ActivityResultCallback {
    public final int kind;
    public final MapsActivity mapsActivity;

    public ScanResultListener(MapsActivity mapsActivity, int kind) {
        this.kind = kind;
        this.mapsActivity = mapsActivity;
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = this.kind;
        MapsActivity mapsActivity = this.mapsActivity;
        // getContents returns null when the scan was cancelled, which both branches check before
        // using it.
        String contents = ((ScanIntentResult) result).getContents();
        switch (kind) {
            case 1: {
                if (contents == null) {
                    Log.d("MapsActivity", "Cancelled");
                } else {
                    Log.d("MapsActivity", "Scanned: " + contents);
                    // Mode 0 is private mode. A missing "registered" flag counts as false, so the
                    // request is deferred.
                    if (!mapsActivity.getSharedPreferences("fcm", 0).getBoolean("registered", false)) {
                        // The lambda captures the scanned text and issues the same request as the
                        // registered path once the activity runs it.
                        mapsActivity.runWhenRegistered(() -> ApiConfig.api.linkWithUserAccount(contents, null).enqueue(new MapsResponseCallback(mapsActivity, 0)));
                    } else {
                        ApiConfig.api.linkWithUserAccount(contents, null).enqueue(new MapsResponseCallback(mapsActivity, 0));
                    }
                }
                return;
            }
            default: {
                if (contents == null) {
                    Log.d("MapsActivity", "Cancelled");
                } else {
                    Log.d("MapsActivity", "Scanned: " + contents);
                    Intrinsics.checkNotNullExpressionValue(contents, "getContents(...)");
                    // Kind 0 and any kind other than 1 end up here.
                    mapsActivity.handleScannedCode(contents);
                }
                return;
            }
        }
    }
}
