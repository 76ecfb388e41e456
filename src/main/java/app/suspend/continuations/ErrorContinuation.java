/*
 * Keeps a throwable across a suspension inside FlowFunctions.catchError. Resuming stores the
 * result, sets the sign bit of label and calls catchError again with null arguments and this
 * continuation.
 */
package app.suspend.continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorContinuation extends ContinuationImpl {
   public Throwable L$0;
   public int label;
   public Object result;

   public ErrorContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return FlowFunctions.catchError(null, null, null, this);
   }
}
