/*
 * Handles the result of a position upload for ForegroundLocationService. A successful response is
 * only logged. An unsuccessful one with an error body logs that body, sets the service's
 * trackingEnabled to false and sends a local remoteMonitoringDisabled broadcast. A request failure
 * sends setPositionFailed, guarded by positionFailureReported.
 */
package app.alarm.ui;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.lordenor.ankeralarm.ForegroundLocationService;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the service's anchor/setPosition upload: an error answer turns tracking off, a network
 * failure is reported once.
 */
public final class PositionCallback implements Callback<ResponseBody>
{
  public final Object target;

  public PositionCallback(ForegroundLocationService service)
  {
    this.target = service;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
  {
    try
    {
      ForegroundLocationService service = (ForegroundLocationService)target;
      if (response.isSuccessful())
      {
        Log.d("ForegroundLocationService", "response successful");
      }
      else
      {
        Log.d("ForegroundLocationService", "response unsuccessful");
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null)
        {
          // string() reads the body and can throw IOException; in that case the catch below only
          // logs, and tracking stays on.
          Log.d("ForegroundLocationService", errorBody.string());
          service.trackingEnabled = false;
          Intent intent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
          // The extra is put with a null value, so only its key is sent.
          intent.putExtra("remoteMonitoringDisabled", (String)null);
          LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
        }
      }
      return;
    }
    catch (IOException error)
    {
      Log.d("ForegroundLocationService", "error body unreadable", error);
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable error)
  {
    Log.d("ForegroundLocationService", "onFailure request=" + call.request() + "\n" + error.getMessage(), error);
    ForegroundLocationService service = (ForegroundLocationService)target;
    // Nothing in this class resets the flag, so after the first failure later failures are only
    // logged.
    if (!service.positionFailureReported)
    {
      Intent intent = new Intent("de.lordenor.ankeralarm.action.FOREGROUND_LOCATION_BROADCAST");
      intent.putExtra("setPositionFailed", (String)null);
      LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
      service.positionFailureReported = true;
    }
    return;
  }
}
