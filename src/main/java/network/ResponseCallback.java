package network;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.alarm.ui.TipDialogClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callbacks chosen by kind. Kind 17: the sailing-tip upload; the progress dialog is closed
 * and the user is told whether the tip arrived (OK then closes the tip screen). Kind 18: the
 * recipient request of the map screen, only logged here.
 */
public final class ResponseCallback implements Callback<ResponseBody> {
    public final Object owner;
    public final int kind;
    public final Object target;

    public ResponseCallback(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Every kind other than 17, including 18, only logs.
        switch (kind) {
            case 17:
                Log.d("CreateSailingTipActivity", "add-sailing-tip response " + response.code());
                // Any non-2xx code counts as not sent and shows the network error.
                showResult(response.isSuccessful());
                return;
            default:
                Log.d("MapsActivity", "response " + response.code() + " for " + target);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        switch (kind) {
            case 17:
                Log.d("CreateSailingTipActivity", "onFailure request=" + call.request() + "\n" + t.getMessage(), t);
                // A transport failure shows the same error as an unsuccessful response.
                showResult(false);
                return;
            default:
                Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + t.getMessage(), t);
        }
    }

    /**
     * Kind 17 needs an AlertDialog as owner and a CreateSailingTipActivity as target; anything
     * else throws ClassCastException here.
     */
    private void showResult(boolean sent) {
        ((AlertDialog) owner).dismiss();
        CreateSailingTipActivity activity = (CreateSailingTipActivity) target;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        if (sent) {
            builder.setTitle(R.string.sailing_tip_title);
            builder.setMessage(R.string.sailing_tip_sent);
            // The default kind of TipDialogClickListener closes the tip screen.
            builder.setPositiveButton(android.R.string.ok, new TipDialogClickListener(activity, 3));
        } else {
            builder.setTitle(R.string.text_error);
            builder.setMessage(R.string.network_error);
            // A null listener: OK only closes the dialog, and the tip screen stays open.
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
    }
}
