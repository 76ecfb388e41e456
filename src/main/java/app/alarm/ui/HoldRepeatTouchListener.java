/*
 * Turns a map-screen button into a press-and-hold control: a short tap performs one step, and
 * holding schedules the step after 300 ms on a handler bound to the thread that built the
 * listener. The constructor picks a HoldStepAction for the kind and passes it the activity, the
 * preferences and the caller's handler. onTouch drives that action from the touch stream and uses
 * the longPressed flag to tell a tap from a hold.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import de.lordenor.ankeralarm.MapsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HoldRepeatTouchListener implements View.OnTouchListener {
    public final int kind;
    public boolean longPressed;
    public final Handler handler;
    public final Runnable stepAction;

    /**
     * Looper.myLooper() is null on a thread without a looper, and checkNotNull then throws, so the
     * listener must be created on a looper thread such as the main thread.
     */
    public HoldRepeatTouchListener(final MapsActivity mapsActivity, final SharedPreferences preferences, Handler handler, int kind) {
        this.kind = kind;
        // Kinds 1 to 5 pass the same kind to HoldStepAction; any other value, including 0, passes
        // 0.
        switch (kind) {
            case 5:
                Looper looper = Looper.myLooper();
                Intrinsics.checkNotNull(looper);
                this.handler = new Handler(looper);
                // The step action gets the handler argument, not the new Handler stored in
                // this.handler, which is the one onTouch posts to and clears.
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 5);
                break;
            case 1:
                Looper headingPlusLooper = Looper.myLooper();
                Intrinsics.checkNotNull(headingPlusLooper);
                this.handler = new Handler(headingPlusLooper);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 1);
                break;
            case 2:
                Looper moveLeftLooper = Looper.myLooper();
                Intrinsics.checkNotNull(moveLeftLooper);
                this.handler = new Handler(moveLeftLooper);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 2);
                break;
            case 3:
                Looper moveForwardLooper = Looper.myLooper();
                Intrinsics.checkNotNull(moveForwardLooper);
                this.handler = new Handler(moveForwardLooper);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 3);
                break;
            case 4:
                Looper moveRightLooper = Looper.myLooper();
                Intrinsics.checkNotNull(moveRightLooper);
                this.handler = new Handler(moveRightLooper);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 4);
                break;
            default:
                Looper headingMinusLooper = Looper.myLooper();
                Intrinsics.checkNotNull(headingMinusLooper);
                this.handler = new Handler(headingMinusLooper);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 0);
                break;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // All six branches handle touches the same way; only the step action chosen in the
        // constructor differs.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                // getAction() keeps the pointer index bits, so down and up events of a second
                // finger match none of the checks and are ignored.
                int action = motionEvent.getAction();
                // On ACTION_DOWN the long-press flag is cleared and the step is scheduled
                // after 300 ms; if the step runs by then, it is expected to set longPressed and
                // reschedule itself.
                if (action == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    this.handler.postDelayed(this.stepAction, 300L);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Tap trace: down at 0 ms posts the step for 300 ms, then up at 120 ms finds
                    // longPressed still false and runs the step once directly. The removal below
                    // cancels the pending post, so exactly one step happens.
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    // Removing after the direct run also cancels anything that run posted to this
                    // handler, as well as any pending post of the step.
                    this.handler.removeCallbacks(this.stepAction);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // also runs; later events of the gesture arrive only while that handling keeps it,
                // as a clickable button does.
                return false;
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int headingPlusAction = motionEvent.getAction();
                if (headingPlusAction == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    this.handler.postDelayed(this.stepAction, 300L);
                } else if (headingPlusAction == MotionEvent.ACTION_UP || headingPlusAction == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    this.handler.removeCallbacks(this.stepAction);
                }
                return false;
            case 2:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int moveLeftAction = motionEvent.getAction();
                if (moveLeftAction == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    this.handler.postDelayed(this.stepAction, 300L);
                } else if (moveLeftAction == MotionEvent.ACTION_UP || moveLeftAction == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    this.handler.removeCallbacks(this.stepAction);
                }
                return false;
            case 3:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int moveForwardAction = motionEvent.getAction();
                if (moveForwardAction == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    this.handler.postDelayed(this.stepAction, 300L);
                } else if (moveForwardAction == MotionEvent.ACTION_UP || moveForwardAction == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    this.handler.removeCallbacks(this.stepAction);
                }
                return false;
            case 4:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int moveRightAction = motionEvent.getAction();
                if (moveRightAction == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    this.handler.postDelayed(this.stepAction, 300L);
                } else if (moveRightAction == MotionEvent.ACTION_UP || moveRightAction == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    this.handler.removeCallbacks(this.stepAction);
                }
                return false;
            // Reached by kind 5, whose step action was built with kind 5, and by unknown kinds,
            // whose step action was built with kind 0.
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int moveBackAction = motionEvent.getAction();
                if (moveBackAction == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    this.handler.postDelayed(this.stepAction, 300L);
                } else if (moveBackAction == MotionEvent.ACTION_UP || moveBackAction == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    this.handler.removeCallbacks(this.stepAction);
                }
                return false;
        }
    }
}
