/*
 * On every scroll, works out which fast-scroll bars the RecyclerView needs, sizes and centres
 * their thumbs, and updates the FastScroller's state. Owner must be a FastScroller whenever mode
 * is 2, and any other mode does nothing.
 */
package app.alarm.ui;

import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The library role that shared ScrollListener's mode switch: mode 2 is RecyclerView's FastScroller
 * scroll listener (package-private in androidx). No app code builds it; kept out of the build.
 */
final class ScrollListenerLibraryRoles extends RecyclerView.OnScrollListener {
    public Object owner;
    public int mode;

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
            // A bar is needed only when the content range exceeds the view length and that length
            // is at least mScrollbarMinimumRange.
            fastScroller.mNeedVerticalScrollbar = computeVerticalScrollRange - height > 0 && height >= minimumRange;
            int computeHorizontalScrollRange = fastScroller.mRecyclerView.computeHorizontalScrollRange();
            int width = fastScroller.mRecyclerViewWidth;
            fastScroller.mNeedHorizontalScrollbar = computeHorizontalScrollRange - width > 0 && width >= minimumRange;
            boolean needVertical = fastScroller.mNeedVerticalScrollbar;
            if (needVertical || fastScroller.mNeedHorizontalScrollbar) {
                if (needVertical) {
                    float verticalLength = height;
                    // Thumb centre and length scale by view length over range: height 1000, range
                    // 4000 and offset 1500 give a centre of (500 + 1500) * 1000 / 4000 = 500 and a
                    // thumb of min(1000, 1000000 / 4000) = 250.
                    fastScroller.mVerticalThumbCenterY = (int) ((verticalLength / 2.0f + computeVerticalScrollOffset) * verticalLength / computeVerticalScrollRange);
                    fastScroller.mVerticalThumbHeight = Math.min(height, (height * height) / computeVerticalScrollRange);
                }
                if (fastScroller.mNeedHorizontalScrollbar) {
                    float horizontalLength = width;
                    fastScroller.mHorizontalThumbCenterX = (int) ((horizontalLength / 2.0f + computeHorizontalScrollOffset) * horizontalLength / computeHorizontalScrollRange);
                    fastScroller.mHorizontalThumbWidth = Math.min(width, (width * width) / computeHorizontalScrollRange);
                }
                int state = fastScroller.mState;
                // Only states 0 and 1 are set to 1 (visible in FastScroller); any other state,
                // such as dragging, is left unchanged.
                if (state == 0 || state == 1) {
                    fastScroller.setState(1);
                    return;
                }
                return;
            }
            // When neither bar is needed, the scroller goes back to state 0 (hidden) unless it is
            // already there.
            if (fastScroller.mState != 0) {
                fastScroller.setState(0);
            }
        }
    }
}
