/*
 * On each camera stop, this reclusters the markers and then decides whether to start a new
 * anchorage search for the camera center. The activity holds the shared state: clusterManager,
 * map, lastLatLng and pendingCallback. A search is skipped only when lastLatLng is set and the
 * center is less than 10 km from it. Otherwise any in-flight search is cancelled before the new
 * one is enqueued, so at most one stays pending.
 */
package app.alarm.ui;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.model.AnchorSearchResponse;

import helpers.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final AnchorageSearchActivity activity;

    public CameraIdleListener(AnchorageSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraIdle() {
        ClusterManager<ClusterItem> clusterManager = activity.clusterManager;
        if (clusterManager == null) {
            // Kotlin lateinit semantics: this throws if the manager is read before the activity
            // assigned it, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("clusterManager");
            throw null;
        }
        // Clustering runs on every idle, even when no search follows.
        clusterManager.cluster();
        LatLng latLng = activity.lastLatLng;
        // With no earlier search point (null), the distance check is skipped and a search always
        // starts. Example: moving 8 km stops at the check, and moving 12 km searches again.
        if (latLng != null) {
            Location lastLocation = AppHelpers.toLocation(latLng);
            GoogleMap map = activity.map;
            if (map == null) {
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
            LatLng target = map.getCameraPosition().target;
            Intrinsics.checkNotNullExpressionValue(target, "target");
            // Skip a new search while the camera stays within 10 km of the last searched point
            if (lastLocation.distanceTo(AppHelpers.toLocation(target)) < 10000.0f) {
                return;
            }
        }
        GoogleMap searchMap = activity.map;
        if (searchMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("map");
            throw null;
        }
        LatLng searchTarget = searchMap.getCameraPosition().target;
        Intrinsics.checkNotNullExpressionValue(searchTarget, "target");
        retrofit2.Call<AnchorSearchResponse> request = activity.pendingCallback;
        // Cancelling the earlier call means a slow old response cannot compete with the new
        // search.
        if (request != null) {
            request.cancel();
        }
        retrofit2.Call<AnchorSearchResponse> anchorSearch = ApiConfig.api.searchAnchors(searchTarget.latitude, searchTarget.longitude, true);
        anchorSearch.enqueue(new callbacks.RequestCallback(activity, 16, searchTarget));
        // Stored so the next camera stop can cancel this call if it is still running.
        activity.pendingCallback = anchorSearch;
    }
}
