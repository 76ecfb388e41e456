/*
 * Wraps one scrollable child inside a ViewPager2 and, while intercepting touches, decides whether
 * the enclosing pager or the child may take a drag. A down event records the start point and stops
 * the parent from intercepting. Later move events past the touch slop hand the gesture back to the
 * parent when it runs across the pager's orientation or the child cannot scroll further that way,
 * and keep the parent blocked otherwise. downX and downY carry the start point from the down event
 * to the moves.
 */
package de.lordenor.ankeralarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Nested ViewPager2 Touch Handling Workaround
 */
public final class NestedScrollableHost extends FrameLayout {
    public float downX = 0f;
    public float downY = 0f;
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Walks up the ancestors to the nearest ViewPager2, returning null when the chain ends at a
     * non-View parent without finding one.
     */
    private ViewPager2 getParentViewPager() {
        var parent = getParent();
        var v = parent instanceof View ? (View) parent : null;
        while (v != null && !(v instanceof ViewPager2)) {
            var vParent = v.getParent();
            v = vParent instanceof View ? (View) vParent : null;
        }
        return v instanceof ViewPager2 ? (ViewPager2) v : null;
    }

    public final boolean canScrollInDirection(int orientation, float delta) {
        // The sign is flipped because delta is finger movement: a finger moving by +12 pixels asks
        // whether the child can scroll in direction -1.
        int direction = -(int) Math.signum(delta);
        switch (orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                {
                    View child = getChild();
                    return child != null && child.canScrollHorizontally(direction);
                }
            case ViewPager2.ORIENTATION_VERTICAL:
                {
                    View child = getChild();
                    return child != null && child.canScrollVertically(direction);
                }
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        var parentPager = getParentViewPager();
        if (parentPager == null) return super.onInterceptTouchEvent(e);

        int orientation = parentPager.getOrientation();
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f))
            return super.onInterceptTouchEvent(e);

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - downX;
            float dy = e.getY() - downY;
            boolean isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // Movement along the pager's axis counts half, so for a horizontal pager a drag of dx
            // 40 and dy 25 scores 20 against 25 and, once past the slop, is treated as cross-axis
            // and releases the parent.
            float relevantScaledDx = Math.abs(dx) * (isHorizontal ? 0.5F : 1F);
            float relevantScaledDy = Math.abs(dy) * (isHorizontal ? 1F : 0.5F);
            if (relevantScaledDx > touchSlop || relevantScaledDy > touchSlop) {
                if (isHorizontal == (relevantScaledDy > relevantScaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (canScrollInDirection(orientation, isHorizontal ? dx : dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // The decision above is expressed only through the parent's disallow flag; the return
        // value is left to FrameLayout.
        return super.onInterceptTouchEvent(e);
    }
}
