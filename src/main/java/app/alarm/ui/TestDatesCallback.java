/*
 * Handles the server's answer with test-period end dates by parsing each date and storing it in
 * shared preferences as epoch milliseconds. Unsuccessful answers and failures are logged only, and
 * nothing is written for them.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.util.Log;

import de.lordenor.ankeralarm.model.TestInformation;

import httpclient.ResponseBody;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rest.Call;
import rest.Callback;
import rest.Response;

/**
 * Answer to the Application's devices/fetchTestDates request: stores the test periods' end dates.
 */
public final class TestDatesCallback implements Callback<TestInformation>
{
  public final Object target;

  public TestDatesCallback(SharedPreferences preferences)
  {
    // Kept as Object and cast back to SharedPreferences in onResponse.
    this.target = preferences;
  }

  @Override
  public void onResponse(Call call, Response response)
  {
    // Parse errors and errors from reading the error body are caught below and rethrown unchanged.
    try
    {
        SharedPreferences preferences = (SharedPreferences)target;
        if (response.rawResponse.isSuccessful())
        {
          Log.d("AnkeralarmApplication", "response successful");
          TestInformation information = (TestInformation)response.body;
          if (information != null)
          {
            // The pattern uses the device locale. A value such as "2024-05-01 12:00:00" becomes
            // that moment in the device's time zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String anchorageEnd = information.anchorSearchTestEndDate;
            if (anchorageEnd != null)
            {
              Date date = format.parse(anchorageEnd);
              // The anchorage-search expiry only moves later. With a stored value of 1000 and a
              // parsed value of 500, the stored 1000 is kept.
              if (date.getTime() > preferences.getLong("anchorageSearchExpirationDate", 0L)) {
                preferences.edit().putLong("anchorageSearchExpirationDate", date.getTime()).apply();
              }
            }
            String fullVersionEnd = information.fullVersionEndTest;
            if (fullVersionEnd != null)
            {
              Date date = format.parse(fullVersionEnd);
              // The full-version expiry is overwritten even when the new date is earlier.
              preferences.edit().putLong("fullVersionExpirationDate", date.getTime()).apply();
            }
            // The fetch time is stored only after both dates are parsed, so a parse failure leaves
            // it unchanged.
            preferences.edit().putLong("fetchTestDatesDate", System.currentTimeMillis()).apply();
          }
        }
        else
        {
          Log.d("AnkeralarmApplication", "response unsuccessful");
          ResponseBody errorBody = response.errorBody;
          if (errorBody != null) {
            Log.d("AnkeralarmApplication", errorBody.string());
          }
        }
        return;
    }
    catch (Throwable error)
    {
      // The original Throwable, including a checked ParseException or IOException, leaves
      // onResponse without being wrapped.
      throw rethrow(error);
    }
  }

  @Override
  public void onFailure(Call call, Throwable error)
  {
      Log.d("AnkeralarmApplication", "onFailure request=" + call.request() + "\n" + error.getMessage(), error);
      return;
  }

  /**
   * T is inferred as an unchecked type at the call site, so checked exceptions can be thrown
   * without being declared. The method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
