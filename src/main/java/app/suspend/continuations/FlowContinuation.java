/*
 * Carries a suspend block across a suspension in FlowFunctions.runBlock. On resumption it records
 * the result, sets the sign bit of label and re-enters runBlock with this continuation.
 */
package app.suspend.continuations;

import functions.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
   public SuspendBlock L$0;
   public int label;
   public Object result;

   public FlowContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return FlowFunctions.runBlock(null, null, this);
   }
}
