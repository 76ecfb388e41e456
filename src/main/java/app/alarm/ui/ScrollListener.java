package app.alarm.ui;

import android.view.View;

import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scroll listener with three uses: modes 0 and 1 sync a map marker with the snapped history item,
 * mode 2 updates a FastScroller.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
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
                // Only acts when scrolling has settled (state 0), so the marker is not updated
                // mid-fling.
                if (newState == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        View snapView = anchorageHistoryDetailsActivity.snapHelper.findSnapView(layoutManager);
                        if (snapView != null) {
                            int position = RecyclerView.LayoutManager.getPosition(snapView);
                            // A position equal to the list size is the extra trailing item past
                            // the last fix; snapping there removes the marker instead of indexing
                            // past the end.
                            if (position != anchorageHistoryDetailsActivity.positions.size()) {
                                LocationFix locationFix = (LocationFix) anchorageHistoryDetailsActivity.positions.get(position);
                                Intrinsics.checkNotNullExpressionValue(locationFix, "get(...)");
                                anchorageHistoryDetailsActivity.showPosition(locationFix);
                            } else {
                                markers.PositionMarker marker = anchorageHistoryDetailsActivity.marker;
                                if (marker != null) {
                                    marker.remove();
                                }
                                anchorageHistoryDetailsActivity.marker = null;
                            }
                        }
                    }
                    break;
                }
                break;
            case 1:
                MapsActivity mapsActivity = (MapsActivity) owner;
                if (newState == 0) {
                    ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
                    // Without a bound location service there is no history to show.
                    if (foregroundLocationService != null) {
                        ArrayList<LocationFix> positionHistory = foregroundLocationService.positionHistory;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View snapView = mapsActivity.snapHelper.findSnapView(layoutManager);
                            if (snapView != null) {
                                int position = RecyclerView.LayoutManager.getPosition(snapView);
                                if (position != positionHistory.size()) {
                                    LocationFix locationFix = positionHistory.get(position);
                                    Intrinsics.checkNotNullExpressionValue(locationFix, "get(...)");
                                    mapsActivity.showHistoryPosition(locationFix);
                                } else {
                                    markers.PositionMarker historyMarker = mapsActivity.historyMarker;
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

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int mode = this.mode;
        if (mode == 2) {
            FastScroller fastScroller = (FastScroller) this.owner;
            int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            int minimumRange = fastScroller.mScrollbarMinimumRange;
            int computeVerticalScrollRange = fastScroller.mRecyclerView.computeVerticalScrollRange();
            int height = fastScroller.mRecyclerViewHeight;
            // A scrollbar is needed only when content exceeds the view and the view is at least
            // the minimum range, e.g. height 500, range 2000, minimum 100 gives true.
            fastScroller.mNeedVerticalScrollbar = computeVerticalScrollRange - height > 0 && height >= minimumRange;
            int computeHorizontalScrollRange = fastScroller.mRecyclerView.computeHorizontalScrollRange();
            int width = fastScroller.mRecyclerViewWidth;
            fastScroller.mNeedHorizontalScrollbar = computeHorizontalScrollRange - width > 0 && width >= minimumRange;
            boolean needVertical = fastScroller.mNeedVerticalScrollbar;
            if (needVertical || fastScroller.mNeedHorizontalScrollbar) {
                if (needVertical) {
                    float verticalLength = height;
                    // Thumb center scales the middle of the visible window into the track: height
                    // 500, offset 750, range 2000 gives (250+750)*500/2000 = 250.
                    fastScroller.mVerticalThumbCenterY = (int) ((verticalLength / 2.0f + computeVerticalScrollOffset) * verticalLength / computeVerticalScrollRange);
                    // Thumb length is proportional to the visible fraction, capped at the view
                    // size: 500*500/2000 = 125.
                    fastScroller.mVerticalThumbHeight = Math.min(height, (height * height) / computeVerticalScrollRange);
                }
                if (fastScroller.mNeedHorizontalScrollbar) {
                    float horizontalLength = width;
                    fastScroller.mHorizontalThumbCenterX = (int) ((horizontalLength / 2.0f + computeHorizontalScrollOffset) * horizontalLength / computeHorizontalScrollRange);
                    fastScroller.mHorizontalThumbWidth = Math.min(width, (width * width) / computeHorizontalScrollRange);
                }
                int state = fastScroller.mState;
                // Only from hidden or visible states is it set visible; other states such as
                // dragging are left alone.
                if (state == 0 || state == 1) {
                    fastScroller.setState(1);
                    return;
                }
                return;
            }
            // No scrollbar needed, so it is hidden unless already hidden.
            if (fastScroller.mState != 0) {
                fastScroller.setState(0);
            }
        }
    }
}
