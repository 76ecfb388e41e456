/*
 * When a snapping list of recorded positions stops scrolling, this shows the fix under the snapped
 * row on the map. The position one past the last fix removes the history marker instead. Mode 0
 * works on a history details screen with its own list and marker. Mode 1 works on the map screen,
 * using the running location service's history and historyMarker. Any other mode does nothing.
 */
package app.alarm.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Cast to AnchorageHistoryDetailsActivity in mode 0 and to MapsActivity in mode 1.
     */
    public final Object owner;
    public final int mode;

    public ScrollListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                AnchorageHistoryDetailsActivity anchorageHistoryDetailsActivity = (AnchorageHistoryDetailsActivity) owner;
                // Only acts when scrolling has settled, so the marker is not updated
                // mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Without a layout manager or a snapped view, such as in an empty list,
                    // nothing changes.
                    if (layoutManager != null) {
                        View snapView = anchorageHistoryDetailsActivity.snapHelper.findSnapView(layoutManager);
                        if (snapView != null) {
                            int position = layoutManager.getPosition(snapView);
                            // Position equal to the list size has no fix; for example, with 5
                            // fixes, positions 0 to 4 show a fix and position 5 removes the
                            // marker.
                            if (position != anchorageHistoryDetailsActivity.positionHistory.size()) {
                                LocationFix locationFix = (LocationFix) anchorageHistoryDetailsActivity.positionHistory.get(position);
                                Intrinsics.checkNotNullExpressionValue(locationFix, "get(...)");
                                anchorageHistoryDetailsActivity.showPosition(locationFix);
                            } else {
                                Marker marker = anchorageHistoryDetailsActivity.marker;
                                if (marker != null) {
                                    marker.remove();
                                }
                                // The reference is cleared so the removed marker is not used
                                // again.
                                anchorageHistoryDetailsActivity.marker = null;
                            }
                        }
                    }
                    break;
                }
                break;
            case 1:
                MapsActivity mapsActivity = (MapsActivity) owner;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The history lives in the location service, so nothing happens when no
                    // service is connected.
                    ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
                    if (foregroundLocationService != null) {
                        ArrayList<LocationFix> positionHistory = foregroundLocationService.positionHistory;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View snapView = mapsActivity.snapHelper.findSnapView(layoutManager);
                            if (snapView != null) {
                                int position = layoutManager.getPosition(snapView);
                                if (position != positionHistory.size()) {
                                    LocationFix locationFix = positionHistory.get(position);
                                    Intrinsics.checkNotNullExpressionValue(locationFix, "get(...)");
                                    mapsActivity.showPosition(locationFix);
                                } else {
                                    Marker historyMarker = mapsActivity.historyMarker;
                                    if (historyMarker != null) {
                                        historyMarker.remove();
                                    }
                                    mapsActivity.historyMarker = null;
                                }
                            }
                        }
                    }
                    break;
                }
                break;
        }
    }
}
