/*
 * Serves as a listener for two kinds of task results, choosing how to use target by the callback
 * invoked. A completed push-token task leads to a device registration request, and a successful
 * outcome sets a flag in the "fcm" preferences. onSuccess passes its result to target as a
 * one-argument function.
 */
package callbacks;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.alarm.ui.ApiConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import de.lordenor.ankeralarm.model.PhoneRegister;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Task results: kind 7 registers this device with the push token it was handed; any other kind
 * hands the result on to the function it holds.
 */
public final class TaskCallback implements OnCompleteListener<String>, OnSuccessListener<Object> {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<String> task) {
        // When fetching the token fails, nothing is sent and the registered flag is left as it
        // was.
        if (!task.isSuccessful()) {
            Log.w("AnkeralarmApplication", "Fetching the push token failed", task.getException());
            return;
        }
        // The cast expects target to be a Context, so this callback must be built with a Context
        // for this path.
        Context context = (Context) target;
        String token = task.getResult();
        PhoneRegister phoneRegister = new PhoneRegister(ApiConfig.authToken, Build.MODEL, Build.MANUFACTURER,
                Build.VERSION.RELEASE, token, Locale.getDefault().getLanguage());
        // The request runs asynchronously. Its callbacks may fire after onComplete returns, so
        // they use the captured context.
        ApiConfig.api.registerDevice(phoneRegister).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("AnkeralarmApplication", "Device registration: " + response.code());
                // Only a successful code sets the flag. Any other code is just logged and leaves
                // the flag unchanged.
                if (response.isSuccessful()) {
                    context.getSharedPreferences("fcm", Context.MODE_PRIVATE).edit()
                            .putBoolean("registered", true).apply();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.w("AnkeralarmApplication", "Device registration failed", t);
            }
        });
    }

    /**
     * The cast expects target to be a Function1, and the result is passed on unchanged.
     */
    @Override
    public void onSuccess(Object result) {
        ((Function1) target).invoke(result);
    }
}
