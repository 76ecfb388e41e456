/*
 * Reacts to the result of an asynchronous network call made from the maps screen, choosing its
 * behaviour by the type given at construction. Types 0, 3 and 4 log a failure and show a short
 * toast. Every other type, including 1 and 2, shows a dialog on failure. On a successful response,
 * the default branch reads a test end date from the body, stores it in preferences and opens one
 * of three anchorage search screens; the other types only log. Both callbacks act through the
 * activity passed in, so it must still be usable when the call completes.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import de.lordenor.ankeralarm.AnchorageSearchTestActivity;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.TestInformation;
import http.ErrorBody;
import network.Callback;
import network.Request;
import network.Response;
import prefs.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActionListener implements Callback {

    /**
     * Used as the context for toasts, dialogs, preferences and started activities.
     */
    public final MapsActivity activity;
    /**
     * Selects the branch in both callbacks. Types 1 and 2 share the logging branch of type 0 in
     * onResponse but fall into the dialog branch in onFailure.
     */
    public final int type;

    public ActionListener(MapsActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onFailure(Request call, final Throwable throwable) {
        switch (this.type) {
            case 0:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + throwable.getMessage(), throwable);
                Toast.makeText(activity, R.string.location_post_error, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + throwable.getMessage(), throwable);
                Toast.makeText(activity, R.string.location_post_error, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + throwable.getMessage(), throwable);
                Toast.makeText(activity, R.string.location_post_error, Toast.LENGTH_SHORT).show();
                return;
            default:
                // The request is logged for every type before the failure is reported.
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + throwable.getMessage(), throwable);
                // The dialog is skipped once the activity is finishing, because a dialog window
                // can no longer be attached to it then.
                if (!activity.isFinishing()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(R.string.remote_monitoring_activation);
                    builder.setMessage(R.string.location_post_error);
                    // With a null listener, the OK button only dismisses the dialog.
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
                return;
        }
    }

    @Override
    public void onResponse(Request call, final Response response) {
        try {
            switch (this.type) {
                // For types 0, 3 and 4 the response only drives logging; the body is ignored.
                // Types 1 and 2 (settings dialog: tracking and watching) do the same.
                case 1:
                case 2:
                case 0:
                    if (response.raw.isSuccessful()) {
                        Log.d("MapsActivity", "response successful");
                    } else {
                        Log.d("MapsActivity", "response unsuccessful");
                        // On an unsuccessful response the error body may be null, so it is logged
                        // only when present.
                        ErrorBody errorBody = response.errorBody;
                        if (errorBody != null) {
                            Log.d("MapsActivity", errorBody.string());
                        }
                    }
                    return;
                case 3:
                    if (response.raw.isSuccessful()) {
                        Log.d("MapsActivity", "response successful");
                    } else {
                        Log.d("MapsActivity", "response unsuccessful");
                        ErrorBody errorBody = response.errorBody;
                        if (errorBody != null) {
                            Log.d("MapsActivity", errorBody.string());
                        }
                    }
                    return;
                case 4:
                    if (response.raw.isSuccessful()) {
                        Log.d("MapsActivity", "response successful");
                    } else {
                        Log.d("MapsActivity", "response unsuccessful");
                        ErrorBody errorBody = response.errorBody;
                        if (errorBody != null) {
                            Log.d("MapsActivity", errorBody.string());
                        }
                    }
                    return;
                default:
                    if (response.raw.isSuccessful()) {
                        Log.d("MapsActivity", "response successful");
                        // The body is cast to TestInformation, so only requests that return that
                        // model may use the default type.
                        TestInformation body2 = (TestInformation) response.body;
                        if (body2 != null) {
                            // Parses text in the form year-month-day hours:minutes:seconds, read
                            // in the device's time zone and locale.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String anchorSearchTestEndDate = body2.anchorSearchTestEndDate;
                            Context context = this.activity;
                            if (anchorSearchTestEndDate != null) {
                                // A value that does not match the pattern makes parse throw
                                // ParseException, which the outer catch rethrows unchecked.
                                Date testEndDate = dateFormat.parse(anchorSearchTestEndDate);
                                SharedPreferences preferences = PreferencesHelper.getPreferences(context);
                                // The end date is stored as epoch milliseconds before navigating,
                                // so the screen that opens next can read it from preferences.
                                preferences.edit().putLong("anchorageSearchExpirationDate", testEndDate.getTime()).apply();
                                // A result above 0 means the end lies in the future and the active
                                // search screen opens; an end equal to or before now opens the
                                // expired screen.
                                if (testEndDate.compareTo(new Date()) > 0) {
                                    context.startActivity(new Intent(context, AnchorageSearchActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, AnchorageSearchExpiredActivity.class));
                                }
                            } else {
                                // No end date in the body means the test has not been started yet,
                                // so the test screen opens.
                                context.startActivity(new Intent(context, AnchorageSearchTestActivity.class));
                            }
                        }
                    } else {
                        Log.d("MapsActivity", "response unsuccessful");
                        ErrorBody errorBody = response.errorBody;
                        if (errorBody != null) {
                            Log.d("MapsActivity", errorBody.string());
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as ParseException escape the callback unchanged in type,
            // without being declared.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
