package app.alarm.ui;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.ankeralarm.MapsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit-style callback. id 0 shows a dialog to the user, and the other ids only log.
 */
public final class MapsResponseCallback implements O4.g_2 {
    public final int id;
    public final MapsActivity activity;

    public MapsResponseCallback(MapsActivity mapsActivity, int i) {
        this.id = i;
        this.activity = mapsActivity;
    }

    @Override
    public void a(O4.d_2 request, O4.T_2 response) {
        switch (this.id) {
            case 0:
                // On success, id 0 confirms to the user with a dialog.
                if (response.a.d()) {
                    int i = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response successful");
                    J1.b_2 builder = new J1.b_2(this.activity);
                    builder.i(2131886124);
                    builder.h(android.R.string.ok, null);
                    builder.b();
                } else {
                    int i2 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response unsuccessful");
                    z4.z_2 errorBody = response.c;
                    String message;
                    if (errorBody != null) {
                        try {
                            // The error body is expected to be JSON with a "message" field. When
                            // parsing fails, or there is no body, the dialog shows no message.
                            message = new JSONObject(errorBody.g()).optString("message");
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            message = null;
                        }
                    } else {
                        message = null;
                    }
                    J1.b_2 builder2 = new J1.b_2(this.activity);
                    builder2.i(2131886250);
                    ((e.d_2) builder2.q).f = message;
                    builder2.h(android.R.string.ok, null);
                    builder2.b();
                }
                return;
            case 2:
                if (response.a.d()) {
                    int i3 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response successful");
                } else {
                    int i4 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response unsuccessful");
                    z4.z_2 errorBody2 = response.c;
                    if (errorBody2 != null) {
                        // The error body is read here only to log it.
                        Log.d("MapsActivity", errorBody2.g());
                    }
                }
                return;
            case 3:
                if (response.a.d()) {
                    int i5 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response successful");
                } else {
                    int i6 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response unsuccessful");
                    z4.z_2 errorBody3 = response.c;
                    if (errorBody3 != null) {
                        Log.d("MapsActivity", errorBody3.g());
                    }
                }
                return;
            default:
                if (response.a.d()) {
                    int i7 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response successful");
                } else {
                    int i8 = MapsActivity.LOG_ID;
                    Log.d("MapsActivity", "response unsuccessful");
                    z4.z_2 errorBody4 = response.c;
                    if (errorBody4 != null) {
                        Log.d("MapsActivity", errorBody4.g());
                    }
                }
                return;
        }
    }

    @Override
    public void g(O4.d_2 request, Throwable th) {
        switch (this.id) {
            case 0:
                int i = MapsActivity.LOG_ID;
                Log.d("MapsActivity", k0.a_2.o("onFailure request=", request.d(), "\n", th.getMessage()), th);
                // Every id shows the same short toast on a network failure. Duration 0 is
                // LENGTH_SHORT.
                Toast.makeText(this.activity, 2131886189, 0).show();
                return;
            case 2:
                int i2 = MapsActivity.LOG_ID;
                Log.d("MapsActivity", k0.a_2.o("onFailure request=", request.d(), "\n", th.getMessage()), th);
                Toast.makeText(this.activity, 2131886189, 0).show();
                return;
            case 3:
                int i3 = MapsActivity.LOG_ID;
                Log.d("MapsActivity", k0.a_2.o("onFailure request=", request.d(), "\n", th.getMessage()), th);
                Toast.makeText(this.activity, 2131886189, 0).show();
                return;
            default:
                int i4 = MapsActivity.LOG_ID;
                Log.d("MapsActivity", k0.a_2.o("onFailure request=", request.d(), "\n", th.getMessage()), th);
                Toast.makeText(this.activity, 2131886189, 0).show();
                return;
        }
    }
}
