/*
 * Holds an object and the downstream FlowValue while a TransformFlow collect is suspended.
 * Resuming stores the result, sets the sign bit of label and re-enters the outer flow's collect
 * with this continuation.
 */
package app.suspend.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
   public Object L$0;
   public FlowValue L$1;
   public int label;
   public Object result;
   public final TransformFlow this$0;

   public TransformContinuation(TransformFlow outer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.collect(null, this);
   }
}
