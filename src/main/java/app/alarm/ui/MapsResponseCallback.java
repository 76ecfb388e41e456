/*
 * Reports the outcome of network calls made from the map screen, choosing its behavior by the id
 * given at construction. For id 0, a successful response opens a confirmation dialog and an error
 * response opens an error dialog with the server's message. Ids 2 and 3 and any other value,
 * including 1, log the outcome and the raw error body. Every id logs the failed request and shows
 * a network error toast when the call fails outright.
 */
package app.alarm.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback. id 0 shows a dialog to the user, and the other ids only log.
 */
public final class MapsResponseCallback implements Callback<ResponseBody> {
    /**
     * Selects the branch in both callbacks; values without a case of their own share the default
     * branch.
     */
    public final int id;
    /**
     * Context for the dialogs and toasts built here.
     */
    public final MapsActivity activity;

    public MapsResponseCallback(MapsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        switch (this.id) {
            case 0:
                if (response.isSuccessful()) {
                    Log.d("MapsActivity", "response successful");
                    // The dialog has only a title and an OK button that just dismisses it.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
                    builder.setTitle(R.string.link_success_title);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                } else {
                    Log.d("MapsActivity", "response unsuccessful");
                    ResponseBody errorBody = response.errorBody();
                    String message;
                    // The error body is read as a JSON object. A missing message key yields an
                    // empty string, while a body that is not valid JSON logs the stack trace and
                    // leaves the message null.
                    if (errorBody != null) {
                        try {
                            message = new JSONObject(errorBody.string()).optString("message");
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            message = null;
                        } catch (IOException e) {
                            // Reading the body can fail on I/O; the callback cannot throw checked
                            // exceptions, so the failure is wrapped as unchecked.
                            throw new UncheckedIOException(e);
                        }
                    } else {
                        message = null;
                    }
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
                    builder.setTitle(R.string.text_error);
                    // A null message leaves the dialog with the error title alone.
                    builder.setMessage(message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
                return;
            // Ids 2 and 3 and the default branch do the same thing: log success, or log failure
            // followed by the full error body text.
            case 2:
                if (response.isSuccessful()) {
                    Log.d("MapsActivity", "response successful");
                } else {
                    Log.d("MapsActivity", "response unsuccessful");
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            // string() reads the whole body into memory and consumes it, so it can
                            // be read only once per response.
                            Log.d("MapsActivity", errorBody.string());
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }
                }
                return;
            case 3:
                if (response.isSuccessful()) {
                    Log.d("MapsActivity", "response successful");
                } else {
                    Log.d("MapsActivity", "response unsuccessful");
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            Log.d("MapsActivity", errorBody.string());
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }
                }
                return;
            default:
                if (response.isSuccessful()) {
                    Log.d("MapsActivity", "response successful");
                } else {
                    Log.d("MapsActivity", "response unsuccessful");
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            Log.d("MapsActivity", errorBody.string());
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        switch (this.id) {
            case 0:
                // The throwable is passed along so its stack trace appears in the log next to the
                // request and the message.
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + th.getMessage(), th);
                // Every id shows the same short toast on a network failure.
                Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + th.getMessage(), th);
                Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + th.getMessage(), th);
                Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + th.getMessage(), th);
                Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
