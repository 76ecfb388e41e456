package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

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
                CreateSailingTipActivity activity = (CreateSailingTipActivity) obj;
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
            default:
                // Other kinds are a library role, kept in ScrollTouchListenerLibraryRoles.
                throw new IllegalArgumentException("kind " + parentType);
        }
    }
}
