package app.alarm.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import de.lordenor.ankeralarm.MapsActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Touch listener that runs one step on a short tap and, once held past 300 ms, hands repetition to
 * the step action; the kind picks which step the action performs.
 */
public final class HoldRepeatTouchListener implements View.OnTouchListener {
    public final int kind;
    public boolean longPressed;
    public final Handler handler;
    public final Runnable stepAction;

    /**
     * Must be built on a thread with a Looper, since the internal handler binds to the current
     * thread's looper and the null check throws otherwise.
     */
    public HoldRepeatTouchListener(final MapsActivity mapsActivity, final SharedPreferences preferences, Handler handler, int kind) {
        this.kind = kind;
        // Kinds 1 to 5 pass through to the step action unchanged; any other value is treated as
        // kind 0.
        switch (kind) {
            case 5:
                Looper looper = Looper.myLooper();
                Intrinsics.checkNotNull(looper);
                this.handler = new Handler(looper);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 5);
                break;
            case 1:
                Looper looper2 = Looper.myLooper();
                Intrinsics.checkNotNull(looper2);
                this.handler = new Handler(looper2);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 1);
                break;
            case 2:
                Looper looper3 = Looper.myLooper();
                Intrinsics.checkNotNull(looper3);
                this.handler = new Handler(looper3);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 2);
                break;
            case 3:
                Looper looper4 = Looper.myLooper();
                Intrinsics.checkNotNull(looper4);
                this.handler = new Handler(looper4);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 3);
                break;
            case 4:
                Looper looper5 = Looper.myLooper();
                Intrinsics.checkNotNull(looper5);
                this.handler = new Handler(looper5);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 4);
                break;
            default:
                Looper looper6 = Looper.myLooper();
                Intrinsics.checkNotNull(looper6);
                this.handler = new Handler(looper6);
                this.stepAction = new HoldStepAction(this, mapsActivity, preferences, handler, 0);
                break;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch behaves the same; only the step action built in the constructor differs by
        // kind.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int action = motionEvent.getAction();
                Handler handler =this.handler;
                // On ACTION_DOWN the long-press flag is cleared and the step is scheduled
                // after 300 ms; if the step runs by then, it is expected to set longPressed and
                // reschedule itself.
                if (action == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    handler.postDelayed(this.stepAction, 300L);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    // Removing the pending step after the direct run stops a queued repeat from
                    // firing once the finger is lifted.
                    handler.removeCallbacks(this.stepAction);
                }
                // Returning false leaves the event unconsumed, so the view's own click and press
                // handling still runs.
                return false;
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int action2 = motionEvent.getAction();
                Handler handler2 =this.handler;
                if (action2 == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    handler2.postDelayed(this.stepAction, 300L);
                } else if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    handler2.removeCallbacks(this.stepAction);
                }
                return false;
            case 2:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int action3 = motionEvent.getAction();
                Handler handler3 =this.handler;
                if (action3 == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    handler3.postDelayed(this.stepAction, 300L);
                } else if (action3 == MotionEvent.ACTION_UP || action3 == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    handler3.removeCallbacks(this.stepAction);
                }
                return false;
            case 3:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int action4 = motionEvent.getAction();
                Handler handler4 =this.handler;
                if (action4 == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    handler4.postDelayed(this.stepAction, 300L);
                } else if (action4 == MotionEvent.ACTION_UP || action4 == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    handler4.removeCallbacks(this.stepAction);
                }
                return false;
            case 4:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int action5 = motionEvent.getAction();
                Handler handler5 =this.handler;
                if (action5 == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    handler5.postDelayed(this.stepAction, 300L);
                } else if (action5 == MotionEvent.ACTION_UP || action5 == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    handler5.removeCallbacks(this.stepAction);
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                int action6 = motionEvent.getAction();
                Handler handler6 =this.handler;
                if (action6 == MotionEvent.ACTION_DOWN) {
                    this.longPressed = false;
                    handler6.postDelayed(this.stepAction, 300L);
                } else if (action6 == MotionEvent.ACTION_UP || action6 == MotionEvent.ACTION_CANCEL) {
                    if (!this.longPressed) {
                        this.stepAction.run();
                    }
                    handler6.removeCallbacks(this.stepAction);
                }
                return false;
        }
    }
}
