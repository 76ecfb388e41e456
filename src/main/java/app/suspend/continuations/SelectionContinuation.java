/*
 * Keeps a collector state across a suspension. When resumed, it stores the result, sets the sign
 * bit of label and calls i on the held outer object with a null argument and this continuation.
 */
package app.suspend.continuations;

import flowstate.CollectorState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelectionContinuation extends ContinuationImpl {
   public CollectorState L$0;
   public int label;
   public Object result;
   public final com.google.android.material.datepicker.h_2 this$0;

   public SelectionContinuation(com.google.android.material.datepicker.h_2 outer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.i(null, this);
   }
}
