package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import appcompat.BaseActivity;
import widgets.DialogHolder;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

/**
 * Touch helper; kind 0 manages scroll interception on the sailing tip screen, any other kind
 * tracks repeated touches on a DialogHolder.
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ScrollTouchListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int parentType = this.kind;
        boolean consumed = true;
        Object obj = this.target;
        switch (parentType) {
            case 0: {
                // Stops the scroll view from taking the gesture while the touched view is dragged
                BaseActivity activity = (CreateSailingTipActivity) obj;
                int action = motionEvent.getAction();
                // Actions 0, 1 and 2 are down, up and move: down and move block interception, and
                // up releases it.
                if (action != 0) {
                    if (action == 1) {
                        ((ScrollView) activity.findViewById(R.id.createSailingTipScrollView)).requestDisallowInterceptTouchEvent(false);
                        return consumed;
                    }
                    if (action != 2) {
                        return consumed;
                    }
                    ((ScrollView) activity.findViewById(R.id.createSailingTipScrollView)).requestDisallowInterceptTouchEvent(true);
                } else {
                    ((ScrollView) activity.findViewById(R.id.createSailingTipScrollView)).requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the touched view free to handle the event itself.
                return false;
            }
            default: {
                DialogHolder dialogHolder = (DialogHolder) obj;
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
                    dialogHolder.lastTouchTime = System.currentTimeMillis();
                }
                return false;
            }
        }
    }
}
