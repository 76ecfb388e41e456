package callbacks;

import android.util.Log;

import app.alarm.ui.AnchorMarkerItem;
import app.alarm.ui.HarbourMarker;

import com.google.android.gms.maps.model.LatLng;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.AnchorSearchResponse;
import de.lordenor.ankeralarm.model.Harbour;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 16: the anchorage search answer for the point the camera came to rest on. The point becomes
 * the last searched one, and the anchorages and harbours found replace the map's cluster items.
 */
public final class RequestCallback implements Callback<AnchorSearchResponse> {
    public final AnchorageSearchActivity activity;
    public final int kind;
    public final LatLng target;

    public RequestCallback(AnchorageSearchActivity activity, int kind, LatLng target) {
        this.activity = activity;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call<AnchorSearchResponse> call, Response<AnchorSearchResponse> response) {
        AnchorSearchResponse result = response.body();
        // An unsuccessful answer keeps the current cluster items and the last searched point.
        if (!response.isSuccessful() || result == null) {
            Log.d("AnchorageSearchActivity", "search unsuccessful: " + response.code());
            return;
        }
        // The point is stored only after a usable answer, so a failed search leaves the previous
        // one in place.
        activity.lastLatLng = target;
        // Items are cleared before adding, so the answer replaces them. An answer with neither
        // list leaves the map empty.
        activity.clusterManager.clearItems();
        if (result.anchors != null) {
            for (AnchorCollection anchor : result.anchors) {
                activity.clusterManager.addItem(new AnchorMarkerItem(activity, anchor));
            }
        }
        if (result.harbours != null) {
            for (Harbour harbour : result.harbours) {
                activity.clusterManager.addItem(new HarbourMarker(activity, harbour));
            }
        }
        // The cluster manager redraws only when cluster() is called after its items change.
        activity.clusterManager.cluster();
    }

    @Override
    public void onFailure(Call<AnchorSearchResponse> call, Throwable t) {
        // A search cancelled by a newer one is no failure.
        if (!call.isCanceled()) {
            Log.d("AnchorageSearchActivity", "onFailure request=" + call.request() + "\n" + t.getMessage(), t);
        }
    }
}
