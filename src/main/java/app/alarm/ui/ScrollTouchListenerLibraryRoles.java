package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;

import widgets.DialogHolder;

/**
 * The library role that shared ScrollTouchListener's kind switch: Material's dropdown end-icon
 * touch listener (repeated-touch tracking). No app code builds it; kept out of the build.
 */
final class ScrollTouchListenerLibraryRoles implements View.OnTouchListener {
    /**
     * target holds the object the listener acts on. It is cast to DialogHolder on every touch, so
     * any other type throws ClassCastException.
     */
    public Object target;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (1) {
            default: {
                DialogHolder dialogHolder = (DialogHolder) obj;
                // Action 1 is MotionEvent.ACTION_UP, so only lifting the finger counts as a touch
                // here. Down and move events fall through untouched.
                if (motionEvent.getAction() == 1) {
                    // A touch within 300 ms of the previous one counts as repeated
                    long elapsed = System.currentTimeMillis() - dialogHolder.lastTouchTime;
                    // A negative gap, from a clock set back, also resets the repeated flag.
                    if (elapsed < 0L || elapsed > 300L) {
                        dialogHolder.repeatedTouch = false;
                    }
                    dialogHolder.handleTouch();
                    // The flag is set after handleTouch, so that call sees whether this touch came
                    // soon after the last one.
                    dialogHolder.repeatedTouch = true;
                    // The time is taken after handleTouch returns, so the next gap is measured
                    // from the end of this handling.
                    dialogHolder.lastTouchTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the view still gets its own
                // touch and click handling.
                return false;
            }
        }
    }
}
