package app.alarm.ui;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import de.lordenor.ankeralarm.MapsActivity;

/**
 * Handles scan results for two launchers, picked by the index given at construction.
 */
public final class ScanResultListener implements ActivityResultCallback {
    public final int i;
    public final MapsActivity mapsActivity;

    public ScanResultListener(MapsActivity mapsActivity, int i) {
        this.i = i;
        this.mapsActivity = mapsActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.i;
        MapsActivity mapsActivity = this.mapsActivity;
        J3.v_2 scanResult = new J3.v_2((com.journeyapps.barcodescanner.ScanIntentResult) obj);
        switch (i) {
            case 1: {
                int i6 = MapsActivity.DEFAULT_FLAG;
                // A null content means the scan was cancelled; nothing is sent.
                if (scanResult.a == null) {
                    Log.d("MapsActivity", "Cancelled");
                } else {
                    Log.d("MapsActivity", "Scanned: " + scanResult.a);
                    // If the "registered" flag in the "fcm" preferences is not yet set, submission
                    // waits until registration completes rather than sending now.
                    if (!mapsActivity.getSharedPreferences("fcm", 0).getBoolean("registered", false)) {
                        mapsActivity.runWhenRegistered(() -> ApiConfig.api.linkWithUserAccount(scanResult.a, null).enqueue(new MapsResponseCallback(mapsActivity, 0)));
                    } else {
                        String str2 = scanResult.a;
                        // The second argument is null here; the response goes to the maps
                        // callback.
                        ApiConfig.api.linkWithUserAccount(str2, null).enqueue(new MapsResponseCallback(mapsActivity, 0));
                    }
                }
                return;
            }
            default: {
                int i5 = MapsActivity.DEFAULT_FLAG;
                if (scanResult.a == null) {
                    Log.d("MapsActivity", "Cancelled");
                } else {
                    Log.d("MapsActivity", "Scanned: " + scanResult.a);
                    String str = scanResult.a;
                    g4.i_2.d(str, "getContents(...)");
                    // Any index other than 1 leaves the code to the activity's own handling.
                    mapsActivity.handleScannedCode(str);
                }
                return;
            }
        }
    }
}
