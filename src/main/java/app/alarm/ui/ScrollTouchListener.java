/*
 * Lets a view inside the sailing-tip form's ScrollView take drag gestures without the ScrollView
 * intercepting them. On down and move it asks the ScrollView not to intercept touch events and
 * returns false, so the touched view still gets them. On up it lifts that request. Every other
 * action is reported as consumed.
 */
package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ScrollTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        // Returned for up and for any action other than down and move, such as cancel; when
        // onTouch returns true, the view's own onTouchEvent is not called.
        boolean consumed = true;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Stops the scroll view from taking the gesture while the touched view is dragged
                CreateSailingTipActivity activity = (CreateSailingTipActivity) target;
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        ((ScrollView) activity.findViewById(R.id.createSailingTipScrollView)).requestDisallowInterceptTouchEvent(false);
                        return consumed;
                    }
                    // Actions other than up, down and move change nothing about interception.
                    if (action != MotionEvent.ACTION_MOVE) {
                        return consumed;
                    }
                    ((ScrollView) activity.findViewById(R.id.createSailingTipScrollView)).requestDisallowInterceptTouchEvent(true);
                } else {
                    ((ScrollView) activity.findViewById(R.id.createSailingTipScrollView)).requestDisallowInterceptTouchEvent(true);
                }
                // False lets the touched view's own onTouchEvent handle the down or move event.
                return false;
            }
            default:
                // The app creates this listener with kind 0 only.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
